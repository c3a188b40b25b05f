/*
 * Handles the JSON reply to a banner campaign request and hands the outcome to two abstract
 * callbacks. A top-level status of 1 triggers parsing of a nested object on the b.a() executor,
 * and the result is then passed to b.g().post. Any other status fails at once. A field in the
 * reply chooses between the v5 and the older CampaignUnit parser. hbToken, set through setHbToken,
 * is passed to the parser and decides whether saveHbState(1) runs on success.
 */
package com.mbridge.msdk.mbbanner.common.f;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.header.b;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class BannerCampaignRequest extends f_2<JSONObject> {

    /**
     * Defaults to the empty literal, so a request that never calls setHbToken skips saveHbState.
     */
    private String hbToken = "";

    private static final String emptyValue = "";

    /**
     * A static accessor that the anonymous Runnables below call with BannerCampaignRequest.this.
     */
    public static String getHbToken(BannerCampaignRequest request) {
        return request.hbToken;
    }

    public abstract void onCampaignLoaded(CampaignUnit campaignUnit);

    public abstract void onRequestFailed(int errorCode, String msg);

    @Override
    public void onError(com.mbridge.msdk.foundation.same.net.a.a error) {
        // Forwards error.a as the code and a message built from the error by f.a.a.
        onRequestFailed(error.a, com.mbridge.msdk.foundation.same.net.f.a.a(error));
    }

    @Override
    public void onSuccess(k<JSONObject> response) {
        super.onSuccess(response);
        final List<b> headers = response.c.d;
        final JSONObject json = response.a;
        // optInt returns 0 when the key is absent or not numeric, so such replies take the failure
        // branch with code 0.
        final int status = json.optInt(StringDecoder.decode("", ""));
        if (1 == status) {
            // The time is recorded when the reply arrives, before parsing starts, so it excludes
            // parsing time.
            calcRequestTime(System.currentTimeMillis());
            final String unitType = json.optString(StringDecoder.decode("", ""));
            // Parse off the main thread, then deliver the result on the main thread
            com.mbridge.msdk.foundation.same.f.b.a().execute(new Runnable() {
                @Override
                public final void run() {
                    final CampaignUnit unit;
                    // Both parsers read the same decoded key and receive the current hbToken. If
                    // setHbToken is called before this runs, the new value is used.
                    if (StringDecoder.decode("", "").equals(unitType)){
                        unit = CampaignUnit.parseV5CampaignUnit(
                                json.optJSONObject(StringDecoder.decode("", "")), getHbToken(BannerCampaignRequest.this));
                    }else{
                        unit = CampaignUnit.parseCampaignUnit(
                                json.optJSONObject(StringDecoder.decode("", "")), getHbToken(BannerCampaignRequest.this));
                    }

                    com.mbridge.msdk.foundation.same.f.b.g().post(new Runnable() {
                        @Override
                        public final void run() {
                            // Success needs a non-null unit with at least one ad. A unit with zero
                            // ads is reported as a failure with status 1.
                            if (unit != null && unit.getAds() != null && unit.getAds().size() > 0) {
                                onCampaignLoaded(unit);
                                if (!TextUtils.isEmpty(getHbToken(BannerCampaignRequest.this))) {
                                    saveHbState(1);
                                }
                                // The number of ads parsed is passed to saveRequestTime.
                                saveRequestTime(unit.getAds().size());
                            } else {
                                // The message is taken from the unit first, then from a top-level
                                // reply field when the unit is null or its message is empty.
                                String msg = emptyValue;
                                if (null != unit){
                                    msg = unit.getMsg();
                                }
                                if (TextUtils.isEmpty(msg)) {
                                    msg = json.optString(StringDecoder.decode("", ""));
                                }
                                onRequestFailed(status, msg);
                            }
                        }
                    });
                }
            });
        } else {
            // Here the non-1 status itself becomes the error code.
            onRequestFailed(status, json.optString( StringDecoder.decode("", "")));
        }
    }

    /**
     * Call this before the reply is parsed; the token is read only inside the background Runnable.
     */
    public final void setHbToken(String hbToken) {
        this.hbToken = hbToken;
    }
}
