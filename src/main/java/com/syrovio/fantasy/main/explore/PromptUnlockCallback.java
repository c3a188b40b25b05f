/*
 * Handles the result of a request to unlock one prompt item shown in an explore dialog. On success
 * or error it first checks that a handler taken from the activity is non-null, then posts the UI
 * work to a handler from the activity. On success it hides loading, logs the unlock, shows a
 * toast, swaps the unlock button for the try button and prompt text, and refreshes one adapter
 * row. On failure it hides loading and shows a toast.
 */
package com.syrovio.fantasy.main.explore;

import android.view.View;

import com.syrovio.fantasy.databinding.DialogExploreItemBinding;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.blankj.utilcode.util.ToastUtils;
import com.alnoren.creator.nftartmaker.crypto.R;

import unnamed.AnalyticsTracker;
import unnamed.ApiRequestManager;

public class PromptUnlockCallback implements ApiRequestManager.ResourceCallback {

    private final PromptStyle.PromptItem item;

    private final DialogExploreItemBinding binding;

    private final int position;

    private final ExploreActivity activity;

    public PromptUnlockCallback(ExploreActivity activity , PromptStyle.PromptItem item, DialogExploreItemBinding binding, int position){
        this.activity=activity;
        this.item=item;
        this.binding=binding;
        this.position=position;
    }

    /**
     * Left empty, so the ID arrays are ignored and only success and error have any effect.
     */
    @Override
    public void onIdsLoaded(int[] styleIds, int[] modelIds) {
    }

    @Override
    public void onSuccess() {
        // With no handler, the result is dropped and the loading indicator is not hidden by this
        // callback.
        if (ExploreActivity.getSuccessCheckHandler(activity) == null) return;

        ExploreActivity.getSuccessPostHandler(activity).post(() -> onUnlockSucceeded(item, binding, position));
    }

    @Override
    public void onError(String error) {
        if (ExploreActivity.getFailureCheckHandler(activity) == null) return;

        ExploreActivity.getFailurePostHandler(activity).post(() -> onUnlockFailed());
    }

    private void onUnlockSucceeded(PromptStyle.PromptItem item, DialogExploreItemBinding binding, int index) {
        ExploreActivity.hideLoadingAfterSuccess(activity);
        AnalyticsTracker.logStyleUnlock(item.getId());
        ToastUtils.showShort(ExploreActivity.getSuccessString(activity, R.string.unlock_successful, new Object[0]));

        // INVISIBLE hides the unlock button but keeps its layout space.
        binding.unlockBtn.setVisibility(View.INVISIBLE);
        binding.tryBtn.setVisibility(View.VISIBLE);
        binding.promptText.setVisibility(View.VISIBLE);
        if (ExploreActivity.getPromptAdapter(activity) != null) {
            // A range of one starting at the stored position refreshes just this item's row.
            ExploreActivity.getPromptAdapter(activity).notifyItemRangeChanged(index, 1);
        }
    }

    private void onUnlockFailed() {
        ExploreActivity.hideLoadingAfterFailure(activity);
        ToastUtils.showShort(ExploreActivity.getFailureString(activity, R.string.unlock_failed, new Object[0]));
    }
}
