package com.syrovio.fantasy.guide;

import android.app.AlertDialog;

import com.syrovio.fantasy.subs.FantasyProActivity;

import unnamed.DialogHelper;
import unnamed.SpHelper;
import unnamed.AnalyticsTracker;
import unnamed.StringDecoder;

public class ProDialogListener implements DialogHelper.DialogAction {

    public final SecondGuideActivity activity;

    public ProDialogListener(SecondGuideActivity secondGuideActivity) {
        activity = secondGuideActivity;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        try {
            dialog.dismiss();
            activity.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackDefaultEvent();
        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        try {
            FantasyProActivity.launchWithExtras(activity, FantasyProActivity.weeklyProductId, activity.imageUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        try {
            dialog.dismiss();
            activity.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackBareEvent();
        if (activity.imageUrl.equals(StringDecoder.decode("", ""))) {
            activity.imageUrl = StringDecoder.decode("", "");
        }
        SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        try {
            FantasyProActivity.launchWithExtras(activity, FantasyProActivity.weeklyProductId, activity.imageUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
