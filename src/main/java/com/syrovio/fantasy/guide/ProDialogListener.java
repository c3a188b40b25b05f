/*
 * Handles the two buttons of a dialog opened from SecondGuideActivity. Each button dismisses the
 * dialog, hides the activity's loading state, logs an analytics event, stores a boolean
 * preference, then opens FantasyProActivity with the weekly product id and the activity's preUrl.
 * The positive path stores true; the negative path stores false and may first replace preUrl.
 */
package com.syrovio.fantasy.guide;

import android.app.AlertDialog;

import com.syrovio.fantasy.subs.FantasyProActivity;

import unnamed.AppDialogs;
import unnamed.SpHelper;
import unnamed.AnalyticsTracker;
import unnamed.StringDecoder;

public class ProDialogListener implements AppDialogs.DialogActionListener {

    /**
     * Both callbacks read this activity's preUrl, and the negative callback also writes it.
     */
    public final SecondGuideActivity activity;

    public ProDialogListener(SecondGuideActivity secondGuideActivity) {
        activity = secondGuideActivity;
    }

    @Override
    public void onPositive(AlertDialog dialog) {
        // Errors while dismissing are printed and swallowed, so tracking, the preference write and
        // the launch still run.
        try {
            dialog.dismiss();
            activity.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackDefaultEvent();
        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        try {
            FantasyProActivity.startWithImage(activity, FantasyProActivity.weeklyProductId, activity.preUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onNegative(AlertDialog dialog) {
        try {
            dialog.dismiss();
            activity.hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackBareEvent();
        // preUrl is replaced before the launch, so the launch receives the new value.
        if (activity.preUrl.equals(StringDecoder.decode("", ""))) {
            activity.preUrl = StringDecoder.decode("", "");
        }
        SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        try {
            FantasyProActivity.startWithImage(activity, FantasyProActivity.weeklyProductId, activity.preUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
