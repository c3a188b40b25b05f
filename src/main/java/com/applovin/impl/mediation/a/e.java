/*
 * Resolves layout and refresh values for view-based ad formats by pairing a decoded key with a
 * value fetched from b_3. K and L pick a width or height settings key by format (banner, MREC,
 * leader, native), fetch its integer and pass it as the second argument to the inherited b; any
 * other format yields 0. M turns a percentage setting into a fraction, and T uses the same pattern
 * with a long. S reports whether any of N, O or Q holds a value of zero or more.
 */
package com.applovin.impl.mediation.a;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.mediation.MaxAdFormat;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Adds format-dependent sizing to the mediated ad type it extends, using the fields and lookups it
 * inherits.
 */
public abstract class e extends a {

    public e(final int adType, final Map<String, Object> serverParameters, final JSONObject fallbackJson, final JSONObject json,
             @Nullable com.applovin.impl.mediation.g adapter, final p sdk) {

        super(adType, serverParameters, fallbackJson, json, adapter, sdk);
    }

    public int K() {
        MaxAdFormat format = getFormat();
        // Stays null for formats outside the four checked below, such as interstitial or rewarded.
        com.applovin.impl.sdk.c.b<Integer> key = null;

        if (format == MaxAdFormat.BANNER) {
            key = com.applovin.impl.sdk.c.b.bX;
        } else if (format == MaxAdFormat.MREC) {
            key = com.applovin.impl.sdk.c.b.bZ;
        } else if (format == MaxAdFormat.LEADER) {
            key = com.applovin.impl.sdk.c.b.cb;
        } else if (format == MaxAdFormat.NATIVE) {
            key = com.applovin.impl.sdk.c.b.cd;
        }

        // A format with no mapped key returns 0 without reading any setting.
        if (key != null) {
            int width = b_3.a(key).intValue();
            return b(StringDecoder.decode("", ""), width);
        }
        return 0;
    }

    public int L() {
        MaxAdFormat format = getFormat();
        com.applovin.impl.sdk.c.b<Integer> key = null;

        // Mirrors K, but with the height keys for the same four formats.
        if (format == MaxAdFormat.BANNER) {
            key = com.applovin.impl.sdk.c.b.bY;
        } else if (format == MaxAdFormat.MREC) {
            key = com.applovin.impl.sdk.c.b.ca;
        } else if (format == MaxAdFormat.LEADER) {
            key = com.applovin.impl.sdk.c.b.cc;
        } else if (format == MaxAdFormat.NATIVE) {
            key = com.applovin.impl.sdk.c.b.ce;
        }

        if (key != null) {
            int height = b_3.a(key).intValue();
            return b(StringDecoder.decode("", ""), height);
        }
        return 0;
    }

    public float M() {
        float widthRatio = b_3.a(com.applovin.impl.sdk.c.b.cf).floatValue();
        // The setting is divided by 100 before use, so a configured 50 becomes 0.5.
        return a(StringDecoder.decode("", ""), widthRatio / 100f);
    }

    public boolean S() {
        // N, O and Q each pass -1 as their second argument, so a negative result counts as unset;
        // any one of them at zero or above makes this true.
        return N() >= 0 || O() >= 0 || Q() >= 0;
    }

    public int N() {
        return b(StringDecoder.decode("", ""), -1);
    }

    public float O() {
        return a(StringDecoder.decode("", ""), -1f);
    }

    public float Q() {
        return a(StringDecoder.decode("", ""), -1f);
    }
    public long T() {
        // Same pattern as K, but the value fetched from b_3 is a long and goes to the long
        // overload of b.
        long refresh = b_3.a(com.applovin.impl.sdk.c.b.cg).longValue();
        return b(StringDecoder.decode("", ""), refresh);
    }
}
