/*
 * Keeps a process-wide, in-memory cache of response bodies keyed by request identifiers, so a
 * repeated request can be answered without the network. put stores one body per key, and only for
 * response codes in an allowed list. getEntry returns an entry until its lifetime ends and then
 * evicts it together with other stale entries. getCachedResponse rebuilds the key from request
 * parameters and wraps a live entry in an ApiResponse with status 200.
 */
package com.mbridge.msdk.foundation.same.net.helper;

import android.text.TextUtils;

import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.net.ApiResponse;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.network.ResponseBody2;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ResponseCache {
    private final String tag = StringDecoder.decode("", "");
    private ArrayList<Integer> allowedCodes = new ArrayList<>();
    private ConcurrentHashMap<String, Entry> entries;
    /**
     * Lifetime in milliseconds, taken from the config's consent timeout in seconds; for example,
     * 30 becomes 30000.
     */
    private int ttlMillis;

    public static final class InstanceHolder {
        private static final ResponseCache instance = new ResponseCache();

        public static ResponseCache getInstance() {
            return instance;
        }
    }

    public static ResponseCache getInstance() {
        return ResponseCache.InstanceHolder.getInstance();
    }

    private ResponseCache() {
        this.entries = new ConcurrentHashMap<>();
        SdkConfig config = ConfigManager.getInstance().getConfig(SdkContextHolder.getInstance().getDeviceId());
        // Falls back to the default config so that there is a config to read the timeout and code
        // list from.
        if (config == null) {
            config = ConfigManager.getInstance().getDefaultConfig();
        }

        this.ttlMillis = config.getConsentTimeout() * 1000;
        if (config.getIgnoreCodes() != null && config.getIgnoreCodes().size() > 0) {
            this.allowedCodes.addAll(config.getIgnoreCodes());
        } else {
            // When the config supplies no codes, these 19 built-in codes plus 10616, 20 in all,
            // are the codes whose responses may be stored.
            this.allowedCodes.addAll(Arrays.asList(-1, -10, -1201, -1202, -1203, -1205, -1206, -1208, -1301, -1302, -1305, -1306, -1307, -1915, 10602, 10603, 10604, 10609, 10610));
            this.allowedCodes.add(10616);
        }

    }

    /**
     * The first stored body for a key wins, and later puts for that key are ignored until the
     * entry is evicted. Empty bodies and codes outside allowedCodes are never stored.
     */
    public final synchronized void put(String key, int code, String body, long timestamp) {
        if (!this.entries.containsKey(key)) {
            if (TextUtils.isEmpty(body)) {
                return;
            }

            if (this.allowedCodes.contains(code)) {
                Entry entry = new Entry(timestamp, code, body);
                this.entries.put(key, entry);
            }
        }

    }

    private synchronized Entry getEntry(String key) {
        Entry entry;
        if (this.entries.containsKey(key)) {
            entry = this.entries.get(key);
            if (entry != null) {
                // Entries stored with code -1 never expire
                if (entry.code == -1) {
                    return entry;
                }

                // An entry stays valid while now is at most timestamp + ttl; with timestamp 1000
                // and ttl 5000, it is returned at 6000 and evicted at 6001.
                if (System.currentTimeMillis() - (entry.timestamp + (long)this.ttlMillis) > 0L) {
                    this.entries.remove(key);
                    // Also drop every other expired entry
                    if (this.entries.size() > 0) {
                        // ConcurrentHashMap iterators allow removal during iteration, so the sweep
                        // does not throw. The sweep applies the ttl to code -1 entries as well.
                        Iterator<Map.Entry<String, Entry>> iterator = this.entries.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Entry> mapEntry = iterator.next();
                            Entry cacheEntry = (Entry) mapEntry.getValue();
                            if (System.currentTimeMillis() - cacheEntry.timestamp > (long) this.ttlMillis) {
                                this.entries.remove(mapEntry.getKey());
                            }
                        }
                    }
                } else {
                    return entry;
                }
            }
        }

        return null;
    }

    /**
     * Null parameters become the text null in the key through string concatenation. Entries with
     * any code other than -1 are returned directly. A code -1 entry is served only when the bypass
     * parameter is empty and the type parameter is a number other than 287 or 94, and only within
     * getThreadCount() seconds of its timestamp; threadCount 10 and timestamp T give a window up
     * to T + 10000 ms, after which the entry is removed and null returned. A non-numeric type or
     * bad JSON is logged and gives null.
     */
    public final ApiResponse getCachedResponse(RequestParams params) {
        String appKey = (String)params.getParams().get(StringDecoder.decode("", ""));
        String requestKey = (String)params.getParams().get(StringDecoder.decode("", ""));
        String unitKey = (String)params.getParams().get(StringDecoder.decode("", ""));
        String typeValue = (String)params.getParams().get(StringDecoder.decode("", ""));
        String bypassValue = (String)params.getParams().get(StringDecoder.decode("", ""));
        String cacheKey = appKey + StringDecoder.decode("", "") + requestKey + StringDecoder.decode("", "") + unitKey
                + StringDecoder.decode("", "") + typeValue;
        Entry entry = this.getEntry(cacheKey);
        if (entry != null && !TextUtils.isEmpty(entry.body)) {
            try {
                if (entry.code != -1) {
                    JSONObject json = new JSONObject(entry.body);
                    ApiResponse response = ApiResponse.create(json, new ResponseBody2(200, entry.body.getBytes(), null));
                    return response;
                }
                if (!TextUtils.isEmpty(bypassValue)) {
                    return null;
                }
                if (typeValue != null && !TextUtils.isEmpty(typeValue)) {
                    int type = Integer.parseInt(typeValue);
                    if (type != 287 && type != 94) {
                        long expiry = ConfigManager.getInstance().getDomainConfig(appKey, unitKey).getThreadCount() * 1000 + entry.timestamp;
                        if (System.currentTimeMillis() < expiry) {
                            return ApiResponse.create(new JSONObject(entry.body), new ResponseBody2(200, entry.body.getBytes(), null));
                        }
                        this.entries.remove(cacheKey);
                        return null;
                    }
                }
            } catch (Exception e) {
                LogUtils.logError(this.tag, e.getMessage());
            }
        }

        return null;
    }

    public static final class Entry {
        /**
         * Compared with System.currentTimeMillis(), so it is expected in epoch milliseconds.
         */
        public long timestamp;
        public int code;
        public String body;

        public Entry(long timestamp, int code, String body) {
            this.timestamp = timestamp;
            this.code = code;
            this.body = body;
        }
    }
}
