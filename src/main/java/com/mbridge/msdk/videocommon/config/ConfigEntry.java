/*
 * Immutable key/value pair created only through fromJson, which reads two string fields from a
 * JSON object and returns null for null input or a parse failure.
 */
package com.mbridge.msdk.videocommon.config;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ConfigEntry {
    private String key;
    private String value;

    private ConfigEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }


    public static ConfigEntry fromJson(JSONObject json) {
        if (json != null) {
            try {
                String key = json.optString(StringDecoder.decode("", ""));
                String value = json.optString(StringDecoder.decode("", ""));
                return new ConfigEntry(key, value);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
