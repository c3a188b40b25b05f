/*
 * Wraps a request step: the URL is read from the step's JSON b on every call and is null when
 * absent, while params is a separate map. The terms dialog callback in CFFlowController sets
 * params, and the request branch reads it and sends it with its tracking event.
 */
package com.applovin.impl.cf.flow;

import androidx.annotation.NonNull;

import com.applovin.impl.cf.flow.d;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class CFRequestStep extends d {
    /**
     * Never filled from JSON; it stays null until setParams, and the controller adds an entry to
     * whatever map is stored here.
     */
    private Map<String, String> params;

    public CFRequestStep(JSONObject step, p sdk) {
        super(step, sdk);
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public String getUrl() {
        return JsonUtils.getString(b, StringDecoder.decode("", ""), null);
    }

    public Map<String, String> getParams() {
        return params;
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + a() + StringDecoder.decode("", "") + b() + StringDecoder.decode("", "") + c() + StringDecoder.decode("", "") + getUrl() + StringDecoder.decode("", "");
    }
}
