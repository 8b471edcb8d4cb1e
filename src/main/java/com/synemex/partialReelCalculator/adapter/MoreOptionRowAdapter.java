/*
 * Feeds a list of option rows, each pairing an icon resource from imageIds with a label from text
 * at the same index. The row count comes from text alone. imageIds must therefore hold at least as
 * many entries, or getView throws ArrayIndexOutOfBoundsException for the extra positions.
 */
package com.synemex.partialReelCalculator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synemex.partialReelCalculator.R;

public class MoreOptionRowAdapter extends BaseAdapter {
	Context context;
	/**
	 * Each adapter inflates with the context it was created with.
	 */
	private LayoutInflater inflater=null;
	String[] text;
	int[] imageIds;

	public MoreOptionRowAdapter(Context context,int[] imageIds, String[] text) {

		this.context = context;
		this.text = text;
		this.imageIds = imageIds;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {

		return text.length;
	}

	@Override
	public Object getItem(int position) {

		// Returns the label, not the icon id.
		return text[position];
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	View  vi = convertView;

        // Only a null convertView triggers inflation; a recycled row is reused, and its icon and
        // label are set again either way.
        if (convertView == null)
            vi = inflater.inflate(R.layout.about_options_row, null);
        
        ImageView about_option_image = vi.findViewById(R.id.icon);
        TextView about_option_text = vi.findViewById(R.id.textValue);
        
        about_option_image.setImageResource(imageIds[position]);
        about_option_text.setText(text[position]);
        
       return vi;
	}

}
