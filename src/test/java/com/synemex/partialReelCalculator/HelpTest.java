/*
 * Opens the help tab and checks that its list has two rows, the second labelled "User Agreement",
 * and that tapping each row shows a document starting with that row's title.
 */
package com.synemex.partialReelCalculator;

import static com.synemex.partialReelCalculator.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.synemex.partialReelCalculator.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void eachHelpRowShowsItsOwnDocument() {
        MainActivity main = startMain().get();
        click(main, R.id.help);
        ListView rows = main.findViewById(R.id.lv_help_options);
        assertEquals(2, rows.getAdapter().getCount());
        // getView builds row 1 without a recycled view and reads its label.
        TextView row = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.textValue);
        assertEquals("User Agreement", row.getText().toString());

        // The click passes no view, with position and id both set to the row index. idle() lets
        // the click's work run before the document text is read.
        rows.performItemClick(null, 0, 0);
        idle();
        assertTrue(text(main, R.id.txt_document).startsWith("Help"));
        rows.performItemClick(null, 1, 1);
        idle();
        assertTrue(text(main, R.id.txt_document).startsWith("User Agreement"));
    }
}
