/*
 * Pools int and byte arrays for reuse within a byte budget. put files an array under a
 * size-and-class Key in a GroupedLinkedMap and counts it in a per-class sorted map from size to
 * array count; get picks the smallest pooled size at or above the request, takes that array or
 * allocates a new one. currentSize tracks pooled bytes, and trimToSize evicts from the removeLast
 * end until under budget. Keys come from KeyPool, and the public entry points synchronize on the
 * pool.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class LruArrayPool implements ObjectCache {

  /**
   * Reuses Key objects; get reinitialises an obtained key so it serves as a lookup key.
   */
  public static final class KeyPool extends BaseKeyPool<Key> {
    @Override
    public Key create() {
      return new Key(this);
    }

    public Key get(int size, Class<?> arrayClass) {
      Key result = obtain();
      result.init(size, arrayClass);
      return result;
    }
  }

  /**
   * Equality uses element count and class identity, so an int[] and a byte[] of length 16 are
   * distinct keys; offer hands the key back to its pool.
   */
  public static final class Key implements Poolable {
    public final KeyPool offerer;
    public int size;
    public Class<?> arrayClass;

    public Key(KeyPool offerer) {
      this.offerer = offerer;
    }

    @Override
    public void offer() {
      offerer.offer(this);
    }

    public void init(int size, Class<?> arrayClass) {
      this.size = size;
      this.arrayClass = arrayClass;
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof Key) {
        Key other = (Key) o;
        return size == other.size && arrayClass == other.arrayClass;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = size;
      result = 31 * result + (arrayClass != null ? arrayClass.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return StringDecoder.decode("", "")
          + size
          + StringDecoder.decode("", "")
          + arrayClass
          + '}';
    }
  }

  public final GroupedLinkedMap<Key, Object> groupedMap = new GroupedLinkedMap<>();
  public final KeyPool keyPool = new KeyPool();
  public final Map<Class<?>, NavigableMap<Integer, Integer>> sortedSizes = new HashMap<>();
  public final Map<Class<?>, ArrayAdapter<?>> adapters = new HashMap<>();
  /**
   * Budget in bytes, where an array counts as its length times its adapter's bytes per element.
   */
  public final int maxSize;
  public int currentSize;

  public LruArrayPool(int maxSize) {
    this.maxSize = maxSize;
  }

  /**
   * TRIM_MEMORY_BACKGROUND and above empty the pool; UI_HIDDEN up to below BACKGROUND, and
   * RUNNING_CRITICAL, halve it; RUNNING_MODERATE and RUNNING_LOW do nothing.
   */
  @Override
  public synchronized void release(int level) {
    if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
      clear();
    } else if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN
        || level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
      trimToSize(maxSize / 2);
    }
  }

  @Override
  public synchronized void clear() {
    trimToSize(0);
  }

  @Override
  public synchronized <T> T get(int size, Class<T> arrayClass) {
    // With byte[] sizes 64 and 1024 pooled and a request for 100, ceilingKey gives 1024; it is
    // used only if the pool is at most half full, since 1024 exceeds 100 * 8 = 800, otherwise the
    // lookup is for exactly 100 and allocates.
    Integer possibleSize = getSizesForType(arrayClass).ceilingKey(size);
    Key key;
    if (isSizeAcceptable(size, possibleSize)) {
      key = keyPool.get(possibleSize, arrayClass);
    } else {
      key = keyPool.get(size, arrayClass);
    }
    return getForKey(key, arrayClass);
  }

  @Override
  public synchronized <T> T find(int size, Class<T> arrayClass) {
    return getForKey(keyPool.get(size, arrayClass), arrayClass);
  }

  /**
   * Keeps the count map in step with groupedMap: a size whose count reaches zero is removed so
   * ceilingKey no longer offers it, and a missing count raises NullPointerException.
   */
  public final void decrementSizes(int size, Class<?> arrayClass) {
    NavigableMap<Integer, Integer> sizes = getSizesForType(arrayClass);
    Integer current = sizes.get(size);
    if (current == null) {
      throw new NullPointerException(
          StringDecoder.decode("", "")
              + size
              + StringDecoder.decode("", "")
              + this);
    }
    if (current == 1) {
      sizes.remove(size);
    } else {
      sizes.put(size, current - 1);
    }
  }

  public final void evictIfNeeded() {
    trimToSize(maxSize);
  }

  /**
   * Each eviction takes its bytes off currentSize and its size off the count map; a target of 0
   * empties the pool.
   */
  public final void trimToSize(int size) {
    while (currentSize > size) {
      Object evicted = groupedMap.removeLast();
      Preconditions2.checkNotNull(evicted);
      ArrayAdapter arrayAdapter = getArrayAdapter(evicted);
      currentSize -= arrayAdapter.getSize(evicted) * arrayAdapter.getBytesPerElement();
      decrementSizes(arrayAdapter.getSize(evicted), evicted.getClass());
      if (Log.isLoggable(arrayAdapter.getTag(), Log.VERBOSE)) {
        Log.v(
            arrayAdapter.getTag(),
            StringDecoder.decode("", "") + arrayAdapter.getSize(evicted));
      }
    }
  }

  @SuppressWarnings("unchecked")
  public final <T> ArrayAdapter<T> getArrayAdapter(T array) {
    Class<?> clazz = array.getClass();
    return (ArrayAdapter<T>) getAdapterForType(clazz);
  }

  /**
   * Adapters are made on first use and cached per class; any class other than int[] or byte[]
   * raises IllegalArgumentException.
   */
  public final <T> ArrayAdapter<T> getAdapterForType(Class<T> arrayClass) {
    ArrayAdapter adapter = adapters.get(arrayClass);
    if (adapter == null) {
      if (arrayClass.equals(int[].class)) {
        adapter = new IntArrayAdapter();
      } else if (arrayClass.equals(byte[].class)) {
        adapter = new ByteArrayPoolAdapter();
      } else {
        throw new IllegalArgumentException(
            StringDecoder.decode("", "") + arrayClass.getSimpleName());
      }
      adapters.put(arrayClass, adapter);
    }
    return adapter;
  }

  @Nullable
  public final <T> T getFromMap(Key key) {
    return (T) groupedMap.get(key);
  }

  public final <T> T getForKey(Key key, Class<T> arrayClass) {
    ArrayAdapter<T> adapter = getAdapterForType(arrayClass);
    T result = getFromMap(key);
    // A hit's bytes and size count are taken off the books as it is handed out; on a miss a new
    // array of key.size elements is created.
    if (result != null) {
      currentSize -= adapter.getSize(result) * adapter.getBytesPerElement();

      decrementSizes(adapter.getSize(result), arrayClass);
    }

    if (result == null) {
      if (Log.isLoggable(adapter.getTag(), Log.VERBOSE)) {
        Log.v(
            adapter.getTag(),
            StringDecoder.decode("", "")
                + key.size
                + StringDecoder.decode("", ""));
      }
      result = adapter.newArray(key.size);
    }

    return result;
  }

  public final NavigableMap<Integer, Integer> getSizesForType(Class<?> arrayClass) {
    NavigableMap<Integer, Integer> sizes = sortedSizes.get(arrayClass);
    if (sizes == null) {
      sizes = new TreeMap<Integer, Integer>();
      sortedSizes.put(arrayClass, sizes);
    }
    return sizes;
  }

  /**
   * True when empty or at most half full, by integer division: maxSize 4096 with currentSize 2048
   * gives 2, true, while 2049 gives 1, false.
   */
  public final boolean hasFreeSpace() {
    return currentSize == 0 || maxSize / currentSize >= 2;
  }

  public final boolean isUnderHalfMax(int size) {
    return size <= maxSize / 2;
  }

  public final boolean isSizeAcceptable(int requestedSize, Integer actualSize) {
    return actualSize != null
        && (hasFreeSpace() || actualSize <= requestedSize * 8);
  }

  @Override
  public synchronized <T> void put(T array) {
    Class<?> arrayClass = array.getClass();
    ArrayAdapter<T> arrayAdapter = (ArrayAdapter<T>) getAdapterForType(arrayClass);
    final int size = arrayAdapter.getSize(array);
    int bytesPerElement = arrayAdapter.getBytesPerElement();
    int arrayBytes = size * bytesPerElement;
    // Arrays over half the budget are returned without being pooled: maxSize 4096 accepts at most
    // 2048 bytes.
    if (!isUnderHalfMax(arrayBytes)) {
      return;
    }

    Key key = keyPool.get(size, arrayClass);
    groupedMap.put(key, array);
    NavigableMap<Integer, Integer> sizes = getSizesForType(arrayClass);
    Integer current = sizes.get(key.size);
    sizes.put(key.size, current == null ? 1 : current + 1);
    currentSize += arrayBytes;

    // Adding can push currentSize past maxSize; eviction then removes entries from the removeLast
    // end, which may include other arrays.
    evictIfNeeded();
  }
}
