/*
 * Bounded map from string keys to click records that evicts the least recently accessed entries
 * once the count exceeds the limit given at construction. Every read and write of the map
 * synchronizes on the instance. size is tracked apart from the map and kept equal to its entry
 * count, and trimToSize checks that agreement before each eviction. clear reuses trimToSize with a
 * limit of -1, so every entry is evicted.
 */
package com.mbridge.msdk.click.pending;

import com.mbridge.msdk.foundation.same.cache.Cache;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.StringDecoder;

public final class ClickLruCache implements Cache {
    /**
     * Count of entries. put and remove change it only when the map actually gains or loses a key.
     */
    private int size;
    private final int maxSize;
    private final LinkedHashMap<String, ClickRecord> map;

    public ClickLruCache(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        this.maxSize = maxSize;
        // The third argument turns on access order: get and put move a key to the end, so the
        // first entry in iteration is the least recently used.
        this.map = new LinkedHashMap<>(0, 0.75f, true);
    }

    // Evicts the least recently used entries until at most max remain.
    private void trimToSize(int max) {
        // The lock is taken again on each pass, so other threads can run between evictions. An
        // IllegalStateException is thrown if size is negative, or if the map is empty while size
        // is not zero. Example: with max 50 and 51 entries, the eldest entry is removed and the
        // next pass returns.
        while (true) {
            synchronized (this) {
                if (this.size >= 0) {
                    if (!this.map.isEmpty() || this.size == 0) {
                        if (this.size > max && !this.map.isEmpty()) {
                            Map.Entry<String, ClickRecord> next = this.map.entrySet().iterator().next();
                            if (next != null) {
                                String key = next.getKey();
                                ClickRecord value = next.getValue();
                                try {
                                    this.map.remove(key);
                                    this.size--;
                                } catch (Throwable th) {
                                }
                                continue;
                            }
                        }
                        return;
                    }
                }
                throw new IllegalStateException(ClickLruCache.class.getName() + StringDecoder.decode("", ""));
            }
        }
    }

    @Override // com.mbridge.msdk.foundation.same.cache.Cache
    public final void clear() {
        // A limit of -1 makes size > max true whenever any entry remains, so the loop empties the
        // map.
        trimToSize(-1);
    }

    @Override // com.mbridge.msdk.foundation.same.cache.Cache
    public final boolean put(Object key, Object value) {
        return put((String) key, (ClickRecord) value);
    }

    public final boolean put(String key, ClickRecord value) {
        if (key == null || value == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        ClickRecord put;
        synchronized (this) {
            // size is raised before the put and lowered again if the key already existed, so
            // replacing a record leaves the count unchanged.
            this.size++;
            put = this.map.put(key, value);
            if (put != null) {
                this.size--;
            }
        }
        // Trimming runs after the lock is released, and the method returns true on every path that
        // does not throw.
        trimToSize(this.maxSize);
        return true;
    }

    @Override // java.lang.Object
    public final synchronized String toString() {
        return String.format(StringDecoder.decode("", ""), new Object[]{Integer.valueOf(this.maxSize)});
    }

    @Override // com.mbridge.msdk.foundation.same.cache.Cache
    public final void remove(Object obj) {
        remove((String) obj);
    }

    @Override // com.mbridge.msdk.foundation.same.cache.Cache
    public final Collection<String> keys() {
        Collection<String> hashSet;
        synchronized (this) {
            // A copy of the keys is returned, so callers can iterate over it while other calls
            // change the map, as flushAll does when processClick removes keys.
            hashSet = new HashSet<>(this.map.keySet());
        }
        return hashSet;
    }

    @Override // com.mbridge.msdk.foundation.same.cache.Cache
    public final Object get(Object obj) {
        return get((String) obj);
    }

    public final void remove(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        synchronized (this) {
            if (this.map.remove(key) != null) {
                this.size--;
            }
        }
    }

    public final ClickRecord get(String key) {
        if (key == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        ClickRecord clickRecord = null;
        synchronized (this) {
            // Because the map uses access order, this lookup also marks the key as most recently
            // used.
            ClickRecord cached = this.map.get(key);
            if (cached != null) {
                clickRecord = cached;
            }
        }
        return clickRecord;
    }
}
