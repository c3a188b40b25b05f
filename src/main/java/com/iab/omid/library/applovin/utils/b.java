/*
 * Collects basic device facts into a JSON object: manufacturer and model joined by a fixed
 * separator, the SDK level as decimal text, and a fixed OS-type string. d() builds a fresh object
 * on each call through c.a(JSONObject, String, Object), which logs failures instead of throwing.
 */
package com.iab.omid.library.applovin.utils;

import android.os.Build;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class b {
    public static String a() {
        return Build.MANUFACTURER + StringDecoder.decode("", "") + Build.MODEL;
    }

    public static String b() {
        return StringDecoder.decode("", "");
    }

    public static String c() {
        return Integer.toString(Build.VERSION.SDK_INT);
    }

    public static JSONObject d() {
        JSONObject jSONObject = new JSONObject();
        String deviceModel = a();
        c.a(jSONObject, StringDecoder.decode("", ""), deviceModel);
        String sdkVersion = c();
        c.a(jSONObject, StringDecoder.decode("", ""), sdkVersion);
        String osType = b();
        c.a(jSONObject, StringDecoder.decode("", ""), osType);
        return jSONObject;
    }
}
