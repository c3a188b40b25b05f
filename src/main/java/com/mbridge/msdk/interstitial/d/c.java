/*
 * Turns the JSON response of a campaign request into one of three callbacks that subclasses
 * implement. onSuccess checks a status integer in the body. On success it uses a version string to
 * choose between the V5 parser and the regular CampaignUnit parser. Depending on the mode field b,
 * it then forwards either the ads with the response headers or the frame list. An empty or
 * unparsed result, or a non-success status, goes through b(code, message), which is the same path
 * onError uses for transport failures. Each delivered result also records request timing, first
 * the current time and then the item count.
 */
package com.mbridge.msdk.interstitial.d;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.net.f_2;
import com.mbridge.msdk.foundation.same.net.k;
import com.mbridge.msdk.out.Frame;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class c extends f_2<JSONObject> {

    private static final String a_4 = "";
    /**
     * Selects the result shape onSuccess expects: 0 delivers campaign ads and 1 delivers frames.
     * Any other value makes onSuccess ignore the response. The field defaults to 0.
     */
    private int b;

    /**
     * Receives the response headers and the parsed unit, and is called only when the unit holds at
     * least one ad.
     */
    public abstract void a(List<com.mbridge.msdk.foundation.same.net.c.b> list, CampaignUnit campaignUnit);

    /**
     * Receives a non-empty frame list, used only when the mode is 1.
     */
    public abstract void a(List<Frame> list);

    /**
     * Single failure sink for network errors, non-success statuses and empty results. The code is
     * either the error's own code or the response status.
     */
    public abstract void b(int code, String message);

    @Override // com.mbridge.msdk.foundation.same.net.f_2
    public void onError(com.mbridge.msdk.foundation.same.net.a.a error) {
        // The message is built from the error by a helper in the net package, so subclasses handle
        // transport and content failures through one method.
        b(error.a, com.mbridge.msdk.foundation.same.net.f.a.a(error));
    }

    @Override // com.mbridge.msdk.foundation.same.net.f_2
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override // com.mbridge.msdk.foundation.same.net.f_2
    public void onSuccess(k<JSONObject> response) {
        String msg;
        CampaignUnit unit;
        super.onSuccess(response);
        // A null response, or a response whose c is null, is dropped without firing any callback.
        if (response != null && response.c != null) {
            if (this.b == 0) {
                List<com.mbridge.msdk.foundation.same.net.c.b> headers = response.c.d;
                JSONObject json = response.a;
                int optInt = json.optInt(StringDecoder.decode("", ""));
                // Only a status of exactly 1 counts as success. For example, a status of 0 skips
                // parsing and reports 0 together with the message field from the body.
                if (1 == optInt) {
                    // calcRequestTime gets the current time once the status is known to be good,
                    // before the unit is parsed.
                    calcRequestTime(System.currentTimeMillis());
                    String version = json.optString(StringDecoder.decode("", ""));
                    if (StringDecoder.decode("", "").equals(version)) {
                        unit = CampaignUnit.parseV5CampaignUnit(json.optJSONObject(StringDecoder.decode("", "")));
                    } else {
                        unit = CampaignUnit.parseCampaignUnit(json.optJSONObject(StringDecoder.decode("", "")));
                    }
                    // A unit is delivered only if it parsed and has at least one ad. Otherwise the
                    // unit's own message is used, falling back to the body's message field when
                    // that message is null or empty.
                    if (unit == null || unit.getAds() == null || unit.getAds().size() <= 0) {
                        if (unit != null) {
                            msg = unit.getMsg();
                        } else {
                            msg = null;
                        }
                        b(optInt, TextUtils.isEmpty(msg) ? json.optString(StringDecoder.decode("", "")) : msg);
                        return;
                    }
                    a(headers, unit);
                    // saveRequestTime is reached only after a delivery, with the ad count; for
                    // example, three ads pass 3.
                    saveRequestTime(unit.getAds().size());
                    return;
                }
                b(optInt, json.optString(StringDecoder.decode("", "")));
            } else if (this.b == 1) {
                JSONObject json2 = response.a;
                int optInt2 = json2.optInt(StringDecoder.decode("", ""));
                if (1 == optInt2) {
                    calcRequestTime(System.currentTimeMillis());
                    String version2 = json2.optString(StringDecoder.decode("", ""));
                    if (StringDecoder.decode("", "").equals(version2)) {
                        unit = CampaignUnit.parseV5CampaignUnit(json2.optJSONObject(StringDecoder.decode("", "")));
                    } else {
                        unit = CampaignUnit.parseCampaignUnit(json2.optJSONObject(StringDecoder.decode("", "")));
                    }
                    if (unit == null || unit.getListFrames() == null || unit.getListFrames().size() <= 0) {
                        if (unit != null) {
                            msg = unit.getMsg();
                        } else {
                            msg = null;
                        }
                        b(optInt2, TextUtils.isEmpty(msg) ? json2.optString(StringDecoder.decode("", "")) : msg);
                        return;
                    }
                    List<Frame> listFrames = unit.getListFrames();
                    a(listFrames);
                    saveRequestTime(listFrames.size());
                    return;
                }
                b(optInt2, json2.optString(StringDecoder.decode("", "")));
            }
        }
    }
}
