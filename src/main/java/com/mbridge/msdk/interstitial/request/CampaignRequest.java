/*
 * Turns a network response into either a parsed campaign unit or a list of frames, and reports the
 * outcome through three abstract callbacks that a subclass implements. Network errors go straight
 * to onRequestFailed. Successful responses pass through onSuccess, which branches on requestType,
 * checks a status field and picks one of two CampaignUnit parsers by a type field. It calls
 * onCampaignLoaded or onFramesLoaded only when the parsed unit holds at least one item; every
 * other outcome ends in onRequestFailed.
 */
package com.mbridge.msdk.interstitial.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.ResponseListener;
import com.mbridge.msdk.foundation.same.net.error.NetErrorInfo;
import com.mbridge.msdk.foundation.same.net.executor.HttpResponse2;
import com.mbridge.msdk.foundation.same.net.header.NameValue;
import com.mbridge.msdk.foundation.same.net.helper.NetErrorMessages;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Parses the campaign response and hands the campaigns or frames to the subclass.
 */
public abstract class CampaignRequest extends ResponseListener<JSONObject> {
	/**
	 * Selects the branch in onSuccess: 0 parses campaigns, 1 parses frames, and any other value
	 * makes onSuccess do nothing after the superclass call. Nothing in this class assigns it, so
	 * it keeps its default of 0.
	 */
	private int requestType;
	private static final String emptyString = "";

	/**
	 * Transport errors reach the subclass through the same callback as empty or rejected
	 * responses.
	 */
	@Override
	public void onError(NetErrorInfo error) {
		int errorCode = error.errorCode;
		onRequestFailed(errorCode, NetErrorMessages.getErrorMessage(error));
	}

	@Override
	public void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	public void onSuccess(NetResult<JSONObject> response) {
		super.onSuccess(response);

		// A null response, or one without an HTTP part, is dropped and no callback is called.
		if (response != null) {
			HttpResponse2 httpResponse = response.httpResponse;
			if (httpResponse != null) {

				// Campaign
				if (this.requestType == 0) {
					List<NameValue> headList = httpResponse.headers;
					JSONObject result = response.result;
					// optInt yields 0 when the field is absent, so such a response takes the
					// failure branch with code 0; only 1 counts as success.
					int status = result.optInt(StringDecoder.decode("", ""));
					if (1 == status) {
						String msg;
						long currentTimeStamp = System.currentTimeMillis();
						calcRequestTime(currentTimeStamp);
						CampaignUnit unit;

						String responseType = result.optString(StringDecoder.decode("", ""));
						if (StringDecoder.decode("", "").equals(responseType)) {
							unit = CampaignUnit.parseV5CampaignUnit(result.optJSONObject(StringDecoder.decode("", "")));
						} else {
							unit = CampaignUnit.parseCampaignUnit(result.optJSONObject(StringDecoder.decode("", "")));
						}
						// Success needs a non-null unit with at least one ad. For example, status
						// 1 with zero ads calls onRequestFailed(1, msg), so the error code is the
						// status, not a network code.
						if (unit != null && unit.getAds() != null && unit.getAds().size() > 0) {
							onCampaignLoaded(headList, unit);
							int adSize = unit.getAds().size();
							saveRequestTime(adSize);
						} else {
							// The message falls back from the unit's own message to a top-level
							// string field when the first is null or empty.
							msg = unit != null ? unit.getMsg() : null;
							if (TextUtils.isEmpty(msg)) {
								msg = result.optString(StringDecoder.decode("", ""));
							}
							onRequestFailed(status, msg);
						}
					} else {
						String msg = result.optString(StringDecoder.decode("", ""));
						onRequestFailed(status, msg);
					}
				// Frames
				} else if (this.requestType == 1) {
					List<NameValue> headList = httpResponse.headers;
					JSONObject result = response.result;
					int status = result.optInt(StringDecoder.decode("", ""));
					if (1 == status) {
						String msg;
						long currentTimeStamp = System.currentTimeMillis();
						calcRequestTime(currentTimeStamp);
						CampaignUnit unit;
						String responseType = result.optString(StringDecoder.decode("", ""));
						if (StringDecoder.decode("", "").equals(responseType)) {
							unit = CampaignUnit.parseV5CampaignUnit(result.optJSONObject(StringDecoder.decode("", "")));
						} else {
							unit = CampaignUnit.parseCampaignUnit(result.optJSONObject(StringDecoder.decode("", "")));
						}

						// Same rules as the campaign branch, but success needs at least one frame,
						// and saveRequestTime gets the frame count.
						if (unit != null && unit.getListFrames() != null && unit.getListFrames().size() > 0) {
							List<Frame> frames = unit.getListFrames();
							onFramesLoaded(frames);
							int adSize = frames.size();
							saveRequestTime(adSize);
						} else {
							msg = unit != null ? unit.getMsg() : null;
							if (TextUtils.isEmpty(msg)) {
								msg = result.optString(StringDecoder.decode("", ""));
							}
							onRequestFailed(status, msg);
						}
					} else {
						String msg = result.optString(StringDecoder.decode("", ""));
						onRequestFailed(status, msg);
					}
				}
			}
		}
	}

	/**
	 * Called when the request failed or returned no ads.
	 *
	 * @param errorCode the error or status code
	 * @param message   the error message
	 */
	public abstract void onRequestFailed(int errorCode, String message);

	public abstract void onFramesLoaded(List<Frame> list);

	/**
	 * Called only from the campaign branch, with the response headers and a unit holding at least
	 * one ad.
	 */
	public abstract void onCampaignLoaded(List<NameValue> list, CampaignUnit campaignUnit);




}
