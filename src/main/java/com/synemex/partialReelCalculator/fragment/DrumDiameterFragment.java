/*
 * A ViewPager page that collects a reel's drum value, measured by one of two methods that switch
 * the field label and reel image. Edits are normalized so ".5" becomes "0.5" and "5." becomes
 * "5.0", then drafted with the method type into the "myPrefs" SharedPreferences, under favorite
 * keys when DataList.shouldShowFavoriteName is set. Static DataList fields hold the values shared
 * with the other pages, including drumDiameter, drumMethodType and the flange and traverse values
 * checked on save. Save either stores the defaults and goes back, or checks the favorite name
 * against saved reels, inserts the reel, clears the drafts and goes back.
 */
package com.synemex.partialReelCalculator.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.database.SQLiteDataBaseAdapter;
import com.synemex.partialReelCalculator.util.DataList;
import com.synemex.partialReelCalculator.util.ShowDialog;

public class DrumDiameterFragment extends Fragment implements View.OnClickListener {
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    private ViewPager viewPager;
    private Button btn_previous;
    Button btn_method_one,btn_method_two,btn_save;
    EditText edit_first_val;
    ImageView img_reel;
    /**
     * 0 selects method one ("DRUM DIAMETER"); 1 selects method two ("DISTANCE FROM FLANGE TO
     * DRUM").
     */
    int method_type = 0;
    String drum_diameter_val;
    EditText edit_favorite_reel_name;
    SQLiteDataBaseAdapter myDbHelper;

    /**
     * The title goes into the argument bundle, which the fragment keeps when it is recreated.
     */
    public static DrumDiameterFragment newInstance(String title) {
        DrumDiameterFragment fragment = new DrumDiameterFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.favorite_add_drumdiameterreel_detail, container, false);

    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because initViews looks views up through
        // getView(), which is only set once onCreateView has returned.
        initViews();
    }

    private void initViews() {
        // The pager is looked up in the activity's layout, not this fragment's view.
        viewPager = getActivity().findViewById(R.id.viewPager);
        edit_first_val = getView().findViewById(R.id.edit_favorite_drum_diameter);
        edit_favorite_reel_name = getView().findViewById(R.id.edit_favorite_reel_name);
        btn_previous =  getView().findViewById(R.id.button_previous);

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // With nothing stored yet the field starts empty.
        drum_diameter_val = sharedPrefs.getString("drum_val", "");
        int savedMethodType = sharedPrefs.getInt(DataList.shouldShowFavoriteName ? "drum_favorite_method_type" : "drum_method_type", 0);

        // The text is set before the watcher is attached, so restoring it does not write it back
        // to preferences.
        edit_first_val.setText(drum_diameter_val);

        edit_first_val.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every keystroke. Each replace call changes every dot, so with a single
                // dot ".5" becomes "0.5" and "12." becomes "12.0".
                drum_diameter_val = editable.toString();
                if(drum_diameter_val.startsWith(".")){
                    drum_diameter_val = drum_diameter_val.replace(".", "0.");
                }
                if(drum_diameter_val.endsWith(".")){
                    drum_diameter_val = drum_diameter_val.replace(".", ".0");
                }

                // An emptied field is not written back, so the stored value keeps its last
                // non-empty value.
                if(!drum_diameter_val.equals("")) {
                    saveDrumDiameterValueToSharedPreferences();
                }
            }
        });

        edit_first_val.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Either a hardware Enter key or the keyboard's Done action commits the value; for
                // Done the key event can be null, hence the null check.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    drum_diameter_val = edit_first_val.getText().toString();
                    if(drum_diameter_val.startsWith(".")){
                        drum_diameter_val = drum_diameter_val.replace(".", "0.");
                    }
                    if(drum_diameter_val.endsWith(".")){
                        drum_diameter_val = drum_diameter_val.replace(".", ".0");
                    }

                    if(!drum_diameter_val.equals("")) {
                        // Only this commit path and the save button set DataList.drumDiameter;
                        // plain typing only updates the stored draft.
                        DataList.drumDiameter = drum_diameter_val.trim();
                        saveDrumDiameterValueToSharedPreferences();
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // still runs.
                return false;
            }

        });

        btn_method_one = getView().findViewById(R.id.btn_favorite_method_one);
        btn_method_two = getView().findViewById(R.id.btn_favorite_method_two);
        btn_save= getView().findViewById(R.id.btn_favorite_drum_save);
        img_reel = getView().findViewById(R.id.img_reel);

        btn_previous.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_method_one.setOnClickListener(this);
        btn_method_two.setOnClickListener(this);

        // Collapse the reel name field when no favorite name is needed
        if(!DataList.shouldShowFavoriteName){
            // A zero height hides the field while it stays in the layout; setLayoutParamsToNormal
            // reverses this.
            ViewGroup.LayoutParams layoutparams = edit_favorite_reel_name.getLayoutParams();
            layoutparams.height = 0;
            edit_favorite_reel_name.setLayoutParams(layoutparams);
        }

        TextView drum_diameter=getView().findViewById(R.id.textView3);
        // Any stored method type other than 0 selects method two.
        if(savedMethodType==0)
        {
            method_type=0;
            DataList.drumMethodType = method_type;
            btn_method_one.setBackgroundResource(R.drawable.btn_method_one_selected_rounded);
            btn_method_two.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
            btn_method_one.setTextColor(getResources().getColor(R.color.white));
            btn_method_two.setTextColor(getResources().getColor(R.color.blue));
            img_reel.setBackgroundResource(R.drawable.img_drumdiameter_one);
            drum_diameter.setText("DRUM DIAMETER");
        }
        else
        {
            method_type=1;
            DataList.drumMethodType = method_type;
            btn_method_one.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
            btn_method_two.setBackgroundResource(R.drawable.btn_method_two_selected_rounded);
            btn_method_one.setTextColor(getResources().getColor(R.color.blue));
            btn_method_two.setTextColor(getResources().getColor(R.color.white));
            img_reel.setBackgroundResource(R.drawable.img_drumdiameter_two);
            drum_diameter.setText("DISTANCE FROM FLANGE TO DRUM");
        }
    }

    @Override
    public void onClick(View v) {
        TextView drum_diameter=getView().findViewById(R.id.textView3);
        // The clicked view is matched by reference against the four buttons this fragment
        // registered.
        if (btn_previous == v) {
            showPreviousFragment();
        } else if(btn_save == v) {
            // An empty field and every spelling of zero, such as "00" or "0.00", count as no value.
            if (edit_first_val.getText().toString().matches("[0.]*")) {
                DataList.drumDiameter = "";
                Toast.makeText(getActivity(), "Please check all the details",
                        Toast.LENGTH_SHORT).show();
            }  else {
                // The trimmed text is placed in DataList before either save path runs, so the
                // database path's emptiness check sees the current value.
                DataList.drumDiameter = edit_first_val.getText().toString().trim();
                if (!DataList.shouldShowFavoriteName) {
                    checkAndSaveValuesToDefaults();
                } else {
                    checkAndSaveValuesToDatabase();
                }
            }
        } else if(btn_method_one == v)
        {
            drum_diameter.setText("DRUM DIAMETER");
            // Switching the method changes only memory and DataList; it reaches preferences on the
            // next text edit or save.
            method_type=0;
            DataList.drumMethodType = method_type;
            btn_method_one.setBackgroundResource(R.drawable.btn_method_one_selected_rounded);
            btn_method_two.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);
            btn_method_one.setTextColor(getResources().getColor(R.color.white));
            btn_method_two.setTextColor(getResources().getColor(R.color.blue));
            img_reel.setBackgroundResource(R.drawable.img_drumdiameter_one);
        } else if(btn_method_two == v)
        {
            drum_diameter.setText("DISTANCE FROM FLANGE TO DRUM");
            method_type=1;
            DataList.drumMethodType = method_type;
            btn_method_one.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
            btn_method_two.setBackgroundResource(R.drawable.btn_method_two_selected_rounded);
            btn_method_one.setTextColor(getResources().getColor(R.color.blue));
            btn_method_two.setTextColor(getResources().getColor(R.color.white));
            img_reel.setBackgroundResource(R.drawable.img_drumdiameter_two);
        }
    }



    private void checkAndSaveValuesToDatabase() {
        myDbHelper = new SQLiteDataBaseAdapter(getActivity());

        if(drum_diameter_val.startsWith(".")){
            drum_diameter_val = drum_diameter_val.replace(".", "0.");
        }
        if(drum_diameter_val.endsWith(".")){
            drum_diameter_val = drum_diameter_val.replace(".", ".0");
        }

        // All four values must be non-empty; the flange and traverse values are the ones held in
        // the shared DataList fields.
        if (edit_favorite_reel_name.getText().toString().trim().equals("") || DataList.flangeDiameter.equals("")||
                DataList.traverseDistance.equals("")||DataList.drumDiameter.equals("")) {
            Toast.makeText(getActivity(), "Please fill all the values",
                    Toast.LENGTH_LONG).show();
        }// checking the favorite name from the database
        else {
            // The trimmed name is stored before the duplicate check, which compares against
            // DataList.favoriteReelName.
            DataList.favoriteReelName = edit_favorite_reel_name.getText().toString().trim();
            // A duplicate name shows a dialog and leaves the user on this page with nothing
            // inserted.
            if(!checkReelNameAlreadyExistsInDatabase()) {// save details to database and return the saved reels fragment
                myDbHelper.insert_favorite_reel();
                // After a successful insert the favorite drafts, its method type included, are
                // cleared, and the pager position and status flags are set for the screen returned to.
                SharedPreferences prefs = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("flange_favorite_val", "");
                editor.putString("traverse_favorite_val", "");
                editor.putString("drum_favorite_val", "");
                editor.putInt("drum_favorite_method_type", 0);
                // Both flags are saved as the string "1", not as integers.
                editor.putString("viewPagerPosition", "1");
                editor.putString("statusString", "1");
                editor.apply();
                // Leaves the screen only after the editor has been applied.
                getActivity().onBackPressed();
            } else {
                new ShowDialog(getActivity(), "Alert!", "Reel name already exists. Please choose a different one.");
            }
        }
    }

    private void checkAndSaveValuesToDefaults(){
        // The text is read from the field again instead of relying on the draft kept by the
        // watcher.
        drum_diameter_val = edit_first_val.getText().toString();
        if(drum_diameter_val.startsWith(".")){
            drum_diameter_val = drum_diameter_val.replace(".", "0.");
        }
        if(drum_diameter_val.endsWith(".")){
            drum_diameter_val = drum_diameter_val.replace(".", ".0");
        }
        if (!drum_diameter_val.equals("")) {
            // Saves the normalized value and the current method type under the non-favorite keys,
            // since this path runs only when shouldShowFavoriteName is false.
            saveDrumDiameterValueToSharedPreferences();
            getActivity().onBackPressed();
        } else {
            Toast.makeText(getActivity(), "Enter Values", Toast.LENGTH_LONG).show();
        }
    }

    private void saveDrumDiameterValueToSharedPreferences() {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("myPrefs", Context.MODE_PRIVATE).edit();
        // A named favorite's draft is kept under keys of its own, so the estimate's drum value and
        // method stay.
        editor.putString(DataList.shouldShowFavoriteName ? "drum_favorite_val" : "drum_val", drum_diameter_val);
        // The method type is saved together with the value, so the next view restores the
        // selected method.
        editor.putInt(DataList.shouldShowFavoriteName ? "drum_favorite_method_type" : "drum_method_type", method_type);
        editor.apply();
    }

    /**
     * Restores full width and content height, the reverse of the zero-height collapse in
     * initViews.
     */
    private void setLayoutParamsToNormal(EditText editText) {
        ViewGroup.LayoutParams layoutparams = editText.getLayoutParams();
        layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        editText.setLayoutParams(layoutparams);
    }

    private void showPreviousFragment() {
        // Moves back one page; on the first page the index -1 is clamped to 0 by ViewPager.
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }


    /**
     * Walks every saved favorite and compares column 6 with the entered name, trimmed and ignoring
     * case, so "Reel A" matches "reel a". The cursor is closed on both the match and no-match
     * paths.
     */
    private boolean checkReelNameAlreadyExistsInDatabase() {

        // Covers calls made before checkAndSaveValuesToDatabase has created the adapter.
        if(myDbHelper==null)
        {
            myDbHelper = new SQLiteDataBaseAdapter(getActivity());
        }

        Cursor cursor = myDbHelper.fetchSavedFavoriteReels();
        // Moving to the first row is needed because the do-while reads a row before the first
        // moveToNext; an empty cursor skips the loop and returns false.
        if ((cursor.getCount()) != 0) {
            cursor.moveToFirst();
            do {
                Log.i("Reel Activity", "checkReelNameAlreadyExistsInDatabase: " + cursor.getString(6));
                if (DataList.favoriteReelName.trim().equalsIgnoreCase(cursor.getString(6))) {
                    cursor.close();
                    return true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return false;
    }

}
