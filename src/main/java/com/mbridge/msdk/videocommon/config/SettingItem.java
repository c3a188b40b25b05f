/*
 * Pairs a name with a weight and resolves them for a key from the rule map in ConfigManager's
 * config, falling back to a default item with weight 1. parseMap and fromJson build items from
 * JSON objects, and parseMap keys each item by a third field of its object.
 */
package com.mbridge.msdk.videocommon.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.mbridge.msdk.videocommon.setting.ConfigManager;
import com.mbridge.msdk.videocommon.setting.ConfigSettings;

import unnamed.StringDecoder;

public final class SettingItem {
    private String name;
    private int weight;

    public SettingItem(String name, int weight) {
        this.name = name;
        this.weight = weight;
    }

    /**
     * Returns a new instance per call, so mutating it through the setters does not affect other
     * lookups.
     */
    private static SettingItem createDefault() {
        return new SettingItem(StringDecoder.decode("", ""), 1);
    }

    public final String getName() {
        return name;
    }

    public final int getWeight() {
        return weight;
    }

    @Override
    public final String toString() {
        return StringDecoder.decode("", "") + name + "'" + StringDecoder.decode("", "") + weight + "}";
    }

    /**
     * An empty key, a missing config or rule map, or a key absent from the rules gives the
     * default; the result is null only if an exception is thrown before a default is created.
     */
    public static SettingItem getSetting(String key) {
        SettingItem item = null;
        try {
            ConfigSettings config = ConfigManager.getInstance().getConfig();
            if (TextUtils.isEmpty(key)) {
                item = createDefault();
            } else if (!(config == null || config.getRules() == null)) {
                item = config.getRules().get(key);
            }
            if (item == null) {
                item = createDefault();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Null for a null or empty array, or when any element fails to parse; objects sharing a key
     * replace earlier ones, since HashMap.put keeps the last value, and a missing weight becomes 0
     * via optInt.
     */
    public static Map<String, SettingItem> parseMap(JSONArray jsonArray) {
        if (jsonArray != null) {
            Map<String, SettingItem> map = null;
            if (jsonArray.length() > 0) {
                try {
                    map = new HashMap<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.optJSONObject(i);
                        String name = json.optString(StringDecoder.decode("", ""));
                        int weight = json.optInt(StringDecoder.decode("", ""));
                        map.put(json.optString(StringDecoder.decode("", "")), new SettingItem(name, weight));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return map;
        }
        return null;
    }

    /**
     * Returns null for null input or a failure; missing fields take the optString and optInt
     * defaults instead of throwing.
     */
    public static SettingItem fromJson(JSONObject json) {
        if (json != null) {
            try {
                String name = json.optString(StringDecoder.decode("", ""));
                int weight = json.optInt(StringDecoder.decode("", ""));
                json.optString(StringDecoder.decode("", ""));
                return new SettingItem(name, weight);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
