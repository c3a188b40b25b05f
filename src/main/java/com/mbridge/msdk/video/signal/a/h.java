/*
 * Wraps one WebView and, after each superclass hook runs, passes that WebView and a decoded name
 * to windvane.g.a().a with an empty payload, or with a Base64 orientation payload on configuration
 * changes.
 */
package com.mbridge.msdk.video.signal.a;

import android.content.res.Configuration;
import android.util.Base64;
import android.webkit.WebView;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Forwards lifecycle and configuration changes to the JavaScript side of a WebView.
 */
public final class h extends a {
    /**
     * Starts at 0, becomes 1 after a(), returns to 0 after b(), and takes any int passed to
     * a(int).
     */
    private int b = 0;
    private WebView a;

    public h(WebView webView) {
        this.a = webView;
    }

    @Override
    public final void a() {
        super.a();
        this.b = 1;
        com.mbridge.msdk.mbsignalcommon.windvane.g.a().a(this.a, StringDecoder.decode("", ""), "");
    }

    @Override
    public final void b() {
        super.b();
        this.b = 0;
        com.mbridge.msdk.mbsignalcommon.windvane.g.a().a(this.a, StringDecoder.decode("", ""), "");
    }

    @Override
    public final void f() {
        super.f();
        com.mbridge.msdk.mbsignalcommon.windvane.g.a().a(this.a, StringDecoder.decode("", ""), "");
    }

    @Override
    public final void g() {
        super.g();
        com.mbridge.msdk.mbsignalcommon.windvane.g.a().a(this.a, StringDecoder.decode("", ""), "");
    }

    @Override
    public final int h() {
        return this.b;
    }

    @Override
    public final void a(Configuration newConfig) {
        super.a(newConfig);
        try {
            // Only an orientation entry is put: landscape takes one decoded value, and every other
            // orientation, including portrait and undefined, takes the other.
            JSONObject json = new JSONObject();
            // 2 is Configuration.ORIENTATION_LANDSCAPE
            if (newConfig.orientation == 2) {
                json.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                json.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            // Base64 flag 2 is NO_WRAP
            com.mbridge.msdk.mbsignalcommon.windvane.g.a().a(this.a, StringDecoder.decode("", ""), Base64.encodeToString(json.toString().getBytes(), 2));
        } catch (Exception e) {
            // Any failure building the JSON or sending it is printed and swallowed, so this never
            // throws; super.a(newConfig) has already run.
            e.printStackTrace();
        }
    }

    @Override
    public final void a(int state) {
        super.a(state);
        this.b = state;
    }
}
