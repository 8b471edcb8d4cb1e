/*
 * Shows saved cable favorites as rows of a name plus cable values, and opens
 * EditFavoriteCableActivity from each row's button with that favorite's fields as extras. The type
 * string of each DataList entry decides both how many values are shown and how many value extras
 * go into the Intent, from one for "single" to four for "quater". Each getView call inflates a
 * fresh row and a fresh ViewHolder, so no row state carries over between positions. A type that
 * matches none of the four strings leaves the value text as the layout sets it, and the button
 * then does nothing.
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
import com.synemex.partialReelCalculator.activity.EditFavoriteCableActivity;
import com.synemex.partialReelCalculator.util.DataList;

import java.util.ArrayList;

public class Favorite_Favorite_cble_BaseAdepter extends BaseAdapter {
	Context mContext;
	public Activity activity;
	LayoutInflater mInflater;
	ArrayList<DataList> data;

	public Favorite_Favorite_cble_BaseAdepter(Context context,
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
		// A null list makes size() throw, and the catch then reports zero rows.
		try {
			return data.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Every position yields null, so anything that needs a row's data must read data by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new holder is made on every call and is never set as a tag, so it lives only for this
		// bind.
		ViewHolder holder = new ViewHolder();

		// convertView is replaced, not reused, so each row is built from scratch on every call.
		convertView = mInflater.inflate(
				R.layout.favorite_favorite_cable_lyt, null);
		holder.tv_nameval = convertView.findViewById(R.id.txt_nameandval);
		holder.tv_diameter_val = convertView
				.findViewById(R.id.txt_diameterval);
		holder.btn_edit=convertView
				.findViewById(R.id.btn_edit);
		

		holder.tv_nameval.setText(data.get(position).cable_favorite_name);
		
		// The four-value type is "quater", the spelling the stored rows use.
		if (data.get(position).cable_favorite_type.equals("single")) {
			holder.tv_diameter_val.setText(data.get(position).cable_favorite_values1
					+ "");
		} else if (data.get(position).cable_favorite_type.equals("double")) {
			holder.tv_diameter_val.setText(String.format("%s x %s",
					data.get(position).cable_favorite_values1 + "",
					data.get(position).cable_favorite_values2 + ""));
		} else if (data.get(position).cable_favorite_type.equals("triplex")) {
			// The format has two slots, and the second receives the second and third values
			// already joined. Values 4, 6 and 8 therefore give "4 x 6 x 8".
			holder.tv_diameter_val.setText(String.format("%s x %s",
					data.get(position).cable_favorite_values1 + "", data.get(
							position).cable_favorite_values2
							+ " x "
							+ data.get(position).cable_favorite_values3 + ""));
		} else if (data.get(position).cable_favorite_type.equals("quater")) {
			// The same two-slot format is used with the last three values joined beforehand, so 1,
			// 2, 3 and 4 become "1 x 2 x 3 x 4".
			holder.tv_diameter_val.setText(String.format("%s x %s",
					data.get(position).cable_favorite_values1 + "", data.get(
							position).cable_favorite_values2
							+ " x "
							+ data.get(position).cable_favorite_values3
							+ " x "
							+ data.get(position).cable_favorite_values4 + ""));
		}
		
		// The row is read again at click time through the captured position, so the extras reflect
		// the data as it is when the button is tapped.
		holder.btn_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every branch sends cable_type, pk (the favorite's id) and name, then one extra
				// per value the type carries, from cable_value_one up to cable_value_four.
				if(data.get(position).cable_favorite_type.equals("single")){
					Intent in=new Intent(mContext, EditFavoriteCableActivity.class);
					in.putExtra("cable_type", data.get(position).cable_favorite_type);
					in.putExtra("pk", data.get(position).cable_favorite_id);
					in.putExtra("name", data.get(position).cable_favorite_name);
					in.putExtra("cable_value_one", data.get(position).cable_favorite_values1);
					mContext.startActivity(in);
				}else if(data.get(position).cable_favorite_type.equals("double")){
					Intent in=new Intent(mContext, EditFavoriteCableActivity.class);
					in.putExtra("cable_type", data.get(position).cable_favorite_type);
					in.putExtra("pk", data.get(position).cable_favorite_id);
					in.putExtra("name", data.get(position).cable_favorite_name);
					in.putExtra("cable_value_one", data.get(position).cable_favorite_values1);
					in.putExtra("cable_value_two", data.get(position).cable_favorite_values2);
					mContext.startActivity(in);
				}else if(data.get(position).cable_favorite_type.equals("triplex")){
					Intent in=new Intent(mContext, EditFavoriteCableActivity.class);
					in.putExtra("cable_type", data.get(position).cable_favorite_type);
					in.putExtra("pk", data.get(position).cable_favorite_id);
					in.putExtra("name", data.get(position).cable_favorite_name);
					in.putExtra("cable_value_one", data.get(position).cable_favorite_values1);
					in.putExtra("cable_value_two", data.get(position).cable_favorite_values2);
					in.putExtra("cable_value_three", data.get(position).cable_favorite_values3);
					mContext.startActivity(in);
				}else if(data.get(position).cable_favorite_type.equals("quater")){
					Intent in=new Intent(mContext, EditFavoriteCableActivity.class);
					in.putExtra("cable_type", data.get(position).cable_favorite_type);
					in.putExtra("pk", data.get(position).cable_favorite_id);
					in.putExtra("name", data.get(position).cable_favorite_name);
					in.putExtra("cable_value_one", data.get(position).cable_favorite_values1);
					in.putExtra("cable_value_two", data.get(position).cable_favorite_values2);
					in.putExtra("cable_value_three", data.get(position).cable_favorite_values3);
					in.putExtra("cable_value_four", data.get(position).cable_favorite_values4);
					mContext.startActivity(in);
				}
			}
		});

		convertView.setBackgroundResource(R.drawable.background_rounded);

		return convertView;

	}




	/**
	 * Plain field holder with no constructor; getView fills it.
	 */
	class ViewHolder {
		public TextView tv_nameval;
		public TextView tv_diameter_val;
		public Button btn_edit;

	}
}
