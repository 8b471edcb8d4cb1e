/*
 * Displays cable entries from the sw_ fields of DataList as read-only rows of a name and one
 * value. getView inflates a fresh favourite_cable_activity_lyt row each time and fills its two
 * text views. No clicks are handled.
 */
package com.synemex.partialReelCalculator.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.util.DataList;

import java.util.ArrayList;

public class Favorite_SW_cable_BaseAdepter extends BaseAdapter {
	Context mContext;
	public Activity activity;
	LayoutInflater mInflater;
	ArrayList<DataList> data;

	public Favorite_SW_cable_BaseAdepter(Context context,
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

		// convertView is overwritten, so each row is inflated anew.
		convertView = mInflater.inflate(
				R.layout.favourite_cable_activity_lyt, null);
		holder.tv_nameval = convertView.findViewById(R.id.txt_nameandval);
		holder.tv_diameter_val = convertView
				.findViewById(R.id.txt_diameterval);

		holder.tv_nameval.setText(data.get(position).cable_sw_name);
		// Appending "" turns the value into a String whatever its type, so setText shows it as
		// text.
		holder.tv_diameter_val.setText(data.get(position).cable_sw_values+"");

		convertView.setBackgroundResource(R.drawable.background_rounded);

		return convertView;

	}




	class ViewHolder {
		public TextView tv_nameval;
		public TextView tv_diameter_val;

	}
}
