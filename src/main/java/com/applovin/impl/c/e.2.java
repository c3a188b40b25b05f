/*
 * Holds the inputs shared while parsing one ad: two JSON objects, an ad object, an sdk reference,
 * a list of t values and the creation time. The public list is the only mutable state; a() reports
 * its size and b() returns the list itself, so any change made through the field or through b() is
 * seen by every holder.
 */
package com.applovin.impl.c;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class e {
    public List<t> a;
    /**
     * Fixed four-entry fallback for g(), built once for the class; the same list is returned each
     * time and cannot grow.
     */
    private static final List<String> c = Arrays.asList(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    private final long g;

    private final p b;

    private final JSONObject d;

    private final JSONObject e;

    private final com.applovin.impl.sdk.ad.b f;

    public e(JSONObject adJson, JSONObject metadataJson, com.applovin.impl.sdk.ad.b ad, p coreSdk) {
        this.b = coreSdk;
        this.d = adJson;
        this.e = metadataJson;
        this.f = ad;
        this.a = new ArrayList<>();
        // Creation time in milliseconds since the epoch, fixed here and returned by f().
        this.g = System.currentTimeMillis();
    }

    public int a() {
        return a.size();
    }

    public List<t> b() {
        return a;
    }

    public JSONObject c() {
        return d;
    }

    public JSONObject d() {
        return e;
    }

    public com.applovin.impl.sdk.ad.b e() {
        return f;
    }

    public long f() {
        return g;
    }

    public List<String> g() {
        // Falls back to the default list when the JSON value is missing or empty
        final List<String> values = CollectionUtils.explode(JsonUtils.getString(d, StringDecoder.decode("", ""), null));
        return values.isEmpty() ? c : values;
    }

    public int h() {
        return Utils.getVideoCompletionPercent(d);
    }
}
