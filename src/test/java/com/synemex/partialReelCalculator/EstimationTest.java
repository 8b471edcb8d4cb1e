/*
 * Tests MainActivity's estimate. It either drives the cable, reel and reel-distance screens or
 * writes "myPrefs" directly through handOver, then reads the result text. Values given to handOver
 * stay in "myPrefs" until overwritten, so later steps change only the keys they name. The last
 * test runs a table of cases in order, each row building on the rows before it.
 */
package com.synemex.partialReelCalculator;

import static com.synemex.partialReelCalculator.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.synemex.partialReelCalculator.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EstimationTest {

    /**
     * Writes the values the entry screens hand to the estimation ("myPrefs"), as key, value pairs.
     */
    static void handOver(Object... keysAndValues) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Values must be Integer or String, given as key, value pairs; an odd count runs past
            // the array end.
            if (keysAndValues[i + 1] instanceof Integer) {
                editor.putInt((String) keysAndValues[i], (Integer) keysAndValues[i + 1]);
            } else {
                editor.putString((String) keysAndValues[i], (String) keysAndValues[i + 1]);
            }
        }
        // commit writes synchronously, so the values are there before the next read.
        editor.commit();
    }

    static void singleCable() {
        // This single 0.5 cable is the base for tests that set the reel or distance.
        handOver("status", 1, "cabletype", "single", "single_cable_val", "0.5");
    }

    @Test
    public void cablePopupEntersDiametersForTheEstimate() throws Exception {
        ActivityController<MainActivity> main = startMain();
        // Picking "Duplex" opens the cable screen with two fields.
        choose(main.get().findViewById(R.id.btn_selectcable_types), "Duplex");
        Activity cable = next(main.get());
        type(cable, R.id.edit_cable_first_val, "0.5");
        // ".6" is completed to "0.6" and shown as "0.5 X 0.6".
        type(cable, R.id.edit_cable_second_val, ".6");
        click(cable, R.id.btn_save);
        assertTrue(cable.isFinishing());
        back(main);
        assertEquals("0.5 X 0.6", text(main.get(), R.id.txt_cable_dimantion_val));

        choose(main.get().findViewById(R.id.btn_selectcable_types), "Single");
        cable = next(main.get());
        // Each of these ends up as only zeros and dots; "." is first completed to "0.0".
        for (String refused : new String[]{"", ".", "0.", "0.0", "0"}) {
            // The reset keeps a toast from an earlier pass from being counted again.
            ShadowToast.reset();
            type(cable, R.id.edit_cable_first_val, refused);
            click(cable, R.id.btn_save);
            assertEquals("Please enter valid values", ShadowToast.getTextOfLatestToast());
            assertFalse(cable.isFinishing());
        }
    }

    @Test
    public void reelScreenEntersTheReelWithEitherDrumMethod() throws Exception {
        singleCable();
        handOver("reel_distance_val", "5", "windtypes", "even");
        ActivityController<MainActivity> main = startMain();
        choose(main.get().findViewById(R.id.btn_setrelldimantion), "Set or Create a Reel Favorite");
        Activity reel = next(main.get());
        type(reel, R.id.edit_flange_val, "30");
        click(reel, R.id.btn_flange_next);
        type(reel, R.id.edit_traverse_val, "22");
        click(reel, R.id.btn_traverse_next);
        // Outside favourite mode the favourite name field is collapsed to height 0.
        assertEquals(0, reel.findViewById(R.id.edit_favorite_reel_name).getLayoutParams().height);
        type(reel, R.id.edit_favorite_drum_diameter, "16");
        click(reel, R.id.btn_favorite_drum_save);
        assertTrue(reel.isFinishing());
        back(main);
        assertEquals("30 in. X 22 in. X 16 in.", text(main.get(), R.id.txt_reel_dimantion_val));
        // The same inputs give 766 in clearEmptiesTheEstimate.
        assertEquals("766 ft of wire remaining", text(main.get(), R.id.txt_result));

        choose(main.get().findViewById(R.id.btn_setrelldimantion), "Set or Create a Reel Favorite");
        reel = next(main.get());
        // Next alone is enough here, because the pages keep the values from the first pass.
        click(reel, R.id.btn_flange_next);
        click(reel, R.id.btn_traverse_next);
        // Drum method two with 7 gives the same 766 as the first method with 16 for this reel.
        click(reel, R.id.btn_favorite_method_two);
        type(reel, R.id.edit_favorite_drum_diameter, "7");
        click(reel, R.id.btn_favorite_drum_save);
        back(main);
        assertEquals("30 in. X 22 in. X 7 in.", text(main.get(), R.id.txt_reel_dimantion_val));
        assertEquals("766 ft of wire remaining", text(main.get(), R.id.txt_result));
    }

    @Test
    public void reelDistanceScreenSetsTheDistanceAndTheWind() throws Exception {
        singleCable();
        handOver("flange_val", "30", "travers_val", "22", "drum_val", "16");
        ActivityController<MainActivity> main = startMain();
        click(main.get(), R.id.btn_setreeldistance);
        Activity distance = next(main.get());
        assertEquals(View.VISIBLE, distance.findViewById(R.id.relativeLayout3).getVisibility());
        // "5." is completed and shown as "5.0 in.".
        type(distance, R.id.edit_val, "5.");
        // Uneven wind gives 650, against 766 for even wind with the same reel.
        click(distance, R.id.btn_unevenwind);
        click(distance, R.id.btn_enter);
        back(main);
        assertEquals("5.0 in.", text(main.get(), R.id.txt_reel_distance_val));
        assertEquals("650 ft of wire remaining", text(main.get(), R.id.txt_result));

        click(main.get(), R.id.btn_setreeldistance);
        distance = next(main.get());
        // Entering without changes keeps 5.0 and the uneven wind, so the result stays 650.
        click(distance, R.id.btn_enter);
        back(main);
        assertEquals("650 ft of wire remaining", text(main.get(), R.id.txt_result));

        click(main.get(), R.id.btn_setreeldistance);
        distance = next(main.get());
        click(distance, R.id.btn_evenwind);
        click(distance, R.id.btn_enter);
        back(main);
        // Switching back to even wind restores 766.
        assertEquals("766 ft of wire remaining", text(main.get(), R.id.txt_result));
    }

    @Test
    public void clearEmptiesTheEstimate() {
        singleCable();
        handOver("flange_val", "30", "travers_val", "22", "drum_val", "16", "reel_distance_val", "5", "windtypes", "even");
        ActivityController<MainActivity> main = startMain();
        assertEquals("766 ft of wire remaining", text(main.get(), R.id.txt_result));
        // After clearing, the result shows "---" and the three value texts are empty.
        click(main.get(), R.id.btn_clear);
        back(main);
        assertEquals("---", text(main.get(), R.id.txt_result));
        assertEquals("", text(main.get(), R.id.txt_cable_dimantion_val));
        assertEquals("", text(main.get(), R.id.txt_reel_dimantion_val));
        assertEquals("", text(main.get(), R.id.txt_reel_distance_val));
    }

    @Test
    public void estimateFollowsTheCableTypeWindAndDrumMethod() {
        ActivityController<MainActivity> main = startMain();
        // Each row holds the expected text, then key, value pairs. Row 1 sets a full single-cable
        // estimate, 696 ft; row 2 changes only the wind to uneven, giving 591. Rows 3 to 5 switch
        // to duplex 255, triplex 155 and quadruplex 153; the triplex and quadruplex rows reuse the
        // 30 x 22 x 16 reel and distance 5 from row 3.
        Object[][] cases = {
                {"696 ft of wire remaining", "status", 1, "cabletype", "single", "single_cable_val", "1.0", "windtypes", "even",
                        "flange_val", "48", "travers_val", "30", "drum_val", "20", "drum_method_type", 0, "reel_distance_val", "10"},
                {"591 ft of wire remaining", "windtypes", "uneven"},
                {"255 ft of wire remaining", "status", 2, "cabletype", "double", "duplex_first_cable_val", "0.5", "duplex_second_cable_val", "0.6",
                        "flange_val", "30", "travers_val", "22", "drum_val", "16", "reel_distance_val", "5"},
                {"155 ft of wire remaining", "status", 3, "cabletype", "triplex", "triplex_first_cable_val", "0.5",
                        "triplex_second_cable_val", "0.5", "triplex_thid_cable_val", "0.5"},
                {"153 ft of wire remaining", "status", 4, "cabletype", "quadraple", "quadraple_first_cable_val", "0.4",
                        "quadraple_second_cable_val", "0.4", "quadraple_third_cable_val", "0.4", "quadraple_fourth_cable_val", "0.4"},
                {"153 ft of wire remaining", "drum_val", "7", "drum_method_type", 1},
                {"You have entered invalid dimension", "drum_val", "40", "drum_method_type", 0},
                {"---", "reel_distance_val", ""},
        };
        // Row 6 gives the same 153 with drum 7 and method 1. Row 7, a 40 drum with method 0 on the
        // 30 flange, gives the invalid-dimension text. Row 8 empties the reel distance, giving
        // "---".
        for (Object[] estimate : cases) {
            // The expected text is dropped and the remaining pairs are passed as the varargs
            // array.
            handOver(java.util.Arrays.copyOfRange(estimate, 1, estimate.length));
            back(main);
            assertEquals(estimate[0], text(main.get(), R.id.txt_result));
        }
    }
}
