/*
 * Click listener for a media view that forwards a tap to the view's click handling, using the
 * tapped view's context. It then records a CLICK with the view's click tracker if one is set.
 * Exceptions are logged, not rethrown.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.widget.ViewClickListener;

import unnamed.ClickType;
import unnamed.StringDecoder;

final class MediaViewClickListener extends ViewClickListener {

    private final MBMediaView mediaView;

    public MediaViewClickListener(MBMediaView mBMediaView) {
        this.mediaView = mBMediaView;
    }

    @Override // com.mbridge.msdk.widget.ViewClickListener
    public final void onViewClick(View view) {
        try {
            MBMediaView.handleClick(this.mediaView, view.getContext());
            // The tracker may be absent, so the report is made only when it is non-null.
            if (!(MBMediaView.getClickTracker(this.mediaView) == null)) {
                MBMediaView.getClickTracker(this.mediaView).trackClick(ClickType.CLICK);
            }
        } catch (Exception e2) {
            LogUtils.logError(StringDecoder.decode("", ""), e2.getMessage());
        }
    }
}
