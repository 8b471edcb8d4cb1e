/*
 * Saves the estimation's current cable and reel from "myPrefs" as one named combo row. onCreate
 * sets up the toolbar and the save button. onClick checks the name, then uses the conductor count
 * in "status" to choose the key row and type spelling from EnterOrAddCablesToFavoritesActivity's
 * tables. It fills a DataList, hands it to SQLiteDataBaseAdapter.addMainFavorite and closes the
 * screen.
 */
package com.synemex.partialReelCalculator.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.database.SQLiteDataBaseAdapter;
import com.synemex.partialReelCalculator.util.DataList;

/**
 * Saves the cable and reel that the estimation holds in "myPrefs" as a named combo.
 */
public class AddComboFavoriteActivity extends AppCompatActivity implements View.OnClickListener {

    EditText edit_combo_name;
    Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_combo_favorite_activity);

        Toolbar myToolbar = findViewById(R.id.my_app_toolbar);
        setSupportActionBar(myToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle("Save a Combo");
        }

        edit_combo_name = findViewById(R.id.edit_combo_name);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btn_save is the only view given this listener; any other view does nothing.
        if (btn_save != v) {
            return;
        }
        String name = edit_combo_name.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces is refused the same way: a toast
        // shows and the screen stays open.
        if (name.equals("")) {
            Toast.makeText(getApplicationContext(), "Please enter a combo name", Toast.LENGTH_LONG).show();
            return;
        }
        SharedPreferences prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        // "status" is the number of conductors, which indexes the cable tables less one.
        int type = prefs.getInt("status", 1) - 1;
        // "status" must be 1 to 4. The row it picks has that many keys, so status 4 gives index 3
        // and the four "quadraple_..." keys.
        String[] keys = EnterOrAddCablesToFavoritesActivity.ESTIMATION_KEYS[type];

        DataList combo = new DataList();
        combo.cable_favorite_name = name;
        combo.cable_favorite_type = EnterOrAddCablesToFavoritesActivity.FAVORITE_CABLE_TYPES[type];
        // A missing key yields "" and parseDouble throws, so the cable and reel must already be in
        // "myPrefs" before this screen is used.
        combo.cable_favorite_values1 = Double.parseDouble(prefs.getString(keys[0], ""));
        // Conductors the cable lacks are stored as 0. A duplex stores values1 and values2, then 0
        // and 0.
        combo.cable_favorite_values2 = keys.length > 1 ? Double.parseDouble(prefs.getString(keys[1], "")) : 0;
        combo.cable_favorite_values3 = keys.length > 2 ? Double.parseDouble(prefs.getString(keys[2], "")) : 0;
        combo.cable_favorite_values4 = keys.length > 3 ? Double.parseDouble(prefs.getString(keys[3], "")) : 0;
        // Only flange, traverse and drum are stored; ComboTest shows that the reel distance is not
        // part of a combo.
        combo.reel_favorite_flangediameter = Double.parseDouble(prefs.getString("flange_val", ""));
        combo.reel_favorite_traversedistance = Double.parseDouble(prefs.getString("travers_val", ""));
        combo.reel_favorite_drumdiameter = Double.parseDouble(prefs.getString("drum_val", ""));
        // The drum method is 0 if none was ever chosen.
        combo.reel_drumdiametermethod = prefs.getInt("drum_method_type", 0);

        SQLiteDataBaseAdapter myDbHelper = new SQLiteDataBaseAdapter(this);
        myDbHelper.addMainFavorite(combo);
        myDbHelper.close();
        // The activity closes only after the row is written and the adapter is closed.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen; the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
