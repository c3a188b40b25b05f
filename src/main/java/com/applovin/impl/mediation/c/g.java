/*
 * Fills in the hooks of the w task for one set of adapter parameters. The constructor and a()
 * supply fixed decoded strings, and b() returns the parameters' N() value. a(JSONObject) writes
 * their fields into the given object, while c(), b(JSONObject) and a(int) only log when y.a()
 * holds.
 */
package com.applovin.impl.mediation.c;

import com.applovin.impl.sdk.task.w;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class g
        extends w {

    /**
     * Source of every value this task writes or logs.
     */
    private final com.applovin.impl.mediation.a.c adapterParameters;

    public g(com.applovin.impl.mediation.a.c adapterParameters, p sdk) {
        super(StringDecoder.decode("", ""), sdk);

        this.adapterParameters = adapterParameters;
    }

    @Override
    public String a() {
        return StringDecoder.decode("", "");
    }

    @Override
    public com.applovin.impl.sdk.b.c b() {
        return this.adapterParameters.N();
    }

    @Override
    public void c() {
        if (y.a()) {
            h_3.e(g_3, StringDecoder.decode("", "") + this.adapterParameters);
        }

    }

    @Override
    public void a(JSONObject jsonObject) {
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), this.adapterParameters.getAdUnitId());
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), this.adapterParameters.getPlacement());
        // Stores the al() value alongside the ad unit id and placement.
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), this.adapterParameters.al());
        String customData = this.adapterParameters.K();
        // Invalid custom data, as judged by StringUtils.isValidString, is replaced by a decoded
        // fallback, so the key is always written.
        customData = !StringUtils.isValidString(customData) ? StringDecoder.decode("", "") : customData;
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), customData);
        String extraParamString = this.adapterParameters.J();
        // Same fallback rule as custom data, applied to the J() string.
        extraParamString = !StringUtils.isValidString(extraParamString) ? StringDecoder.decode("", "") : extraParamString;
        JsonUtils.putString(jsonObject, StringDecoder.decode("", ""), extraParamString);
    }

    @Override
    public void b(JSONObject jsonObject) {
        if (y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + this.adapterParameters);
        }

    }

    @Override
    public void a(int code) {
        // The base handling runs first, then the code is logged with the parameters.
        super.a(code);
        if (y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + this.adapterParameters + StringDecoder.decode("", "") + code);
        }

    }
}
