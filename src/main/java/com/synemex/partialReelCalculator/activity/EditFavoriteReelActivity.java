/*
 * Edits or deletes one saved favorite reel whose name and three measurements arrive in the
 * launching intent's extras. onCreate fills the four fields and remembers the original name. Save
 * trims each field and copies it into the public static reel_* fields, pads bare decimal points,
 * rejects empty or all-zero entries, and checks the name against stored rows before calling the
 * adapter's update. Delete asks for confirmation first, and every path that leaves the screen
 * writes the view pager position to shared preferences.
 */
package com.synemex.partialReelCalculator.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.database.SQLiteDataBaseAdapter;
import com.synemex.partialReelCalculator.util.ShowDialog;

public class EditFavoriteReelActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Original name from the reel_name extra, used as the key for the duplicate lookup. It stays
     * empty if the extras cannot be read.
     */
    private String reelNameFromDatabase = "";

    /**
     * Static, so the values outlive this instance. The update call takes no arguments, and these
     * fields plus id are where this class leaves the edited values.
     */
    public static String reel_name, reel_flange_diameter, reel_traverse_distance, reel_drum_diameter;

    Button btn_save;
    EditText edit_reel_name, edit_flange_diameter, edit_traverse_distance, edit_drum_diameter;
    public static int id;

    SQLiteDataBaseAdapter myDbHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.favorite_edit_reel_activity);


        Toolbar myToolbar = findViewById(R.id.my_app_toolbar);
        setSupportActionBar(myToolbar);
        // From API 35 on, the toolbar gets a fixed 125 top padding and a 300 height in raw pixels,
        // and the insets are consumed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(myToolbar, (v, windowInsetsCompat) -> {
                v.setPadding(0, 125, 0, 0);  // Adjust top padding

                // Adjust the height of the Toolbar
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = 300;  // Set a new height
                v.setLayoutParams(params);

                return WindowInsetsCompat.CONSUMED;
            });
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.edit_reel);
        }

        edit_reel_name = findViewById(R.id.edit_reel_name);
        edit_flange_diameter = findViewById(R.id.edit_flange_diameter);
        edit_traverse_distance = findViewById(R.id.edit_traverse_distance);
        edit_drum_diameter = findViewById(R.id.edit_drum_diameter);

        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        // With no extras, bundle is null and the first get throws. The empty catch then leaves the
        // fields blank, id at its previous static value and reelNameFromDatabase empty. A missing
        // double key does not throw, because getDouble gives 0.0.
        try {
            Bundle bundle = getIntent().getExtras();

            // The key here is id, while the cable screen reads pk.
            id = bundle.getInt("id");
            edit_reel_name.setText(bundle.getString("reel_name"));
            edit_flange_diameter.setText(String.valueOf(bundle.getDouble("flange_val")));
            edit_traverse_distance.setText(String.valueOf(bundle.getDouble("traverse_val")));
            edit_drum_diameter.setText(String.valueOf(bundle.getDouble("drum_val")));
            reelNameFromDatabase = bundle.getString("reel_name");
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setViewPagerPosition();
    }

    private void setViewPagerPosition() {
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = prefs.edit();
        preferencesEditor.putString("viewPagerPosition", "1");
        preferencesEditor.apply();
    }

    @Override
    public void onClick(View v) {
        myDbHelper = new SQLiteDataBaseAdapter(this);

        if (btn_save == v) {
            // Every field, the name included, is trimmed before padding and validation. A field
            // holding only spaces becomes empty and fails.
            reel_name = edit_reel_name.getText().toString().trim();
            reel_flange_diameter = edit_flange_diameter.getText().toString().trim();
            reel_traverse_distance = edit_traverse_distance.getText().toString().trim();
            reel_drum_diameter = edit_drum_diameter.getText().toString().trim();

            // replace changes every dot: .75 becomes 0.75 and 12. becomes 12.0. A lone dot becomes
            // 0. and then 0.0, which is rejected as zero.
            if (reel_flange_diameter.startsWith(".")) {
                reel_flange_diameter = reel_flange_diameter.replace(".", "0.");
            }

            if (reel_flange_diameter.endsWith(".")) {
                reel_flange_diameter = reel_flange_diameter.replace(".", ".0");
            }

            if (reel_traverse_distance.startsWith(".")) {
                reel_traverse_distance = reel_traverse_distance.replace(".", "0.");
            }

            if (reel_traverse_distance.endsWith(".")) {
                reel_traverse_distance = reel_traverse_distance.replace(".", ".0");
            }

            if (reel_drum_diameter.startsWith(".")) {
                reel_drum_diameter = reel_drum_diameter.replace(".", "0.");
            }

            if (reel_drum_diameter.endsWith(".")) {
                reel_drum_diameter = reel_drum_diameter.replace(".", ".0");
            }

            // && stops at the first failing field, and the toast does not say which one failed.
            if (ifEnteredValuesValidFor(reel_name) &&
                    ifEnteredValuesValidFor(reel_flange_diameter) &&
                    ifEnteredValuesValidFor(reel_traverse_distance) &&
                    ifEnteredValuesValidFor(reel_drum_diameter)) {
                // On success, the update runs, the adapter is closed, the pager position is saved
                // and the screen finishes. A duplicate name shows a dialog and keeps the screen
                // open.
                if (!checkReelNameAlreadyExistsInDatabase()) {
                    myDbHelper.update_favorite_reel();
                    myDbHelper.close();
                    setViewPagerPosition();
                    this.finish();
                } else {
                    new ShowDialog(this, "Alert!", "Reel name already exists. Please choose a different one.");
                }
            } else {
                Toast.makeText(this.getApplicationContext(), "Please enter valid values", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rejects "" and every spelling of zero, such as "0", "00" or "0.00"; any other text is
     * accepted.
     */
    private boolean ifEnteredValuesValidFor(String value) {
        // Only the characters 0 and dot count as empty, so letters or any other number pass
        // unchanged.
        return !value.matches("[0.]*");
    }

    /**
     * Reached only from the dialog's Yes button. The adapter is created here if Save has not been
     * pressed yet.
     */
    private void deleteReel() {
        if (myDbHelper == null) {
            myDbHelper = new SQLiteDataBaseAdapter(this);
        }
        myDbHelper.delete_favorite_reel();
        myDbHelper.close();
        setViewPagerPosition();
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_edit_reel, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow saves the pager position and finishes, just as back does.
        if (item.getItemId() == android.R.id.home) {
            setViewPagerPosition();
            this.finish();
        } else if (item.getItemId() == R.id.item_reel_delete) {
            showDeleteAlert();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Delete Warning!");
        builder.setMessage("Are you sure, you want to delete this Reel?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteReel();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Fetches rows by the original name and returns true if any row's column 6 string equals the
     * trimmed reel_name, ignoring case. reel_name is set in onClick just before this runs.
     */
    private boolean checkReelNameAlreadyExistsInDatabase() {
        if (myDbHelper == null) {
            myDbHelper = new SQLiteDataBaseAdapter(this);
        }

        Cursor cursor = myDbHelper.fetchSavedFavoriteReel(reelNameFromDatabase);

        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {

                if (reel_name.trim().equalsIgnoreCase(cursor.getString(6))) {
                    cursor.close();
                    return true;
                }

            } while (cursor.moveToNext());
        }

        cursor.close();
        return false;
    }
}
