/*
 * Static helpers that store trimmed copies of mediation ad JSON in sdk settings and build strings
 * through i.a. a(JSONObject, p) stores a shallow copy minus excludedKeys under d.F; b(JSONObject,
 * p) stores an update copy minus excludedUpdateKeys under d.G or clears d.G.
 */
package com.applovin.impl.mediation.d;

import com.applovin.impl.sdk.settings.d;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.i;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class b
        extends i {

    /**
     * Keys removed from the copied ad before it is saved under d.F.
     */
    private static final String[] excludedKeys = new String[] {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
    };

    /**
     * Keys removed from update payloads before they are saved under d.G.
     */
    private static final String[] excludedUpdateKeys = new String[] {
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
    };

    public static void a(JSONObject ad, p sdk) {
        // Nothing is stored unless the checked key is present, so d.F keeps any earlier value
        // otherwise.
        if (JsonUtils.valueExists(ad, StringDecoder.decode("", ""))) {
            JSONObject origin = JsonUtils.shallowCopy(ad);
            JsonUtils.removeObjectsForKeys(origin, excludedKeys);

            sdk.a(d.F, origin.toString());

            // d.F is written either way; the copy is forwarded only when the fE setting is true.
            if (sdk.a(com.applovin.impl.sdk.c.b.fE).booleanValue()) {
                com.applovin.impl.mediation.c.b.a(origin);
            }
        }
    }

    public static void b(JSONObject data, p sdk) {
        // ignore if data is empty
        if (data.length() == 0) {
            return;
        }

        // Either key qualifies; a non-empty update with neither removes d.G, while an empty object
        // returns earlier and leaves d.G untouched.
        if (JsonUtils.valueExists(data, StringDecoder.decode("", ""))
                || JsonUtils.valueExists(data, StringDecoder.decode("", ""))) {
            JSONObject origin = JsonUtils.shallowCopy(data);
            JsonUtils.removeObjectsForKeys(origin, excludedUpdateKeys);

            sdk.a(d.G, origin.toString());
        } else {
            sdk.b(d.G);
        }
    }

    /**
     * c and a both read c.a.c, and d and b both read c.a.d; each pair differs only in the decoded
     * second argument.
     */
    public static String c(p sdk) {
        return i.a(sdk.a(com.applovin.impl.sdk.c.a.c), StringDecoder.decode("", ""), sdk);
    }

    public static String d(p sdk) {
        return i.a(sdk.a(com.applovin.impl.sdk.c.a.d), StringDecoder.decode("", ""), sdk);
    }

    public static String a(p sdk) {
        return i.a(sdk.a(com.applovin.impl.sdk.c.a.c), StringDecoder.decode("", ""), sdk);
    }

    public static String b(p sdk) {
        return i.a(sdk.a(com.applovin.impl.sdk.c.a.d), StringDecoder.decode("", ""), sdk);
    }

    public static void a(JSONObject ad) {
        // Only ads carrying the checked key reach c.b.b; others are ignored.
        if (JsonUtils.valueExists(ad, StringDecoder.decode("", ""))) {
            com.applovin.impl.mediation.c.b.b(ad);
        }
    }
}
