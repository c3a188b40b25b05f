/*
 * A size-bounded cache of ClickRecords keyed by string, built on an access-ordered LinkedHashMap
 * so the least recently used entry is evicted first. put adds an entry and then trims down to
 * maxSize, and clear trims down to nothing. A separate size counter is kept in step with the map
 * and checked on each trim. The map is guarded by the instance lock, and the MemoryCache methods
 * cast their arguments and delegate to the typed methods.
 */
package com.mbridge.msdk.click.retry;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mbridge.msdk.foundation.same.cache.MemoryCache;

import unnamed.StringDecoder;

public final class LruCache2 implements MemoryCache {
   private final LinkedHashMap<String, ClickRecord> map;
   private final int maxSize;
   /**
    * The entry count, kept equal to map.size() by put, remove and trimToSize.
    */
   private int size;

   public LruCache2(int maxSize) {
      // The capacity must be positive, or every put would evict at once.
      if (maxSize <= 0) {
         throw new IllegalArgumentException(StringDecoder.decode("", ""));
      } else {
         this.maxSize = maxSize;
         // access-ordered, so the first entry is the least recently used one
         this.map = new LinkedHashMap<>(0, 0.75F, true);
      }
   }

   @Override
   public final void removeEntry(Object key) {
      this.remove((String)key);
   }

   @Override
   public final Object getEntry(Object key) {
      return this.get((String)key);
   }

   @Override
   public final boolean putEntry(Object key, Object value) {
      return this.put((String)key, (ClickRecord)value);
   }

   public final void remove(String key) {
      if (key == null) {
         throw new NullPointerException(StringDecoder.decode("", ""));
      }
      synchronized(this) {
         // The count drops only when a mapping existed, so removing an absent key leaves it
         // unchanged.
         if (this.map.remove(key) != null) {
            --this.size;
         }
         return;
      }
   }

   public final ClickRecord get(String key) {
      if (key == null) {
         throw new NullPointerException(StringDecoder.decode("", ""));
      }
      synchronized(this) {
         // In access order, this read moves the entry to the most recently used end.
         ClickRecord record = this.map.get(key);
         if (record != null) {
            return record;
         }
         return null;
      }
   }

   @Override
   public final void clear() {
      // A limit of -1 evicts every entry, because any size of 0 or more exceeds it.
      this.trimToSize(-1);
   }

   public final boolean put(String key, ClickRecord value) {
      if (key == null || value == null) {
         throw new NullPointerException(StringDecoder.decode("", ""));
      }
      synchronized(this) {
         // The count is raised first and lowered again if the key was already present, so
         // replacing a value keeps the count.
         ++this.size;
         if (this.map.put(key, value) != null) {
            --this.size;
         }
      }
      // Example: with maxSize 50, putting a 51st distinct key evicts the least recently accessed
      // entry.
      this.trimToSize(this.maxSize);
      return true;
   }

   private void trimToSize(int limit) {
      while(true) {
         synchronized(this) {
            // A negative count, or an empty map with a nonzero count, means the counter has
            // drifted from the map.
            if (this.size < 0 || this.map.isEmpty() && this.size != 0) {
               throw new IllegalStateException(LruCache2.class.getName() + StringDecoder.decode("", ""));
            }

            if (this.size > limit && !this.map.isEmpty()) {
               // The first entry in access order is the least recently used one.
               Map.Entry<String, ClickRecord> entry = this.map.entrySet().iterator().next();
               if (entry != null) {
                  String key = entry.getKey();
                  ClickRecord value = entry.getValue();
                  try {
                     this.map.remove(key);
                     --this.size;
                  } catch (Throwable e) {
                  }
                  continue;
               }
            }

            return;
         }
      }
   }

   @Override
   public final Collection<String> keys() {
      synchronized(this) {
         // A copy, so callers can iterate while entries are removed.
         return new HashSet<>(this.map.keySet());
      }
   }

   @Override
   public final synchronized String toString() {
      Object[] args = new Object[1];
      Integer limit = this.maxSize;
      args[0] = limit;
      return String.format(StringDecoder.decode("", ""), args);
   }
}
