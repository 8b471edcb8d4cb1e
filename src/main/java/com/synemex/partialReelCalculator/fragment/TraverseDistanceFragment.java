/*
 * Second reel-entry page, for the traverse distance. The field is prefilled from "travers_val".
 * Every edit is checked and saved silently through checkAndSaveTraverseDistance. Next saves with a
 * message and moves to the following page only if the value is valid; Previous steps back without
 * saving. A valid value is also kept in the static DataList.traverseDistance, and an invalid one
 * empties it. The preference key depends on DataList.shouldShowFavoriteName.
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
 * Reel-entry pager page that collects the traverse distance and stores it under "travers_val", or
 * under "traverse_favorite_val" while a named favorite reel is entered.
 */
public class TraverseDistanceFragment extends Fragment implements View.OnClickListener {
    /**
     * The pager belongs to the host activity and is found there by R.id.viewPager.
     */
    private ViewPager viewPager;
    EditText edit_first_val;
    Button btn_next;
    private Button btn_previous;
    private static final String EXTRA_TITLE = "EXTRA_TITLE";
    String traverse_val;

    /**
     * The title goes into the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static TraverseDistanceFragment newInstance(String title) {

        TraverseDistanceFragment fragment = new TraverseDistanceFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.enter_traversedistance_reel_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up only here, because getView() returns the inflated layout only once
        // it has been created.
        initViews();
    }

    private void initViews() {
        viewPager = getActivity().findViewById(R.id.viewPager);
        edit_first_val = getView().findViewById(R.id.edit_traverse_val);
        btn_next = getView().findViewById(R.id.btn_traverse_next);
        btn_previous = getView().findViewById(R.id.button_previous);
        SharedPreferences preferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // The prefill always reads the estimation key, in favourite mode too.
        traverse_val = preferences.getString("travers_val", "");
        // The text is set before the watcher is added, so prefilling does not run a save.
        edit_first_val.setText(traverse_val);
        edit_first_val.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Saving on each keystroke shows no toast and never moves the pager.
                checkAndSaveTraverseDistance(editable, false, false);
            }
        });
        btn_previous.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (btn_next == view) {
            checkAndSaveTraverseDistance(edit_first_val.getText(), true, true);
        } else if (btn_previous == view) {
            // Previous from the traverse page, position 1, goes to the flange page, position 0.
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    private void checkAndSaveTraverseDistance(Editable editable, boolean isGoNext, boolean showMsg) {
        traverse_val = editable.toString();
        // ".5" becomes "0.5" and "22." becomes "22.0".
        if (traverse_val.startsWith(".")) {
            traverse_val = traverse_val.replace(".", "0.");
        }
        if (traverse_val.endsWith(".")) {
            traverse_val = traverse_val.replace(".", ".0");
        }
        // An empty value, "0" or "0.0" matches; nothing is written to the preferences, so the
        // value stored earlier stays.
        if (traverse_val.matches("[0.]*")) {
            DataList.traverseDistance = "";
            if (showMsg) Toast.makeText(getActivity(), "Please enter valid values", Toast.LENGTH_LONG).show();
        } else {
            // DataList gets the trimmed text, while the preference below gets the text as entered.
            DataList.traverseDistance = traverse_val.trim();
            SharedPreferences preferences = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            preferences.edit().putString(DataList.shouldShowFavoriteName ? "traverse_favorite_val" : "travers_val", traverse_val).apply();
            // Next advances only after a valid value has been saved.
            if (isGoNext) viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }
}
