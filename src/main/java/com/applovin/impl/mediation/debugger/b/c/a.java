/*
 * Reads two strings and a class-presence flag from a JSON object, and offers a static range check
 * on version strings. The flag comes from a list of class names when that key is present,
 * otherwise from a single class name.
 */
package com.applovin.impl.mediation.debugger.b.c;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class a {
    private final String a;
    private final String b;
    private final boolean c;

    public a(JSONObject json, p sdk) {
        this.a = JsonUtils.getString(json, StringDecoder.decode("", ""), "");
        this.b = JsonUtils.getString(json, StringDecoder.decode("", ""), "");

        // A null default lets a missing list key fall through to the single-name check below.
        List<String> classes = JsonUtils.getList(json, StringDecoder.decode("", ""), null);

        if (classes != null) {
            this.c = Utils.checkClassesExistence(classes);
        } else {
            this.c = Utils.checkClassExistence(JsonUtils.getString(json, StringDecoder.decode("", ""), ""));
        }
    }

    public String a() {
        return a;
    }

    public String b() {
        return b;
    }

    public boolean c() {
        return c;
    }

    /**
     * A null version passes. Otherwise it fails when min is given and comparing min to version
     * yields 1, or when max is given and comparing max to version yields -1; a null bound is
     * skipped.
     */
    public static boolean a(String version, String min, String max) {
        if (version == null) {
            return true;
        }

        if (min != null && Utils.compare(min, version) == 1) {
            return false;
        }

        return max == null || Utils.compare(max, version) != -1;
    }
}
