package com.synemex.partialReelCalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives the app's screens as a user would: taps, popup choices, typed values and the screen that
 * opens next.
 */
final class Screens {

    /**
     * Runs everything queued on the paused main looper; each action needs it before its effects
     * can be read.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup drives create, start and resume; the idle afterwards runs work those posted.
     */
    static ActivityController<com.synemex.partialReelCalculator.activity.MainActivity> startMain() {
        ActivityController<com.synemex.partialReelCalculator.activity.MainActivity> main =
                Robolectric.buildActivity(com.synemex.partialReelCalculator.activity.MainActivity.class).setup();
        idle();
        return main;
    }

    /**
     * Opens the screen that the given one started, waiting up to 5 s for it (Splash starts its
     * next screen from a thread of its own); null when none was started.
     */
    static Activity next(Activity from) throws Exception {
        // getNextStartedActivity hands each started intent out once, so a second call sees only
        // later starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Polls 50 times at 100 ms.
        for (int waited = 0; intent == null && waited < 5000; waited += 100) {
            Thread.sleep(100);
            idle();
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Built from the intent itself so the extras reach the new screen.
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Brings the main screen back to the front after another screen closed.
     */
    static void back(ActivityController<?> main) {
        // Replays the lifecycle so the main screen's restart and resume code runs; views read
        // before this may be stale.
        main.pause().stop().restart().start().resume();
        idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The text of the view with the given id in a list's row.
     */
    static String rowText(ListView list, int position, int id) {
        // getView with a null convertView builds a new row, not the one on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        // Reads the dialog shown last, so an older dialog's message is never seen.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Taps the view that shows a popup menu, then the popup's item with the given title.
     */
    static void choose(View anchor, String title) {
        // With a null anchor the popup already showing is used.
        if (anchor != null) {
            anchor.performClick();
            idle();
        }
        // Only the latest popup is searched; with no popup this fails on a null content view.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = findList(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    /**
     * Depth-first: the first ListView found is taken, and null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /**
     * Taps the positive button of the alert showing now, framework or AppCompat.
     */
    static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Framework and AppCompat alerts share no getButton type, so each needs its own cast.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
    }
}
