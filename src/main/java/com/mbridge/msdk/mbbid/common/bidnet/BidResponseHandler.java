/*
 * Base listener that turns the network layer's JSON reply into one of two abstract callbacks,
 * onBidSuccess or onBidFailed, which a subclass such as BidLoader's anonymous handler implements.
 * Transport errors go straight to onBidFailed with the error's code and message. For a completed
 * transfer, a status code inside the JSON body decides the outcome.
 */
package com.mbridge.msdk.mbbid.common.bidnet;

import com.mbridge.msdk.foundation.same.net.NetResult;
import com.mbridge.msdk.foundation.same.net.ResponseListener;
import com.mbridge.msdk.foundation.same.net.error.NetErrorInfo;
import com.mbridge.msdk.foundation.same.net.executor.HttpResponse2;
import com.mbridge.msdk.foundation.same.net.header.NameValue;
import com.mbridge.msdk.foundation.same.net.helper.NetErrorMessages;
import com.mbridge.msdk.mbbid.common.BidResponsedEx;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class BidResponseHandler extends ResponseListener<JSONObject> {

    private static final String EMPTY_PLACEMENT = "";

    public abstract void onBidSuccess(BidResponsedEx responsed);

    public abstract void onBidFailed(int status, String errorMsg);

    /**
     * Both IDs are kept in inherited fields, and the unit ID is later passed to the response
     * parser.
     */
    public BidResponseHandler(String pid, String unitId) {
        this.unitId = unitId;
        this.placementId = pid;
    }

    @Override
    public void onError(NetErrorInfo netError) {
        this.onBidFailed(netError.code, NetErrorMessages.getErrorMessage(netError));
    }

    @Override
    public void onSuccess(NetResult<JSONObject> result) {
        // The parent's onSuccess runs first, and a null result or missing HTTP response ends the
        // call with neither callback invoked.
        super.onSuccess(result);
        if (result == null || result.response == null)
            return;

        HttpResponse2 responseInfo = result.response;
        List<NameValue> headsers = responseInfo.headers;
        JSONObject r = result.data;
        // optInt gives 0 when the status key is missing, so such a body goes to onBidFailed.
        int resCode = r.optInt(StringDecoder.decode("", ""));
        if (200 == resCode) {
            // Status 200 still fails when the nested object does not parse into a BidResponsedEx,
            // and is reported with that same code and the body's message field.
            BidResponsedEx bidResponse = BidResponsedEx.parseBidResponsedEx(r.optJSONObject(StringDecoder.decode("", "")), unitId);
            if (bidResponse != null) {
                onBidSuccess(bidResponse);
            } else {
                onBidFailed(resCode, r.optString(StringDecoder.decode("", "")));
            }
        } else {
            onBidFailed(resCode, r.optString(StringDecoder.decode("", "")));
        }
    }
}
