package com.syrovio.fantasy.avatar;

import com.blankj.utilcode.util.ToastUtils;

import unnamed.AnalyticsTracker;
import unnamed.AvatarTaskRequester;

/**
 * Continues avatar creation once the server returns a directory: it records analytics and starts
 * the image upload into that directory, or on error shows the message and removes the loading
 * overlay.
 */
public class UploadResultHandler implements AvatarTaskRequester.AvatarCallback {

    private final AvatarMakeActivity activity;

    public UploadResultHandler(AvatarMakeActivity activity) {
        this.activity = activity;
    }

    private void showErrorAndReset(String msg) {
        ToastUtils.showShort(msg);
        activity.hideLoading();
    }
    @Override
    public void onError(String message) {
        // The toast and the view change are posted to the UI thread, since the callback's thread
        // is not guaranteed.
        activity.runOnUiThread(() -> showErrorAndReset(message));
    }

    @Override
    public void onSuccess(String directory) {
        AnalyticsTracker.trackLevelEvent(activity.gender);
        activity.uploadSelectedImages(directory);
    }
}
