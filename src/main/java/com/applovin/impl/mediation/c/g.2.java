/*
 * A reporting task that fills a JSON object with the ad unit id, placement, al(), creative id and
 * line item id from one ad info, and takes b()'s value from the ad info's N(). Its other overrides
 * only log the ad info, adding the error code on failure.
 */
package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.task.w;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reports info about an ad.
 */
public class g extends w {
    private final com.applovin.impl.mediation.a.c adInfo;

    public g(final com.applovin.impl.mediation.a.c adInfo, final p sdk) {
        super(StringDecoder.decode("", ""), sdk);
        this.adInfo = adInfo;
    }

    @Override
    public String a() {
        return StringDecoder.decode("", "");
    }

    @Override
    public com.applovin.impl.sdk.b.c b() {
        return adInfo.N();
    }

    @Override
    public void c() {
        if (y.a()) {
            h_3.e(g_3, StringDecoder.decode("", "") + adInfo);
        }
    }

    @Override
    public void a(final JSONObject jsonObject) {
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), adInfo.getAdUnitId());
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), adInfo.getPlacement());
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), adInfo.al());

        final String creativeId = adInfo.K();
        // A creative id that fails StringUtils.isValidString is replaced by a fixed string, so the
        // key is always written; line item id below works the same way.
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), (StringUtils.isValidString(creativeId)) ? creativeId : StringDecoder.decode("", ""));

        final String lineItemId = adInfo.J();
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), (StringUtils.isValidString(lineItemId)) ? lineItemId : StringDecoder.decode("", ""));
    }

    @Override
    public void b(final JSONObject jsonObject) {
        if (y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + adInfo);
        }
    }

    @Override
    public void a(final int errorCode) {
        // The base class handles the error code before the failure is logged.
        super.a(errorCode);

        if (y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + adInfo + StringDecoder.decode("", "") + errorCode);
        }
    }
}
