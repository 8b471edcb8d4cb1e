/*
 * Shows the user's saved cables, reels and cable-reel combos next to a list of default cables or
 * reels, and loads a tapped entry into shared preferences for the estimation screen. Three tab
 * buttons choose the mode. The mode is held in favorite_status as "0" (cables), "1" (reels) or "2"
 * (combos) and saved as "statusString" in the "myPrefs" preferences. buildListHelper rereads that
 * key, restyles the tabs and calls one buildListWith method. That method fills the four list views
 * from an SQLiteDataBaseAdapter and sizes each list to its content so they scroll inside one
 * ScrollView. Item clicks write the chosen values under fixed preference keys and then swap in
 * MainActivity's estimation fragment, using the myDbHelper that onResume or a buildListWith method
 * has set.
 */
package com.synemex.partialReelCalculator.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.activity.EnterOrAddCablesToFavoritesActivity;
import com.synemex.partialReelCalculator.activity.MainActivity;
import com.synemex.partialReelCalculator.activity.ReelPageMainViewActivity;
import com.synemex.partialReelCalculator.adapter.Favorite_Favorite_cableReels_BaseAdapter;
import com.synemex.partialReelCalculator.adapter.Favorite_Favorite_cble_BaseAdepter;
import com.synemex.partialReelCalculator.adapter.Favorite_Favorite_reel_BaseAdepter;
import com.synemex.partialReelCalculator.adapter.Favorite_SW_Reel_BaseAdepter;
import com.synemex.partialReelCalculator.adapter.Favorite_SW_cable_BaseAdepter;
import com.synemex.partialReelCalculator.database.SQLiteDataBaseAdapter;
import com.synemex.partialReelCalculator.util.DataList;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment for the favourites tab. It is the click listener for its four buttons and the listener
 * of the combos adapter, which passes the name of a combo to delete through onClickAtOKButton.
 */
public class FavouriteFragment extends Fragment implements View.OnClickListener, Favorite_Favorite_cableReels_BaseAdapter.ListAdapterListener
{
	/**
	 * Name of a main favourite that onResume deletes when this is non-empty. The empty string
	 * means there is nothing to delete.
	 */
	private String itemToRemove = "";
	View view;
	/**
	 * Pixel heights last estimated for the favourite lists, as row count times the per-row factor
	 * plus a margin. setListViewHeightBasedOnChildren later replaces the applied height with a
	 * measured one.
	 */
	int factor_favorite_reel = 0;
	int factor_favorite_cable = 0;
	int factor_favorite_combos = 0;
	ListView lv_synemex_cables, lv_synemex_reels;
	ListView lv_favotire_cables;
	ListView lv_favorite_combo;
	ScrollView scrollView;
	TextView combosUnavailableTitle;
	TextView combosUnavailableDescription;
	TextView favLabelTextView;
	TextView defaultsLabelTextView;
	Button btn_add, btn_cables, btn_reel, btn_combos;

	SQLiteDataBaseAdapter myDbHelper;
	ArrayList<DataList> arry_cableReels = new ArrayList<DataList>();

	/**
	 * Current tab: "0" cables, "1" reels, "2" combos. Every click handler branches on it, and
	 * buildListHelper reloads it from the "statusString" preference, so the field and the
	 * preference have to be changed together.
	 */
	String favorite_status = "0";
	int status = 0;
	int factor = 0;

	/**
	 * Screen height in pixels, read once in onCreateView. buildListHelper turns it into the
	 * per-row height factor.
	 */
	int height;
	int width;
	/**
	 * Adapter for the combos list, replaced on every buildListWithCombos call.
	 */
	Favorite_Favorite_cableReels_BaseAdapter adapter;

	/**
	 * Takes no arguments. The starting tab comes from the host activity's intent and from
	 * preferences, not from fragment arguments.
	 */
	public static FavouriteFragment newInstance()
	{
		return new FavouriteFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates the layout, binds the views and listeners, and styles the tab buttons. The lists
	 * themselves are not filled here; onResume fills them through buildListHelper.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.favourite_activity, container, false);

		// On API level 35 and later the scroll view gets a 100-pixel bottom margin. The cast
		// requires the scroll view's parent to be a RelativeLayout; otherwise a ClassCastException
		// is thrown here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
			ScrollView s  =  view.findViewById(R.id.scrollView1);
			RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) s.getLayoutParams();
			relParams.setMargins(0, 0, 0, 100);
			s.setLayoutParams(relParams);
		}
		
		// Only the height is used later, to choose between the 44, 68 and 135 per-row factors in
		// buildListHelper.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		height = displaymetrics.heightPixels;
		width = displaymetrics.widthPixels;

		lv_synemex_cables = view.findViewById(R.id.lv_synemex_cables);
		// The default reels list is the view with id lv_synemex_cables_two.
		lv_synemex_reels = view.findViewById(R.id.lv_synemex_cables_two);
		lv_favotire_cables = view.findViewById(R.id.lv_favotire_cables);
		lv_favorite_combo = view.findViewById(R.id.lv_favorite_combo);

		combosUnavailableTitle = view.findViewById(R.id.textView2);
		combosUnavailableDescription = view.findViewById(R.id.textView3);
		favLabelTextView = view.findViewById(R.id.favLabelTextView);
		defaultsLabelTextView = view.findViewById(R.id.defaultsLabelTextView);
		btn_add = view.findViewById(R.id.btn_add);
		btn_cables = view.findViewById(R.id.btn_cables);
		btn_reel = view.findViewById(R.id.btn_reel);
		btn_combos = view.findViewById(R.id.btn_combos);

		// All four buttons report to onClick, which tells them apart by comparing references.
		btn_add.setOnClickListener(this);
		btn_cables.setOnClickListener(this);
		btn_reel.setOnClickListener(this);
		btn_combos.setOnClickListener(this);
		scrollView = view.findViewById(R.id.scrollView1);

		// The "no combos" texts start hidden. Only buildListWithCombos shows them, and only when
		// there are no saved combos.
		combosUnavailableTitle.setVisibility(View.GONE);
		combosUnavailableDescription.setVisibility(View.GONE);

		// The first tab comes from the "statusString" extra of the host activity's intent. If the
		// intent has no extras, getExtras returns null, the resulting exception is swallowed, and
		// the tab stays "0". buildListHelper later overwrites this value with the saved
		// preference.
		try {
			favorite_status = getActivity().getIntent().getExtras().getString("statusString", "0");
			System.out.println("*************" + favorite_status);
			// The selected button gets its "selected" drawable and white text, and the other two
			// get blue text. The same three-way styling is repeated in onClick, setUserVisibleHint
			// and buildListHelper, and all copies must stay in step.
			if (favorite_status.equals("0")) {
				btn_cables.setBackgroundResource(R.drawable.btn_method_one_selected_rounded);
				btn_cables.setTextColor(getResources().getColor(R.color.white));
				btn_reel.setBackgroundResource(R.drawable.btn_center_unselected);
				btn_reel.setTextColor(getResources().getColor(R.color.blue));
				btn_combos.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
				btn_combos.setTextColor(getResources().getColor(R.color.blue));
			} else if (favorite_status.equals("1")) {
				btn_cables.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
				btn_cables.setTextColor(getResources().getColor(R.color.blue));
				btn_reel.setBackgroundResource(R.drawable.btn_center_selected);
				btn_reel.setTextColor(getResources().getColor(R.color.white));
				btn_combos.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
				btn_combos.setTextColor(getResources().getColor(R.color.blue));
			} else if (favorite_status.equals("2")) {
				btn_cables.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
				btn_cables.setTextColor(getResources().getColor(R.color.blue));
				btn_reel.setBackgroundResource(R.drawable.btn_center_unselected);
				btn_reel.setTextColor(getResources().getColor(R.color.blue));
				btn_combos.setBackgroundResource(R.drawable.btn_method_two_selected_rounded);
				btn_combos.setTextColor(getResources().getColor(R.color.white));
			}
		} catch (Exception e) {
		}

		// 10-pixel gaps between rows. setListViewHeightBasedOnChildren adds these gaps to the
		// measured height.
		lv_favotire_cables.setDividerHeight(10);
		lv_synemex_cables.setDividerHeight(10);
		lv_synemex_reels.setDividerHeight(10);
		lv_favorite_combo.setDividerHeight(10);

		// Default-list tap. The default array is queried again and read at the tapped position, so
		// the query must return rows in the order the adapter received them. Tab "0" stores the
		// cable value with status 1 and cabletype "single". Tab "1" stores the reel's flange,
		// traverse and drum values and its drum method. In any other tab nothing is written and
		// the screen stays.
		lv_synemex_cables.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (favorite_status.equals("0")) {
					myDbHelper.selectdata_SW_cable();
					SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("status", 1);
					editor.putString("single_cable_val", String.valueOf(myDbHelper.arr_SW_cable.get(position).cable_sw_values));
					editor.putString("cabletype", "single");
					editor.apply();

					gotoEstimationFragment();
				} else if (favorite_status.equals("1")) {
					myDbHelper.selectdata_SW_reel();
					SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// The drum method is stored as an int, while the measurements are stored as
					// their String.valueOf text.
					editor.putString("flange_val", String.valueOf(myDbHelper.arr_SW_reel.get(position).reel_sw_flangediameter));
					editor.putString("travers_val", String.valueOf(myDbHelper.arr_SW_reel.get(position).reel_sw_traversedistance));
					editor.putInt("drum_method_type", myDbHelper.arr_SW_reel.get(position).reel_drumdiametermethod);
					editor.putString("drum_val", String.valueOf(myDbHelper.arr_SW_reel.get(position).reel_sw_drumdiameter));
					editor.apply();

					gotoEstimationFragment();
				}
			}
		});

		// Same preference writes and navigation as the lv_synemex_cables handler, chosen by the
		// same tab value.
		lv_synemex_reels.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (favorite_status.equals("0")) {

					myDbHelper.selectdata_SW_cable();
					SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("status", 1);
					editor.putString("single_cable_val", String.valueOf(myDbHelper.arr_SW_cable.get(position).cable_sw_values));
					editor.putString("cabletype", "single");
					editor.apply();

					gotoEstimationFragment();

				} else if (favorite_status.equals("1")) {

					myDbHelper.selectdata_SW_reel();
					SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("flange_val", String.valueOf(myDbHelper.arr_SW_reel.get(position).reel_sw_flangediameter));
					editor.putString("travers_val", String.valueOf(myDbHelper.arr_SW_reel.get(position).reel_sw_traversedistance));
					editor.putInt("drum_method_type", myDbHelper.arr_SW_reel.get(position).reel_drumdiametermethod);
					editor.putString("drum_val", String.valueOf(myDbHelper.arr_SW_reel.get(position).reel_sw_drumdiameter));
					editor.apply();

					gotoEstimationFragment();
				}
			}
		});

		lv_favorite_combo.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ArrayList<DataList> arrayFavoriteCombos;
				if (favorite_status.equals("0")) {
					myDbHelper.selectdata_SW_cable();
					SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("status", 1);
					editor.putString("single_cable_val", String.valueOf(myDbHelper.arr_SW_cable.get(position).cable_sw_values));
					editor.putString("cabletype", "single");
					editor.apply();
					gotoEstimationFragment();

				} else if (favorite_status.equals("1")) {

					myDbHelper.selectdata_SW_reel();
					SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putString("flange_val", String.valueOf(myDbHelper.arr_SW_reel.get(position).reel_sw_flangediameter));
					editor.putString("travers_val", String.valueOf(myDbHelper.arr_SW_reel.get(position).reel_sw_traversedistance));
					editor.putInt("drum_method_type", myDbHelper.arr_SW_reel.get(position).reel_drumdiametermethod);
					editor.putString("drum_val", String.valueOf(myDbHelper.arr_SW_reel.get(position).reel_sw_drumdiameter));
					editor.apply();
					gotoEstimationFragment();

				} else if(favorite_status.equals("2")) {

					// The saved combos are queried again and the row is taken by position. Its
					// type string picks the status number and keys: "single" gives 1, "double" 2,
					// "triplex" 3, and "quater" 4 with cabletype "quadraple". Any other type
					// writes nothing and does not navigate.
					arrayFavoriteCombos = myDbHelper.selectdata_main_favorites();
					if (arrayFavoriteCombos.get(position).cable_favorite_type.equals("single")) {
						SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("status", 1);
						editor.putString("single_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values1));
						editor.putString("cabletype", "single");

						// The combo's reel values go into the same edit as its cable value, so a
						// single apply stores the whole cable and reel setup.
						editor.putString("flange_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_flangediameter));
						editor.putString("travers_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_traversedistance));
						editor.putString("drum_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_drumdiameter));
						editor.putInt("drum_method_type", arrayFavoriteCombos.get(position).reel_drumdiametermethod);
						
						editor.apply();
						gotoEstimationFragment();
					} else if (arrayFavoriteCombos.get(position).cable_favorite_type.equals("double")) {
						SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						// Two-cable combos use the duplex_ keys and leave single_cable_val
						// unchanged.
						editor.putInt("status", 2);
						editor.putString("cabletype", "double");
						editor.putString("duplex_first_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values1));
						editor.putString("duplex_second_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values2));
						editor.putString("flange_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_flangediameter));
						editor.putString("travers_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_traversedistance));
						editor.putString("drum_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_drumdiameter));
						editor.putInt("drum_method_type", arrayFavoriteCombos.get(position).reel_drumdiametermethod);
						editor.apply();
						gotoEstimationFragment();

					} else if (arrayFavoriteCombos.get(position).cable_favorite_type.equals("triplex")) {
						SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						// Cable values 1 to 3 go to the triplex_ keys. The third key is spelled
						// "triplex_thid_cable_val", and any reader of it must use the same
						// spelling.
						editor.putInt("status", 3);
						editor.putString("cabletype", "triplex");
						editor.putString("triplex_first_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values1));
						editor.putString("triplex_second_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values2));
						editor.putString("triplex_thid_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values3));
						editor.putString("flange_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_flangediameter));
						editor.putString("travers_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_traversedistance));
						editor.putString("drum_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_drumdiameter));
						editor.putInt("drum_method_type", arrayFavoriteCombos.get(position).reel_drumdiametermethod);
						editor.apply();
						gotoEstimationFragment();

					} else if (arrayFavoriteCombos.get(position).cable_favorite_type.equals("quater")) {
						SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						// Type "quater" is stored with cabletype "quadraple" and four quadraple_
						// keys, one for each cable value.
						editor.putInt("status", 4);
						editor.putString("cabletype", "quadraple");
						editor.putString("quadraple_first_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values1));
						editor.putString("quadraple_second_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values2));
						editor.putString("quadraple_third_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values3));
						editor.putString("quadraple_fourth_cable_val", String.valueOf(arrayFavoriteCombos.get(position).cable_favorite_values4));
						editor.putString("flange_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_flangediameter));
						editor.putString("travers_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_traversedistance));
						editor.putString("drum_val", String.valueOf(arrayFavoriteCombos.get(position).reel_favorite_drumdiameter));
						editor.putInt("drum_method_type", arrayFavoriteCombos.get(position).reel_drumdiametermethod);
						editor.apply();
						gotoEstimationFragment();
					}
				}
			}
		});

		lv_favotire_cables.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The favourite cables are queried again before the tab check, whichever tab is
				// active.
				myDbHelper.selectdata_favorite_cable();
				// In tab "0" each favourite cable's type picks status 1 to 4 and the matching
				// keys, as for combos. No reel values are written, so the reel keys already in
				// preferences stay as they were.
				if (favorite_status.equals("0")) {
					if (myDbHelper.arr_Favorite_cable.get(position).cable_favorite_type.equals("single")) {
						SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("status", 1);
						editor.putString("single_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values1));
						editor.putString("cabletype", "single");
						editor.apply();
						gotoEstimationFragment();
					} else if (myDbHelper.arr_Favorite_cable.get(position).cable_favorite_type.equals("double")) {
						SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("status", 2);
						editor.putString("cabletype", "double");
						editor.putString("duplex_first_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values1));
						editor.putString("duplex_second_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values2));
						editor.apply();
						gotoEstimationFragment();
					} else if (myDbHelper.arr_Favorite_cable.get(position).cable_favorite_type.equals("triplex")) {
						SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("status", 3);
						editor.putString("cabletype", "triplex");
						editor.putString("triplex_first_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values1));
						editor.putString("triplex_second_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values2));
						editor.putString("triplex_thid_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values3));
						editor.apply();
						gotoEstimationFragment();
					} else if (myDbHelper.arr_Favorite_cable.get(position).cable_favorite_type.equals("quater")) {
						SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("status", 4);
						editor.putString("cabletype", "quadraple");
						editor.putString("quadraple_first_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values1));
						editor.putString("quadraple_second_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values2));
						editor.putString("quadraple_third_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values3));
						editor.putString("quadraple_fourth_cable_val", String.valueOf(myDbHelper.arr_Favorite_cable.get(position).cable_favorite_values4));
						editor.apply();
						gotoEstimationFragment();
					}
				} else if (favorite_status.equals("1")) {
					// In tab "1" this same list view shows favourite reels. arr_Favorite_reel is
					// not queried again here, so it must already hold the rows that
					// buildListWithReels loaded into myDbHelper.
					SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();

					editor.putString("flange_val", String.valueOf(myDbHelper.arr_Favorite_reel.get(position).reel_favorite_flangediameter));
					editor.putString("travers_val", String.valueOf(myDbHelper.arr_Favorite_reel.get(position).reel_favorite_traversedistance));
					editor.putInt("drum_method_type", myDbHelper.arr_Favorite_reel.get(position).reel_favorite_drumdiametermethod);
					editor.putString("drum_val", String.valueOf(myDbHelper.arr_Favorite_reel.get(position).reel_favorite_drumdiameter));
					editor.apply();
					gotoEstimationFragment();

				} else if(favorite_status.equals("2"))
				{
					// The reel keys are put before the type check, but apply runs only inside a
					// matching type branch, so an unknown type stores nothing at all.
					SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					DataList favoriteCombo = arry_cableReels.get(position);

					editor.putString("flange_val", String.valueOf(favoriteCombo.reel_favorite_flangediameter));
					editor.putString("travers_val", String.valueOf(favoriteCombo.reel_favorite_traversedistance));
					editor.putInt("drum_method_type", favoriteCombo.reel_drumdiametermethod);
					editor.putString("drum_val", String.valueOf(favoriteCombo.reel_favorite_drumdiameter));

					if (favoriteCombo.cable_favorite_type.equals("single")) {
						editor.putInt("status", 1);
						editor.putString("single_cable_val", String.valueOf(favoriteCombo.cable_favorite_values1));
						editor.putString("cabletype", "single");
						editor.apply();
						gotoEstimationFragment();
					} else if (favoriteCombo.cable_favorite_type.equals("double")) {
						editor.putInt("status", 2);
						editor.putString("cabletype", "double");
						editor.putString("duplex_first_cable_val", String.valueOf(favoriteCombo.cable_favorite_values1));
						editor.putString("duplex_second_cable_val", String.valueOf(favoriteCombo.cable_favorite_values2));
						editor.apply();
						gotoEstimationFragment();
					} else if (favoriteCombo.cable_favorite_type.equals("triplex")) {
						editor.putInt("status", 3);
						editor.putString("cabletype", "triplex");
						editor.putString("triplex_first_cable_val", String.valueOf(favoriteCombo.cable_favorite_values1));
						editor.putString("triplex_second_cable_val", String.valueOf(favoriteCombo.cable_favorite_values2));
						editor.putString("triplex_thid_cable_val", String.valueOf(favoriteCombo.cable_favorite_values3));
						editor.apply();
						gotoEstimationFragment();
					} else if (favoriteCombo.cable_favorite_type.equals("quater")) {
						editor.putInt("status", 4);
						editor.putString("cabletype", "quadraple");
						editor.putString("quadraple_first_cable_val", String.valueOf(favoriteCombo.cable_favorite_values1));
						editor.putString("quadraple_second_cable_val", String.valueOf(favoriteCombo.cable_favorite_values2));
						editor.putString("quadraple_third_cable_val", String.valueOf(favoriteCombo.cable_favorite_values3));
						editor.putString("quadraple_fourth_cable_val", String.valueOf(favoriteCombo.cable_favorite_values4));
						editor.apply();
						gotoEstimationFragment();
					}
				}
			}
		});
		return view;
	}

	/**
	 * Puts the estimation fragment held by MainActivity into fragmentContainer, then calls
	 * setPosition(1). The host must be a MainActivity. If the fragment is detached, requireNonNull
	 * throws before any transaction is committed. Every caller runs apply first, and apply updates
	 * the in-memory preferences at once, so reads made after the replace see the new values.
	 */
	private void gotoEstimationFragment()
	{
		MainActivity mainActivity = (MainActivity) getActivity();

		FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
		Fragment fragment = Objects.requireNonNull(mainActivity).getEstimationFragment();

		fragmentTransaction.replace(R.id.fragmentContainer, fragment).commit();
		mainActivity.setPosition(1);
	}

	@Override
	public void onClick(View v)
	{
		// Sets "viewPagerPosition" to "1" before showing the add menu. Menu items are matched by
		// title text, so renaming a title in the menu resource without changing these cases makes
		// that item do nothing.
		if (btn_add == v) {
			SharedPreferences.Editor favouritePrefsEditor = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
			favouritePrefsEditor.putString("viewPagerPosition", "1");
			favouritePrefsEditor.apply();

			PopupMenu popup = new PopupMenu(getActivity(), btn_add);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.popup_menu_for_add_button, popup.getMenu());

			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
			{
				@Override
				public boolean onMenuItemClick(MenuItem item)
				{
					String title = item.getTitle().toString();

					switch (title) {
						case "Add a Cable":
							// Opens the cable entry screen in single-cable mode, flagged to save
							// the result as a favourite.
							Intent addCableToFavoritesIntent = new Intent(getActivity(), EnterOrAddCablesToFavoritesActivity.class);
							addCableToFavoritesIntent.putExtra("cable_type", "Single");
							addCableToFavoritesIntent.putExtra("save_cable_to_favorites", true);
							startActivity(addCableToFavoritesIntent);
							break;
						case "Add a Reel":
							// The static DataList flag is set before the reel screen starts and
							// stays set, since it is a class field.
							DataList.shouldShowFavoriteName = true;
							Intent i = new Intent(getActivity(), ReelPageMainViewActivity.class);
							startActivity(i);
							break;
					}
					return true;
				}
			});

			popup.show();
		}

		else if (btn_cables == v)
		{
			// The labels are restored first because the combos tab collapses them to height 0.
			setLayoutParamsToNormal(favLabelTextView);
			setLayoutParamsToNormal(defaultsLabelTextView);
			lv_synemex_cables.setFocusable(false);
			lv_favotire_cables.setFocusable(false);
			scrollView.smoothScrollTo(0, 0);
			btn_add.setVisibility(View.VISIBLE);
			favLabelTextView.setText(R.string.fav_cables);
			// The field and the "statusString" preference are both set before buildListHelper
			// runs. buildListHelper reloads the tab from the preference, so without this save it
			// would rebuild the previous tab.
			favorite_status = "0";

			SharedPreferences.Editor favouritePrefsEditor = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
			favouritePrefsEditor.putString("statusString", "0");
			favouritePrefsEditor.apply();

			btn_cables.setBackgroundResource(R.drawable.btn_method_one_selected_rounded);
			btn_cables.setTextColor(getResources().getColor(R.color.white));
			btn_reel.setBackgroundResource(R.drawable.btn_center_unselected);
			btn_reel.setTextColor(getResources().getColor(R.color.blue));
			btn_combos.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
			btn_combos.setTextColor(getResources().getColor(R.color.blue));
			buildListHelper();
		}

		else if (btn_reel == v)
		{
			setLayoutParamsToNormal(favLabelTextView);
			setLayoutParamsToNormal(defaultsLabelTextView);
			lv_synemex_reels.setFocusable(false);
			lv_favotire_cables.setFocusable(false);
			scrollView.smoothScrollTo(0, 0);
			btn_add.setVisibility(View.VISIBLE);
			favLabelTextView.setText(R.string.fav_reels);
			// Same steps as the cables tab, using the reel label and "1".
			favorite_status = "1";

			SharedPreferences.Editor favouritePrefsEditor = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
			favouritePrefsEditor.putString("statusString", "1");
			favouritePrefsEditor.apply();

			btn_cables.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
			btn_cables.setTextColor(getResources().getColor(R.color.blue));
			btn_reel.setBackgroundResource(R.drawable.btn_center_selected);
			btn_reel.setTextColor(getResources().getColor(R.color.white));
			btn_combos.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
			btn_combos.setTextColor(getResources().getColor(R.color.blue));
			buildListHelper();
		}

		else if (btn_combos == v)
		{
			// This tab does not touch defaultsLabelTextView or btn_add here; buildListWithCombos
			// collapses the label and hides the button.
			setLayoutParamsToNormal(favLabelTextView);
			lv_favorite_combo.setFocusable(false);
			scrollView.smoothScrollTo(0, 0);
			favLabelTextView.setText(R.string.favorite_combos);
			favorite_status = "2";

			SharedPreferences.Editor favouritePrefsEditor = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
			favouritePrefsEditor.putString("statusString", "2");
			favouritePrefsEditor.apply();

			btn_cables.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
			btn_cables.setTextColor(getResources().getColor(R.color.blue));
			btn_reel.setBackgroundResource(R.drawable.btn_center_unselected);
			btn_reel.setTextColor(getResources().getColor(R.color.blue));
			btn_combos.setBackgroundResource(R.drawable.btn_method_two_selected_rounded);
			btn_combos.setTextColor(getResources().getColor(R.color.white));

			buildListHelper();
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	/**
	 * When the page becomes visible, the tab saved in preferences is restored and the lists are
	 * rebuilt. Any exception is swallowed and the page stays as it was, for example when this runs
	 * before the activity or the views exist.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			try {
				SharedPreferences favouriteActivityPrefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

				favorite_status = favouriteActivityPrefs.getString("statusString", "0");
				System.out.println("*************" + favorite_status);
				
				if (favorite_status.equals("0")) {
					btn_cables.setBackgroundResource(R.drawable.btn_method_one_selected_rounded);
					btn_cables.setTextColor(getResources().getColor(R.color.white));
					btn_reel.setBackgroundResource(R.drawable.btn_center_unselected);
					btn_reel.setTextColor(getResources().getColor(R.color.blue));
					btn_combos.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
					btn_combos.setTextColor(getResources().getColor(R.color.blue));
					buildListHelper();
				}

				else if (favorite_status.equals("1")) {
					btn_cables.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
					btn_cables.setTextColor(getResources().getColor(R.color.blue));
					btn_reel.setBackgroundResource(R.drawable.btn_center_selected);
					btn_reel.setTextColor(getResources().getColor(R.color.white));
					btn_combos.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
					btn_combos.setTextColor(getResources().getColor(R.color.blue));
					buildListHelper();
				}

				else if (favorite_status.equals("2")) {
					btn_cables.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
					btn_cables.setTextColor(getResources().getColor(R.color.blue));
					btn_reel.setBackgroundResource(R.drawable.btn_center_unselected);
					btn_reel.setTextColor(getResources().getColor(R.color.blue));
					btn_combos.setBackgroundResource(R.drawable.btn_method_two_selected_rounded);
					btn_combos.setTextColor(getResources().getColor(R.color.white));
					buildListHelper();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The helper is created lazily here. The buildListWith methods also replace it with a new
		// instance on every rebuild.
		if (myDbHelper == null) {
			myDbHelper = new SQLiteDataBaseAdapter(getActivity());
		}

		// The pending removal runs before the rebuild, so the deleted row is not shown.
		if (!itemToRemove.equalsIgnoreCase("")) {
			myDbHelper.deleteMainFavorite(itemToRemove);
		}
		// The lists are rebuilt on every resume, not in onCreateView, so entries saved on the add
		// screens appear on return.
		buildListHelper();
	}

	@Override
	public void onStop()
	{
		super.onStop();

		if (myDbHelper != null)
			myDbHelper.close();
	}

	@Override
	public void onPause()
	{
		super.onPause();

		if (myDbHelper != null)
			myDbHelper.close();
	}

	/**
	 * Reads the tab from preferences, restyles the three buttons to match, and builds that tab's
	 * lists with a per-row factor based on screen height. An unknown tab value builds nothing.
	 */
	public void buildListHelper()
	{
		SharedPreferences favPrefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

		favorite_status = favPrefs.getString("statusString", "0");

		int oneScreenHeight = 480;
		int twoScreenHeight = 800;
		if (favorite_status.equals("0")) {
			btn_cables.setBackgroundResource(R.drawable.btn_method_one_selected_rounded);
			btn_cables.setTextColor(getResources().getColor(R.color.white));
			btn_reel.setBackgroundResource(R.drawable.btn_center_unselected);
			btn_reel.setTextColor(getResources().getColor(R.color.blue));
			btn_combos.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
			btn_combos.setTextColor(getResources().getColor(R.color.blue));

			// The three ranges cover every int height with no gap. Examples: 480 or less gives 44,
			// 720 falls in 481 to 800 and gives 68, and 1920 gives 135.
			if (height <= oneScreenHeight) {
				buildListWithCables(44);

			} else if (height >= 481 && height <= twoScreenHeight) {
				buildListWithCables(68);

			} else if (height >= 801) {
				buildListWithCables(135);
			}

		} else if (favorite_status.equals("1")) {
			btn_cables.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
			btn_cables.setTextColor(getResources().getColor(R.color.blue));
			btn_reel.setBackgroundResource(R.drawable.btn_center_selected);
			btn_reel.setTextColor(getResources().getColor(R.color.white));
			btn_combos.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
			btn_combos.setTextColor(getResources().getColor(R.color.blue));

			if (height <= oneScreenHeight) {
				buildListWithReels(44);

			} else if (height >= 481 && height <= twoScreenHeight) {
				buildListWithReels(68);

			} else if (height >= 801) {
				buildListWithReels(135);
			}

		} else if (favorite_status.equals("2")) {
			btn_cables.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
			btn_cables.setTextColor(getResources().getColor(R.color.blue));
			btn_reel.setBackgroundResource(R.drawable.btn_center_unselected);
			btn_reel.setTextColor(getResources().getColor(R.color.blue));
			btn_combos.setBackgroundResource(R.drawable.btn_method_two_selected_rounded);
			btn_combos.setTextColor(getResources().getColor(R.color.white));

			if (height <= oneScreenHeight) {
				buildListWithCombos(44);

			} else if (height >= 481 && height <= twoScreenHeight) {
				buildListWithCombos(68);

			} else if (height >= 801) {
				buildListWithCombos(135);
			}
		}
	}

	/**
	 * Combos mode. Collapses both labels, hides the add button and shows only lv_favorite_combo,
	 * filled with the main favourites.
	 */
	public void buildListWithCombos(int secondFactor)
	{
		LinearLayout.LayoutParams params;
		ArrayList<DataList> arrayFavoriteCombos;

		ViewGroup.LayoutParams layoutParams = favLabelTextView.getLayoutParams();
		layoutParams.height = 0;
		favLabelTextView.setLayoutParams(layoutParams);

		ViewGroup.LayoutParams layoutParams2 = defaultsLabelTextView.getLayoutParams();
		layoutParams2.height = 0;
		defaultsLabelTextView.setLayoutParams(layoutParams2);
		btn_add.setVisibility(View.INVISIBLE);

		// A new helper is made on each rebuild, and it replaces myDbHelper for later clicks and
		// deletes.
		myDbHelper = new SQLiteDataBaseAdapter(getActivity());
		try {
			// Example: 3 combos at factor 68 give 3 × 68 + 40 = 244.
			factor_favorite_combos = myDbHelper.selectdata_main_favorites().size() * secondFactor + 40;
		} catch (Exception e) {
		}

		arrayFavoriteCombos = myDbHelper.selectdata_main_favorites();
		// With combos present, the label is restored and titled. With none, the empty-state texts
		// appear and the label stays empty at height 0.
		if (!arrayFavoriteCombos.isEmpty()) {
			combosUnavailableTitle.setVisibility(View.GONE);
			combosUnavailableDescription.setVisibility(View.GONE);
			setLayoutParamsToNormal(favLabelTextView);
			favLabelTextView.setText(R.string.favorite_combos);
		}
		else {
			combosUnavailableTitle.setVisibility(View.VISIBLE);
			combosUnavailableDescription.setVisibility(View.VISIBLE);

			favLabelTextView.setText("");
			ViewGroup.LayoutParams layoutParams1 = favLabelTextView.getLayoutParams();
			layoutParams1.height = 0;
			favLabelTextView.setLayoutParams(layoutParams1);
		}

		lv_synemex_cables.setVisibility(View.GONE);
		lv_favotire_cables.setVisibility(View.GONE);
		lv_synemex_reels.setVisibility(View.GONE);
		lv_favorite_combo.setVisibility(View.VISIBLE);

		// Starts at MATCH_PARENT height; setListViewHeightBasedOnChildren then replaces it with
		// the measured height of all rows.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.setMargins(15, 10, 15, 0);
		lv_favorite_combo.setLayoutParams(params);

		// The fragment passes itself as the listener, so the adapter's OK action on a row reaches
		// onClickAtOKButton.
		adapter = new Favorite_Favorite_cableReels_BaseAdapter(getActivity(), myDbHelper.selectdata_main_favorites(), FavouriteFragment.this);
		lv_favorite_combo.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		setListViewHeightBasedOnChildren(lv_favorite_combo);
	}

	/**
	 * Shows the favourite-cable list together with the default cable list in lv_synemex_cables;
	 * lv_synemex_reels stays hidden.
	 */
	public void buildListWithCables(int factorHelper)
	{
		LinearLayout.LayoutParams params;
		myDbHelper = new SQLiteDataBaseAdapter(getActivity());

		lv_favotire_cables.setVisibility(View.VISIBLE);
		lv_synemex_cables.setVisibility(View.VISIBLE);
		lv_synemex_reels.setVisibility(View.GONE);
		lv_favorite_combo.setVisibility(View.GONE);

		combosUnavailableTitle.setVisibility(View.GONE);
		combosUnavailableDescription.setVisibility(View.GONE);

		// Fills myDbHelper.arr_Favorite_cable. The size estimate, the label check and the adapter
		// below all read that array.
		myDbHelper.selectdata_favorite_cable();

		try {
			// Example: 3 favourites at factor 135 give 3 × 135 + 20 = 425 pixels. If the array is
			// null, the NullPointerException is swallowed and the previous value is kept.
			factor_favorite_cable = myDbHelper.arr_Favorite_cable.size() * factorHelper + 20;
		}
		catch (Exception e) {
		}

		// A null array collapses the label to height 0. An empty but non-null array keeps the
		// label at normal size.
		if (myDbHelper.arr_Favorite_cable == null) {
			ViewGroup.LayoutParams layoutParams2 = favLabelTextView.getLayoutParams();
			layoutParams2.height = 0;
			favLabelTextView.setLayoutParams(layoutParams2);
		}
		else {
			setLayoutParamsToNormal(favLabelTextView);
		}

		// This estimated height is replaced by the measured height a few lines later.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, factor_favorite_cable);
		params.setMargins(15, 10, 15, 0);
		lv_favotire_cables.setLayoutParams(params);

		Favorite_Favorite_cble_BaseAdepter adepter = new Favorite_Favorite_cble_BaseAdepter(getActivity(), myDbHelper.arr_Favorite_cable);
		lv_favotire_cables.setAdapter(adepter);
		adepter.notifyDataSetChanged();

		setListViewHeightBasedOnChildren(lv_favotire_cables);
		SharedPreferences reelPageMainViewActivityPrefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

		// A second helper loads the default cables. Their estimate has no +20, so 10 rows at
		// factor 68 give 680.
		myDbHelper = new SQLiteDataBaseAdapter(getActivity());
		myDbHelper.selectdata_SW_cable();
		factor = myDbHelper.arr_SW_cable.size() * factorHelper;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, factor);
		params.setMargins(15, 10, 15, 0);
		lv_synemex_cables.setLayoutParams(params);
		Favorite_SW_cable_BaseAdepter adepter1 = new Favorite_SW_cable_BaseAdepter(getActivity(), myDbHelper.arr_SW_cable);
		lv_synemex_cables.setAdapter(adepter1);
		adepter1.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(lv_synemex_cables);
		SharedPreferences.Editor reelPageMainViewActivityPrefEditor = reelPageMainViewActivityPrefs.edit();
		// Saves "loadedCable" as "yes" once both cable lists are filled.
		reelPageMainViewActivityPrefEditor.putString("loadedCable", "yes");
		reelPageMainViewActivityPrefEditor.apply();

		lv_favotire_cables.smoothScrollToPosition(1);
		// The outer scroll view returns to the top last, after both list heights have been set.
		scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Mirrors buildListWithCables for reels, using lv_synemex_reels for the defaults and
	 * lv_favotire_cables for the favourite reels.
	 */
	public void buildListWithReels(int factorHelper)
	{
		LinearLayout.LayoutParams params;
		myDbHelper = new SQLiteDataBaseAdapter(getActivity());

		lv_favotire_cables.setVisibility(View.VISIBLE);
		lv_synemex_reels.setVisibility(View.VISIBLE);
		lv_synemex_cables.setVisibility(View.GONE);
		lv_favorite_combo.setVisibility(View.GONE);
		combosUnavailableTitle.setVisibility(View.GONE);
		combosUnavailableDescription.setVisibility(View.GONE);
		// Fills arr_Favorite_reel. The tab "1" branch of the favourites click handler later reads
		// this array from the same helper without querying again.
		myDbHelper.selectdata_favorite_reel();

		try {
			factor_favorite_reel = myDbHelper.arr_Favorite_reel.size() * factorHelper + 20;
		} catch (Exception e) {
		}

		if (myDbHelper.arr_Favorite_reel == null) {
			ViewGroup.LayoutParams layoutParams2 = favLabelTextView.getLayoutParams();
			layoutParams2.height = 0;
			favLabelTextView.setLayoutParams(layoutParams2);
		}
		else {
			setLayoutParamsToNormal(favLabelTextView);
		}

		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, factor_favorite_reel);
		params.setMargins(15, 10, 15, 0);
		lv_favotire_cables.setLayoutParams(params);
		Favorite_Favorite_reel_BaseAdepter adepter = new Favorite_Favorite_reel_BaseAdepter(getActivity(), myDbHelper.arr_Favorite_reel);
		lv_favotire_cables.setAdapter(adepter);
		adepter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(lv_favotire_cables);

		SharedPreferences reelPageMainViewActivityPrefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);

		myDbHelper.selectdata_SW_reel();

		// Unlike the default cable list, the default reel estimate adds 20: 6 reels at factor 44
		// give 6 × 44 + 20 = 284.
		int swReelFactor = myDbHelper.arr_SW_reel.size() * factorHelper + 20;
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, swReelFactor);
		params.setMargins(15, 10, 15, 0);
		lv_synemex_reels.setLayoutParams(params);
		Favorite_SW_Reel_BaseAdepter adepter1 = new Favorite_SW_Reel_BaseAdepter(getActivity(), myDbHelper.arr_SW_reel);
		lv_synemex_reels.setAdapter(adepter1);
		adepter1.notifyDataSetChanged();
		setListViewHeightBasedOnChildren(lv_synemex_reels);
		SharedPreferences.Editor reelPageMainViewActivityPrefEditor = reelPageMainViewActivityPrefs.edit();
		// Saves "loadedReel" as "yes" once both reel lists are filled.
		reelPageMainViewActivityPrefEditor.putString("loadedReel", "yes");
		reelPageMainViewActivityPrefEditor.apply();

		lv_favotire_cables.smoothScrollToPosition(1);
		scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Sizes a list view to the total height of its rows plus dividers, so it does not scroll on
	 * its own inside the outer ScrollView. Each row is built through the adapter, measured with an
	 * unspecified height and added up. The last row view is passed back so the adapter can reuse
	 * it. Example: 3 rows of 60 pixels with 10-pixel dividers give 180 + 2 × 10 = 200. A list with
	 * no adapter is left unchanged.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return; 
		}

		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int totalHeight = 0;
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			view = listAdapter.getView(i, view, listView);
			if (i == 0) {
				view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// There is one divider between each pair of rows, hence count - 1, and none for no rows.
		params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * Called by the combos adapter with the name to delete. The name goes into the static
	 * DataList.combo_favorite_name before delete_favorite_combo runs, since that call takes no
	 * argument. The lists are then rebuilt for the saved tab, so the removed combo no longer
	 * shows.
	 */
	@Override
	public void onClickAtOKButton(String removeFavoriteItem)
	{
		DataList.combo_favorite_name = removeFavoriteItem;
		myDbHelper.delete_favorite_combo();
		buildListHelper();
	}

	/**
	 * Undoes the zero-height collapse used by the combos mode and the empty states, giving the
	 * label full width and content height.
	 */
	private void setLayoutParamsToNormal(TextView tView) {
		ViewGroup.LayoutParams layoutParams = tView.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		tView.setLayoutParams(layoutParams);
	}
}
