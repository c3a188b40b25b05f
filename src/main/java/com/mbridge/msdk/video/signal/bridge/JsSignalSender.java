/*
 * Forwards video player events to a WebView through WebViewBridge.fireEvent. Each override first
 * calls the parent logger, then builds a small JSON payload, Base64-encodes it with flag 2
 * (NO_WRAP, so there are no line breaks) and fires it under an event name. Exceptions while
 * building a payload are caught and printed, so one failing event is dropped without affecting the
 * others. The WebView is assigned only in the constructor.
 */
package com.mbridge.msdk.video.signal.bridge;

import android.util.Base64;
import android.webkit.WebView;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;
import com.mbridge.msdk.video.module.MBridgeVideoView;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsSignalSender extends VideoEventLogger {
    private WebView webView;

    public JsSignalSender(WebView view) {
        this.webView = view;
    }

    @Override
    public final void onStateChanged(int i) {
        super.onStateChanged(i);
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode("", ""), i);
            WebViewBridge.getInstance().fireEvent(this.webView, StringDecoder.decode("", ""), Base64.encodeToString(json.toString().getBytes(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorReported(int i, String str) {
        super.onErrorReported(i, str);
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode("", ""), i);
            json.put(StringDecoder.decode("", ""), str);
            WebViewBridge.getInstance().fireEvent(this.webView, StringDecoder.decode("", ""), Base64.encodeToString(json.toString().getBytes(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onViewChanged(MBridgeVideoView.ProgressInfo progress) {
        super.onViewChanged(progress);
        try {
            JSONObject json = new JSONObject();
            // The ratio goes out formatted, while current and total go out as plain strings. For
            // example, current 30 and total 120 send the formatted 0.25, "30" and "120".
            json.put(StringDecoder.decode("", ""), formatRatio(progress.current, progress.total));
            json.put(StringDecoder.decode("", ""), String.valueOf(progress.current));
            json.put(StringDecoder.decode("", ""), String.valueOf(progress.total));
            WebViewBridge.getInstance().fireEvent(this.webView, StringDecoder.decode("", ""), Base64.encodeToString(json.toString().getBytes(), 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Falls back to the denominator's text when it is zero or formatting fails.
    private String formatRatio(int i, int i2) {
        if (i2 == 0) {
            return "" + i2;
        }
        // Division is done in float and then widened to double, so the ratio carries only float
        // precision before formatting.
        double d = (double) (((float) i) / ((float) i2));
        try {
            return "" + StringUtils2.formatDouble(Double.valueOf(d));
        } catch (Throwable t) {
            t.printStackTrace();
            return "" + i2;
        }
    }

    @Override
    public final void onObjectEvent(Object obj) {
        super.onObjectEvent(obj);
        // Only String objects are encoded. Null or any other type still fires the event, with an
        // empty payload. This call is not wrapped in a try, so an exception from fireEvent reaches
        // the caller.
        WebViewBridge.getInstance().fireEvent(this.webView, StringDecoder.decode("", ""), obj != null ? obj instanceof String ? Base64.encodeToString(obj.toString().getBytes(), 2) : "" : "");
    }

    @Override
    public final void onLayoutChanged(int i, int i2, int i3, int i4) {
        super.onLayoutChanged(i, i2, i3, i4);
        try {
            JSONObject json = new JSONObject();
            JSONObject layoutJson = new JSONObject();
            // The label depends on i and i2. When i is 2, an i2 of 1 picks the first label and
            // anything else the second. Otherwise an i2 of 2 picks the third label and anything
            // else the fourth. i3 and i4 are stored as they are.
            layoutJson.put(StringDecoder.decode("", ""), i == 2 ? i2 == 1 ? StringDecoder.decode("", "") : StringDecoder.decode("", "") : i2 == 2 ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
            layoutJson.put(StringDecoder.decode("", ""), i3);
            layoutJson.put(StringDecoder.decode("", ""), i4);
            json.put(StringDecoder.decode("", ""), layoutJson);
            WebViewBridge.getInstance().fireEvent(this.webView, StringDecoder.decode("", ""), Base64.encodeToString(json.toString().getBytes(), 2));
        } catch (Exception e) {
            // Unlike the other handlers, this one prints exceptions only when
            // MBridgeConstans.DEBUG is set.
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
