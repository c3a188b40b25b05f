package com.syrovio.fantasy.setting;

import android.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.DialogHelper;
import unnamed.UserSessionManager;

public class DeleteAccountListener implements DialogHelper.DialogAction {
    private final SettingActivity activity;

    public DeleteAccountListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(AlertDialog dialog) {
        activity.hideSystemBars();
        activity.showLoadingForDelete(false);
        UserSessionManager.getInstance().deleteAccount(activity.mGoogleSignInClient, (success, loading) -> onDeleteResult(success, loading));
    }

    private void onDeleteComplete(boolean success) {
        activity.hideLoadingForDelete();
        if (success) {
            activity.getBindingForDelete().deleteGroup.setVisibility(View.GONE);
            ToastUtils.s(activity.getStringForDelete(R.string.delete_account_complete));
        }
    }

    private void onDeleteResult(boolean success, boolean loading) {
        activity.runOnUiThread(()->{
            onDeleteComplete(success);
        });
    }

    @Override
    public void onCancel(AlertDialog dialog) {
        activity.hideSystemBars();
    }
}
