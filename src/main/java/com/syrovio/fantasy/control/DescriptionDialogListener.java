/*
 * Button callbacks for the ControlNet description dialog; either button calls the activity's
 * onDialogClosed.
 */
package com.syrovio.fantasy.control;

import unnamed.AppDialogs;

public class DescriptionDialogListener implements AppDialogs.DialogActionListener {
    public final ControlNetActivity activity;

    public DescriptionDialogListener(ControlNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(android.app.AlertDialog dialog) {
        activity.onDialogClosed();
    }

    @Override
    public void onNegative(android.app.AlertDialog dialog) {
        activity.onDialogClosed();
    }
}
