/*
 * Extends f without adding state: two boolean flags read from c, defaulting to true for b and to
 * false for a, and a toString that prints the whole primary JSON returned by V.
 */
package com.applovin.impl.mediation.a;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.p;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class h extends f {

    public h(Map<String, Object> localExtras, JSONObject json,
             JSONObject fallbackJson, p sdk) {

        super(localExtras, json, fallbackJson, sdk);
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + V() + "}";
    }

    public boolean b() {
        return b(StringDecoder.decode("", ""), true);
    }

    public boolean a() {
        return b(StringDecoder.decode("", ""), false);
    }
}
