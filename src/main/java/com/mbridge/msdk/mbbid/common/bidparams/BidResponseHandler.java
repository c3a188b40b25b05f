/*
 * Turns a network callback carrying JSON into a bid outcome. Transport errors go to onBidFailed
 * with a described message. A response whose code field is 200 and whose nested object parses into
 * a BidResponsedEx goes to onBidSuccess. Any other response goes to onBidFailed with its code and
 * a message field, and subclasses supply both outcome methods.
 */
package com.mbridge.msdk.mbbid.common.bidparams;

import com.mbridge.msdk.foundation.same.net.ApiResponse;
import com.mbridge.msdk.foundation.same.net.DownloadCallback;
import com.mbridge.msdk.foundation.same.net.error.NetworkResult;
import com.mbridge.msdk.foundation.same.net.model.NameValuePair;
import com.mbridge.msdk.foundation.same.net.helper.ErrorMessages;
import com.mbridge.msdk.foundation.same.net.network.ResponseBody2;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class BidResponseHandler extends DownloadCallback<JSONObject> {
    private static final String emptyValue = "";

    public abstract void onBidSuccess(BidResponsedEx bidResponsed);

    public abstract void onBidFailed(int code, String message);

    /**
     * The ids are stored in fields inherited from DownloadCallback, and the unit id is later
     * handed to the bid parser.
     */
    public BidResponseHandler(String placementId, String unitId) {
        this.unitId = unitId;
        this.placementId = placementId;
    }

    @Override
    public void onError(NetworkResult ret) {
        onBidFailed(ret.code, ErrorMessages.describeError(ret));
    }

    @Override
    public void onSuccess(ApiResponse<JSONObject> ret) {
        // The parent's handling runs before any checks here.
        super.onSuccess(ret);

        // A null response or a null body returns without calling either outcome method, so
        // subclasses get no callback at all in those cases.
        if (ret == null) {
            return;
        }

        ResponseBody2 body = ret.responseBody;
        if (body == null) {
            return;
        }

        List<NameValuePair> pairs = body.headers;

        JSONObject respone = ret.data;
        // optInt yields 0 when the field is absent, so a missing code takes the failure branch.
        int code = respone.optInt(StringDecoder.decode("", ""));

        if (200 == code) {
            BidResponsedEx bid =
                    BidResponsedEx.parseBidResponsedEx(respone.optJSONObject(StringDecoder.decode("", "")), unitId);

            // If the nested object cannot be parsed into a bid, this still counts as a failure,
            // reported with code 200.
            if (bid != null) {
                onBidSuccess(bid);
            } else {
                onBidFailed(code, respone.optString(StringDecoder.decode("", "")));
            }
        } else {
            onBidFailed(code, respone.optString(StringDecoder.decode("", "")));
        }
    }
}
