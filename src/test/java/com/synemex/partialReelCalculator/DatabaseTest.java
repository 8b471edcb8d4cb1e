/*
 * Checks that the bundled database is copied on first use. A combo is stored before any read, and
 * the first adapter sees the 5 bundled cables. A second adapter sees 6 reels, not a doubled count,
 * and still holds the early combo, so opening the database again neither replaces it nor adds the
 * reels a second time.
 */
package com.synemex.partialReelCalculator;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.synemex.partialReelCalculator.database.SQLiteDataBaseAdapter;
import com.synemex.partialReelCalculator.util.DataList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void firstUseCopiesTheBundledDatabaseAndAddsItsReelsOnce() {
        Context context = RuntimeEnvironment.getApplication();
        SQLiteDataBaseAdapter first = new SQLiteDataBaseAdapter(context);
        DataList combo = new DataList();
        combo.cable_favorite_name = "Early";
        combo.cable_favorite_type = "single";
        first.addMainFavorite(combo);
        first.selectdata_SW_cable();
        // 5 is the number of cables in the bundled database.
        assertEquals(5, first.arr_SW_cable.size());
        first.close();

        SQLiteDataBaseAdapter again = new SQLiteDataBaseAdapter(context);
        again.selectdata_SW_reel();
        // 6 reels on the second open shows the reels were added only once.
        assertEquals(6, again.arr_SW_reel.size());
        // The combo stored before the first read survives the second open.
        assertEquals("Early", again.selectdata_main_favorites().get(0).cable_favorite_name);
        again.close();
    }
}
