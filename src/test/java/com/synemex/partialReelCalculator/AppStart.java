package com.synemex.partialReelCalculator;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synemex.partialReelCalculator.activity.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, its host here: Splash, then each activity it starts in turn,
 * printing which screen shows and its texts. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(Splash.class).setup().get();
        // Stops when Screens.next returns null.
        while (activity != null) {
            print(activity);
            activity = Screens.next(activity);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== Showing " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their texts are printed. An empty TextView
        // prints nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Every line of a multi-line text is indented.
            System.out.println("   " + ((TextView) view).getText().toString().trim().replace("\n", "\n   "));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
