/*
 * Makes copies of incoming mediation JSON with fixed key lists removed and hands them to the sdk
 * object, and offers four lookups built on i.a. postAdEvent and updateSettings strip the copy
 * returned by JsonUtils.shallowCopy, never the argument they were given. updateSettings picks
 * between sdk.a and sdk.b for d.G, depending on whether either of two keys is present. The fetch
 * methods pair one of two sdk values with a decoded key and pass both, with sdk, to i.a.
 */
package com.applovin.impl.mediation.adapters;

import com.applovin.impl.sdk.c.d;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.i;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class MediationEventHelper extends i {
    private static final String[] settingsStripKeys;
    private static final String[] eventStripKeys;

    // Keys removed from the JSON copies before they are stored
    static {
        // Applied to ad events in postAdEvent; settingsStripKeys is applied only in
        // updateSettings.
        eventStripKeys = new String[]{
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        };

        settingsStripKeys = new String[]{
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
        };
    }

    /**
     * Does nothing unless the decoded key is present, so neither d.F nor c.b.a sees events without
     * it.
     */
    public static void postAdEvent(JSONObject eventJson, p sdk) {
        if (JsonUtils.valueExists(eventJson, StringDecoder.decode("", ""))) {
            JSONObject strippedJson = JsonUtils.shallowCopy(eventJson);
            JsonUtils.removeObjectsForKeys(strippedJson, eventStripKeys);

            sdk.a(d.F, strippedJson.toString());

            // The same stripped copy goes to c.b.a only when sdk.a reports fE as set; otherwise
            // only the d.F call happens.
            if (sdk.a(com.applovin.impl.sdk.c.b.fE)) {
                com.applovin.impl.mediation.c.b.a(strippedJson);
            }
        }
    }

    public static void updateSettings(JSONObject settingsJson, p sdk) {
        // An empty object returns here and reaches neither branch, so it does not cause sdk.b(d.G)
        // the way a non-empty object lacking both keys does.
        if (settingsJson.length() == 0) {
            return;
        }

        if (JsonUtils.valueExists(settingsJson, StringDecoder.decode("", "")) ||
                JsonUtils.valueExists(settingsJson, StringDecoder.decode("", ""))) {

            JSONObject strippedJson = JsonUtils.shallowCopy(settingsJson);
            JsonUtils.removeObjectsForKeys(strippedJson, settingsStripKeys);
            sdk.a(d.G, strippedJson.toString());
        } else {
            sdk.b(d.G);
        }
    }

    public static String fetchPrimaryValue(p sdk) {
        return i.a(sdk.a(com.applovin.impl.sdk.c.a.c), StringDecoder.decode("", ""), sdk);
    }

    public static String fetchSecondaryValue(p sdk) {
        return i.a(sdk.a(com.applovin.impl.sdk.c.a.d), StringDecoder.decode("", ""), sdk);
    }

    /**
     * Unlike postAdEvent, this passes the original object with no keys stripped.
     */
    public static void maybeRecordEvent(JSONObject eventJson) {
        if (JsonUtils.valueExists(eventJson, StringDecoder.decode("", ""))) {
            com.applovin.impl.mediation.c.b.b(eventJson);
        }
    }

    /**
     * Reads the same sdk value as fetchSecondaryValue and differs only in the decoded key.
     */
    public static String fetchSecondaryFallback(p sdk) {
        return i.a(sdk.a(com.applovin.impl.sdk.c.a.d), StringDecoder.decode("", ""), sdk);
    }

    /**
     * Reads the same sdk value as fetchPrimaryValue and differs only in the decoded key.
     */
    public static String fetchPrimaryFallback(p sdk) {
        return i.a(sdk.a(com.applovin.impl.sdk.c.a.c), StringDecoder.decode("", ""), sdk);
    }
}
