/*
 * Size-bounded cache over an access-ordered LinkedHashMap. Each entry records its size from
 * sizeOf, which is 1 by default so that maxSize counts entries. size holds the running total, and
 * after every stored put, entries are evicted from the least-recently-used end until the total
 * fits. entryRemoved is a hook for evicted values, for replaced values that differ from the new
 * one, and for values too large to store; remove does not call it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> {
    /**
     * The true access-order flag makes each get move its entry to the end, so the iterator's first
     * entry is always the least recently used.
     */
    public final Map<K, Entry<V>> cache = new LinkedHashMap(100, 0.75F, true);
    public long size;
    public long maxSize;

    public synchronized long maxSize() {
        return maxSize;
    }

    public int sizeOf(@Nullable V value) { return 1; }

    public void entryRemoved(@NonNull K key, @Nullable V value) {
    }

    public void evictAll() {
        trimToSize(0L);
    }

    public LruCache2(long maxSize) {
        this.maxSize = maxSize;
    }

    public final void trimToMaxSize() {
        trimToSize(maxSize);
    }

    public @Nullable V get(@NonNull K key) {
        synchronized(this) {
            Entry<V> entry = this.cache.get(key);
            return entry != null ? entry.value : null;
        }
    }

    @Nullable
    public synchronized V put(@NonNull K key, @Nullable V value) {
        int itemSize = sizeOf(value);
        // An item whose size is at least maxSize is never stored: with default sizing a cache of
        // maxSize 1 keeps nothing. The hook is called, null is returned and any existing entry for
        // the key stays.
        if (((long)itemSize) >= maxSize) {
            entryRemoved(key, value);
            return null;
        } else {
            V previous;
            synchronized(this) {
                // A null value adds nothing to size and is stored in the map as null.
                if (value != null) size += ((long)itemSize);
                
                Entry<V> prev = cache.put(key, value == null ? null : new Entry<V>(value, itemSize));
                if (prev != null) {
                    // Replacing subtracts the old entry's size. Example: total 5, old entry 2, new
                    // entry 3 gives 5 + 3 - 2 = 6.
                    size -= ((long)prev.size);
                    if (!prev.value.equals(value)) {
                        entryRemoved(key, prev.value);
                    }
                }

                previous = (prev != null) ? prev.value : null;
            }

            trimToMaxSize();
            return previous;
        }
    }

    @Nullable
    public V remove(@NonNull K key) {
        synchronized(this) {
            Entry<V> prev = cache.remove(key);
            if (prev == null) return null;
            size -= ((long)prev.size);
            return prev.value;
        }
    }

    public synchronized void trimToSize(long maxSize) {
        // Each pass removes the current head; a limit of 0, as evictAll passes, empties the map.
        while (size > maxSize) {
            Iterator<Map.Entry<K, Entry<V>>> iter = cache.entrySet().iterator();
            Map.Entry<K, Entry<V>> item = iter.next();
            Entry<V> toRemove = item.getValue();
            size -= (long) toRemove.size;
            K key = item.getKey();
            iter.remove();
            entryRemoved(key, toRemove.value);
        }
    }

    public static final class Entry<V> {
        public final V value;
        public final int size;

        public Entry(V value, int size) {
            this.value = value;
            this.size = size;
        }
    }
}
