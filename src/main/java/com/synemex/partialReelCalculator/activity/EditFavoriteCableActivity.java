/*
 * Edits or deletes one saved favorite cable whose name and values arrive in the launching intent's
 * extras. onCreate reads cable_type and shows one, two, three or four value fields for single,
 * double, triplex or quater. It fills those fields and the name from the extras and remembers the
 * original name. Save copies the fields into the public static cable_* fields, pads bare decimal
 * points, rejects empty or all-zero entries, checks the name against stored rows and then calls
 * the adapter's update. Delete goes through a confirmation dialog, and every path that leaves the
 * screen writes the same view pager position to shared preferences.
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
import com.synemex.partialReelCalculator.util.DataList;
import com.synemex.partialReelCalculator.util.ShowDialog;

public class EditFavoriteCableActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Name the cable had when the screen opened. It stays empty unless onCreate reads it for a
     * known type, and it is the key passed to the duplicate-name lookup.
     */
    private String cableNameFromDatabase = "";

    /**
     * Static, so the text outlives this instance. onClick fills only the fields the current type
     * uses, so values left over from an earlier edit stay in the others.
     */
    public static String cable_name, cable_value_first, cable_value_second, cable_value_third, cable_value_forth;

    String cable_type;
    Button btn_save;
    EditText edit_cable_name, edit_cable_first_val, edit_cable_second_val, edit_cable_third_val, edit_cable_fourth_val;
    /**
     * Row key from the pk extra, set in onCreate only for a known type. It is static like the
     * value fields, and neither the update call nor the delete call takes an argument.
     */
    public static int id;

    /**
     * Made anew on each Save click. The delete path and the duplicate check create it only if it
     * is still null.
     */
    SQLiteDataBaseAdapter myDbHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the platform refuses window feature requests
        // once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.favorite_edit_cable_activity);

        Toolbar myToolbar = findViewById(R.id.my_app_toolbar);
        setSupportActionBar(myToolbar);
        // From API 35 on, the listener replaces the toolbar's inset handling with a fixed 125 top
        // padding and a 300 height. Both are raw pixels, so they do not scale with screen density.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(myToolbar, (v, windowInsetsCompat) -> {
                v.setPadding(0, 125, 0, 0);  // Adjust top padding

                // Adjust the height of the Toolbar
                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = 300;  // Set a new height
                v.setLayoutParams(params);

                // Returning CONSUMED stops the insets from being passed on to the toolbar's
                // children.
                return WindowInsetsCompat.CONSUMED;
            });
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.edit_cable);
        }

        edit_cable_name = findViewById(R.id.edit_cable_name);
        edit_cable_first_val = findViewById(R.id.edit_cable_first_val);
        edit_cable_second_val = findViewById(R.id.edit_cable_second_val);
        edit_cable_third_val = findViewById(R.id.edit_cable_third_val);
        edit_cable_fourth_val = findViewById(R.id.edit_cable_fourth_val);

        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        // Without extras, cable_type stays null and the equals calls below dereference it, so the
        // launching intent has to carry a cable_type extra.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            cable_type = bundle.getString("cable_type");
        }

        // Copied into the static DataList.cable_types, where the value outlives this screen.
        DataList.cable_types = cable_type;

        // Type strings must match exactly, including the spelling quater. Any other value fills no
        // field, leaves the static id unchanged and makes Save do nothing.
        if (cable_type.equals("single")) {
            edit_cable_first_val.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so hidden fields keep their space in the layout.
            edit_cable_second_val.setVisibility(View.INVISIBLE);
            edit_cable_third_val.setVisibility(View.INVISIBLE);
            edit_cable_fourth_val.setVisibility(View.INVISIBLE);

            id = bundle.getInt("pk");
            edit_cable_name.setText(bundle.getString("name"));
            // getDouble returns 0.0 for a missing key, so the field shows 0.0, which Save then
            // rejects as zero unless it is changed. A stored 3 is shown as 3.0.
            edit_cable_first_val.setText(String.valueOf(bundle.getDouble("cable_value_one")));
            cableNameFromDatabase = bundle.getString("name");
        } else if (cable_type.equals("double")) {
            edit_cable_first_val.setVisibility(View.VISIBLE);
            edit_cable_second_val.setVisibility(View.VISIBLE);
            edit_cable_third_val.setVisibility(View.INVISIBLE);
            edit_cable_fourth_val.setVisibility(View.INVISIBLE);

            id = bundle.getInt("pk");
            edit_cable_name.setText(bundle.getString("name"));
            edit_cable_first_val.setText(String.valueOf(bundle.getDouble("cable_value_one")));
            edit_cable_second_val.setText(String.valueOf(bundle.getDouble("cable_value_two")));
            cableNameFromDatabase = bundle.getString("name");
        } else if (cable_type.equals("triplex")) {
            edit_cable_first_val.setVisibility(View.VISIBLE);
            edit_cable_second_val.setVisibility(View.VISIBLE);
            edit_cable_third_val.setVisibility(View.VISIBLE);
            edit_cable_fourth_val.setVisibility(View.INVISIBLE);

            id = bundle.getInt("pk");
            edit_cable_name.setText(bundle.getString("name"));
            edit_cable_first_val.setText(String.valueOf(bundle.getDouble("cable_value_one")));
            edit_cable_second_val.setText(String.valueOf(bundle.getDouble("cable_value_two")));
            edit_cable_third_val.setText(String.valueOf(bundle.getDouble("cable_value_three")));
            cableNameFromDatabase = bundle.getString("name");
        } else if (cable_type.equals("quater")) {
            edit_cable_first_val.setVisibility(View.VISIBLE);
            edit_cable_second_val.setVisibility(View.VISIBLE);
            edit_cable_third_val.setVisibility(View.VISIBLE);
            edit_cable_fourth_val.setVisibility(View.VISIBLE);

            id = bundle.getInt("pk");
            edit_cable_name.setText(bundle.getString("name"));
            edit_cable_first_val.setText(String.valueOf(bundle.getDouble("cable_value_one")));
            edit_cable_second_val.setText(String.valueOf(bundle.getDouble("cable_value_two")));
            edit_cable_third_val.setText(String.valueOf(bundle.getDouble("cable_value_three")));
            edit_cable_fourth_val.setText(String.valueOf(bundle.getDouble("cable_value_four")));
            cableNameFromDatabase = bundle.getString("name");
        }
    }

    @Override
    public void onBackPressed() {
        // The preference is still written after super has started finishing the screen.
        super.onBackPressed();
        setViewPagerPosition();
    }

    /**
     * Stores the string 1, not an int, under viewPagerPosition in the private myPrefs file.
     * apply() queues the write without blocking, and every path that leaves this screen calls this
     * method.
     */
    private void setViewPagerPosition() {
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = prefs.edit();
        preferencesEditor.putString("viewPagerPosition", "1");
        preferencesEditor.apply();
    }

    @Override
    public void onClick(View v) {
        // The adapter is created before the tapped view is checked, and it is closed only after a
        // successful update.
        myDbHelper = new SQLiteDataBaseAdapter(this);

        if (btn_save == v) {
            if (cable_type.equals("single")) {
                // The name is not trimmed here, while the duplicate check compares a trimmed copy.
                cable_name = edit_cable_name.getText().toString();
                cable_value_first = edit_cable_first_val.getText().toString();

                // replace swaps every dot, not only the first: .5 becomes 0.5, and 5. becomes 5.0
                // in the next step. A lone dot passes through both steps, going from . to 0. to
                // 0.0, and is then rejected as zero.
                if (cable_value_first.startsWith(".")) {
                    cable_value_first = cable_value_first.replace(".", "0.");
                }

                if (cable_value_first.endsWith(".")) {
                    cable_value_first = cable_value_first.replace(".", ".0");
                }

                // Validation comes first, so an invalid entry never reaches the duplicate lookup
                // or the update.
                if (ifEnteredValuesValidFor(cable_name) &&
                        ifEnteredValuesValidFor(cable_value_first)) {
                    // Once every field is valid, the update runs, the adapter is closed, the pager
                    // position is saved and the screen closes. If the name is a duplicate, a
                    // dialog appears and the screen stays open.
                    if (!checkCableNameAlreadyExistsInDatabase()) {
                        // update_favorite_cable takes no arguments, and this class keeps the
                        // edited values only in the static fields and id.
                        myDbHelper.update_favorite_cable();
                        myDbHelper.close();
                        setViewPagerPosition();
                        this.finish();
                    } else {
                        new ShowDialog(this, "Alert!", "Cable name already exists. Please choose a different one.");
                    }
                } else {
                    // One toast covers every failed field, name or value, without saying which one
                    // failed.
                    Toast.makeText(this.getApplicationContext(), "Please enter valid values", Toast.LENGTH_LONG).show();
                }
            } else if (cable_type.equals("double")) {
                cable_name = edit_cable_name.getText().toString();
                cable_value_first = edit_cable_first_val.getText().toString();
                cable_value_second = edit_cable_second_val.getText().toString();

                // Each value gets the same two-step padding, with the leading-dot check run before
                // the trailing one.
                if (cable_value_first.startsWith(".")) {
                    cable_value_first = cable_value_first.replace(".", "0.");
                }

                if (cable_value_first.endsWith(".")) {
                    cable_value_first = cable_value_first.replace(".", ".0");
                }

                if (cable_value_second.startsWith(".")) {
                    cable_value_second = cable_value_second.replace(".", "0.");
                }

                if (cable_value_second.endsWith(".")) {
                    cable_value_second = cable_value_second.replace(".", ".0");
                }

                // && stops at the first failing entry, so later fields are not checked once one
                // fails.
                if (ifEnteredValuesValidFor(cable_name) &&
                        ifEnteredValuesValidFor(cable_value_first) &&
                        ifEnteredValuesValidFor(cable_value_second)) {
                    if (!checkCableNameAlreadyExistsInDatabase()) {
                        myDbHelper.update_favorite_cable();
                        myDbHelper.close();
                        setViewPagerPosition();
                        this.finish();
                    } else {
                        new ShowDialog(this, "Alert!", "Cable name already exists. Please choose a different one.");
                    }
                } else {
                    Toast.makeText(this.getApplicationContext(), "Please enter vaid values", Toast.LENGTH_LONG).show();
                }
            } else if (cable_type.equals("triplex")) {
                cable_name = edit_cable_name.getText().toString();
                cable_value_first = edit_cable_first_val.getText().toString();
                cable_value_second = edit_cable_second_val.getText().toString();
                cable_value_third = edit_cable_third_val.getText().toString();

                // All three values are padded in the same order: leading dot first, then trailing
                // dot.
                if (cable_value_first.startsWith(".")) {
                    cable_value_first = cable_value_first.replace(".", "0.");
                }

                if (cable_value_first.endsWith(".")) {
                    cable_value_first = cable_value_first.replace(".", ".0");
                }

                if (cable_value_second.startsWith(".")) {
                    cable_value_second = cable_value_second.replace(".", "0.");
                }

                if (cable_value_second.endsWith(".")) {
                    cable_value_second = cable_value_second.replace(".", ".0");
                }

                if (cable_value_third.startsWith(".")) {
                    cable_value_third = cable_value_third.replace(".", "0.");
                }

                if (cable_value_third.endsWith(".")) {
                    cable_value_third = cable_value_third.replace(".", ".0");
                }

                // The name and all three values must pass before the duplicate lookup runs.
                if (ifEnteredValuesValidFor(cable_name) &&
                        ifEnteredValuesValidFor(cable_value_first) &&
                        ifEnteredValuesValidFor(cable_value_second) &&
                        ifEnteredValuesValidFor(cable_value_third)) {
                    if (!checkCableNameAlreadyExistsInDatabase()) {
                        myDbHelper.update_favorite_cable();
                        myDbHelper.close();
                        setViewPagerPosition();
                        this.finish();
                    } else {
                        new ShowDialog(this, "Alert!", "Cable name already exists. Please choose a different one.");
                    }
                } else {
                    Toast.makeText(this.getApplicationContext(), "Please enter valid values", Toast.LENGTH_LONG).show();
                }
            } else if (cable_type.equals("quater")) {
                cable_name = edit_cable_name.getText().toString();
                cable_value_first = edit_cable_first_val.getText().toString();
                cable_value_second = edit_cable_second_val.getText().toString();
                cable_value_third = edit_cable_third_val.getText().toString();
                cable_value_forth = edit_cable_fourth_val.getText().toString();

                if (cable_value_first.startsWith(".")) {
                    cable_value_first = cable_value_first.replace(".", "0.");
                }

                if (cable_value_first.endsWith(".")) {
                    cable_value_first = cable_value_first.replace(".", ".0");
                }

                if (cable_value_second.startsWith(".")) {
                    cable_value_second = cable_value_second.replace(".", "0.");
                }

                if (cable_value_second.endsWith(".")) {
                    cable_value_second = cable_value_second.replace(".", ".0");
                }

                if (cable_value_third.startsWith(".")) {
                    cable_value_third = cable_value_third.replace(".", "0.");
                }

                if (cable_value_third.endsWith(".")) {
                    cable_value_third = cable_value_third.replace(".", ".0");
                }

                if (cable_value_forth.startsWith(".")) {
                    cable_value_forth = cable_value_forth.replace(".", "0.");
                }

                if (cable_value_forth.endsWith(".")) {
                    cable_value_forth = cable_value_forth.replace(".", ".0");
                }

                // All five entries must pass, and the same duplicate lookup and update follow as
                // for the other types.
                if (ifEnteredValuesValidFor(cable_name) &&
                        ifEnteredValuesValidFor(cable_value_first) &&
                        ifEnteredValuesValidFor(cable_value_second) &&
                        ifEnteredValuesValidFor(cable_value_third) &&
                        ifEnteredValuesValidFor(cable_value_forth)) {
                    if (!checkCableNameAlreadyExistsInDatabase()) {
                        myDbHelper.update_favorite_cable();
                        myDbHelper.close();
                        setViewPagerPosition();
                        this.finish();
                    } else {
                        new ShowDialog(this, "Alert!", "Cable name already exists. Please choose a different one.");
                    }
                } else {
                    Toast.makeText(this.getApplicationContext(), "Please enter valid values", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Rejects empty input and every spelling of zero, such as "0", "00" or "0.00". The name is
     * checked with the same rule, so a name of "0" is refused.
     */
    private boolean ifEnteredValuesValidFor(String value) {
        // matches tests the whole string. Any text with at least one character other than 0 or a
        // dot passes, such as 10, 0.5 or abc, and the text is not checked to be a number.
        return !value.matches("[0.]*");
    }

    /**
     * Deletes without any validation. The adapter is created here if Save has not yet been
     * pressed, because myDbHelper is first set on a Save click.
     */
    private void deleteCable() {
        if (myDbHelper == null) {
            myDbHelper = new SQLiteDataBaseAdapter(this);
        }
        // Like the update call, delete_favorite_cable takes no arguments. The row key this class
        // holds is the static id read in onCreate.
        myDbHelper.delete_favorite_cable();
        myDbHelper.close();
        setViewPagerPosition();
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_edit_cable, menu);

        // Returning true shows the inflated menu, which holds the delete item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like back: it saves the pager position and finishes without asking.
        if (item.getItemId() == android.R.id.home) {
            setViewPagerPosition();
            this.finish();
        } else if (item.getItemId() == R.id.item_cable_delete) {
            showDeleteAlert();
        }
        // super is still called for both handled items, and its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletion happens only from the Yes button, and No just dismisses the dialog.
     */
    private void showDeleteAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Delete Warning!");
        builder.setMessage("Are you sure, you want to delete this Cable?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteCable();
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
     * Looks up rows by the original name, not the edited one. It returns true if the trimmed name
     * field equals the string in column 7 of any returned row, ignoring case. An empty result
     * counts as no duplicate, and the cursor is closed on both return paths.
     */
    private boolean checkCableNameAlreadyExistsInDatabase() {
        if (myDbHelper == null) {
            myDbHelper = new SQLiteDataBaseAdapter(this);
        }

        Cursor cursor = myDbHelper.fetchSavedFavoriteCable(cableNameFromDatabase);

        // Without this guard, the do-while body would read from an empty cursor.
        if (cursor.getCount() != 0) {
            cursor.moveToFirst();
            do {
                // Reads the name field directly and trims it, so a typed "Cable A " matches a
                // stored "cable a".
                if (edit_cable_name.getText().toString().trim().equalsIgnoreCase(cursor.getString(7))) {
                    cursor.close();
                    return true;
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return false;
    }
}
