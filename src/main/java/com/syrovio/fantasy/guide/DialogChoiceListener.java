/*
 * Handles the two buttons of the choice dialog that SecondGuideActivity shows from its skip
 * action. Each button closes the dialog, tells the owner through onDialogClosed, sends an
 * analytics event, stores a boolean preference and opens FantasyProActivity on the basic plan with
 * the owner's preUrl. The positive button stores true and the negative button stores false.
 */
package com.syrovio.fantasy.guide;

import com.syrovio.fantasy.subs.FantasyProActivity;

import unnamed.AnalyticsTracker;
import unnamed.AppDialogs;
import unnamed.SpHelper;
import unnamed.StringDecoder;

public class DialogChoiceListener implements AppDialogs.DialogActionListener {
        private final SecondGuideActivity owner;

        public DialogChoiceListener(SecondGuideActivity activity) {
            this.owner = activity;
        }

        @Override
        public void onPositive(android.app.AlertDialog dialog) {
            // Dismiss and the owner callback share one try block, so if dismiss throws, the owner
            // is not told, but tracking and navigation below still run.
            try {
                dialog.dismiss();
                owner.onDialogClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.trackEmptyEventI();
            SpHelper.putBoolean(StringDecoder.decode("", ""), true);
            try {
                // A failure to start the next screen is only logged, so the user stays on the
                // guide.
                FantasyProActivity.startWithImage(owner, FantasyProActivity.planIdBasic, owner.preUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNegative(android.app.AlertDialog dialog) {
            try {
                dialog.dismiss();
                owner.onDialogClosed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            AnalyticsTracker.trackEmptyEventG();
            // preUrl is swapped for a fallback only when it matches a decoded constant, and this
            // happens before it is passed on.
            if (owner.preUrl.equals(StringDecoder.decode("", ""))) {
                owner.preUrl = StringDecoder.decode("", "");
            }
            SpHelper.putBoolean(StringDecoder.decode("", ""), false);
             try {
                FantasyProActivity.startWithImage(owner, FantasyProActivity.planIdBasic, owner.preUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
