/*
 * Binds a list of saved cable-and-reel favorite combos to rows that show the combo name, the cable
 * values joined by " x " and the reel's flange, traverse and drum values. Each row's button opens
 * a delete confirmation. Before the dialog opens, getView stores that row's name in the static
 * DataList.combo_favorite_name. The dialog's Yes button hands that stored name to the
 * ListAdapterListener given to the constructor, and No only dismisses the dialog. The list
 * reference passed in is kept as is.
 */
package com.synemex.partialReelCalculator.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.util.DataList;

import java.util.ArrayList;

public class Favorite_Favorite_cableReels_BaseAdapter extends BaseAdapter {
	Context mContext;
	public Activity activity;
	LayoutInflater mInflater;
	ArrayList<DataList> data;

	private ListAdapterListener mListener;

	/**
	 * Receives the name of the combo the user confirmed for deletion; the adapter itself deletes
	 * nothing.
	 */
	public interface ListAdapterListener {
		void onClickAtOKButton(String itemName);

	}

	public Favorite_Favorite_cableReels_BaseAdapter(Context context,
			ArrayList<DataList> arrylist, ListAdapterListener tListener) {
		this.mContext = context;
		// The cast means the context must be an Activity; any other Context throws
		// ClassCastException here.
		this.activity = (Activity) context;
		this.data = arrylist;
		this.mListener = tListener;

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
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh view is inflated. The ViewHolder constructor stores itself as the view's
		// tag, so a recycled view already carries its holder.
		if (view == null) {
			view = View.inflate(mContext,
					R.layout.favorite_favorite_cablereels_lyt, null);
			holder = new ViewHolder(view);
		}
		// Both paths read the holder back from the tag, which is why the constructor's setTag call
		// must stay.
		holder = (ViewHolder) view.getTag();

		holder.tv_name.setText(data.get(position).cable_favorite_name);

		// The type string picks how many cable values are joined with " x ", from one for "single"
		// up to four for "quater". Any other type leaves tv_cable untouched, so a recycled row
		// keeps the previous row's text.
		if (data.get(position).cable_favorite_type.equals("single")) {
			holder.tv_cable.setText("Cable: "
					+ data.get(position).cable_favorite_values1 + "");
		} else if (data.get(position).cable_favorite_type.equals("double")) {
			holder.tv_cable.setText("Cable: "
					+ data.get(position).cable_favorite_values1 + " x "
					+ data.get(position).cable_favorite_values2 + "");
		} else if (data.get(position).cable_favorite_type.equals("triplex")) {
			holder.tv_cable
					.setText("Cable: "
							+ data.get(position).cable_favorite_values1
							+ " x "
							+ data.get(position).cable_favorite_values2
							+ " x "
							+ data.get(position).cable_favorite_values3
							+ "");
		} else if (data.get(position).cable_favorite_type.equals("quater")) {
			holder.tv_cable
					.setText("Cable: "
							+ data.get(position).cable_favorite_values1
							+ " x "
							+ data.get(position).cable_favorite_values2
							+ " x "
							+ data.get(position).cable_favorite_values3
							+ " x "
							+ data.get(position).cable_favorite_values4 + "");
		}

		// Reel values 24, 12 and 8 render as "Reel: 24 x 12 x 8".
		holder.tv_reel.setText("Reel: "
				+ data.get(position).reel_favorite_flangediameter + " x "
				+ data.get(position).reel_favorite_traversedistance + " x "
				+ data.get(position).reel_favorite_drumdiameter + "");
		
		// The listener is replaced on each bind, so a recycled row's button refers to the position
		// the row now shows, not the one it was inflated for.
		holder.btn_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Remember which combo the delete dialog refers to
				DataList.combo_favorite_name=data.get(position).cable_favorite_name;
				showDeleteComboAlert(v);
			}
		});

		view.setBackgroundResource(R.drawable.background_rounded);
		

		return view;

	}

	/**
	 * Looks up the row's widgets once per inflated view and registers itself as that view's tag.
	 */
	class  ViewHolder {
		TextView tv_name,tv_cable,tv_reel;
		Button btn_edit;
		public ViewHolder(View convertView) {
			tv_name = convertView.findViewById(R.id.txt_name);
			tv_cable = convertView.findViewById(R.id.txt_cable);
			tv_reel = convertView.findViewById(R.id.txt_reel);
			btn_edit=convertView.findViewById(R.id.btn_edit);
			convertView.setTag(this);
		}

	}
	
	/**
	 * The combo name is read from the static field when Yes is pressed, not when the dialog opens,
	 * so the row whose button was tapped last supplies the name.
	 */
	private void showDeleteComboAlert(View v) {

		AlertDialog DeleteAlert = new AlertDialog.Builder(mContext).create();
		DeleteAlert.setTitle("Delete Warning!");
		DeleteAlert.setMessage("Are you sure, you want to delete this Combo?");
		DeleteAlert.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mListener.onClickAtOKButton(DataList.combo_favorite_name);
					}
				});
		DeleteAlert.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		DeleteAlert.show();

	}

}
