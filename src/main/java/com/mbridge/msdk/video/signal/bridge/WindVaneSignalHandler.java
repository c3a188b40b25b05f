/*
 * Relays video playback and orientation changes to a WebView: each override first runs the
 * BaseVideoSignal behaviour, then posts an event through the WebViewBridge singleton to the
 * WebView given at construction. It also keeps its own playState, set by start, stop and
 * setPlayState, which getPlayState reports.
 */
package com.mbridge.msdk.video.signal.bridge;

import android.content.res.Configuration;
import android.util.Base64;
import android.webkit.WebView;

import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WindVaneSignalHandler extends BaseVideoSignal {
    private WebView webView;

    public WindVaneSignalHandler(WebView webView) {
        this.webView = webView;
    }

    /* 播放状态 */
    private int playState = 0;

    @Override
    public final void onPlayStart() {
        super.onPlayStart();
        // Start sets the state to 1 before sending its event, and stop resets it to 0 the same
        // way; resume and complete leave it unchanged.
        this.playState = 1;
        WebViewBridge.getInstance().sendEvent(this.webView,
                StringDecoder.decode("", ""),
                "");
    }

    @Override
    public final void onPlayStop() {
        super.onPlayStop();
        this.playState = 0;
        WebViewBridge.getInstance().sendEvent(this.webView,
                StringDecoder.decode("", ""),
                "");
    }

    @Override
    public final void onPlayResume() {
        super.onPlayResume();
        WebViewBridge.getInstance().sendEvent(this.webView,
                StringDecoder.decode("", ""),
                "");
    }

    @Override
    public final void onPlayComplete() {
        super.onPlayComplete();
        WebViewBridge.getInstance().sendEvent(this.webView,
                StringDecoder.decode("", ""),
                "");
    }

    @Override
    public final int getPlayState() {
        return playState;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            JSONObject jsonObject = new JSONObject();
            // Only landscape selects the first value; portrait and undefined orientations both
            // take the other branch.
            if (newConfig.orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                jsonObject.put(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            } else {
                jsonObject.put(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
            // NO_WRAP keeps line breaks out of the Base64 payload; getBytes uses the platform
            // default charset.
            String base64Str = Base64.encodeToString(
                    jsonObject.toString().getBytes(), Base64.NO_WRAP);
            WebViewBridge.getInstance().sendEvent(this.webView,
                    StringDecoder.decode("", ""),
                    base64Str);
        } catch (Exception e) {
            // Any exception, such as a JSONException from put, is printed and swallowed, so no
            // event is sent for that change.
            e.printStackTrace();
        }
    }

    @Override
    public final void setPlayState(int playState) {
        super.setPlayState(playState);
        this.playState = playState;
    }
}
