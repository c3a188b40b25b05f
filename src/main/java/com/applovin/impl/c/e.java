/*
 * Holds the shared state for one parsing pass: the sdk, two JSON objects, an ad object, the
 * creation time, and a public mutable list of t nodes. The parsers in b and d take it as their
 * context and pass it on to m.a, and c passes it on to b.a.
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
    /**
     * Public and mutable; a() and b() read this same list, so additions made anywhere show up in
     * the count.
     */
    public List<t> a;

    private final p b;
    private final long g;

    private final JSONObject d;

    private final JSONObject e;
    private final com.applovin.impl.sdk.ad.b f;

    public e(final JSONObject json, final JSONObject extraJson, final com.applovin.impl.sdk.ad.b ad, final p sdk) {
        this.b = sdk;
        this.d = json;
        this.e = extraJson;
        this.f = ad;
        this.a = new ArrayList<>();
        // Taken once at construction; f() returns it unchanged.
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

    // Used when the JSON holds no list of its own
    private final static List<String> c = Arrays.asList(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    );

    public List<String> g() {
        final List<String> keys = CollectionUtils.explode(JsonUtils.getString(d, StringDecoder.decode("", ""), null));
        // Whenever explode yields an empty list, the four-entry list c is returned instead; that
        // list comes from Arrays.asList, so it cannot grow or shrink.
        return keys.isEmpty() ? c : keys;
    }

    public int h() {
        return Utils.getVideoCompletionPercent(d);
    }
}
