/*
 * Finishes a prompt unlock started by ExploreActivity.onPromptUnlockClick. On success it hides
 * loading, records the unlock, shows a toast, swaps the dialog's unlock button for the try button
 * and refreshes the grid cell; on error it hides loading and shows a toast. Both paths post their
 * work to the activity's handler and do nothing if that handler is null, and they reach the
 * activity only through its static accessors.
 */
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
    /**
     * The open detail dialog's views, together with the item's grid index, are used to refresh
     * that one cell once the unlock succeeds.
     */
    public final DialogExploreItemBinding binding;
    public final int position;

    public ExploreUnlockCallback(ExploreActivity activity, PromptStyle.PromptItem item, DialogExploreItemBinding binding, int position) {
        this.activity = activity;
        this.item = item;
        this.binding = binding;
        this.position = position;
    }

    private void showUnlockSuccess(PromptStyle.PromptItem item, DialogExploreItemBinding binding, int position) {
        ExploreActivity.hideLoadingAfterSuccess(activity);
        AnalyticsTracker.trackPromptUnlock(item.getId());
        ToastUtils.showShort(ExploreActivity.getSuccessString(activity, R.string.unlock_successful, new Object[0]));
        binding.unlockBtn.setVisibility(View.INVISIBLE);
        binding.tryBtn.setVisibility(View.VISIBLE);
        binding.promptText.setVisibility(View.VISIBLE);
        if (ExploreActivity.getPromptAdapter(activity) != null) {
            ExploreActivity.getPromptAdapter(activity).notifyItemRangeChanged(position, 1);
        }
    }

    private void showUnlockFailure() {
        ExploreActivity.hideLoadingAfterFailure(activity);
        ToastUtils.showShort(ExploreActivity.getFailureString(activity, R.string.unlock_failed, new Object[0]));
    }

    @Override
    public void onSuccess() {
        // With a null handler the result is dropped, so loading is not hidden and no toast
        // appears.
        if (ExploreActivity.getSuccessCheckHandler(activity) == null) {
            return;
        }
        ExploreActivity.getSuccessPostHandler(activity).post(() -> showUnlockSuccess(item, binding, position));
    }

    @Override
    public void onError(String error) {
        if (ExploreActivity.getFailureCheckHandler(activity) == null) {
            return;
        }
        ExploreActivity.getFailurePostHandler(activity).post(() -> showUnlockFailure());
    }

    /**
     * Style and model ids are not used by this callback.
     */
    @Override
    public void onIdsLoaded(int[] styleIds, int[] modelIds) {
    }
}
