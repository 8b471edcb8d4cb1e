/*
 * Handles the flange-diameter page of a ViewPager. It pre-fills the field from "myPrefs", checks
 * and stores the value on every edit, and moves to the next page only when Next is pressed with an
 * accepted value. Both edits and Next go through checkAndSaveFlangeDiameter, which also mirrors
 * the accepted value into DataList.flangeDiameter. Previous steps back one page and wraps from the
 * first page to page 2.
 */
package com.synemex.partialReelCalculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.util.DataList;

/**
 * Reel-entry pager page that collects the flange diameter and stores it under "flange_val", or
 * under "flange_favorite_val" while a named favorite reel is entered.
 */
public class FlangeDiameterFragment extends Fragment implements View.OnClickListener{
    private ViewPager viewPager;
    EditText edit_first_val;
    Button btn_next;
    private Button btn_previous;
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    String flange_val;
    public static FlangeDiameterFragment newInstance(String title) {

        FlangeDiameterFragment fragment = new FlangeDiameterFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.enter_flangediameter_reel_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        // The pager is looked up in the host activity, so the host layout must contain
        // R.id.viewPager.
        viewPager = getActivity().findViewById(R.id.viewPager);
        edit_first_val=getView().findViewById(R.id.edit_flange_val);
        btn_next=getView().findViewById(R.id.btn_flange_next);
        btn_previous=getView().findViewById(R.id.button_previous);
        SharedPreferences preferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // The field is always pre-filled from "flange_val", even while a favorite is being
        // entered.
        flange_val = preferences.getString("flange_val", "");
        edit_first_val.setText(flange_val);
        edit_first_val.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit checks and stores the value silently, without a toast or a page
                // change.
                checkAndSaveFlangeDiameter(editable,false, false);
            }
        });
        btn_previous.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(btn_next==view){
            checkAndSaveFlangeDiameter(edit_first_val.getText(),true, true);
        }else if(btn_previous==view){
           showPreviousFragment();
        }
    }

    /**
     * isGoNext moves the pager on success, and showMsg shows a toast on rejection. Only the Next
     * button sets both.
     */
    private void checkAndSaveFlangeDiameter(Editable editable, boolean isGoNext, boolean showMsg) {
        flange_val = editable.toString();
        // A leading dot gets a zero, ".5" → "0.5". A trailing dot gets one too, "5." → "5.0".
        if (flange_val.startsWith(".")) {
            flange_val = flange_val.replace(".", "0.");
        }
        if (flange_val.endsWith(".")) {
            flange_val = flange_val.replace(".", ".0");
        }
        // Rejects empty input and any string made only of zeros and dots, such as "0" or "0.0".
        // Nothing is written to preferences in that case, so the stored value stays as it was.
        if (flange_val.matches("[0.]*")) {
            DataList.flangeDiameter = "";
            if(showMsg) Toast.makeText(getActivity(), "Please enter valid values", Toast.LENGTH_LONG).show();
        } else {
            // DataList gets the trimmed text, while preferences receive flange_val untrimmed.
            DataList.flangeDiameter = flange_val.trim();
            SharedPreferences preferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // DataList.shouldShowFavoriteName decides whether the value goes to the favorite draft
            // key or the estimate key.
            editor.putString(DataList.shouldShowFavoriteName ? "flange_favorite_val" : "flange_val", flange_val).apply();
            if(isGoNext) showNextFragment();

        }
    }

    private void showNextFragment(){
        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
    }

    private void showPreviousFragment(){
        if(viewPager.getCurrentItem()==0){
            // From the first page, Previous jumps to page 2 instead of staying put.
            viewPager.setCurrentItem(2);
        }else{
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
        }
    }
}
