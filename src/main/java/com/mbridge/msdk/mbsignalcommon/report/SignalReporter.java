/*
 * Receives JSON arrays from a WebView bridge call and handles them by type. One decoded type
 * string in msg2 joins the elements into a text payload and posts it to the analytics host. A
 * second type reads up to eleven positional fields into a SignalEntity and stores it through
 * ReportDao. Each report call ends in exactly one sendResponse, which hands a Base64-encoded JSON
 * status to WebViewBridge with the caller's callback container. A type matching neither string
 * still gets the success response.
 */
package com.mbridge.msdk.mbsignalcommon.report;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.SignalEntity;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.HttpReportPoster;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.mbsignalcommon.windvane.WebViewBridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 上报管理器
 */
public class SignalReporter {

    private final static String logTag = "";
    private String configValue = StringDecoder.decode("", "");


    //成功代码
    public int successCode = 0;

    //失败代码
    public int errorCode = 1;


    /**
     * The JVM initializes InstanceHolder only once, so every caller shares the same reporter.
     */
    public static SignalReporter getInstance() {
        return SignalReporter.InstanceHolder.getInstance();
    }

    public static String getLogTag() {
        return logTag;
    }


    /**
     * Creates the shared reporter when this class is first initialized, which happens on the first
     * getInstance call.
     */
    public static final class InstanceHolder {

        private static SignalReporter instance = new SignalReporter();

        public static SignalReporter getInstance() {
            return instance;
        }
    }


    /**
     * 上报
     *
     * @param o    回调容器
     * @param msg2 上报类型
     * @param data 数据
     */
    public final void report(final Object o, String msg2, JSONArray data, int rate) {
        try {
            // A null or empty array ends the call at once with an error response, and nothing is
            // posted or stored.
            if (null == data) {
                sendResponse(errorCode, StringDecoder.decode("", ""), o);
                return;
            }
            int size = data.length();
            if (size == 0) {
                sendResponse(errorCode, StringDecoder.decode("", ""), o);
                return;
            }

            // For the first type, each element contributes two of its fields, separated by one
            // decoded delimiter, and elements are joined by another. The loop stops one short of
            // the end so the last element, added below, gets no trailing delimiter. Elements that
            // are not JSON objects are skipped entirely.
            if (StringDecoder.decode("", "").equalsIgnoreCase(msg2)) {
                StringBuffer mbridgeSDKSignalJsonStr = new StringBuffer();
                for (int i = 0; i < size - 1; i++) {
                    JSONObject obj = data.optJSONObject(i);
                    if (null != obj) {
                        mbridgeSDKSignalJsonStr.append(obj.optString(StringDecoder.decode("", "")));
                        mbridgeSDKSignalJsonStr.append(StringDecoder.decode("", ""));
                        // opt returns the raw value and StringBuffer appends its text. A missing
                        // key appends the text null, while optString above appends an empty
                        // string.
                        mbridgeSDKSignalJsonStr.append(obj.opt(StringDecoder.decode("", "")));
                        mbridgeSDKSignalJsonStr.append(StringDecoder.decode("", ""));
                    }

                }

                JSONObject obj = data.optJSONObject(size - 1);
                if (null != obj) {
                    mbridgeSDKSignalJsonStr.append(obj.optString(StringDecoder.decode("", "")));
                    mbridgeSDKSignalJsonStr.append(StringDecoder.decode("", ""));
                    mbridgeSDKSignalJsonStr.append(obj.opt(StringDecoder.decode("", "")));
                }
                final String data_string = mbridgeSDKSignalJsonStr.toString();

                final Context context = SdkContextHolder.getInstance().getAppContext();
                // With no application context or an empty joined text, nothing is posted, yet the
                // caller still receives the success response below.
                if (context != null && !TextUtils.isEmpty(data_string)) {
                    try{
                        RequestSender httpReportPoster = new HttpReportPoster(context);
                        RequestParams signalReportRequest = ReportRequestFactory.buildRequestParams(data_string,context);
                        // Exceptions thrown while building or posting are only logged, so they
                        // never turn the bridge response into an error. The post's own outcome
                        // goes to ReportListener.
                        httpReportPoster.post(0,DomainConfig.getInstance().analyticsHost, signalReportRequest,new ReportListener(this));

                    }catch (Exception e){
                        LogUtils.error(logTag, e.getMessage());
                    }
                }
            } else if (StringDecoder.decode("", "").equalsIgnoreCase(msg2)) {
                // For the second type, the array is positional, and indexes 0 through 10 each fill
                // one SignalEntity field. Positions past the end, or holding a non-object, keep
                // these defaults. For example, a three-element array sets only the first three
                // fields.
                String trackAcitonCode = "";
                int camFlag = -1;
                int playFlag = -1;
                int type = -1;
                int impressionRate = -1;
                String adTypeList = "";
                String videoSuccess = "";
                int closeRate = -1;
                String extInfo = "";
                int orientitionFlag = -1;
                String trackEndTime = "";

                if (size > 0) {
                    JSONObject trackActionCodeObject = data.optJSONObject(0);
                    if (null != trackActionCodeObject) {
                        // getString and getInt throw JSONException when the key is missing or the
                        // value cannot be converted. That skips storage and jumps to the outer
                        // catch, which sends an error response.
                        trackAcitonCode = trackActionCodeObject.getString
                                (StringDecoder.decode("", ""));
                    }
                }
                if (size > 1) {
                    JSONObject camFlagObject = data.optJSONObject(1);
                    if (null != camFlagObject) {
                        camFlag = camFlagObject.getInt
                                (StringDecoder.decode("", ""));
                    }
                }
                if (size > 2) {
                    JSONObject playFlagObject = data.optJSONObject(2);
                    if (null != playFlagObject) {
                        playFlag = playFlagObject.getInt
                                (StringDecoder.decode("", ""));
                    }
                }
                if (size > 3) {
                    JSONObject typeObject = data.optJSONObject(3);
                    if (null != typeObject) {
                        type = typeObject.getInt
                                (StringDecoder.decode("", ""));
                    }
                }
                if (size > 4) {
                    JSONObject impressionRateObject = data.optJSONObject(4);
                    if (null != impressionRateObject) {
                        impressionRate = impressionRateObject.getInt
                                (StringDecoder.decode("", ""));
                    }
                }

                if (size > 5) {
                    JSONObject adTypeListObject = data.optJSONObject(5);
                    if (null != adTypeListObject) {
                        adTypeList = adTypeListObject.getString
                                (StringDecoder.decode("", ""));
                    }
                }

                if (size > 6) {
                    JSONObject videoSuccessObject = data.optJSONObject(6);
                    if (null != videoSuccessObject) {
                        videoSuccess = videoSuccessObject.getString
                                (StringDecoder.decode("", ""));
                    }
                }

                if (size > 7) {
                    JSONObject closeRateObject = data.optJSONObject(7);
                    if (null != closeRateObject) {
                        closeRate = closeRateObject.getInt
                                (StringDecoder.decode("", ""));
                    }
                }

                if (size > 8) {
                    JSONObject extInfoObject = data.optJSONObject(8);
                    if (null != extInfoObject) {
                        extInfo = extInfoObject.getString
                                (StringDecoder.decode("", ""));
                    }
                }

                if (size > 9) {
                    JSONObject orientitionFlagObject = data.optJSONObject(9);
                    if (null != orientitionFlagObject) {
                        orientitionFlag = orientitionFlagObject.getInt
                                (StringDecoder.decode("", ""));
                    }
                }

                if (size > 10) {
                    JSONObject trackEndTimeObject = data.optJSONObject(10);
                    if (null != trackEndTimeObject) {
                        trackEndTime = trackEndTimeObject.getString
                                (StringDecoder.decode("", ""));
                    }
                }

                // A database failure is logged and swallowed, and a missing context skips storage.
                // Either way the caller still gets the success response.
                try {

                    final Context context = SdkContextHolder.getInstance().getAppContext();
                    if (context != null) {
                        SignalEntity signalEntity = new SignalEntity
                                (trackAcitonCode, camFlag, playFlag, type, impressionRate,
                                        adTypeList, videoSuccess, closeRate, extInfo, orientitionFlag, trackEndTime);
                        ReportDao reportDao = ReportDao.getInstance(AppDatabase.getInstance(context));
                        reportDao.insert(signalEntity);
                    }
                } catch (Throwable error) {
                    LogUtils.log(logTag, error.getMessage());
                }
            }

            // sendResponse catches its own exceptions, so this call cannot fall into the catch
            // below and produce a second callback.
            sendResponse(successCode, StringDecoder.decode("", ""), o);

        } catch (Throwable t) {
            LogUtils.log(logTag, t.getMessage());
            // The error message is a decoded prefix followed by the exception's message.
            sendResponse(errorCode, StringDecoder.decode("", "") + t.getMessage(), o);
        }
    }

    /**
     * rate carries the status code and orderId the message text. getBytes uses the platform
     * default charset, and NO_WRAP keeps line breaks out of the Base64 string. Any failure here is
     * logged and not rethrown.
     */
    private void sendResponse(int rate, String orderId, Object o) {
        try {
            JSONObject responseData = new JSONObject();

            responseData.put(StringDecoder.decode("", ""), rate);
            responseData.put(StringDecoder.decode("", ""), orderId);

            WebViewBridge.getInstance().sendCallback(o, Base64.encodeToString(responseData.toString().getBytes(), Base64.NO_WRAP));

        } catch (JSONException e) {
            LogUtils.log(logTag, e.getMessage());
        } catch (Throwable ex) {
            LogUtils.log(logTag, ex.getMessage());
        }
    }

}
