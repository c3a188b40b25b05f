/*
 * Receives a JSON array from a JavaScript bridge call and, depending on the callback name, either
 * sends it as an analytics report or stores it as a local signal record. The status is then
 * reported back to the page. process validates the array and picks a branch by comparing
 * jsCallbackName with two decoded constants. The first branch joins key/value pairs into one
 * string and posts it to the analytics host. The second branch reads up to eleven positional
 * objects into a SignalRecord and inserts it into the database. Every path ends in sendResult,
 * which Base64-encodes a small JSON status for JsCallbackManager. A single shared instance is
 * reached through getInstance.
 */
package com.mbridge.msdk.mbsignalcommon.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.DatabaseManager;
import com.mbridge.msdk.foundation.entity.SignalRecord;
import com.mbridge.msdk.foundation.same.net.RequestListener;
import com.mbridge.msdk.foundation.same.net.RequestResult;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.HttpRequestSender;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ReportParamsBuilder;
import com.mbridge.msdk.foundation.same.report.request.ReportHttpSender;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.mbsignalcommon.windvane.JsCallbackManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class SignalDispatcher {
    private String defaultKey = StringDecoder.decode("", "");
    /**
     * successCode and failureCode are the result values written into the status JSON by
     * sendResult; they are public and not final, so the codes the page receives can be changed on
     * the shared instance.
     */
    public int successCode = 0;
    public int failureCode = 1;
    private static final String TAG = "";

    /**
     * Returns nothing and never throws: every outcome, including a thrown Throwable, is reported
     * through sendResult to statusListener.
     */
    public final void process(Object statusListener, String jsCallbackName, JSONArray jsonArray, int rewardTime) {
        try {
            // A null array is rejected before any branch runs, so neither the report nor the
            // database is touched.
            if (jsonArray == null) {
                sendResult(failureCode, StringDecoder.decode("", ""), statusListener);
                return;
            }

            int length = jsonArray.length();
            // An empty array also fails early, which means every later branch can assume at least
            // one element.
            if (length == 0) {
                sendResult(failureCode, StringDecoder.decode("", ""), statusListener);
                return;
            }

            // equalsIgnoreCase returns false for a null jsCallbackName, so a null name, or one
            // matching neither constant, skips both branches and still ends with a success status.
            if (StringDecoder.decode("", "").equalsIgnoreCase(jsCallbackName)) {
                StringBuffer stringBuffer = new StringBuffer();
                // Every element except the last contributes key, first separator, value, second
                // separator; null or non-object entries are skipped with their separators. Three
                // objects give key0 A value0 B key1 A value1 B key2 A value2, where A and B are
                // the two decoded separators.
                for (int i = 0; i < length - 1; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        stringBuffer.append(jsonObject.optString(StringDecoder.decode("", "")));
                        stringBuffer.append(StringDecoder.decode("", ""));
                        // opt returns the raw value, and appending a null Object to a StringBuffer
                        // writes the text "null", so a missing value key still adds text.
                        stringBuffer.append(jsonObject.opt(StringDecoder.decode("", "")));
                        stringBuffer.append(StringDecoder.decode("", ""));

                    }
                }
                // 获取最后一条
                JSONObject jsonObject = jsonArray.optJSONObject(length - 1);
                // The last element is appended without a trailing separator; if it is null, the
                // string instead ends with the second separator from the previous entry.
                if (jsonObject != null) {
                    stringBuffer.append(jsonObject.optString(StringDecoder.decode("", "")));
                    stringBuffer.append(StringDecoder.decode("", ""));
                    stringBuffer.append(jsonObject.opt(StringDecoder.decode("", "")));
                }

                String s = stringBuffer.toString();
                AppInfoManager apm = AppInfoManager.getInstance();

                Context context = apm.getContext();

                // Nothing is posted when no application context is available or when no text was
                // built, for example when every element was null.
                if (context != null && !TextUtils.isEmpty(s)) {

                    try {
                        HttpRequestSender httpSender = new ReportHttpSender(context);
                        RequestParams param = ReportParamsBuilder.build(s, context);

                        String url = DomainConfig.getInstance().analyticsHost;

                        // Only a failed post is logged; the listener never calls sendResult, so
                        // the status sent to the page does not depend on how this request ends.
                        httpSender.post(0, url, param, new RequestListener() {
                            @Override
                            public void onSuccess(RequestResult result) {
                            }

                            @Override
                            public void onFail(String errorMsg) {
                                LogUtil.log(TAG, errorMsg);
                            }

                        });
                    } catch (Exception e) {
                        // Errors while building or starting the request are logged and swallowed,
                        // so the method still reaches the success result.
                        LogUtil.logError(TAG, e.getMessage());
                    }
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(jsCallbackName)) {
                // These defaults, -1 for numbers and an empty string for text, remain for any
                // position beyond the array's end or holding a non-object.
                String campaignId = "";

                int groudId = -1;

                int configId = -1;

                int traceId = -1;

                int releaseId = -1;

                String platform = "";

                String sdkVersion = "";

                int appId = -1;

                int renderingTaskId = -1;

                String renderingID = "";

                String creativeId = "";

                // Positions are fixed: 0 campaignId, 1 groudId, 2 configId, 3 traceId, 4
                // releaseId, 5 platform, 6 sdkVersion, 7 appId, 8 renderingID, 9 renderingTaskId,
                // 10 creativeId. getString and getInt throw JSONException when a key is missing or
                // not convertible; that skips the insert and the outer catch sends a failure. An
                // array of three objects fills only campaignId, groudId and configId.
                if (length > 0) {
                    JSONObject obj = jsonArray.optJSONObject(0);
                    if (obj != null) {
                        campaignId = obj.getString(StringDecoder.decode("", ""));
                    }
                }
                if (length > 1) {
                    JSONObject obj = jsonArray.optJSONObject(1);
                    if (obj != null) {
                        groudId = obj.getInt(StringDecoder.decode("", ""));
                    }
                }
                if (length > 2) {
                    JSONObject obj = jsonArray.optJSONObject(2);
                    if (obj != null) {
                        configId = obj.getInt(StringDecoder.decode("", ""));
                    }
                }
                if (length > 3) {
                    JSONObject obj = jsonArray.optJSONObject(3);
                    if (obj != null) {
                        traceId = obj.getInt(StringDecoder.decode("", ""));
                    }
                }
                if (length > 4) {
                    JSONObject obj = jsonArray.optJSONObject(4);
                    if (obj != null) {
                        releaseId = obj.getInt(StringDecoder.decode("", ""));
                    }
                }
                if (length > 5) {
                    JSONObject obj = jsonArray.optJSONObject(5);
                    if (obj != null) {
                        platform = obj.getString(StringDecoder.decode("", ""));
                    }
                }
                if (length > 6) {
                    JSONObject obj = jsonArray.optJSONObject(6);
                    if (obj != null) {
                        sdkVersion = obj.getString(StringDecoder.decode("", ""));
                    }
                }
                if (length > 7) {
                    JSONObject obj = jsonArray.optJSONObject(7);
                    if (obj != null) {
                        appId = obj.getInt(StringDecoder.decode("", ""));
                    }
                }
                if (length > 8) {
                    JSONObject obj = jsonArray.optJSONObject(8);
                    if (obj != null) {
                        renderingID = obj.getString(StringDecoder.decode("", ""));
                    }
                }
                if (length > 9) {
                    JSONObject obj = jsonArray.optJSONObject(9);
                    if (obj != null) {
                        renderingTaskId = obj.getInt(StringDecoder.decode("", ""));
                    }
                }
                if (length > 10) {
                    JSONObject obj = jsonArray.optJSONObject(10);
                    if (obj != null) {
                        creativeId = obj.getString(StringDecoder.decode("", ""));
                    }
                }
                try {
                    AppInfoManager apm = AppInfoManager.getInstance();

                    Context context = apm.getContext();
                    if (context != null) {
                        // renderingID is passed before renderingTaskId, following array positions
                        // 8 and 9 rather than the order the locals are declared in.
                        SignalRecord signalRecord = new SignalRecord(campaignId, groudId, configId, traceId, releaseId, platform, sdkVersion, appId, renderingID, renderingTaskId, creativeId);

                        DatabaseManager.getInstance(DatabaseHelper.getInstance(context)).insert(signalRecord);
                    }
                } catch (Throwable e) {
                    LogUtil.log(TAG, e.getMessage());
                }
            }
            sendResult(successCode, StringDecoder.decode("", ""), statusListener);
        } catch (Throwable throwable) {
            LogUtil.log(TAG, throwable.getMessage());
            // getMessage may be null, in which case the text "null" follows the decoded prefix.
            sendResult(failureCode, StringDecoder.decode("", "") + throwable.getMessage(), statusListener);
        }
    }

    /**
     * Builds a JSON object holding the result code and message, Base64-encodes its bytes and
     * passes the text with the listener to JsCallbackManager. Failures are logged and never
     * rethrown, which lets process call it from its own catch block.
     */
    private void sendResult(int resultCode, String message, Object statusListener) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode("", ""), resultCode);
            json.put(StringDecoder.decode("", ""), message);
            // NO_WRAP keeps the encoded status on a single line without inserted line breaks.
            String result = Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
            JsCallbackManager.getInstance().callback(statusListener, result);
        } catch (JSONException e) {
            LogUtil.log(TAG, e.getMessage());
        } catch (Throwable e) {
            LogUtil.log(TAG, e.getMessage());
        }
    }

    /**
     * The instance is created once, when InstanceHolder is first loaded, and every caller shares
     * it.
     */
    public static SignalDispatcher getInstance() {
        return SignalDispatcher.InstanceHolder.getInstance();
    }

    public static String getTag() {
        return TAG;
    }

    public static final class InstanceHolder {
        private static SignalDispatcher instance = new SignalDispatcher();

        public static SignalDispatcher getInstance() {
            return instance;
        }
    }
}
