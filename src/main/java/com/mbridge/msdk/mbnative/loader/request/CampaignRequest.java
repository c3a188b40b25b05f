/*
 * Base response handler that turns a JSON ad response into a CampaignUnit and reports the outcome
 * through three abstract hooks. The requestType set before execution picks the path: type 0 parses
 * on a background pool and delivers ads on the main handler, while type 1 parses on the calling
 * thread and delivers frames. In both paths a status field equal to 1 gates parsing, and any other
 * status or an empty result goes to onCampaignError with that status and a message from the JSON.
 * Network failures reach the same error hook through onError.
 */
package com.mbridge.msdk.mbnative.loader.request;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.ResponseHandler;
import com.mbridge.msdk.foundation.same.net.error.NetErrorInfo;
import com.mbridge.msdk.foundation.same.net.header.NameValue;
import com.mbridge.msdk.foundation.same.net.helper.NetErrorMessages;
import com.mbridge.msdk.foundation.same.thread.ThreadPools;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Native请求的响应处理基类
 */
public abstract class CampaignRequest extends ResponseHandler<JSONObject> {
    private static final String defaultTag = "";
    /**
     * 0 selects the campaign path and 1 the frame path; any other value makes onSuccess return
     * without calling a hook. It defaults to 0.
     */
    private int requestType;
    private String unitId;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * 请求成功，具体处理
     * Handling the logic of a successful ad request
     */
    @Override
    public void onSuccess(NetResult<JSONObject> netResult) {
        super.onSuccess(netResult);
        // A missing result wrapper or response returns silently, with no hook called.
        if (netResult == null || netResult.response == null) {
            return;
        }
        if (requestType == 0) {
            final JSONObject json = netResult.result;
            final List<NameValue> headers = netResult.response.headers;
            // optInt yields 0 when the key is absent, so a missing status takes the error path
            // with code 0.
            final int optInt = json.optInt(StringDecoder.decode("", ""));
            if (1 == optInt) {
                // The time is taken before parsing starts, so parsing time is not included.
                calcRequestTime(System.currentTimeMillis());
                // Captured as final so the background task can compare it against the constant
                // that selects the V5 parser.
                final String kind = json.optString(StringDecoder.decode("", ""));
                // 子线程解析CampaignUnit
                ThreadPools.getDefaultPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        CampaignUnit newCampaignUnit;
                        if (StringDecoder.decode("", "").equals(kind)) {
                            newCampaignUnit =
                                    CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode("", "")));
                        } else {
                            newCampaignUnit =
                                    CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("", "")));
                        }
                        // 切换线程，错误、成功处理
                        final CampaignUnit finalNewCampaignUnit = newCampaignUnit;
                        // Outcomes are posted to the main handler, so type 0 hooks run on the main
                        // thread.
                        ThreadPools.getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // Success needs at least one ad; for example status 1 with an
                                // empty ad list calls onCampaignError(1, message).
                                if (finalNewCampaignUnit != null && finalNewCampaignUnit.getAds() != null
                                        && finalNewCampaignUnit.getAds().size() > 0) {
                                    onCampaignsLoaded(headers,finalNewCampaignUnit);
                                    // Saved after the hook with the ad count, e.g. three ads give
                                    // saveRequestTime(3).
                                    saveRequestTime(finalNewCampaignUnit.getAds().size());
                                } else {
                                    onCampaignError(optInt, json.optString(StringDecoder.decode("", "")));
                                }
                            }
                        });
                    }
                });
            }else{
                // A status other than 1 is reported at once, on the thread running onSuccess.
                onCampaignError(optInt, json.optString(StringDecoder.decode("", "")));
            }
        } else if (requestType == 1) {
            final JSONObject json = netResult.result;
            final List<NameValue> headers = netResult.response.headers;
            final int optInt = json.optInt(StringDecoder.decode("", ""));
            if (1 == optInt) {
                calcRequestTime(System.currentTimeMillis());
                // Unlike type 0, this path parses synchronously and calls its hooks on the thread
                // running onSuccess.
                CampaignUnit newCampaignUnit;
                String kind = json.optString(StringDecoder.decode("", ""));
                if (StringDecoder.decode("", "").equals(kind)) {
                    newCampaignUnit =
                            CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode("", "")));
                } else {
                    newCampaignUnit =
                            CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("", "")));
                }

                // This path checks the frame list, not the ad list; a unit with ads but no frames
                // is still an error.
                if (newCampaignUnit == null || newCampaignUnit.getListFrames() == null||newCampaignUnit.getListFrames().size() <= 0) {
                    onCampaignError(optInt, json.optString(StringDecoder.decode("", "")));
                }else{
                    onFramesLoaded(newCampaignUnit.getListFrames());
                    // The count saved here is the number of frames delivered.
                    saveRequestTime(newCampaignUnit.getListFrames().size());
                }
            }else{
                onCampaignError(optInt, json.optString(StringDecoder.decode("", "")));
            }
        }



    }
    /**
     * 请求成功的回调
     *
     * @param headers     请求头
     * @param newCampaignUnit 服务器返回的实例化的unit
     */
    public abstract void onCampaignsLoaded(List<NameValue> headers,CampaignUnit newCampaignUnit);

    /**
     * 请求失败的回调
     */
    public abstract void onCampaignError(int code, String msg);

    public abstract void onFramesLoaded(List<Frame> frames);


    @Override
    public void onError(NetErrorInfo error) {
        // The error's code is passed on with a message looked up from NetErrorMessages.
        this.onCampaignError(error.errorCode, NetErrorMessages.getErrorMessage(error));
    }
    public final String getUnitId() {
        return unitId;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public final int getRequestType() {
        return requestType;
    }

    /**
     * Must be set before the response arrives, since onSuccess reads it to choose the parsing
     * path.
     */
    public final void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
