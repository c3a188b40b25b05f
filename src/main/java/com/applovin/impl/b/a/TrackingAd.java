/*
 * Represents a step that sends an event: its name is read from the JSON, or null when absent, and
 * its params are a map handed in by setParams and read back by the flow controller when it sends
 * the event.
 */
package com.applovin.impl.b.a;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class TrackingAd extends d {
    /**
     * Null until setParams is called; it holds the caller's map itself, so entries the controller
     * adds later land in that same map.
     */
    private Map<String, String> params;

    public TrackingAd(JSONObject jsonObject, p coreSdk) {
        super(jsonObject, coreSdk);
    }

    public void setParams(Map<String, String> map) {
        this.params = map;
    }

    public String getEventName() {
        return JsonUtils.getString(this.b, StringDecoder.decode("", ""), null);
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    @NonNull
    public String toString() {
        return StringDecoder.decode("", "") + a() + StringDecoder.decode("", "") + b() + StringDecoder.decode("", "") + c() + StringDecoder.decode("", "") + getEventName() + StringDecoder.decode("", "");
    }
}
