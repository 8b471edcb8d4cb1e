/*
 * Hosts the app's main dashboard: a toolbar with a combo button and a bottom navigation bar that
 * switches one fragment container between estimation, favourites and help screens. onCreate clears
 * the loaded reel and cable keys in the "myPrefs" preferences, builds the fragments and wires the
 * navigation listener, which records the chosen tab in position. The options menu reads position
 * each time it is rebuilt to show or hide the combo button, and setPosition and
 * gotoFavoriteFragment change position and then call invalidateOptionsMenu to force that rebuild.
 * The combo popup either opens AddComboFavoriteActivity, once DataList holds both a cable and a
 * reel value, or jumps to the favourites tab.
 */
package com.synemex.partialReelCalculator.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.fragment.DrumDiameterFragment;
import com.synemex.partialReelCalculator.fragment.EstimationFragment;
import com.synemex.partialReelCalculator.fragment.FavouriteFragment;
import com.synemex.partialReelCalculator.fragment.FlangeDiameterFragment;
import com.synemex.partialReelCalculator.fragment.HelpFragment;
import com.synemex.partialReelCalculator.fragment.TraverseDistanceFragment;
import com.synemex.partialReelCalculator.util.DataList;

public class MainActivity extends AppCompatActivity {

    Handler dashBoardHandlerUI;

    /**
     * All six fragments are created once per onCreate and reused, so each tab switch shows the
     * same instance with the state it already holds.
     */
    Fragment estimationFragment, favoriteFragment, drumFragment, traverseFragment, flangeFragment, moreFragment;

    /**
     * Current tab as used by onCreateOptionsMenu: 1 estimation, 2 favourites, 3 help; it starts at
     * 0 until a tab is chosen, and 0 falls into the hidden-button branch.
     */
    private int position;

    private MenuItem showComboButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation of the activity, so a reel or cable loaded in an earlier session
        // is forgotten and the view pager position goes back to 0.
        SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();

        editor.putString("loadedReel", "");
        editor.putString("loadedCable", "");
        editor.putString("viewPagerPosition", "0");

        editor.apply();


        setContentView(R.layout.dashboard);
        dashBoardHandlerUI = new Handler();
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Only on Android 15 (API 35) and later: the listener gives the toolbar a fixed 150 px top
        // padding and 300 px height instead of using the real inset sizes, and returning CONSUMED
        // stops the insets from reaching child views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(myToolbar, (v, insets) -> {
                v.setPadding(0,150,0,0);

                ViewGroup.LayoutParams params = v.getLayoutParams();
                params.height = 300; // Desired height in pixels
                v.setLayoutParams(params);
                return WindowInsetsCompat.CONSUMED;
            });

        }
        final FragmentManager fm = getSupportFragmentManager();
        estimationFragment = new EstimationFragment();
        favoriteFragment = new FavouriteFragment();
        moreFragment = new HelpFragment();
        flangeFragment = new FlangeDiameterFragment();
        traverseFragment = new TraverseDistanceFragment();
        drumFragment = new DrumDiameterFragment();

        // Adds three fragments in one transaction; the first tab selection then calls replace,
        // which removes everything in the container and leaves only the chosen fragment.
        fm.beginTransaction().add(R.id.fragmentContainer, estimationFragment).add(R.id.fragmentContainer, favoriteFragment).add(R.id.fragmentContainer, moreFragment).commit();

        BottomNavigationView navigationView = findViewById(R.id.bottom_nav);
        // Any item id other than estimation and favourites falls to the help fragment with
        // position 3.
        navigationView.setOnItemSelectedListener((MenuItem item) -> {
            Fragment f;


            if(item.getItemId() == R.id.estimation) {
                f =  estimationFragment;
                position = 1;
            }
            else if(item.getItemId() == R.id.favorites) {
                f =  favoriteFragment;
                position = 2;
            }

            else {
                f =  moreFragment;
                position = 3;
            }


            fm.beginTransaction().replace(R.id.fragmentContainer, f).commit();
            return true;

        });

        // Asks the bar to select the estimation tab so the dashboard opens on it.
        navigationView.setSelectedItemId(R.id.estimation);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }





    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_combo, menu);
        // The combo button is taken as the first item of menu_combo, so that item must stay first
        // in the menu resource.
        showComboButton = menu.getItem(0);


        BottomNavigationView navigationView = findViewById(R.id.bottom_nav);

        // Each invalidateOptionsMenu call re-runs this method, so these branches both set the
        // button state and re-sync the bottom bar with position; for 3 or 0 the bar is left as it
        // is.
        if(position == 1) {

            showComboButton.setEnabled(true);
            showComboButton.setVisible(true);
            navigationView.setSelectedItemId(R.id.estimation);

        }
        else if(position == 2) {

            showComboButton.setEnabled(false);
            showComboButton.setVisible(false);
            navigationView.setSelectedItemId(R.id.favorites);
        }
        else {
            showComboButton.setVisible(false);
            showComboButton.setEnabled(false);

        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.item_combo) {

            // The popup is anchored to the toolbar's view for the combo item, so it opens beneath
            // that button.
            View view = findViewById(R.id.item_combo);

            PopupMenu popupMenu = new PopupMenu(this, view);


            //Inflating the Popup using xml file
            popupMenu.getMenuInflater().inflate(R.menu.popup_menu_for_combo_button, popupMenu.getMenu());

            //registering popup with OnMenuItemClickListener
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem item) {
                    SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();

                    // Choices are matched by their displayed title text, so the titles in
                    // popup_menu_for_combo_button must stay exactly these strings or the tap does
                    // nothing.
                    switch (item.getTitle().toString()) {
                        case "Save a Combo": //When user clicks on add a combo button

                            checkIfCableAndReelAreFilled();
                            break;

                        case "Select from Favorites":

                            // Stored as the string "2" before switching tabs, so the favourites
                            // screen can read it when it is shown.
                            editor.putString("statusString", "2");

                            editor.apply();

                            gotoFavoriteFragment();
                            break;
                    }
                    return true;

                }

            });

            popupMenu.show(); //showing popup menu
            return true;

        }


        return super.onOptionsItemSelected(item);
    }


    private void checkIfCableAndReelAreFilled() { //Try to check if user selected reel and cable type before checking add new combo to favorites

        if(DataList.cableValue.equals("") || DataList.reelValue.equals("")) { //If user had not selected a cable or reel type first, we do not permit user to add combo to favorites

            // The flag is reset on each check, so a later failed check clears an earlier true
            // value.
            DataList.canBeSavedAsAComboToFavorites = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage("If you would like to save a combo, please set Cable type and Reel Dimensions first!");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

        else { //user already picked cable type and reel dimensions. Good to save a combo to favorites

            DataList.canBeSavedAsAComboToFavorites = true;

            SharedPreferences myPrefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = myPrefs.edit();
            // Resets the shared pager position so the activity started below begins on its first
            // page.
            editor.putString("viewPagerPosition", "0");
            editor.apply();

            Intent addAComboIntent = new Intent(getApplicationContext(), AddComboFavoriteActivity.class);
            startActivity(addAComboIntent);
        }

    }


    private void gotoFavoriteFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().replace(R.id.fragmentContainer, favoriteFragment).commit();
        // Keeps position in step and rebuilds the menu, which hides the combo button and selects
        // the favorites tab.
        position = 2;
        invalidateOptionsMenu();

    }








    /**
     * Returns the instance created in onCreate, so callers reach the fragment actually shown in
     * the container.
     */
    public Fragment getEstimationFragment() {
        return estimationFragment;
    }

    public Fragment getFavoriteFragment() {
        return favoriteFragment;
    }

    /**
     * Lets fragments change which tab the options menu treats as current, and rebuilds the menu so
     * the combo button and the selected tab follow.
     */
    public void setPosition(int position) {
        this.position = position;
        invalidateOptionsMenu();

    }


}
