/*
 * Lists saved reel favorites, each row showing the reel name and its flange diameter, traverse
 * distance and drum diameter joined by " x ". The row's button opens EditFavoriteReelActivity with
 * those fields plus the reel id. The cable favorite row layout and its view ids are reused, with
 * the diameter field holding the three reel values. Rows are inflated anew on each getView call.
 */
package com.synemex.partialReelCalculator.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.activity.EditFavoriteReelActivity;
import com.synemex.partialReelCalculator.util.DataList;

import java.util.ArrayList;

public class Favorite_Favorite_reel_BaseAdepter extends BaseAdapter {
	Context mContext;
	public Activity activity;
	LayoutInflater mInflater;
	ArrayList<DataList> data;

	public Favorite_Favorite_reel_BaseAdepter(Context context,
			ArrayList<DataList> arrylist) {
		this.mContext = context;
		// The cast means the context must be an Activity; any other Context throws
		// ClassCastException here.
		this.activity = (Activity) context;
		this.data = arrylist;

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		try {
			// A null list makes size() throw, and the catch then reports zero rows.
			return data.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();

		// The cable row layout is used here; the reel values go into its txt_diameterval view.
		convertView = mInflater.inflate(
				R.layout.favorite_favorite_cable_lyt, null);
		holder.tv_nameval = convertView.findViewById(R.id.txt_nameandval);
		holder.tv_diameter_val = convertView
				.findViewById(R.id.txt_diameterval);
		holder.btn_edit = convertView
				.findViewById(R.id.btn_edit);
		

		holder.tv_nameval.setText(data.get(position).reel_favorite_name);
		// Flange 30, traverse 20 and drum 10 render as "30 x 20 x 10".
		holder.tv_diameter_val.setText(data.get(position).reel_favorite_flangediameter
				+ " x "
				+ data.get(position).reel_favorite_traversedistance
				+ " x "
				+ data.get(position).reel_favorite_drumdiameter + "");
		
		holder.btn_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The extras are read at click time through the captured position, under the keys
				// id, reel_name, flange_val, traverse_val and drum_val.
				Intent in=new Intent(mContext, EditFavoriteReelActivity.class);
				in.putExtra("id", data.get(position).reel_favorite_id);
				in.putExtra("reel_name", data.get(position).reel_favorite_name);
				in.putExtra("flange_val", data.get(position).reel_favorite_flangediameter);
				in.putExtra("traverse_val", data.get(position).reel_favorite_traversedistance);
				in.putExtra("drum_val", data.get(position).reel_favorite_drumdiameter);
				mContext.startActivity(in);
			}
		});
		// A focusable button inside a list row stops the row itself from taking item clicks;
		// clearing focusability lets both the row and the button respond.
		holder.btn_edit.setFocusable(false);

		convertView.setBackgroundResource(R.drawable.background_rounded);

		return convertView;

	}


	class ViewHolder {
		public TextView tv_nameval;
		public TextView tv_diameter_val;
		public Button btn_edit;

	}
}
