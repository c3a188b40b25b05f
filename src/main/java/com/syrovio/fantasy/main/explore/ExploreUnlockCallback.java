package com.syrovio.fantasy.main.explore;

import android.view.View;

import com.syrovio.fantasy.databinding.DialogExploreItemBinding;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AnalyticsTracker;
import unnamed.ApiRequestManager;

public class ExploreUnlockCallback implements ApiRequestManager.ResourceCallback {
    public final ExploreActivity activity;
    public final PromptStyle.PromptItem item;
    public final DialogExploreItemBinding binding;
    public final int position;

    public ExploreUnlockCallback(ExploreActivity exploreActivity, PromptStyle.PromptItem promptItem, DialogExploreItemBinding dialogExploreItemBinding, int i) {
        this.activity = exploreActivity;
        this.item = promptItem;
        this.binding = dialogExploreItemBinding;
        this.position = i;
    }

    private void showUnlockSuccess(PromptStyle.PromptItem promptItem, DialogExploreItemBinding dialogExploreItemBinding, int i) {
        ExploreActivity.hideLoadingAfterSuccess(activity);
        AnalyticsTracker.trackPromptUnlock(promptItem.getId());
        ToastUtils.showShort(ExploreActivity.getSuccessString(activity, R.string.unlock_successful, new Object[0]));
        dialogExploreItemBinding.unlockBtn.setVisibility(View.INVISIBLE);
        dialogExploreItemBinding.tryBtn.setVisibility(View.VISIBLE);
        dialogExploreItemBinding.promptText.setVisibility(View.VISIBLE);
        if (ExploreActivity.getPromptAdapter(activity) != null) {
            ExploreActivity.getPromptAdapter(activity).notifyItemRangeChanged(i, 1);
        }
    }

    private void showUnlockFailure() {
        ExploreActivity.hideLoadingAfterFailure(activity);
        ToastUtils.showShort(ExploreActivity.getFailureString(activity, R.string.unlock_failed, new Object[0]));
    }

    @Override
    public void onSuccess() {
        if (ExploreActivity.getSuccessCheckHandler(activity) == null) {
            return;
        }
        ExploreActivity.getSuccessPostHandler(activity).post(() -> showUnlockSuccess(item, binding, position));
    }

    @Override
    public void onError(String str) {
        if (ExploreActivity.getFailureCheckHandler(activity) == null) {
            return;
        }
        ExploreActivity.getFailurePostHandler(activity).post(() -> showUnlockFailure());
    }

    @Override
    public void onIdsLoaded(int[] iArr, int[] iArr2) {
    }
}
