/*
 * Relays video player callbacks to a WebView's JavaScript. Each callback first runs the parent's
 * handling, then packs its values into a small JSON object, Base64-encodes it on one line (flag 2
 * is NO_WRAP) and fires it as a named event through JsCallbackManager. formatRatio turns progress
 * into a fraction for the state event. Failures are printed and dropped, except in onData, which
 * has no try block.
 */
package com.mbridge.msdk.video.signal.handler;

import android.util.Base64;
import android.webkit.WebView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.NumberFormatter;
import com.mbridge.msdk.mbsignalcommon.windvane.JsCallbackManager;
import com.mbridge.msdk.video.module.MBridgeVideoView;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewSignalSender extends LoggingVideoListener {
    /**
     * The target of every event, passed unchanged to fireEvent.
     */
    private WebView webView;

    public WebViewSignalSender(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onStatus(int i) {
        super.onStatus(i);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode("", ""), i);
            String encoded = Base64.encodeToString(jSONObject.toString().getBytes(), 2);
            JsCallbackManager.getInstance().fireEvent(webView, StringDecoder.decode("", ""), encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onEvent(int i, String str) {
        super.onEvent(i, str);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode("", ""), i);
            jSONObject.put(StringDecoder.decode("", ""), str);
            String encoded = Base64.encodeToString(jSONObject.toString().getBytes(), 2);
            JsCallbackManager.getInstance().fireEvent(webView, StringDecoder.decode("", ""), encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onState(MBridgeVideoView.ProgressInfo progressInfo) {
        super.onState(progressInfo);
        try {
            JSONObject jSONObject = new JSONObject();
            // The ratio goes in as formatted text, and current and total as decimal strings. For
            // example, current 30 and total 120 give 0.25 to NumberFormatter, plus "30" and "120".
            jSONObject.put(StringDecoder.decode("", ""), formatRatio(progressInfo.current, progressInfo.total));
            jSONObject.put(StringDecoder.decode("", ""), String.valueOf(progressInfo.current));
            jSONObject.put(StringDecoder.decode("", ""), String.valueOf(progressInfo.total));
            String encoded = Base64.encodeToString(jSONObject.toString().getBytes(), 2);
            JsCallbackManager.getInstance().fireEvent(webView, StringDecoder.decode("", ""), encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Divides in float, then widens to double, so the result has only float precision. A total of
     * 0 skips the division and returns "0". If the formatter throws, the total is returned as
     * text: (30, 120) then gives "120".
     */
    private String formatRatio(int i, int i2) {
        if (i2 != 0) {
            double d = (float) i / i2;
            try {
                return "" + NumberFormatter.format(Double.valueOf(d));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return "" + i2;
    }

    @Override
    public final void onData(Object obj) {
        super.onData(obj);
        String str = "";
        // Only String payloads are encoded; any other object, or null, fires the event with an
        // empty payload.
        if (obj != null && obj instanceof String) {
            str = Base64.encodeToString(obj.toString().getBytes(), 2);
        }
        JsCallbackManager.getInstance().fireEvent(webView, StringDecoder.decode("", ""), str);
    }

    @Override
    public final void onLayout(int i, int i2, int i3, int i4) {
        super.onLayout(i, i2, i3, i4);
        try {
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            // Chooses one of four labels. When i is 2, the choice depends on whether i2 is 1;
            // otherwise it depends on whether i2 is 2. i3 and i4 go along as plain numbers, all
            // nested under one key.
            String str2 = i == 2 ? i2 != 1 ? StringDecoder.decode("", "") : StringDecoder.decode("", "") : i2 == 2 ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
            jSONObject2.put(StringDecoder.decode("", ""), str2);
            jSONObject2.put(StringDecoder.decode("", ""), i3);
            jSONObject2.put(StringDecoder.decode("", ""), i4);
            jSONObject.put(StringDecoder.decode("", ""), jSONObject2);
            String encoded = Base64.encodeToString(jSONObject.toString().getBytes(), 2);
            JsCallbackManager.getInstance().fireEvent(webView, StringDecoder.decode("", ""), encoded);
        } catch (Exception e) {
            // Unlike the other callbacks, errors here are printed only when the debug flag is set.
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
