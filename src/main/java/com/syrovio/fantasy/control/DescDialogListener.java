package com.syrovio.fantasy.control;

import android.app.AlertDialog;

import unnamed.DialogHelper;

public class DescDialogListener implements DialogHelper.DialogAction {
    private final ControlNetActivity activity;

    public DescDialogListener(ControlNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogConfirm(AlertDialog dialog) {
        activity.onDialogClosed();
    }

    @Override
    public void onDialogDismiss(AlertDialog dialog) {
        activity.onDialogClosed();
    }
}
