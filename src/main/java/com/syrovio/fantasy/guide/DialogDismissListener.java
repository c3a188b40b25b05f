/*
 * Passes either button of the help dialog to the owner's onDialogClosed and does nothing else.
 */
package com.syrovio.fantasy.guide;

import unnamed.AppDialogs;

public class DialogDismissListener implements AppDialogs.DialogActionListener {
        private final SecondGuideActivity owner;
        public DialogDismissListener(SecondGuideActivity activity) { this.owner = activity; }

        @Override
        public void onPositive(android.app.AlertDialog dialog) {
            owner.onDialogClosed();
        }
        @Override
        public void onNegative(android.app.AlertDialog dialog) {
            owner.onDialogClosed();
        }
    }
