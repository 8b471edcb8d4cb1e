/*
 * Follows the launch flow. Splash first opens the agreement screen, and accepting it finishes that
 * screen and opens MainActivity, whose result reads "---" before any input. A second Splash in the
 * same test goes straight to MainActivity, so the acceptance outlasts the first launch.
 */
package com.synemex.partialReelCalculator;

import static com.synemex.partialReelCalculator.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.synemex.partialReelCalculator.activity.Agreement;
import com.synemex.partialReelCalculator.activity.MainActivity;
import com.synemex.partialReelCalculator.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsTheAgreementAndTheNextGoesStraightToTheMainScreen() throws Exception {
        // Splash starts its next screen from a thread of its own, so next() waits up to 5 s for
        // the started intent.
        Activity agreement = next(Robolectric.buildActivity(Splash.class).setup().get());
        assertTrue(agreement instanceof Agreement);
        assertTrue(text(agreement, R.id.txt_agreement).startsWith("User Agreement"));

        click(agreement, R.id.btn_accept);
        assertTrue(agreement.isFinishing());
        Activity main = next(agreement);
        assertTrue(main instanceof MainActivity);
        assertEquals("---", text(main, R.id.txt_result));

        // This relies on the accept tapped above. Run on its own, a first Splash leads to
        // Agreement instead.
        assertTrue(next(Robolectric.buildActivity(Splash.class).setup().get()) instanceof MainActivity);
    }
}
