/*
 * Receives video-event callbacks and only passes x.a a decoded constant plus a message, with most
 * methods appending their arguments; no state is kept, so calls may come in any order.
 */
package com.mbridge.msdk.video.signal.a;

import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.video.module.MBridgeVideoView;

import unnamed.StringDecoder;

/**
 * Video event handler that only logs what it receives.
 */
public class e implements com.mbridge.msdk.video.signal.f {
    @Override
    public void a(int status) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "")
                + status);
    }

    @Override
    public void a(int event, String value) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + event
                + StringDecoder.decode("", "") + value);
    }

    @Override
    public void a(MBridgeVideoView.a state) {
        // Unlike the other methods, this calls toString() directly, so a null state throws
        // NullPointerException instead of printing null.
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state.toString());
    }

    @Override
    public void a(Object data) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + data);
    }

    @Override
    public void a(int first, int second, int third, int fourth) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    }
}
