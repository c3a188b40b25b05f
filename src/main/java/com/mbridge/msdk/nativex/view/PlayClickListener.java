/*
 * Handles taps on a media view's play area by choosing one of three paths: forward the click while
 * in full screen, run ordinary click handling, or enter full screen. Outside full screen the small
 * player is prepared first. The player view's sound indicator and progress view are switched on
 * before the choice is made.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.widget.ViewClickListener;

import unnamed.ClickType;
import unnamed.StringDecoder;

final class PlayClickListener extends ViewClickListener {

    private final MBMediaView mediaView;

    public PlayClickListener(MBMediaView mBMediaView) {
        this.mediaView = mBMediaView;
    }

    @Override // com.mbridge.msdk.widget.ViewClickListener
    public final void onViewClick(View view) {
        try {
            if (!MBMediaView.isFullScreen(this.mediaView)) {
                MBMediaView.prepareSmallPlayer(this.mediaView);
            }
            MBMediaView.getPlayerView(this.mediaView).showSoundIndicator(true);
            MBMediaView.getPlayerView(this.mediaView).showProgressView(true);
            // This branch is taken when full screen is not allowed, is already active, or the
            // full-screen view is already attached to a parent. Otherwise the tap is a request to
            // go full screen.
            if (!MBMediaView.isAllowFullScreen(this.mediaView) || MBMediaView.isFullScreen(this.mediaView) || (MBMediaView.getFullScreenView(this.mediaView) != null && MBMediaView.getFullScreenView(this.mediaView).getParent() != null)) {
                if (MBMediaView.isFullScreen(this.mediaView)) {
                    LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    MBMediaView.onFullScreenClick(this.mediaView);
                    return;
                }
                // A stored click context takes priority over the tapped view's context.
                if (!(MBMediaView.getClickContext(this.mediaView) == null)) {
                    MBMediaView.handleClick(this.mediaView, MBMediaView.getClickContext(this.mediaView));
                } else {
                    MBMediaView.handleClick(this.mediaView, view.getContext());
                }
                if (!(MBMediaView.getClickTracker(this.mediaView) == null)) {
                    MBMediaView.getClickTracker(this.mediaView).trackClick(ClickType.CLICK);
                }
            } else if (MBMediaView.getPlayerView(this.mediaView).halfLoadingViewisVisible() || !MBMediaView.getPlayerView(this.mediaView).isPlaying()) {
                LogUtils.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                MBMediaView.enterFullScreen(this.mediaView);
            }
        } catch (Throwable th) {
            // Any throwable is caught and logged together with the throwable itself.
            LogUtils.log(StringDecoder.decode("", ""), th.getMessage(), th);
        }
    }
}
