package com.syrovio.fantasy.guide;

import com.syrovio.fantasy.subs.FantasyProActivity;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.Prefs;
import unnamed.StringLookup;

public class DialogChoiceListener implements AppDialogs.DialogActionListener {
        private final SecondGuideActivity owner;

        public DialogChoiceListener(SecondGuideActivity activity) {
            this.owner = activity;
        }

        @Override
        public void onPositive(android.app.AlertDialog dialog) {
            try {
                dialog.dismiss();
                owner.onDialogDismissed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.trackEmptyEventI();
            Prefs.putBoolean(StringLookup.decode("", ""), true);
            try {
                FantasyProActivity.launchWithExtras(owner, FantasyProActivity.planIdBasic, owner.preUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNegative(android.app.AlertDialog dialog) {
            try {
                dialog.dismiss();
                owner.onDialogDismissed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.trackEmptyEventG();
            if (owner.preUrl.equals(StringLookup.decode("", ""))) {
                owner.preUrl = StringLookup.decode("", "");
            }
            Prefs.putBoolean(StringLookup.decode("", ""), false);
             try {
                FantasyProActivity.launchWithExtras(owner, FantasyProActivity.planIdBasic, owner.preUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
