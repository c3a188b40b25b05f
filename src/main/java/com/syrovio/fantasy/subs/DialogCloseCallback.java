package com.syrovio.fantasy.subs;

import android.app.AlertDialog;

import unnamed.DialogHelper;

public class DialogCloseCallback implements DialogHelper.DialogAction {
    private final FantasyCreditActivity activity;

    public DialogCloseCallback(FantasyCreditActivity act) {
        activity = act;
    }

    @Override
    public void onPositiveClick(AlertDialog dialog) {
        try {
            dialog.dismiss();
            activity.reloadPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNegativeClick(AlertDialog dialog) {

    }
}
