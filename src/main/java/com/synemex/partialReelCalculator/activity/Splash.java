/*
 * Shows a portrait splash screen, waits on a background thread, then opens MainActivity when the
 * agreement key is already stored in preferences, or the Agreement screen otherwise, and closes
 * itself.
 */
package com.synemex.partialReelCalculator.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.synemex.partialReelCalculator.R;
import com.synemex.partialReelCalculator.util.PartialReelHelper;

public class Splash extends AppCompatActivity {
    protected boolean _active = true;
    /**
     * With 100 ms steps this gives 20 sleeps before the wait ends while _active stays true.
     */
    protected int _splashTime = 2000; //time to display the splash screen in ms
    Splash thisObj;
    int chk = 0;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the thread below can use this activity as the Intent's context.
        thisObj = this;
        setContentView(R.layout.splash_screen);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // thread for displaying the SplashScreen
        Thread splashTread = new Thread() {
            @Override
            public void run() {


                try {
                    int waited = 0;
                    while (_active && (waited < _splashTime)) {
                        sleep(100);
                        // Time is counted only while _active is true; clearing it also ends the
                        // loop.
                        if (_active) {
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The check sits in finally, so the next screen opens even when the wait ends
                    // early through an exception; only the key's presence is tested, not its
                    // value.
                    if (getSharedPreferences(PartialReelHelper.PREFERENCES_NAME, MODE_PRIVATE).contains(PartialReelHelper.USER_AGREEMENT_KEY)) {


                        Intent i = new Intent(thisObj, MainActivity.class);
                        startActivity(i);

                    } else {
                        Intent i = new Intent(thisObj, Agreement.class);
                        startActivity(i);
                    }
                }
                // Removes the splash from the back stack so Back from the next screen does not
                // return to it.
                finish();
            }
        };
        splashTread.start();
    }


}
