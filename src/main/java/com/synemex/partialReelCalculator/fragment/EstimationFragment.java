/*
 * Shows the current cable, reel and reel-distance inputs and turns them into an estimate of the
 * feet of cable left on a partial reel. Every input lives in the "myPrefs" shared preferences. The
 * buttons open other screens, or the favorites fragment, which write those values. onResume reads
 * them back each time the page is shown, fills the three text views and then calls
 * calculate_result. calculate_result computes only when all three views hold text, so the view
 * contents also act as the readiness check. clearData blanks both the views and the stored keys,
 * so the next onResume shows empty fields and "---".
 */
package com.synemex.partialReelCalculator.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.activity.EnterOrAddCablesToFavoritesActivity;
import com.synemex.partialReelCalculator.activity.MainActivity;
import com.synemex.partialReelCalculator.activity.ReelPageMainViewActivity;
import com.synemex.partialReelCalculator.activity.SetReelDistanceActivity;
import com.synemex.partialReelCalculator.util.DataList;

import java.text.DecimalFormat;
import java.util.Objects;

public class EstimationFragment extends Fragment implements View.OnClickListener  {
    ViewPager viewPager = null;
    View view;
    String result = "";
    String single_cable_val, duplex_first_cable_val, triplex_first_cable_val, quadruplex_first_cable_val;
    String duplex_second_cable_val, triplex_third_cable_val, temp_drum_val;
    String triplex_second_cable_val, quadruplex_second_cable_val, reel_distance_val, quadruplex_third_cable_val, quadruplex_forth_cable_val;
    /**
     * M_PI_4 is π/4, so M_PI_4 × d² is the area of a circle of diameter d. scalefactor and
     * conductorArea are fields that calculate_result sets for each cable type before it uses them.
     */
    double scalefactor = 0, result_N, M_PI_4 = Math.PI / 4, conductorArea = 0;
    String drumDiameterMeasurementMethod, windtypes, cable_types, drum_val, flange_val, traverse_val, status = "", cablediameter1;
    /**
     * st is read from preferences; when it is 1 the reel text shows temp_drum_val in place of
     * drum_val. drumDiameterMeasurementMethod_val chooses how getDrumdiameter interprets drum_val.
     */
    int drumDiameterMeasurementMethod_val, conductorCount = 0, st=0;
    TextView txt_cable_dimension_value,txt_reel_dimension_value, txt_reel_distance_value, txt_result;
    Button btn_selectcable_types, btn_setreeldimension, btn_clear, btn_setreeldistance;

    public static EstimationFragment newInstance() {
        return new EstimationFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.activity_main, container, false);
        btn_selectcable_types=view.findViewById(R.id.btn_selectcable_types);
        btn_setreeldimension=view.findViewById(R.id.btn_setrelldimantion);
        btn_setreeldistance=view.findViewById(R.id.btn_setreeldistance);
        btn_clear=view.findViewById(R.id.btn_clear);
        txt_cable_dimension_value=view.findViewById(R.id.txt_cable_dimantion_val);
        txt_reel_dimension_value=view.findViewById(R.id.txt_reel_dimantion_val);
        txt_reel_distance_value=view.findViewById(R.id.txt_reel_distance_val);
        txt_result=view.findViewById(R.id.txt_result);

        // All four buttons share this fragment as their listener, and onClick tells them apart by
        // comparing view identity.
        btn_selectcable_types.setOnClickListener(this);
        btn_setreeldimension.setOnClickListener(this);
        btn_setreeldistance.setOnClickListener(this);
        btn_clear.setOnClickListener(this);
        return view;
    }
    @Override
    public void onClick(View view) {
        if(btn_selectcable_types==view){
            PopupMenu popupMenu = new PopupMenu(getActivity(), btn_selectcable_types);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_for_cable_button, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Intent i =new Intent(getActivity(), EnterOrAddCablesToFavoritesActivity.class);
                    // Every item in this menu first stores viewPagerPosition "0", even when no
                    // activity is started.
                    SharedPreferences preferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("viewPagerPosition", "0");
                    editor.apply();
                    // Items are matched by their displayed title, so these strings must equal the
                    // titles in the menu resource. An unmatched title does nothing but still
                    // consumes the click.
                    switch (item.getTitle().toString()) {
                        case "Single":
                            // The chosen type goes in the cable_type extra, together with
                            // save_to_favorites set to false.
                            i.putExtra("cable_type","Single");
                            i.putExtra("save_to_favorites",false);
                            startActivity(i);
                            return true;
                        case "Duplex":
                            i.putExtra("cable_type","Duplex");
                            i.putExtra("save_to_favorites",false);
                            startActivity(i);
                            return true;
                        case "Triplex":
                            i.putExtra("cable_type","Triplex");
                            i.putExtra("save_to_favorites",false);
                            startActivity(i);
                            return true;
                        case "Quadruplex":
                            i.putExtra("cable_type","Quadruplex");
                            i.putExtra("save_to_favorites",false);
                            startActivity(i);
                            return true;
                        case "Select From Favorites":
                            // statusString is set to "0" here before switching to the favorites
                            // fragment, while the reel menu stores "1" on the same path.
                            editor.putString("statusString", "0");
                            editor.apply();
                            gotoFavoriteFragment();                            return true;
                    }
                    return true;
                }
            });
            popupMenu.show();
        }else if(btn_setreeldimension==view){
            PopupMenu popupMenu = new PopupMenu(getActivity(),btn_setreeldimension);
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_for_reel_button, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    SharedPreferences preferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    switch (item.getTitle().toString()){
                        case "Select From Favorites":
                            editor.putString("statusString","1");
                            editor.apply();
                            gotoFavoriteFragment();
                            break;
                        case "Set or Create a Reel Favorite":
                            // viewPagerPosition is reset only on the create path; the favorites
                            // path leaves it unchanged.
                            editor.putString("viewPagerPosition", "0");
                            editor.apply();

                            Intent i = new Intent(getActivity() , ReelPageMainViewActivity.class);
                            startActivity(i);
                            break;
                    }
                    return true;
                }
            });
            popupMenu.show();
        }else if (btn_setreeldistance == view) {
            SharedPreferences preferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // The stored pager position is reset before the distance screen opens, as the other
            // buttons do.
            editor.putString("viewPagerPosition", "0");
            editor.apply();
            startActivity(new Intent(getActivity(), SetReelDistanceActivity.class));
        }else if(btn_clear==view){
            clearData();
        }
    }

    private void gotoFavoriteFragment() {
        // The host must be MainActivity, or the cast throws ClassCastException. A detached
        // fragment has a null activity, which fails in requireNonNull.
        MainActivity activity =  (MainActivity) getActivity();
        getParentFragmentManager().beginTransaction().replace(R.id.fragmentContainer, Objects.requireNonNull(activity).getFavoriteFragment()).commit();
        activity.setPosition(2);
    }

    /**
     * onResume returns early while this page is not the visible one. This re-runs it when the page
     * becomes visible while already resumed, refreshing the inputs and the result.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!getUserVisibleHint()) {
            return;
        }
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        st = sharedPreferences.getInt("st", 0);
        boolean isDataCleared = sharedPreferences.getBoolean("is_data_cleared", false);
        temp_drum_val =  sharedPreferences.getString("temp_drum_val", "");
        // The int under "status" is the conductor count, 1 to 4, which picks the stored diameters
        // shown below. Any other value leaves the cable text and cablediameter1 as they were.
        conductorCount = sharedPreferences.getInt("status", 0);
        status = sharedPreferences.getString("statusString", "");

        cable_types=sharedPreferences.getString("cabletype","");
        windtypes=sharedPreferences.getString("windtypes","");
        // The int method is turned into text and compared with "0" below. 0 means drum_val is the
        // drum diameter itself. Any other value makes getDrumdiameter derive the diameter as
        // flange − 2 × drum_val.
        drumDiameterMeasurementMethod = Integer.toString(sharedPreferences.getInt("drum_method_type", 0));
        single_cable_val = sharedPreferences.getString("single_cable_val", "");
        duplex_first_cable_val = sharedPreferences.getString("duplex_first_cable_val", "");
        duplex_second_cable_val = sharedPreferences.getString("duplex_second_cable_val", "");
        triplex_first_cable_val = sharedPreferences.getString("triplex_first_cable_val", "");
        triplex_second_cable_val = sharedPreferences.getString("triplex_second_cable_val", "");
        triplex_third_cable_val = sharedPreferences.getString("triplex_thid_cable_val", "");
        quadruplex_first_cable_val = sharedPreferences.getString("quadraple_first_cable_val", "");
        quadruplex_second_cable_val = sharedPreferences.getString("quadraple_second_cable_val", "");
        quadruplex_third_cable_val = sharedPreferences.getString("quadraple_third_cable_val", "");
        quadruplex_forth_cable_val = sharedPreferences.getString("quadraple_fourth_cable_val", "");
        reel_distance_val = sharedPreferences.getString("reel_distance_val", "");
        // A stored distance that parses to zero or less counts as not entered, e.g. "0" becomes
        // "". The distance text then stays empty and the result shows "---".
        if (!reel_distance_val.equals("")) {
            if (!(Double.parseDouble(reel_distance_val) > 0)) {
                reel_distance_val = "";
            }
        }
        flange_val = sharedPreferences.getString("flange_val", "");
        traverse_val = sharedPreferences.getString("travers_val", "");
        drum_val = sharedPreferences.getString("drum_val", "");

        if (drumDiameterMeasurementMethod.equals("0")) {
            drumDiameterMeasurementMethod_val = 0;
        } else {
            drumDiameterMeasurementMethod_val = 1;
        }
        // cablediameter1 always takes the first diameter of the chosen type. calculate_result
        // reads the second to fourth diameters straight from their own fields.
        if (conductorCount == 1) {
            cablediameter1 = single_cable_val;
            if (!single_cable_val.equals("")) {
                txt_cable_dimension_value.setText(single_cable_val);
            }else txt_cable_dimension_value.setText("");
        }
        if (conductorCount == 2) {
            cablediameter1 = duplex_first_cable_val;
            // The joined text, e.g. "0.5 X 0.6", is set only when every diameter for the type is
            // present. An incomplete set leaves the view empty, which blocks the calculation.
            if (!duplex_first_cable_val.equals("") && !duplex_second_cable_val.equals("")) {
                txt_cable_dimension_value.setText(duplex_first_cable_val + " X " + duplex_second_cable_val);
            }else txt_cable_dimension_value.setText("");
        }
        if (conductorCount == 3) {

            triplex_third_cable_val = sharedPreferences.getString("triplex_thid_cable_val", "");

            cablediameter1 = triplex_first_cable_val;
            if (!triplex_first_cable_val.equals("") && !triplex_second_cable_val.equals("") && !triplex_third_cable_val.equals("")) {
                txt_cable_dimension_value.setText(triplex_first_cable_val + " X " + triplex_second_cable_val + " X " + triplex_third_cable_val);
            }else txt_cable_dimension_value.setText("");

        }
        if (conductorCount == 4) {
            cablediameter1 = quadruplex_first_cable_val;
            if (!quadruplex_first_cable_val.equals("") && !quadruplex_second_cable_val.equals("") && !quadruplex_third_cable_val.equals("") && !quadruplex_forth_cable_val.equals("")) {
                txt_cable_dimension_value.setText(quadruplex_first_cable_val + " X " + quadruplex_second_cable_val + " X " + quadruplex_third_cable_val + " X " + quadruplex_forth_cable_val);
            }else txt_cable_dimension_value.setText("");
        }
       // The reel text needs all three stored values. With st 1 it displays temp_drum_val, but
       // calculate_result still uses drum_val.
       if (!flange_val.equals("") && !traverse_val.equals("") && !drum_val.equals("")) {
            if (st == 1) {
                txt_reel_dimension_value.setText(flange_val + " in. X " + traverse_val + " in. X " + temp_drum_val + " in.");
            } else {
                txt_reel_dimension_value.setText(flange_val + " in. X " + traverse_val + " in. X " + drum_val + " in.");
            }
        }else txt_reel_dimension_value.setText("");

        if (!reel_distance_val.equals("")) {
            txt_reel_distance_value.setText(String.format("%s in.", reel_distance_val));
        }else txt_reel_distance_value.setText("");

        // The displayed strings are copied into the static DataList fields before the result is
        // computed.
        DataList.cableValue = txt_cable_dimension_value.getText().toString();
        DataList.reelValue = txt_reel_dimension_value.getText().toString();
        calculate_result();
    }
    /**
     * Area of a circle from its diameter, (d/2)² × π; e.g. d = 2 gives π. This equals the M_PI_4 ×
     * d² used for single cables.
     */
    public double calculatearea(double r) {
        return Math.pow(r / 2, 2) * Math.PI;
    }
    /**
     * Rejects a drum diameter larger than the flange, e.g. method 0 with drum 32 and flange 30.
     */
    public boolean validateDimention() {
        // With method 1 the drum diameter comes out as flange − 2 × drum, so a value measured
        // past the flange centre gives a negative diameter, which is invalid too.
        if (getDrumdiameter() > Double.parseDouble(flange_val) || getDrumdiameter() < 0)
            return false;
        else
            return true;

    }
    /**
     * Method 0 returns drum_val as it is. Method 1 subtracts it twice from the flange, e.g. flange
     * 30 and drum 10 give 10. onResume sets only 0 or 1, so the last branch is not reached from
     * there.
     */
    public double getDrumdiameter() {
        if (drumDiameterMeasurementMethod_val == 0) {
            return Double.parseDouble(drum_val);
        } else if (drumDiameterMeasurementMethod_val == 1) {
            return Double.parseDouble(flange_val) - (2 * Double.parseDouble(drum_val));
        } else {
            return 0;
        }
    }
    public void calculate_result() {
        // Each view text is built from the stored strings, so non-empty views mean the values
        // parsed below are non-empty too. Any empty view shows "---" and skips the computation.
        if (txt_cable_dimension_value.getText().toString().equals("") || txt_reel_dimension_value.getText().toString().equals("") || txt_reel_distance_value.getText().toString().equals("")  || txt_reel_distance_value.getText().toString().equals("0")) {
            txt_result.setText("---");
        }else {

            // The cable type picks the packing factor. An empty type counts as single, and only
            // single uses the wind type: even gives 0.725, anything else 0.616. Any other type
            // string leaves scalefactor and conductorArea at the values from an earlier call.
            if (cable_types.equals("") || cable_types.equals("single")) {
                if (windtypes.equals("even")) {
                    scalefactor = 0.725;
                } else {
                    scalefactor = 0.616;
                }
                conductorArea = M_PI_4 * (Math.pow(Double.parseDouble(cablediameter1), 2));
            } else if (cable_types.equals("double")) {
                scalefactor = 0.59;
                // Multi-conductor area is the sum of each conductor's circle area, e.g. two 0.5
                // in. conductors give 2 × 0.19635 = 0.3927 sq in.
                conductorArea = calculatearea(Double.parseDouble(cablediameter1)) + calculatearea(Double.parseDouble(duplex_second_cable_val));
            } else if (cable_types.equals("triplex")) {
                scalefactor = 0.440;
                conductorArea = calculatearea(Double.parseDouble(cablediameter1)) + calculatearea(Double.parseDouble(triplex_second_cable_val)) + calculatearea(Double.parseDouble(triplex_third_cable_val));
            } else if (cable_types.equals("quadraple")) {
                scalefactor = 0.37;
                conductorArea = calculatearea(Double.parseDouble(cablediameter1)) + calculatearea(Double.parseDouble(quadruplex_second_cable_val)) + calculatearea(Double.parseDouble(quadruplex_third_cable_val)) + calculatearea(Double.parseDouble(quadruplex_forth_cable_val));
            }

            // A value that is zero or negative, or a drum diameter below zero or above the flange
            // (validateDimention), is an invalid dimension.
            if (Double.parseDouble(cablediameter1) > 0 && Double.parseDouble(flange_val) > 0 && Double.parseDouble(drum_val) > 0 && Double.parseDouble(traverse_val) > 0 && Double.parseDouble(reel_distance_val) > 0 && validateDimention()) {
                double reel_width = Double.parseDouble(reel_distance_val);
                // This is the square of the flange minus the reel distance taken off both sides;
                // e.g. flange 30 and distance 5 give 20² = 400.
                reel_width = Math.pow((Double.parseDouble(flange_val) - (2 * reel_width)), 2);
                // Squared drum diameter from getDrumdiameter, e.g. 10² = 100. Subtracting it from
                // the value above leaves the wound annulus.
                double reel_diameter = Math.pow(getDrumdiameter(), 2);
                // wound cross-section volume divided by conductor area, converted from inches to feet
                result_N = Math.round(scalefactor * (M_PI_4 *
                        (reel_width - reel_diameter) * (Double.parseDouble(traverse_val)) / conductorArea) / 12);
                // Worked example: single 0.5 in. cable, even wind (factor 0.725, area 0.19635),
                // flange 30, distance 5, drum 10 by method 0, traverse 20. π/4 × (400 − 100) × 20
                // = 4712.39, divided by 0.19635 gives 24000, × 0.725 gives 17400, and / 12 gives
                // 1450. That is shown as "1,450 ft of wire remaining".
                DecimalFormat df = new DecimalFormat("#,###.####");
                df.setMaximumFractionDigits(8);
                result = df.format(result_N) + " ft of wire remaining";
            } else {
                result = "You have entered invalid dimension";
            }
                // Either the estimate or the invalid-dimension message replaces the text. result
                // keeps the last string between calls.
                txt_result.setText(result);
            }
        }

    /**
     * Resets the views at once and blanks the stored inputs, so the next onResume shows empty
     * fields instead of reloading old ones.
     */
    private void clearData() {
        txt_cable_dimension_value.setText("");
        txt_reel_dimension_value.setText("");
        txt_reel_distance_value.setText("");
        txt_result.setText("---");

        SharedPreferences preferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("flange_val", "");
        editor.putString("travers_val", "");
        editor.putString("drum_val", "");

        editor.putString("single_cable_val", "");
        editor.putString("duplex_first_cable_val", "");
        editor.putString("duplex_second_cable_val", "");
        editor.putString("triplex_first_cable_val", "");
        editor.putString("triplex_second_cable_val", "");
        editor.putString("triplex_thid_cable_val", "");
        editor.putString("quadraple_first_cable_val", "");
        editor.putString("quadraple_second_cable_val", "");
        editor.putString("quadraple_third_cable_val", "");
        editor.putString("quadraple_fourth_cable_val", "");
        editor.putString("reel_distance_val", "");
        // allFieldsFilled, statusString and cabletype are reset together with the values, so an
        // empty type falls back to the single-cable branch.
        editor.putInt("allFieldsFilled",0);
        editor.putString("statusString", "0");
        editor.putString("cabletype","");
        status = preferences.getString("statusString", "");
        windtypes = preferences.getString("windtypes", "");
        drumDiameterMeasurementMethod= preferences.getString("method", "");
        editor.apply();

        //for favorite
        SharedPreferences favoritePreferences = getActivity().getSharedPreferences("myPrefs_favorite", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor_favorite = favoritePreferences.edit();
        // The favorite drafts and the drum method are kept in "myPrefs", so these puts go through
        // its editor, which is applied again; editor_favorite commits nothing.
        editor.putString("flange_favorite_val", "");
        editor.putString("traverse_favorite_val", "");
        editor.putString("drum_favorite_val", "");
        editor.putInt("drum_method_type", 0);
        editor_favorite.apply();
        editor.apply();
        // st and temp_drum_val are written back with the values last read in onResume, so they
        // survive the clear.
        SharedPreferences.Editor editor1 = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
        editor1.putInt("st", st);
        editor1.putString("temp_drum_val", String.valueOf(temp_drum_val));
        editor1.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
