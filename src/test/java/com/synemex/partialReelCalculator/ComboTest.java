/*
 * Tests the combo menu from start to finish. Saving is blocked with a dialog until a cable and
 * reel are set. After they are handed over, a combo is named and saved. Clearing the estimate and
 * picking the combo from the favourites restores the cable and reel. Deleting the combo leaves
 * only the other row that was stored before the test began.
 */
package com.synemex.partialReelCalculator;

import static com.synemex.partialReelCalculator.EstimationTest.handOver;
import static com.synemex.partialReelCalculator.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.synemex.partialReelCalculator.activity.MainActivity;
import com.synemex.partialReelCalculator.database.SQLiteDataBaseAdapter;
import com.synemex.partialReelCalculator.util.DataList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComboTest {

    /**
     * Clicks the combo menu item, then picks the entry with the given title.
     */
    private static void comboMenu(MainActivity main, String title) {
        shadowOf(main).clickMenuItem(R.id.item_combo);
        choose(null, title);
    }

    @Test
    public void comboSavesTheCableAndReelLoadsThemBackAndIsDeleted() throws Exception {
        // A row is stored before the test so the new combo lands at list position 1, and so
        // deletion can be shown to leave other rows alone.
        DataList other = new DataList();
        other.cable_favorite_name = "Other";
        other.cable_favorite_type = "single";
        SQLiteDataBaseAdapter db = new SQLiteDataBaseAdapter(RuntimeEnvironment.getApplication());
        db.addMainFavorite(other);
        db.close();
        ActivityController<MainActivity> main = startMain();
        comboMenu(main.get(), "Save a Combo");
        // No cable or reel is set yet, so the menu shows this dialog and starts no activity.
        assertEquals("If you would like to save a combo, please set Cable type and Reel Dimensions first!", dialogMessage());
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // The values for a four-conductor cable, a 30 x 22 x 7 reel with drum method 1, and a reel
        // distance of 5.
        handOver("status", 4, "cabletype", "quadraple", "quadraple_first_cable_val", "0.4", "quadraple_second_cable_val", "0.4",
                "quadraple_third_cable_val", "0.4", "quadraple_fourth_cable_val", "0.4",
                "flange_val", "30", "travers_val", "22", "drum_val", "7", "drum_method_type", 1, "reel_distance_val", "5");
        back(main);
        comboMenu(main.get(), "Save a Combo");
        Activity add = next(main.get());
        // Saving with an empty name shows a toast and keeps the screen open.
        click(add, R.id.btn_save);
        assertEquals("Please enter a combo name", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        type(add, R.id.edit_combo_name, "Quad");
        click(add, R.id.btn_save);
        assertTrue(add.isFinishing());

        // Clearing first means the cable shown later can only come from the combo.
        click(main.get(), R.id.btn_clear);
        // A combo holds no reel distance; the drum method is that of another reel.
        handOver("reel_distance_val", "5", "drum_method_type", 0);
        back(main);
        comboMenu(main.get(), "Select from Favorites");
        ListView combos = main.get().findViewById(R.id.lv_favorite_combo);
        // Row 0 is "Other", so the new combo is at position 1.
        assertEquals("Quad", rowText(combos, 1, R.id.txt_name));
        assertEquals("Cable: 0.4 x 0.4 x 0.4 x 0.4", rowText(combos, 1, R.id.txt_cable));
        // The reel values are stored as doubles, so "30" is listed as 30.0.
        assertEquals("Reel: 30.0 x 22.0 x 7.0", rowText(combos, 1, R.id.txt_reel));
        combos.performItemClick(null, 1, 1);
        idle();
        assertEquals("0.4 X 0.4 X 0.4 X 0.4", text(main.get(), R.id.txt_cable_dimantion_val));
        // This is the same figure EstimationTest gets for this cable and a 30 x 22 x 7 reel with
        // drum method 1.
        assertEquals("153 ft of wire remaining", text(main.get(), R.id.txt_result));

        comboMenu(main.get(), "Select from Favorites");
        combos = main.get().findViewById(R.id.lv_favorite_combo);
        // The row's btn_edit, once confirmed, removes the combo.
        combos.getAdapter().getView(1, null, combos).findViewById(R.id.btn_edit).performClick();
        idle();
        confirm();
        combos = main.get().findViewById(R.id.lv_favorite_combo);
        // Only the row stored before the test remains.
        assertEquals(1, combos.getAdapter().getCount());
        assertEquals("Other", rowText(combos, 0, R.id.txt_name));
    }
}
