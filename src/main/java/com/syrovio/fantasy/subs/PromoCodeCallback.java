/*
 * Receives the outcome of a promo-code redemption and handles it on the activity's UI thread. Both
 * paths hide the loading indicator; failure also clears the activity's purchasing flag and toasts
 * the given message, while success dismisses the promo dialog and toasts the added credits.
 */
package com.syrovio.fantasy.subs;

import android.app.AlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.ApiRequestManager;

public class PromoCodeCallback implements ApiRequestManager.RedeemCallback {
    private final FantasyCreditActivity activity;

    private final AlertDialog dialog;

    public PromoCodeCallback(FantasyCreditActivity act, AlertDialog promoDialog) {
        activity = act;
        dialog = promoDialog;
    }

    @Override
    public void onError(int statusCode, String errorMessage) {
        activity.runOnUiThread(() -> showPromoError(errorMessage));
    }

    @Override
    public void onSuccess(int addedCredits) {
        activity.runOnUiThread(() -> showPromoSuccess(dialog, addedCredits));
    }

    private void showPromoError(String toastMessage) {
        activity.hideLoading();
        activity.purchasing = false;
        ToastUtils.showShort(toastMessage);
    }

    private void showPromoSuccess(AlertDialog dialog, int addedCredits) {
        activity.hideLoading();
        dialog.dismiss();
        // The credit count is turned into a string before it fills the resource's format argument.
        ToastUtils.showShort(activity.getResString(R.string.toast_got_credits, addedCredits + ""));
    }
}
