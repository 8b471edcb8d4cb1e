/*
 * Enters one to four conductor diameters, either for the estimate or as a named favourite cable.
 * The radio group sets the conductor count, and onCheckedChanged shows that many fields. onClick
 * completes and checks each shown value. Then it either writes the values to "myPrefs" with
 * "status" and "cabletype", or, in favourite mode, checks the name against stored cables. In
 * favourite mode it copies the values into the static fields that insert_favorite_cable reads, so
 * those fields must be set before that call.
 */
package com.synemex.partialReelCalculator.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.database.SQLiteDataBaseAdapter;
import com.synemex.partialReelCalculator.util.DataList;
import com.synemex.partialReelCalculator.util.ShowDialog;

import java.util.Arrays;

/**
 * Enters a cable's conductor diameters, one field per conductor. From the estimation the values go
 * to "myPrefs" for EstimationFragment; from the favourites ("save_cable_to_favorites") they are
 * saved under a name as a favourite cable.
 */
public class EnterOrAddCablesToFavoritesActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Read by SQLiteDataBaseAdapter.insert_favorite_cable, which takes no arguments.
     */
    public static String cable_name, cable_diameter_first_val, cable_diameter_second_val, cable_diameter_third_val, cable_diameter_fourth_val;

    // Indexed by the number of conductors less one.
    private static final String[] CABLE_TYPES = {"Single", "Duplex", "Triplex", "Quadruplex"};
    // The spellings the stored rows use; those EstimationFragment reads, and its "myPrefs" keys.
    static final String[] FAVORITE_CABLE_TYPES = {"single", "double", "triplex", "quater"};
    /**
     * This list is written as "cabletype" for the estimate and is spelled differently from
     * FAVORITE_CABLE_TYPES.
     */
    private static final String[] ESTIMATION_CABLE_TYPES = {"single", "double", "triplex", "quadraple"};
    /**
     * Row i has i + 1 keys, in conductor order. AddComboFavoriteActivity reads the same rows, so
     * any key must stay letter for letter as it is.
     */
    static final String[][] ESTIMATION_KEYS = {
            {"single_cable_val"},
            {"duplex_first_cable_val", "duplex_second_cable_val"},
            {"triplex_first_cable_val", "triplex_second_cable_val", "triplex_thid_cable_val"},
            {"quadraple_first_cable_val", "quadraple_second_cable_val", "quadraple_third_cable_val", "quadraple_fourth_cable_val"}};

    /**
     * This is read once from the intent and decides the title, whether the name field shows, and
     * where onClick saves.
     */
    boolean save_to_favorites;
    /**
     * Always 1 to 4 once onCreate has run, because the check call there fires onCheckedChanged.
     */
    int conductors;
    RadioGroup radio_cable_type;
    EditText edit_cable_name;
    /**
     * The four fields are in conductor order, the same order as the values in each ESTIMATION_KEYS
     * row.
     */
    EditText[] edit_values;
    Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_or_add_cable_activity);

        // A missing extra means estimation mode.
        save_to_favorites = getIntent().getBooleanExtra("save_cable_to_favorites", false);

        Toolbar myToolbar = findViewById(R.id.my_app_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle(save_to_favorites ? "Add a Cable" : "Cable");
        }

        radio_cable_type = findViewById(R.id.radio_cable_type);
        edit_cable_name = findViewById(R.id.edit_cable_name);
        edit_values = new EditText[]{findViewById(R.id.edit_cable_first_val), findViewById(R.id.edit_cable_second_val),
                findViewById(R.id.edit_cable_third_val), findViewById(R.id.edit_cable_fourth_val)};
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        // The name is asked for only when saving a favourite.
        edit_cable_name.setVisibility(save_to_favorites ? View.VISIBLE : View.GONE);
        // The listener is set before the check below, so that first check already sets conductors
        // and the field visibility.
        radio_cable_type.setOnCheckedChangeListener(this);
        // An unknown or missing type starts as a single conductor.
        int typeIndex = Math.max(0, Arrays.asList(CABLE_TYPES).indexOf(getIntent().getStringExtra("cable_type")));
        // "Triplex" is index 2, so the third child is checked. The radio buttons must be direct
        // children in CABLE_TYPES order.
        radio_cable_type.check(radio_cable_type.getChildAt(typeIndex).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The position of the checked child gives the count: the third button makes 3 conductors.
        conductors = group.indexOfChild(findViewById(checkedId)) + 1;
        for (int i = 0; i < edit_values.length; i++) {
            // Hidden fields keep their text but are never read, because onClick reads only the
            // first conductors fields.
            edit_values[i].setVisibility(i < conductors ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (btn_save != v) {
            return;
        }
        String[] values = new String[conductors];
        for (int i = 0; i < conductors; i++) {
            // Example: ".6" becomes "0.6" before it is checked and saved.
            values[i] = completeDecimal(edit_values[i].getText().toString().trim());
            // The first invalid field stops everything; nothing is saved and the screen stays
            // open.
            if (!ifEnteredValuesValidFor(values[i])) {
                Toast.makeText(getApplicationContext(), "Please enter valid values", Toast.LENGTH_LONG).show();
                return;
            }
        }
        if (save_to_favorites) {
            saveFavoriteCable(values);
        } else {
            SharedPreferences.Editor editor = getSharedPreferences("myPrefs", MODE_PRIVATE).edit();
            // AddComboFavoriteActivity reads this count back and uses it less one as the table
            // index.
            editor.putInt("status", conductors);
            editor.putString("cabletype", ESTIMATION_CABLE_TYPES[conductors - 1]);
            for (int i = 0; i < conductors; i++) {
                // A duplex writes "duplex_first_cable_val" and "duplex_second_cable_val"; keys of
                // the other types keep whatever they held.
                editor.putString(ESTIMATION_KEYS[conductors - 1][i], values[i]);
            }
            editor.apply();
            finish();
        }
    }

    private void saveFavoriteCable(String[] values) {
        // The name goes into the static field first, because both the duplicate check and
        // insert_favorite_cable read it from there.
        cable_name = edit_cable_name.getText().toString().trim();
        if (cable_name.equals("")) {
            Toast.makeText(getApplicationContext(), "Please enter a cable name", Toast.LENGTH_LONG).show();
            return;
        }
        SQLiteDataBaseAdapter myDbHelper = new SQLiteDataBaseAdapter(this);
        // A name matching a stored one, ignoring case, shows the dialog and keeps the screen open
        // for another name.
        if (checkCableNameAlreadyExistsInDatabase(myDbHelper)) {
            new ShowDialog(this, "Alert!", "Cable name already exists. Please choose a different one.");
        } else {
            DataList.cable_types = FAVORITE_CABLE_TYPES[conductors - 1];
            cable_diameter_first_val = values[0];
            // Values for conductors the cable lacks are set to null, so values from an earlier,
            // larger cable are not carried over.
            cable_diameter_second_val = conductors > 1 ? values[1] : null;
            cable_diameter_third_val = conductors > 2 ? values[2] : null;
            cable_diameter_fourth_val = conductors > 3 ? values[3] : null;
            // This call takes no arguments and reads the static fields set just above.
            myDbHelper.insert_favorite_cable();
            finish();
        }
        // The adapter is closed on both branches, after the insert when there is one.
        myDbHelper.close();
    }

    /**
     * Completes a bare leading or trailing dot as the edit screens do: ".5" becomes "0.5" and "5."
     * becomes "5.0".
     */
    private String completeDecimal(String value) {
        // replace changes every dot. For "." this gives "0.", and the next step turns that into
        // "0.0", which is then refused.
        if (value.startsWith(".")) {
            value = value.replace(".", "0.");
        }
        if (value.endsWith(".")) {
            value = value.replace(".", ".0");
        }
        return value;
    }

    private boolean ifEnteredValuesValidFor(String value) {
        // The whole string must not consist only of zeros and dots. "", "0", "0.0" and "00.00" are
        // refused; "0.5" passes.
        return !value.matches("[0.]*");
    }

    /**
     * Compares the name, ignoring case, with column 7 (the name) of every stored cable.
     */
    private boolean checkCableNameAlreadyExistsInDatabase(SQLiteDataBaseAdapter myDbHelper) {
        // The finally block closes the cursor even when a match returns early.
        Cursor cursor = myDbHelper.fetchSavedFavoriteCables();
        try {
            while (cursor.moveToNext()) {
                if (cable_name.equalsIgnoreCase(cursor.getString(7))) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
