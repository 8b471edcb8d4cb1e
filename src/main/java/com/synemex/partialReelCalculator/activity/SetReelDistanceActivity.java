/*
 * Lets the user type a reel distance and, only when the stored cable type is "single", choose
 * between even and uneven wind, with the reel image following the choice. onCreate restores the
 * cable type, the last distance and the wind type from the "myPrefs" preferences and styles the
 * two wind buttons to match. Wind button taps change only wind_types and the styling; the enter
 * button cleans and checks the typed text, and only a nonzero value is saved with the wind type
 * before the activity closes. The home arrow closes the screen without saving.
 */
package com.synemex.partialReelCalculator.activity;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.synemex.partialReelCalculator.R;

public class SetReelDistanceActivity extends AppCompatActivity implements View.OnClickListener {
    Button btn_enter, btn_evenwind, btn_unevenwind;
    RelativeLayout relativeLayout3;
    ImageView img_reel;
    EditText edit_val;
    /**
     * Loaded from preferences in onCreate and changed by the button taps; it is the value saved on
     * enter.
     */
    String cable_type, wind_types = "even", reel_distance_val;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_reel_distances_activity);

        Toolbar myToolbar = findViewById(R.id.my_app_toolbar);
        setSupportActionBar(myToolbar);
            // On Android 15 (API 35) and later the toolbar gets a fixed 125 px top padding and 300
            // px height, and the insets are consumed so child views do not pad again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                ViewCompat.setOnApplyWindowInsetsListener(myToolbar, (view, insets) -> {
                    view.setPadding(0, 125, 0, 0);

                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.height = 300; // Desired height in pixels
                    view.setLayoutParams(params);
                    return WindowInsetsCompat.CONSUMED;
                });
            }


        ActionBar bar = getSupportActionBar();
        if(bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle("Reel Distance");
        }


        btn_enter = findViewById(R.id.btn_enter);
        btn_evenwind = findViewById(R.id.btn_evenwind);
        btn_unevenwind = findViewById(R.id.btn_unevenwind);
        edit_val = findViewById(R.id.edit_val);
        img_reel = findViewById(R.id.img_reel);
        relativeLayout3 = findViewById(R.id.relativeLayout3);

        SharedPreferences myPrefs = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
        // A missing key gives "", which counts as not single below.
        cable_type = myPrefs.getString("cabletype", "");

        edit_val.setText(myPrefs.getString("reel_distance_val", ""));

        // Defaults to "even" when nothing has been saved yet, matching the field's initial value.
        wind_types = myPrefs.getString("windtypes", "even");


        // For any cable type but "single" the wind choice is hidden and the uneven image shown,
        // yet wind_types keeps its stored value and is saved back unchanged on enter.
        if (!cable_type.equals("single")) {
            relativeLayout3.setVisibility(View.GONE);
            img_reel.setBackgroundResource(R.drawable.uneven_wind);
        } else {
            relativeLayout3.setVisibility(View.VISIBLE);

            // Any stored value other than "even" is styled as uneven.
            if (wind_types.equals("even")) {
                btn_evenwind.setBackgroundResource(R.drawable.btn_method_one_selected_rounded);
                btn_unevenwind.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);

                btn_evenwind.setTextColor(getResources().getColor(R.color.white));
                btn_unevenwind.setTextColor(getResources().getColor(R.color.blue));

                img_reel.setBackgroundResource(R.drawable.even_wind);
            } else {
                btn_evenwind.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
                btn_unevenwind.setBackgroundResource(R.drawable.btn_method_two_selected_rounded);

                btn_evenwind.setTextColor(getResources().getColor(R.color.blue));
                btn_unevenwind.setTextColor(getResources().getColor(R.color.white));

                img_reel.setBackgroundResource(R.drawable.uneven_wind);
            }
        }

        btn_evenwind.setOnClickListener(this);
        btn_unevenwind.setOnClickListener(this);
        btn_enter.setOnClickListener(this);

        Window window = getWindow();
        // Keeps the soft keyboard closed when the screen opens, even though the distance field is
        // filled in.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (btn_evenwind == v) {

            wind_types = "even";
                btn_evenwind.setBackgroundResource(R.drawable.btn_method_one_selected_rounded);
                btn_unevenwind.setBackgroundResource(R.drawable.btn_method_two_unselected_rounded);

                btn_evenwind.setTextColor(getResources().getColor(R.color.white));
                btn_unevenwind.setTextColor(getResources().getColor(R.color.blue));

                img_reel.setBackgroundResource(R.drawable.even_wind);
        } else if (btn_unevenwind == v) {
            wind_types = "uneven";

                btn_evenwind.setBackgroundResource(R.drawable.btn_method_one_unselected_rounded);
                btn_unevenwind.setBackgroundResource(R.drawable.btn_method_two_selected_rounded);

                btn_evenwind.setTextColor(getResources().getColor(R.color.blue));
                btn_unevenwind.setTextColor(getResources().getColor(R.color.white));

                img_reel.setBackgroundResource(R.drawable.uneven_wind);
        } else if (btn_enter == v) {

            reel_distance_val = edit_val.getText().toString();
            // Adds the missing zero before a leading point, so ".5" becomes "0.5".
            if(reel_distance_val.startsWith(".")){
                reel_distance_val = reel_distance_val.replace(".", "0.");
            }
            // Adds the missing zero after a trailing point, so "5." becomes "5.0".
            if(reel_distance_val.endsWith(".")){
                reel_distance_val = reel_distance_val.replace(".", ".0");
            }


            // Rejects an empty value and every spelling of zero, such as "00" or "0.00".
            if (reel_distance_val.matches("[0.]*")) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Values", Toast.LENGTH_LONG).show();
            } else {
                SharedPreferences myPrefs = this.getSharedPreferences("myPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = myPrefs.edit();
                // The wind type is saved even when the wind choice was hidden, so the last value
                // chosen for a single cable persists.
                editor.putString("windtypes", wind_types);

                editor.putString("reel_distance_val", reel_distance_val);

                // Resets the shared pager position so the next screen that reads it starts on its
                // first page.
                editor.putString("viewPagerPosition", "0");

                editor.apply();
                // Closing only on success keeps the user on this screen after the invalid-value
                // toast.
                finish();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes without writing anything, so an edited but unconfirmed value is
        // dropped.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


}
