/*
 * Holds a limit, a duration and an optional ConfigEntry, parsed from a JSON array of rule objects.
 * parseList builds one CacheRule per element, reading two integers and a nested object that
 * ConfigEntry.fromJson turns into the extra entry.
 */
package com.mbridge.msdk.videocommon.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CacheRule {

    private int limit;
    private int duration;
    private ConfigEntry extra;

    public CacheRule(int limit, int duration, ConfigEntry extra) {
        this.limit = limit;
        this.duration = duration;
        this.extra = extra;
    }

    public final int getLimit() {
        return limit;
    }

    public final int getDuration() {
        return duration;
    }

    /**
     * Returns null for a null or empty array, and null for the whole array if any element fails,
     * such as an element that is not an object; missing integer keys become 0 through optInt.
     */
    public static List<CacheRule> parseList(JSONArray jsonArray) {
        if (jsonArray != null) {
            List<CacheRule> cacheRuleList = null;
            if (jsonArray.length() > 0) {
                cacheRuleList = new ArrayList<>();
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemJob = jsonArray.optJSONObject(i);
                        int limit = itemJob.optInt(StringDecoder.decode("", ""));
                        int duration = itemJob.optInt(StringDecoder.decode("", ""));
                        JSONObject extra = itemJob.optJSONObject(StringDecoder.decode("", ""));
                        // An absent nested object leaves the rule's extra field null.
                        ConfigEntry configEntry = extra != null ? ConfigEntry.fromJson(extra) : null;
                        CacheRule rule = new CacheRule(limit, duration, configEntry);
                        cacheRuleList.add(rule);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            return cacheRuleList;
        }
        return null;
    }
}
