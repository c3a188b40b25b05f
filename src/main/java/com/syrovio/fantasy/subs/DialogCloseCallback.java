/*
 * Handles a dialog's positive button by dismissing the dialog and then telling the owning activity
 * it closed; the negative button does nothing.
 */
package com.syrovio.fantasy.subs;

import android.app.AlertDialog;

import unnamed.AppDialogs;

public class DialogCloseCallback implements AppDialogs.DialogActionListener {
    private final FantasyCreditActivity activity;

    public DialogCloseCallback(FantasyCreditActivity act) {
        activity = act;
    }

    @Override
    public void onPositive(AlertDialog dialog) {
        // Failures in either step are only printed, not rethrown.
        try {
            dialog.dismiss();
            activity.onDialogClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNegative(AlertDialog dialog) {

    }
}
