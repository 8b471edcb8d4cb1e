/*
 * Tests the favourites tab under Robolectric by driving MainActivity and the screens it opens
 * through the Screens helpers: taps, popup choices, typed text, and next() to build whichever
 * screen was just started. Two static helpers put favourite rows straight into the database, so a
 * test can start with saved rows without walking through the entry screens. The tests check the
 * built-in cable and reel lists, loading picked rows into the estimate, that names must be unique
 * regardless of letter case, and that edits and deletes appear in the list once back() brings the
 * main screen to the front again.
 */
package com.synemex.partialReelCalculator;

import static com.synemex.partialReelCalculator.EstimationTest.handOver;
import static com.synemex.partialReelCalculator.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.synemex.partialReelCalculator.activity.EditFavoriteCableActivity;
import com.synemex.partialReelCalculator.activity.EditFavoriteReelActivity;
import com.synemex.partialReelCalculator.activity.EnterOrAddCablesToFavoritesActivity;
import com.synemex.partialReelCalculator.activity.MainActivity;
import com.synemex.partialReelCalculator.database.SQLiteDataBaseAdapter;
import com.synemex.partialReelCalculator.util.DataList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Saves a favourite cable as the cable entry screen does; type in the stored rows' spelling.
     */
    static void favouriteCable(String type, String name, String first, String second) {
        // The insert takes no arguments and reads these static fields, so every value must be set
        // before insert_favorite_cable runs. The second diameter may be null, as the single cable
        // seeded below shows.
        DataList.cable_types = type;
        EnterOrAddCablesToFavoritesActivity.cable_name = name;
        EnterOrAddCablesToFavoritesActivity.cable_diameter_first_val = first;
        EnterOrAddCablesToFavoritesActivity.cable_diameter_second_val = second;
        // A separate adapter on the Robolectric application context is opened for each insert and
        // closed right after it.
        SQLiteDataBaseAdapter db = new SQLiteDataBaseAdapter(RuntimeEnvironment.getApplication());
        db.insert_favorite_cable();
        db.close();
    }

    /**
     * Saves a favourite reel as the reel entry screen does.
     */
    static void favouriteReel(String name, String flange, String traverse, String drum, int method) {
        // Same pattern as favouriteCable: the values go through DataList's static fields first,
        // then the argument-free insert reads them.
        DataList.favoriteReelName = name;
        DataList.flangeDiameter = flange;
        DataList.traverseDistance = traverse;
        DataList.drumDiameter = drum;
        DataList.drumMethodType = method;
        SQLiteDataBaseAdapter db = new SQLiteDataBaseAdapter(RuntimeEnvironment.getApplication());
        db.insert_favorite_reel();
        db.close();
    }

    @Test
    public void favouritesTabListsTheBuiltInCablesAndReels() {
        MainActivity main = startMain().get();
        click(main, R.id.favorites);
        ListView cables = main.findViewById(R.id.lv_synemex_cables);
        // No favourites are seeded here, so these counts are the built-in rows only: five cables,
        // with 1/0 AWG first at diameter 0.5.
        assertEquals(5, cables.getAdapter().getCount());
        assertEquals("1/0 AWG", rowText(cables, 0, R.id.txt_nameandval));
        assertEquals("0.5", rowText(cables, 0, R.id.txt_diameterval));

        // The reel button switches the tab to reels, whose built-in list is the one ending in
        // _two. Dimensions are shown with one decimal place as flange x traverse x drum.
        click(main, R.id.btn_reel);
        ListView reels = main.findViewById(R.id.lv_synemex_cables_two);
        assertEquals(6, reels.getAdapter().getCount());
        assertEquals("A10", rowText(reels, 0, R.id.txt_nameandval));
        assertEquals("30.0 x 22.0 x 16.0", rowText(reels, 0, R.id.txt_diameterval));
    }

    @Test
    public void rowsPickedFromTheFavouritesLoadIntoTheEstimate() {
        // A saved reel 30 x 22 x 7 with drum method 1, plus the hand-over values for reel distance
        // 5 and even winding, gives the estimate its remaining inputs once a cable is picked.
        favouriteReel("Two", "30", "22", "7", 1);
        handOver("reel_distance_val", "5", "windtypes", "even");
        MainActivity main = startMain().get();
        // The cable button's popup offers "Select From Favorites". Clicking row 0 of the built-in
        // cable list picks 1/0 AWG, so its diameter of 0.5 loads into the estimate.
        choose(main.findViewById(R.id.btn_selectcable_types), "Select From Favorites");
        ((ListView) main.findViewById(R.id.lv_synemex_cables)).performItemClick(null, 0, 0);
        idle();
        assertEquals("0.5", text(main, R.id.txt_cable_dimantion_val));

        choose(main.findViewById(R.id.btn_setrelldimantion), "Select From Favorites");
        ((ListView) main.findViewById(R.id.lv_favotire_cables)).performItemClick(null, 0, 0);
        idle();
        assertEquals("30.0 in. X 22.0 in. X 7.0 in.", text(main, R.id.txt_reel_dimantion_val));
        assertEquals("766 ft of wire remaining", text(main, R.id.txt_result));

        choose(main.findViewById(R.id.btn_setrelldimantion), "Select From Favorites");
        ((ListView) main.findViewById(R.id.lv_synemex_cables_two)).performItemClick(null, 0, 0);
        idle();
        assertEquals("30.0 in. X 22.0 in. X 16.0 in.", text(main, R.id.txt_reel_dimantion_val));
        assertEquals("766 ft of wire remaining", text(main, R.id.txt_result));
    }

    @Test
    public void addACableSavesANamedFavouriteOfAnyType() throws Exception {
        ActivityController<MainActivity> main = startMain();
        click(main.get(), R.id.favorites);
        // One cable of each kind is added: triplex takes three diameters and quadruplex takes
        // four. All four fields are typed each time, and the kind decides how many of them are
        // shown.
        for (String[] cable : new String[][]{{"Feeder", "triplex"}, {"Quad", "quadruplex"}}) {
            choose(main.get().findViewById(R.id.btn_add), "Add a Cable");
            Activity add = next(main.get());
            click(add, cable[1].equals("triplex") ? R.id.radio_triplex : R.id.radio_quadruplex);
            type(add, R.id.edit_cable_name, cable[0]);
            // ".5" is typed without a leading zero, and the list later shows it as 0.5.
            type(add, R.id.edit_cable_first_val, ".5");
            type(add, R.id.edit_cable_second_val, "0.6");
            type(add, R.id.edit_cable_third_val, "0.7");
            type(add, R.id.edit_cable_fourth_val, "0.8");
            click(add, R.id.btn_save);
            // The add screen finishing is the sign that the save was accepted. back() then resumes
            // the main screen so the list is rebuilt with the new row.
            assertTrue(add.isFinishing());
            back(main);
        }
        ListView favourites = main.get().findViewById(R.id.lv_favotire_cables);
        // Rows come back in the order they were added: row 0 is the triplex "Feeder" with three
        // values, and row 1 is the quadruplex with all four.
        assertEquals("Feeder", rowText(favourites, 0, R.id.txt_nameandval));
        assertEquals("0.5 x 0.6 x 0.7", rowText(favourites, 0, R.id.txt_diameterval));
        assertEquals("0.5 x 0.6 x 0.7 x 0.8", rowText(favourites, 1, R.id.txt_diameterval));

        // The edit button inside row 1 opens the edit screen for that cable, and the fourth value
        // is prefilled as 0.8.
        favourites.getAdapter().getView(1, null, favourites).findViewById(R.id.btn_edit).performClick();
        Activity edit = next(main.get());
        assertEquals("0.8", text(edit, R.id.edit_cable_fourth_val));

        choose(main.get().findViewById(R.id.btn_add), "Add a Cable");
        Activity add = next(main.get());
        // "feeder" differs from the saved "Feeder" only in letter case, yet it is still rejected.
        // The add screen stays open behind the dialog.
        type(add, R.id.edit_cable_name, "feeder");
        type(add, R.id.edit_cable_first_val, "0.3");
        click(add, R.id.btn_save);
        assertEquals("Cable name already exists. Please choose a different one.", dialogMessage());
        assertFalse(add.isFinishing());
    }

    @Test
    public void addAReelSavesANamedFavouriteOnce() throws Exception {
        // Cable and reel inputs are handed over first, so the estimate has a result to compare
        // after the favourite reel is saved.
        EstimationTest.singleCable();
        handOver("flange_val", "30", "travers_val", "22", "drum_val", "7", "drum_method_type", 1, "reel_distance_val", "5", "windtypes", "even");
        ActivityController<MainActivity> main = startMain();
        click(main.get(), R.id.favorites);
        click(main.get(), R.id.btn_reel);
        // Adding a reel is a wizard: flange, then traverse, then drum diameter and name on the
        // last step, which carries the save button.
        choose(main.get().findViewById(R.id.btn_add), "Add a Reel");
        Activity reel = next(main.get());
        type(reel, R.id.edit_flange_val, "40");
        click(reel, R.id.btn_flange_next);
        type(reel, R.id.edit_traverse_val, "20");
        click(reel, R.id.btn_traverse_next);
        type(reel, R.id.edit_favorite_drum_diameter, "18");
        type(reel, R.id.edit_favorite_reel_name, "Big");
        click(reel, R.id.btn_favorite_drum_save);
        assertTrue(reel.isFinishing());
        back(main);
        ListView favourites = main.get().findViewById(R.id.lv_favotire_cables);
        assertEquals("Big", rowText(favourites, 0, R.id.txt_nameandval));
        assertEquals("40.0 x 20.0 x 18.0", rowText(favourites, 0, R.id.txt_diameterval));

        choose(main.get().findViewById(R.id.btn_add), "Add a Reel");
        reel = next(main.get());
        type(reel, R.id.edit_flange_val, "40");
        click(reel, R.id.btn_flange_next);
        type(reel, R.id.edit_traverse_val, "20");
        click(reel, R.id.btn_traverse_next);
        type(reel, R.id.edit_favorite_drum_diameter, "18");
        // "big" collides with the saved "Big" regardless of case. The rejected screen stays open,
        // so it is finished by hand before the test moves on.
        type(reel, R.id.edit_favorite_reel_name, "big");
        click(reel, R.id.btn_favorite_drum_save);
        assertEquals("Reel name already exists. Please choose a different one.", dialogMessage());
        assertFalse(reel.isFinishing());
        reel.finish();

        click(main.get(), R.id.estimation);
        // The estimate still shows the result for the handed-over values, so saving a favourite
        // reel leaves the estimate's own reel as it was.
        assertEquals("766 ft of wire remaining", text(main.get(), R.id.txt_result));
        // The same reel wizard opens from the estimate. Stepping through it with the next buttons
        // alone reaches the drum step.
        choose(main.get().findViewById(R.id.btn_setrelldimantion), "Set or Create a Reel Favorite");
        reel = next(main.get());
        click(reel, R.id.btn_flange_next);
        click(reel, R.id.btn_traverse_next);
        // On this path the name field has zero height, so a name is asked for only when the reel
        // is added from the favourites tab.
        assertEquals(0, reel.findViewById(R.id.edit_favorite_reel_name).getLayoutParams().height);
    }

    @Test
    public void favouriteCableIsEditedUnderAFreeNameAndDeleted() throws Exception {
        // Rows are seeded in this order, so row 0 is the two-value "Pair" cable and row 1 is the
        // single-value "Solo".
        favouriteCable("double", "Pair", "0.5", "0.6");
        favouriteCable("single", "Solo", "0.3", null);
        ActivityController<MainActivity> main = startMain();
        click(main.get(), R.id.favorites);
        ListView favourites = main.get().findViewById(R.id.lv_favotire_cables);
        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.btn_edit).performClick();
        Activity edit = next(main.get());
        assertTrue(edit instanceof EditFavoriteCableActivity);
        // Renaming "Pair" to "solo" clashes with "Solo" regardless of case. The dialog appears and
        // the edit screen stays open.
        type(edit, R.id.edit_cable_name, "solo");
        click(edit, R.id.btn_save);
        assertEquals("Cable name already exists. Please choose a different one.", dialogMessage());
        assertFalse(edit.isFinishing());
        // Keeping the row's own name passes the uniqueness check, so the check leaves out the
        // cable being edited. ".55" is shown as 0.55 next to the unchanged 0.6.
        type(edit, R.id.edit_cable_name, "Pair");
        type(edit, R.id.edit_cable_first_val, ".55");
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        back(main);
        favourites = main.get().findViewById(R.id.lv_favotire_cables);
        assertEquals("0.55 x 0.6", rowText(favourites, 0, R.id.txt_diameterval));

        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.btn_edit).performClick();
        edit = next(main.get());
        // Deleting goes through the edit screen's options menu and then a confirmation alert,
        // which confirm() accepts with its positive button.
        shadowOf(edit).clickMenuItem(R.id.item_cable_delete);
        confirm();
        assertTrue(edit.isFinishing());
        back(main);
        favourites = main.get().findViewById(R.id.lv_favotire_cables);
        // Only "Solo" is left, which shows the delete removed just the edited row.
        assertEquals(1, favourites.getAdapter().getCount());
        assertEquals("Solo", rowText(favourites, 0, R.id.txt_nameandval));
    }

    @Test
    public void favouriteReelIsEditedUnderAFreeNameAndDeleted() throws Exception {
        favouriteReel("Mine", "30", "22", "16", 0);
        favouriteReel("Other", "40", "20", "18", 0);
        // Besides the two seeded reels, a statusString of "1" is handed over before the main
        // screen starts.
        handOver("statusString", "1");
        ActivityController<MainActivity> main = startMain();
        click(main.get(), R.id.favorites);
        ListView favourites = main.get().findViewById(R.id.lv_favotire_cables);
        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.btn_edit).performClick();
        Activity edit = next(main.get());
        assertTrue(edit instanceof EditFavoriteReelActivity);
        // "OTHER" collides with the saved "Other" regardless of case.
        type(edit, R.id.edit_reel_name, "OTHER");
        click(edit, R.id.btn_save);
        assertEquals("Reel name already exists. Please choose a different one.", dialogMessage());
        // The row's own name is allowed again. The flange "32." is stored and shown as 32.0 in the
        // list.
        type(edit, R.id.edit_reel_name, "Mine");
        type(edit, R.id.edit_flange_diameter, "32.");
        click(edit, R.id.btn_save);
        assertTrue(edit.isFinishing());
        back(main);
        favourites = main.get().findViewById(R.id.lv_favotire_cables);
        assertEquals("32.0 x 22.0 x 16.0", rowText(favourites, 0, R.id.txt_diameterval));

        favourites.getAdapter().getView(0, null, favourites).findViewById(R.id.btn_edit).performClick();
        edit = next(main.get());
        shadowOf(edit).clickMenuItem(R.id.item_reel_delete);
        confirm();
        back(main);
        favourites = main.get().findViewById(R.id.lv_favotire_cables);
        assertEquals(1, favourites.getAdapter().getCount());
        // After the delete, one reel is left and it is not "Mine".
        assertNotEquals("Mine", rowText(favourites, 0, R.id.txt_nameandval));
    }
}
