package com.synemex.partialReelCalculator.util;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows an alert with the given title and message and an OK button that closes it.
 */
public class ShowDialog {

    public ShowDialog(Context context, String title, String message) {
        // The constructor shows the dialog, so callers need not keep the object. A null listener
        // makes OK just close it.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
