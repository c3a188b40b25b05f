/*
 * Builds a postback task on ab for one mediation ad, which the constructor stores. The JSON
 * override fills the request with the ad's unit id, placement, al(), format label and two values
 * from K() and J(). Error and status-code callbacks are forwarded to the ad through ad.a.
 */
package com.applovin.impl.mediation.waterfall;

import com.applovin.impl.sdk.task.ab;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class MediationPostbackRequest extends ab {
    private final com.applovin.impl.mediation.a.c ad;

    @Override
    public String a() {
        return StringDecoder.decode("", "");
    }

    @Override
    public boolean b() {
        // The flag comes from the ad itself, so each ad decides this for its own postback.
        return ad.L();
    }

    @Override
    public void a(JSONObject jsonObject) {
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), ad.getAdUnitId());
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), ad.getPlacement());
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), ad.al());
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), ad.getFormat().getLabel());

        String primaryFallback = this.ad.K();
        // If K() gives a string that isValidString rejects, a decoded default is written instead,
        // so the key is set in both cases; J() below is handled the same way.
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), StringUtils.isValidString(primaryFallback) ? primaryFallback : StringDecoder.decode("", ""));

        String secondaryFallback = this.ad.J();
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), StringUtils.isValidString(secondaryFallback) ? secondaryFallback : StringDecoder.decode("", ""));
    }

    @Override
    public void a(com.applovin.impl.sdk.b.c error) {
        this.ad.a(error);
    }

    @Override
    public void a(int statusCode) {
        // The base handling runs first; after it, the ad receives an error built from one of two
        // messages: 404 picks the first, while 399 or 500 picks the second.
        super.a(statusCode);

        // Client errors (4xx) are reported differently from all other failures
        String errorMessage = (statusCode >= 400 && statusCode < 500) ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        this.ad.a(com.applovin.impl.sdk.b.c.a(errorMessage));
    }

    public MediationPostbackRequest(com.applovin.impl.mediation.a.c mediationAd, p sdk) {
        super(StringDecoder.decode("", ""), sdk);
        this.ad = mediationAd;
    }
}
