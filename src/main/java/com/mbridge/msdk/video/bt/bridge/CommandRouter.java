/*
 * Singleton that checks a JSON command arriving through the web-view bridge, acknowledges it, and
 * forwards a method string, an argument array and an int option to SignalReporter or
 * VideoCommandDispatcher, chosen by a second string. Every reply goes back through
 * WebViewBridge.sendResult as Base64 of a JSON object holding a status and a message.
 */
package com.mbridge.msdk.video.bt.bridge;

import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.report.SignalReporter;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommandRouter {
    private String TAG = StringDecoder.decode("", "");
    /**
     * Status codes written into replies: 1 for failure, 0 for success.
     */
    public int statusFailed = 1;
    public int statusOk = 0;

    /**
     * The instance is created when this holder class is first loaded, that is on the first
     * getInstance call.
     */
    public static final class SingletonHolder {
        private static CommandRouter INSTANCE = new CommandRouter();

        public static CommandRouter getInstance() {
            return INSTANCE;
        }
    }

    public static CommandRouter getInstance() {
        return SingletonHolder.getInstance();
    }

    private CommandRouter() {
    }

    public final void route(Object obj, JSONObject jSONObject) {
        int i;
        try {
            // A missing command object is answered with a failure reply and nothing is dispatched.
            if (jSONObject == null || TextUtils.isEmpty(jSONObject.toString())) {
                replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
                return;
            }
            String optString = jSONObject.optString(StringDecoder.decode("", ""));
            String optString2 = jSONObject.optString(StringDecoder.decode("", ""));
            // Both strings read above must be non-empty before anything is dispatched.
            if (TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2)) {
                replyResult(this.statusFailed, StringDecoder.decode("", ""), obj);
                return;
            }
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
            JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode("", ""));
            // The option defaults to 0 when the object is missing or lacks the key.
            if (optJSONObject == null || TextUtils.isEmpty(optJSONObject.toString())) {
                i = 0;
            } else {
                i = optJSONObject.optInt(StringDecoder.decode("", ""), 0);
            }
            // The success reply is sent before the handler runs, so a handler that throws makes
            // the caller receive a second, failure reply; a string matching neither handler still
            // gets the success reply and nothing else.
            replyResult(this.statusOk, StringDecoder.decode("", ""), obj);
            if (optString.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                SignalReporter.getInstance().report(obj, optString2, optJSONArray, i);
            } else if (optString.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                VideoCommandDispatcher.getInstance().dispatch(obj, optString2, optJSONArray, i);
            }
        } catch (Exception e) {
            LogUtils.logError(StringDecoder.decode("", ""), e.getMessage());
            replyResult(this.statusFailed, e.getMessage(), obj);
        } catch (Throwable th) {
            LogUtils.logError(StringDecoder.decode("", ""), th.getMessage());
            replyResult(this.statusFailed, th.getMessage(), obj);
        }
    }

    private void replyResult(int i, String str, Object obj) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode("", ""), i);
            jSONObject.put(StringDecoder.decode("", ""), str);
            // Flag 2 is Base64.NO_WRAP, so the encoded text has no line breaks.
            WebViewBridge.getInstance().sendResult(obj, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (JSONException e) {
            LogUtils.logError(StringDecoder.decode("", ""), e.getMessage());
        } catch (Throwable th) {
            LogUtils.logError(StringDecoder.decode("", ""), th.getMessage());
        }
    }
}
