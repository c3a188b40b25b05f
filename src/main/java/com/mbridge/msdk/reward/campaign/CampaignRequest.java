/*
 * Handles the JSON reply of a campaign request and turns it into one of three subclass hooks: a
 * parsed campaign unit with the response headers, a list of frames, or a failure code and message.
 * The requestType field picks the path. With 0, parsing runs on the default thread pool and
 * delivery on the main handler; with 1, both run on whichever thread calls onSuccess. Network
 * errors go straight to onRequestFailed. setUnitId must run before the reply arrives, because both
 * parsers receive unitId.
 */
package com.mbridge.msdk.reward.campaign;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.ApiResponse;
import com.mbridge.msdk.foundation.same.net.DownloadCallback;
import com.mbridge.msdk.foundation.same.net.error.NetworkResult;
import com.mbridge.msdk.foundation.same.net.helper.ErrorMessages;
import com.mbridge.msdk.foundation.same.net.model.NameValuePair;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class CampaignRequest extends DownloadCallback<JSONObject> {
    private static final String TAG = "";
    /**
     * Chooses the branch in onSuccess; any value other than 0 or 1 makes a successful reply
     * produce no callback at all.
     */
    private int requestType;
    /**
     * Passed to the campaign parsers; stays null until setUnitId is called.
     */
    private String unitId;

    /**
     * Called on the main thread, and only with a unit holding at least one ad.
     */
    public abstract void onCampaignUnitReady(List<NameValuePair> list, CampaignUnit campaignUnit);

    /**
     * Called only with a non-empty frame list, on the thread that ran onSuccess.
     */
    public abstract void onFramesReady(List<Frame> list);

    /**
     * Receives either the reply's int result or the network error code, with a message.
     */
    public abstract void onRequestFailed(int i, String str);

    /**
     * Static accessor the nested Runnable uses to read unitId of its enclosing request.
     */
    public static String getUnitId(CampaignRequest campaignRequest) {
        return campaignRequest.unitId;
    }

    @Override // com.mbridge.msdk.foundation.same.net.DownloadCallback
    public void onError(NetworkResult networkResult) {
        LogUtils.d(TAG, StringDecoder.decode("", "") + networkResult.errorCode);
        // Forwards the network error code together with the text ErrorMessages builds for it.
        onRequestFailed(networkResult.errorCode, ErrorMessages.describeError(networkResult));
    }

    @Override // com.mbridge.msdk.foundation.same.net.DownloadCallback
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override // com.mbridge.msdk.foundation.same.net.DownloadCallback
    public void onSuccess(final ApiResponse<JSONObject> apiResponse) {
        super.onSuccess(apiResponse);
        // A null response, or one without networkResponse, ends here with no hook called.
        if (apiResponse != null && apiResponse.networkResponse != null) {
            int i = this.requestType;
            // Type 0 parses the ads off the main thread and reports them back on it; type 1 reports frames directly.
            if (i == 0) {
                final List<NameValuePair> list = apiResponse.networkResponse.headers;
                final JSONObject jSONObject = apiResponse.result;
                // Only a value of 1 continues; any other value, including 0 when the field is
                // absent, fails at the end of this branch with a message field of the reply.
                final int optInt = jSONObject.optInt(StringDecoder.decode("", ""));
                if (1 == optInt) {
                    calcRequestTime(System.currentTimeMillis());
                    final String optString = jSONObject.optString(StringDecoder.decode("", ""));
                    ThreadPools.getDefaultPool().execute(new Runnable() {
                        @Override
                        public final void run() {
                            // Declared final so the main-thread Runnable below can capture it.
                            final CampaignUnit campaignUnit;
                            // Picks the V5 parser when the string read above equals a fixed value,
                            // else the older parser; both get the same JSON object and unitId.
                            if (StringDecoder.decode("", "").equals(optString)) {
                                campaignUnit = CampaignUnit.parseV5CampaignUnit(jSONObject.optJSONObject(StringDecoder.decode("", "")), CampaignRequest.getUnitId(CampaignRequest.this));
                            } else {
                                campaignUnit = CampaignUnit.parseCampaignUnit(jSONObject.optJSONObject(StringDecoder.decode("", "")), CampaignRequest.getUnitId(CampaignRequest.this));
                            }
                            ThreadPools.getMainHandler().post(new Runnable() {
                                @Override
                                public final void run() {
                                    // A null unit or an empty ad list is a failure; the unit's own
                                    // message is preferred, falling back to a field of the raw
                                    // reply when it is empty.
                                    if (campaignUnit == null || campaignUnit.getAds() == null || campaignUnit.getAds().size() <= 0) {
                                        String str = null;
                                        if (campaignUnit != null) {
                                            str = campaignUnit.getMsg();
                                        }
                                        CampaignRequest.this.onRequestFailed(optInt, TextUtils.isEmpty(str) ? jSONObject.optString(StringDecoder.decode("", "")) : str);
                                        return;
                                    }
                                    CampaignRequest.this.onCampaignUnitReady(list, campaignUnit);
                                    // Runs after the hook and receives the ad count, e.g. 3 ads
                                    // gives saveRequestTime(3).
                                    CampaignRequest.this.saveRequestTime(campaignUnit.getAds().size());
                                }
                            });
                        }
                    });
                    // Returns early so the failure call below runs only for results other than 1.
                    return;
                }
                onRequestFailed(optInt, jSONObject.optString(StringDecoder.decode("", "")));
            } else if (i == 1) {
                List<NameValuePair> list2 = apiResponse.networkResponse.headers;
                JSONObject jSONObject2 = apiResponse.result;
                int optInt2 = jSONObject2.optInt(StringDecoder.decode("", ""));
                if (1 == optInt2) {
                    calcRequestTime(System.currentTimeMillis());
                    String optString2 = jSONObject2.optString(StringDecoder.decode("", ""));
                    // Unlike type 0, parsing here runs synchronously on the current thread.
                    CampaignUnit campaignUnit = null;
                    if (StringDecoder.decode("", "").equals(optString2)) {
                        campaignUnit = CampaignUnit.parseV5CampaignUnit(jSONObject2.optJSONObject(StringDecoder.decode("", "")), this.unitId);
                    } else {
                        campaignUnit = CampaignUnit.parseCampaignUnit(jSONObject2.optJSONObject(StringDecoder.decode("", "")), this.unitId);
                    }
                    // Same failure rule as type 0, but checked against the frame list instead of
                    // the ads.
                    if (campaignUnit == null || campaignUnit.getListFrames() == null || campaignUnit.getListFrames().size() <= 0) {
                        onRequestFailed(optInt2, TextUtils.isEmpty(campaignUnit != null ? campaignUnit.getMsg() : null) ? jSONObject2.optString(StringDecoder.decode("", "")) : campaignUnit.getMsg());
                        return;
                    }
                    List<Frame> listFrames = campaignUnit.getListFrames();
                    onFramesReady(listFrames);
                    // Records the frame count rather than an ad count.
                    saveRequestTime(listFrames.size());
                    return;
                }
                onRequestFailed(optInt2, jSONObject2.optString(StringDecoder.decode("", "")));
            }
        }
    }

    public final void setUnitId(String str) {
        this.unitId = str;
    }
}
