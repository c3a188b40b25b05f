/*
 * Routes JSON messages from a web view bridge either to the signal report handler or to the video
 * controller, and answers through the JS callback. A message needs two non-empty string fields and
 * may also carry an argument array and an object whose integer field sets the type passed on. The
 * success reply goes out before routing. Replies are a two-field JSON object, Base64-encoded, with
 * code 0 for success and 1 for errors.
 */
package com.mbridge.msdk.video.bt.jsbridge;

import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.report.SignalDispatcher;
import com.mbridge.msdk.mbsignalcommon.windvane.JsCallbackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BTVideoBridge {

    private String tag;
    public int errorCode;
    public int successCode;

    public static BTVideoBridge getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The error code is captured up front so both catch blocks can reply with it; obj is the
     * callback target for every reply and for the routed handler.
     */
    public final void dispatchMessage(Object obj, JSONObject jSONObject) {
        int i = this.errorCode;
        int type = 0;
        try {
            // A null message, or one whose text is empty, gets an error reply and nothing else.
            if (jSONObject == null || TextUtils.isEmpty(jSONObject.toString())) {
                sendResult(i, StringDecoder.decode("", ""), obj);
                return;
            }
            String optString = jSONObject.optString(StringDecoder.decode("", ""));
            String optString2 = jSONObject.optString(StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(optString) && !TextUtils.isEmpty(optString2)) {
                JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
                JSONObject optJSONObject = jSONObject.optJSONObject(StringDecoder.decode("", ""));
                if (optJSONObject != null && !TextUtils.isEmpty(optJSONObject.toString())) {
                    // The type stays 0 when the object is absent, empty or lacks the field.
                    type = optJSONObject.optInt(StringDecoder.decode("", ""), 0);
                }
                sendResult(this.successCode, StringDecoder.decode("", ""), obj);
                // Matching is case-insensitive; when the first field matches neither route, the
                // method ends with only the success reply already sent.
                if (optString.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                    SignalDispatcher.getInstance().handleReport(obj, optString2, optJSONArray, type);
                    return;
                } else if (optString.equalsIgnoreCase(StringDecoder.decode("", ""))) {
                    BTVideoController.getInstance().handleCommand(obj, optString2, optJSONArray, type);
                    return;
                } else {
                    return;
                }
            }
            // Reached when either required string field is empty.
            sendResult(i, StringDecoder.decode("", ""), obj);
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode("", ""), e.getMessage());
            sendResult(i, e.getMessage(), obj);
        } catch (Throwable th) {
            LogUtil.e(StringDecoder.decode("", ""), th.getMessage());
            sendResult(i, th.getMessage(), obj);
        }
    }

    /**
     * Success is 0 and error 1; these are the codes placed in every reply.
     */
    private BTVideoBridge() {
        this.tag = StringDecoder.decode("", "");
        this.successCode = 0;
        this.errorCode = 1;
    }

    // Sends the Base64-encoded JSON result back to the JS callback.
    private void sendResult(int i, String str, Object obj) {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(StringDecoder.decode("", ""), i);
            jSONObject.put(StringDecoder.decode("", ""), str);
            // Flag 2 is Base64.NO_WRAP, so the encoded reply is one line with no line breaks.
            JsCallbackManager.getInstance().callback(obj, Base64.encodeToString(jSONObject.toString().getBytes(), 2));
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.decode("", ""), e.getMessage());
        } catch (Throwable th) {
            LogUtil.e(StringDecoder.decode("", ""), th.getMessage());
        }
    }

    /**
     * The holder creates the single instance when the class is first loaded, so getInstance needs
     * no locking.
     */
    public static final class InstanceHolder {
        private static BTVideoBridge INSTANCE = new BTVideoBridge();

        public static BTVideoBridge getInstance() {
            return INSTANCE;
        }
    }
}
