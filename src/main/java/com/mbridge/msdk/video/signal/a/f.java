/*
 * Handles web-signal callbacks by passing x.a a decoded constant and a message, usually with the
 * argument appended; no state is kept, and the one method returning a String gives back a decoded
 * constant.
 */
package com.mbridge.msdk.video.signal.a;

import com.mbridge.msdk.foundation.tools.x;

import unnamed.StringDecoder;

/**
 * Web signal handler that only logs what it receives.
 */
public class f implements com.mbridge.msdk.video.signal.h {
    @Override
    public String a() {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        // The result comes from a decoded constant, not from any stored value, so it is the same
        // on every call.
        return StringDecoder.decode("", "");
    }

    @Override
    public void b(String value) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + value);
    }

    @Override
    public void c(String value) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + value);
    }

    @Override
    public void notifyCloseBtn(int state) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state);
    }

    @Override
    public void toggleCloseBtn(int state) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + state);
    }

    @Override
    public void a(String value) {
        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + value);
    }
}
