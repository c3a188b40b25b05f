/*
 * Forwards both dialog buttons to the owning activity, so confirming and declining each end in the
 * same onDialogClosed call.
 */
package com.syrovio.fantasy.control;

import android.app.AlertDialog;

import unnamed.AppDialogs;

public class DescDialogListener implements AppDialogs.DialogActionListener {
    private final ControlNetActivity activity;

    public DescDialogListener(ControlNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(AlertDialog dialog) {
        activity.onDialogClosed();
    }

    @Override
    public void onNegative(AlertDialog dialog) {
        // Declining matches confirming; neither handler reads the dialog.
        activity.onDialogClosed();
    }
}
