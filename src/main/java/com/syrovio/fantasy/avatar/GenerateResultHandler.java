/*
 * Handles the outcome of avatar creation: on success it records the activity's gender in
 * analytics, then passes the created path to the activity for upload; on failure it shows the
 * message and hides loading.
 */
package com.syrovio.fantasy.avatar;

import com.blankj.utilcode.util.ToastUtils;

import unnamed.AnalyticsTracker;
import unnamed.AvatarCreator;

public class GenerateResultHandler implements AvatarCreator.CreateCallback {
    private final AvatarMakeActivity activity;

    public GenerateResultHandler(AvatarMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String path) {
        AnalyticsTracker.trackIndexValue(activity.gender);
        activity.uploadSelectedImages(path);
    }

    @Override
    public void onError(String msg) {
        // The toast and the loading view are changed from the UI thread, so this posts them there.
        activity.runOnUiThread(() -> showError(msg));
    }

    private void showError(String msg) {
        ToastUtils.showShort(msg);
        activity.hideLoading();
    }
}
