/*
 * Handles the two buttons of the delete-account dialog shown by SettingActivity. Confirming closes
 * the dialog, shows the loading view with cancelable false, and asks UserAccountManager to log out
 * with the activity's sign-in client. The result is then handed to the UI thread, where the
 * loading view is removed and, on success, the delete row is hidden and a toast is shown.
 */
package com.syrovio.fantasy.setting;

import android.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AppDialogs;
import unnamed.UserAccountManager;

public class DeleteAccountCallback implements AppDialogs.DialogActionListener {
    /**
     * Owning screen, reached through its static helpers because binding and loading are inherited
     * members.
     */
    private final SettingActivity activity;

    public DeleteAccountCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(AlertDialog dialog) {
        activity.onDialogClosed();
        SettingActivity.showLoadingOf(activity, false);
        // signInClient is set in SettingActivity.initData, so this dialog relies on that having
        // run first.
        UserAccountManager.getInstance().logout(activity.signInClient, this::onAccountDeletedAsync);
    }

    @Override
    public void onNegative(AlertDialog dialog) {
        activity.onDialogClosed();
    }

    private void onAccountDeleted(boolean success) {
        // Loading is hidden on both outcomes; a failure leaves the delete row visible and shows no
        // message.
        SettingActivity.hideLoadingOf(activity);
        if (success) {
            SettingActivity.bindingOf(activity).deleteGroup.setVisibility(View.GONE);
            ToastUtils.showShort(SettingActivity.stringOf(activity, R.string.delete_account_complete, new Object[0]));
        }
    }

    private void onAccountDeletedAsync(final boolean success, final boolean cancelled) {
        // The cancelled flag is dropped; only success reaches the UI-thread handler.
        activity.runOnUiThread(() -> DeleteAccountCallback.this.onAccountDeleted(success));
    }
}
