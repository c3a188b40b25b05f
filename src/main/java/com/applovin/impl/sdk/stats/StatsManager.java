/*
 * Keeps statistic counters in memory as a map from StatKey name to long, with every access locked
 * on that map. Each change (remove, add, increment, set, clear, resetPersistent) then calls
 * persist, which queues a task on the SDK's task manager. That task serializes the whole map
 * through toJson and stores it under PersistentKey.stats, and failures are only logged. load goes
 * the other way, parsing the stored JSON and merging its entries into the map. A missing counter
 * reads as 0.
 */
package com.applovin.impl.sdk.stats;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.settings.PersistentKey;
import com.applovin.impl.sdk.utils.CollectionUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class StatsManager {

    /**
     * Used both as the store and as the lock object, so every read and write of it must sit inside
     * synchronized (cache).
     */
    private final Map<String, Long> cache = CollectionUtils.map();

    private final SdkCore sdk;

    public StatsManager(SdkCore sdk) {
        if (sdk == null)
            throw new IllegalArgumentException(StringDecoder.decode("", ""));

        this.sdk = sdk;
    }

    /**
     * Static accessor that lets the anonymous Runnable in persist reach the SDK.
     */
    public static SdkCore getSdk(StatsManager man) {
        return man.sdk;
    }

    private void persist() {
        // The write happens later on the task manager's thread. The snapshot is taken when the
        // task runs, so several quick updates may each write the newest state. An exception is
        // logged and never reaches the caller.
        sdk.getTaskManager().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getSdk(StatsManager.this).setPersistent(PersistentKey.stats, StatsManager.this.toJson().toString());
                } catch (Throwable throwable) {
                    getSdk(StatsManager.this).getLogger();
                    if (Logger2.isEnabled()) {
                        getSdk(StatsManager.this).getLogger().error(StringDecoder.decode("", ""), StringDecoder.decode("", ""), throwable);
                    }
                }
            }
        });
    }

    public long get(StatKey key) {
        long value;
        synchronized (cache) {
            Long stored = cache.get(key.getName());
            // An absent key reads as 0, the same as a stored 0.
            value = stored == null ? 0 : stored;
        }
        return value;
    }

    public void remove(StatKey key) {
        synchronized (cache) {
            cache.remove(key.getName());
        }
        persist();
    }

    public void load() {
        String stored = sdk.getPersistent(PersistentKey.stats, StringDecoder.decode("", ""));
        try {
            // A stored string that will not parse is caught below and logged, and the map is left
            // as it was.
            JSONObject json = new JSONObject(stored);
            synchronized (cache) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {

                    try {
                        String key = keys.next();
                        // Existing entries are overwritten and others kept, so load merges rather
                        // than replaces. An entry whose value is not a long is skipped silently.
                        cache.put(key, json.getLong(key));
                    } catch (JSONException e) {

                    }
                }
            }
        } catch (Throwable throwable) {
            sdk.getLogger();
            if (Logger2.isEnabled()) {
                sdk.getLogger().error(StringDecoder.decode("", ""), StringDecoder.decode("", ""), throwable);
            }
        }
    }

    public long increment(StatKey key) {
        return add(key, 1L);
    }

    public long add(StatKey key, long amount) {
        long longValue;
        synchronized (cache) {
            Long stored = cache.get(key.getName());
            // Example: stored 5 with amount 3 stores and returns 8. An absent key starts from 0. A
            // negative amount subtracts, and sums past Long.MAX_VALUE wrap as Java long arithmetic
            // does.
            longValue = (stored == null ? 0 : stored) + amount;
            cache.put(key.getName(), longValue);
        }
        // Called after the lock is released, so the queued task can take the lock itself in
        // toJson.
        persist();
        return longValue;
    }

    public void set(StatKey key, long value) {
        synchronized (cache) {
            cache.put(key.getName(), value);
        }
        persist();
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json;
        synchronized (cache) {
            // A fresh object built under the lock, so later changes to the map do not affect it.
            json = new JSONObject();
            for (Map.Entry<String, Long> entry : cache.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
        }
        return json;
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
        persist();
    }

    public void resetPersistent() {
        synchronized (cache) {
            // Only keys created with the persistent flag are dropped. All other counters keep
            // their values.
            for (StatKey key : StatKey.getPersistentKeys()) {
                cache.remove(key.getName());
            }
            // Called inside the lock, but it only queues the task, which takes the lock later on
            // its own thread.
            persist();
        }
    }
}
