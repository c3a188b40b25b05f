/*
 * Key listener for a media view that turns a back-key press into leaving full screen. Every other
 * key is passed on by returning false, and any error is logged and also reported as not handled.
 */
package com.mbridge.msdk.nativex.view;

import android.view.KeyEvent;
import android.view.View;

import com.mbridge.msdk.foundation.tools.LogUtils;

import unnamed.StringDecoder;

final class BackKeyListener implements View.OnKeyListener {

    private final MBMediaView mediaView;

    public BackKeyListener(MBMediaView mBMediaView) {
        this.mediaView = mBMediaView;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        try {
            // 4 is KeyEvent.KEYCODE_BACK
            if (keyEvent.getKeyCode() != 4) {
                // Returning false lets the view hierarchy keep processing keys other than back.
                return false;
            }
            MBMediaView.exitFullScreen(this.mediaView);
            // Returning true consumes the back key, so it does not also reach the activity after
            // full screen is exited.
            return true;
        } catch (Throwable th) {
            LogUtils.logError(StringDecoder.decode("", ""), th.getMessage());
            return false;
        }
    }
}
