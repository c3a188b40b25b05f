/*
 * Turns a JSON network response into either a campaign unit with ads or a list of frames, chosen
 * by responseType, and reports through three abstract callbacks that subclasses implement. Network
 * errors go straight to onRequestFailed with a described message. A response counts as a success
 * only when its status field is 1 and the parsed unit holds at least one ad or frame; otherwise
 * onRequestFailed receives the status and a message field from the JSON. The ad path parses on the
 * default thread pool and posts its callbacks to the main handler, while the frame path parses and
 * calls back on the calling thread.
 */
package com.mbridge.msdk.mbnative.request.params;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.ApiResponse;
import com.mbridge.msdk.foundation.same.net.DownloadCallback;
import com.mbridge.msdk.foundation.same.net.error.NetworkResult;
import com.mbridge.msdk.foundation.same.net.helper.ErrorMessages;
import com.mbridge.msdk.foundation.same.net.model.NameValuePair;
import com.mbridge.msdk.foundation.same.net.network.ResponseBody2;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * check the response
 */
public abstract class CampaignResponseHandler extends DownloadCallback<JSONObject> {

    private static final String EMPTY_STRING = "";

    @Override
    public void onError(NetworkResult result) {
        onRequestFailed(result.errorCode, ErrorMessages.describeError(result));
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Stored for subclasses and callers; nothing in this class reads it.
     */
    private String requestTag;

    public final void setRequestTag(String requestTag) {
        this.requestTag = requestTag;
    }

    public final String getRequestTag() {
        return requestTag;
    }

    /**
     * Any value other than 0 or 1 makes onSuccess end without firing any callback.
     */
    private int responseType; // 0: ad response; 1: frame response

    public final int getResponseType() {
        return responseType;
    }

    public final void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    /**
     * A null result or a null responseBody also ends without any callback, so the subclass hears
     * nothing.
     */
    @Override
    public void onSuccess(ApiResponse<JSONObject> result) {
        super.onSuccess(result);
        if (result != null) {
            ResponseBody2 body = result.responseBody;
            if (body != null) {
                if (responseType == 0) {
                    parseAdResponse(body, result.data);
                } else if (responseType == 1) {
                    parseEndcardResponse(body, result.data);
                }
            }
        }
    }

    public abstract void onRequestFailed(int errorCode, String errorMeassage);

    public abstract void onCampaignLoaded(List<NameValuePair> data, CampaignUnit campaignUnit);

    public abstract void onFramesLoaded(List<Frame> frameList);

    /**
     * response parse for ad native
     */
    private void parseAdResponse(ResponseBody2 body, final JSONObject jsonObject) {
        // The headers are captured now and passed to onCampaignLoaded along with the parsed unit.
        final List<NameValuePair> data = body.headers;
        int statusCode = jsonObject.optInt(StringDecoder.decode("", ""));
        // A status other than 1 fails at once without parsing; for example, status 0 gives
        // onRequestFailed(0, message).
        if (1 == statusCode) {
            // Called with the current time only on the status-1 path, before parsing begins.
            calcRequestTime(System.currentTimeMillis());
            final String format = jsonObject.optString(StringDecoder.decode("", ""));
            // Copied into a final local because the anonymous Runnables can capture only final
            // values; on this path it always equals 1.
            final int code = statusCode;
            // parse off the main thread, deliver the result on it
            ThreadPools.getDefaultPool().execute(new Runnable() {
                @Override
                public void run() {
                    final CampaignUnit unit;
                    // The format field decides whether the V5 parser or the standard parser reads
                    // the nested object.
                    if (StringDecoder.decode("", "").equals(format)) {
                        unit = CampaignUnit.parseV5CampaignUnit(jsonObject.optJSONObject(StringDecoder.decode("", "")));
                    } else {
                        unit = CampaignUnit.parseCampaignUnit(jsonObject.optJSONObject(StringDecoder.decode("", "")));
                    }

                    ThreadPools.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // A unit with an empty or null ad list counts as a failure; for
                            // example, 0 ads gives onRequestFailed(1, message), because code holds
                            // the status.
                            if (unit != null && unit.getAds() != null && unit.getAds().size() > 0) {
                                onCampaignLoaded(data, unit);
                                // Receives the ad count after the subclass callback has run; for
                                // example, 3 ads gives saveRequestTime(3).
                                saveRequestTime(unit.getAds().size());
                            } else {
                                onRequestFailed(code, jsonObject.optString(StringDecoder.decode("", "")));
                            }
                        }
                    });

                }
            });

        } else {
            onRequestFailed(statusCode, jsonObject.optString(StringDecoder.decode("", "")));
        }
    }

    /**
     * response parse for frames
     */
    private void parseEndcardResponse(ResponseBody2 body, JSONObject jsonObject) {
        // Unlike the ad path, this whole method runs on the thread that delivered onSuccess, and
        // so do its callbacks.
        int statusCode = jsonObject.optInt(StringDecoder.decode("", ""));
        if (1 == statusCode) {
            calcRequestTime(System.currentTimeMillis());

            final CampaignUnit unit;
            final String format = jsonObject.optString(StringDecoder.decode("", ""));
            if (StringDecoder.decode("", "").equals(format)) {
                unit = CampaignUnit.parseV5CampaignUnit(jsonObject.optJSONObject(StringDecoder.decode("", "")));
            } else {
                unit = CampaignUnit.parseCampaignUnit(jsonObject.optJSONObject(StringDecoder.decode("", "")));
            }
            // Needs at least one frame, so a unit that has ads but no frames still fails.
            if (unit != null && unit.getListFrames() != null && unit.getListFrames().size() > 0) {
                onFramesLoaded(unit.getListFrames());
                saveRequestTime(unit.getListFrames().size());
            } else {
                onRequestFailed(statusCode, jsonObject.optString(StringDecoder.decode("", "")));
            }
        } else {
            onRequestFailed(statusCode, jsonObject.optString(StringDecoder.decode("", "")));
        }
    }
}
