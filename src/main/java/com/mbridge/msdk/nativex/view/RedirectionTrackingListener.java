/*
 * Tracking listener that ties a media view's playback to click redirection. Starting a redirect
 * shows the progress loading and pauses playback. Finishing or failing hides the loading and
 * resumes playback. Each of these three callbacks then passes the campaign and string on through
 * the matching notify method of the media view. The download and loading callbacks do nothing.
 */
package com.mbridge.msdk.nativex.view;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;

import unnamed.StringDecoder;

final class RedirectionTrackingListener implements NativeListener.NativeTrackingListener {

    private final MBMediaView mediaView;

    public RedirectionTrackingListener(MBMediaView mBMediaView) {
        this.mediaView = mBMediaView;
    }

    @Override // com.mbridge.msdk.out.NativeListener.NativeTrackingListener
    public final void onDownloadStart(Campaign campaign) {
    }

    @Override // com.mbridge.msdk.out.NativeListener.NativeTrackingListener
    public final void onDownloadFinish(Campaign campaign) {
    }

    @Override // com.mbridge.msdk.out.NativeListener.NativeTrackingListener
    public final void onDownloadProgress(int i) {
    }

    @Override // com.mbridge.msdk.out.NativeListener.NativeTrackingListener
    public final boolean onInterceptDefaultLoadingDialog() {
        // Returning true signals that the default loading dialog is taken over. The redirect
        // callbacks below show and hide the media view's own progress loading instead.
        return true;
    }

    @Override // com.mbridge.msdk.out.NativeListener.NativeTrackingListener
    public final void onShowLoading(Campaign campaign) {
    }

    @Override // com.mbridge.msdk.out.NativeListener.NativeTrackingListener
    public final void onDismissLoading(Campaign campaign) {
    }

    @Override // com.mbridge.msdk.out.NativeListener.NativeTrackingListener
    public final void onStartRedirection(Campaign campaign, String str) {
        try {
            // The view state changes before the notification. An exception in any step skips the
            // remaining steps and is only logged.
            MBMediaView.showProgressLoading(this.mediaView);
            MBMediaView.pausePlayback(this.mediaView);
            MBMediaView.notifyStartRedirection(this.mediaView, campaign, str);
        } catch (Exception e2) {
            LogUtils.logError(StringDecoder.decode("", ""), e2.getMessage());
        }
    }

    @Override // com.mbridge.msdk.out.NativeListener.NativeTrackingListener
    public final void onFinishRedirection(Campaign campaign, String str) {
        try {
            // Reverses what onStartRedirection did, hiding the loading and resuming playback
            // before notifying.
            MBMediaView.hideProgressLoading(this.mediaView);
            MBMediaView.resumePlayback(this.mediaView);
            MBMediaView.notifyFinishRedirection(this.mediaView, campaign, str);
        } catch (Exception e2) {
            LogUtils.logError(StringDecoder.decode("", ""), e2.getMessage());
        }
    }

    @Override // com.mbridge.msdk.out.NativeListener.NativeTrackingListener
    public final void onRedirectionFailed(Campaign campaign, String str) {
        try {
            // A failed redirect restores the view exactly as a finished one does; only the notify
            // call differs.
            MBMediaView.hideProgressLoading(this.mediaView);
            MBMediaView.resumePlayback(this.mediaView);
            MBMediaView.notifyRedirectionFailed(this.mediaView, campaign, str);
        } catch (Exception e2) {
            LogUtils.logError(StringDecoder.decode("", ""), e2.getMessage());
        }
    }
}
