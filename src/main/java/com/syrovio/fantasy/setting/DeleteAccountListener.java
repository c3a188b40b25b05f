/*
 * Reacts to a confirmation dialog: both buttons tell the activity it closed, and the positive one
 * shows loading, calls the account manager's logout with the activity's sign-in client, then hides
 * loading and, on success, hides the delete group and shows a toast.
 */
package com.syrovio.fantasy.setting;

import android.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AppDialogs;
import unnamed.UserAccountManager;

public class DeleteAccountListener implements AppDialogs.DialogActionListener {
    private final SettingActivity activity;

    public DeleteAccountListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(AlertDialog dialog) {
        activity.onDialogClosed();
        SettingActivity.showLoadingOf(activity, false);
        // The callback goes through onDeleteResult so that view work runs on the UI thread.
        UserAccountManager.getInstance().logout(activity.signInClient, (success, loading) -> onDeleteResult(success, loading));
    }

    private void onDeleteComplete(boolean success) {
        // Loading is hidden even when the call fails.
        SettingActivity.hideLoadingOf(activity);
        if (success) {
            SettingActivity.bindingOf(activity).deleteGroup.setVisibility(View.GONE);
            ToastUtils.showShort(SettingActivity.stringOf(activity, R.string.delete_account_complete, new Object[0]));
        }
    }

    private void onDeleteResult(boolean success, boolean loading) {
        activity.runOnUiThread(()->{
            onDeleteComplete(success);
        });
    }

    @Override
    public void onNegative(AlertDialog dialog) {
        activity.onDialogClosed();
    }
}
