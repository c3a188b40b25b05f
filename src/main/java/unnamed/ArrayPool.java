/*
 * Pools int[] and byte[] arrays for reuse under a byte budget. put files an array under a
 * length-and-class Key in groupedMap, raises the per-class count for that length in sizesByClass,
 * adds its bytes to currentSize, then evicts through removeLast until the total is back under
 * maxSize. get finds the smallest pooled length at least as large as the request, reuses it if the
 * size rules allow, and otherwise allocates a fresh array through the class's adapter. groupedMap,
 * sizesByClass and currentSize must change together, and decrementCount throws if they disagree.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public final class ArrayPool {
  /**
   * Byte budget, compared against currentSize, which sums array length times the adapter's element
   * size.
   */
  public final int maxSize;
  public final GroupedLinkedMap<Key, Object> groupedMap = new GroupedLinkedMap<>();
  public final KeyPool keyPool = new KeyPool();
  /**
   * For each array class, a sorted map from array length to the number of pooled arrays of that
   * length; its keys drive the ceiling lookup in get.
   */
  public final Map<Class<?>, NavigableMap<Integer, Integer>> sizesByClass = new HashMap<>();
  public final Map<Class<?>, ArrayAdapter<?>> adapterMap = new HashMap<>();
  public int currentSize;

  public ArrayPool(int maxSize) {
    this.maxSize = maxSize;
  }

  public synchronized void clearAll() {
    trimToSize(0);
  }

  /**
   * Throws when no array of this length is recorded, which means the counts are out of step with
   * groupedMap; a count of 1 removes the key so ceilingKey stops finding it.
   */
  public final void decrementCount(int arrayLength, Class<?> cls) {
    NavigableMap<Integer, Integer> countMap = getSizesForClass(cls);
    Integer count = countMap.get(arrayLength);
    if (count == null) {
      throw new NullPointerException(
          StringDecoder.a("", "") + arrayLength + StringDecoder.a("", "") + this);
    } else if (count == 1) {
      countMap.remove(arrayLength);
    } else {
      countMap.put(arrayLength, count - 1);
    }
  }

  public final void trimToMaxSize() {
    trimToSize(maxSize);
  }

  @SuppressLint("RestrictedApi")
  public final void trimToSize(int size) {
    // Evicts one array per pass, subtracting its bytes and its count, until currentSize is at most
    // size; a size of 0 empties the pool.
    while (currentSize > size) {
      Object evicted = groupedMap.removeLast();
      ArrayAdapter<Object> arrayAdapter = getAdapter(evicted);
      currentSize -= arrayAdapter.getArrayLength(evicted) * arrayAdapter.getElementSize();
      decrementCount(arrayAdapter.getArrayLength(evicted), evicted.getClass());
      if (Log.isLoggable(arrayAdapter.getTag(), Log.VERBOSE)) {
        Log.v(
            arrayAdapter.getTag(),
            StringDecoder.a("", "") + arrayAdapter.getArrayLength(evicted));
      }
    }
  }

  /**
   * The returned array may be longer than size, because a larger pooled length can be used.
   */
  public synchronized <T> T get(int size, Class<T> arrayClass) {
    NavigableMap<Integer, Integer> sizes = getSizesForClass(arrayClass);
    // Smallest pooled length not below size, or null when none is pooled.
    Integer possibleSize = sizes.ceilingKey(size);
    Key key =
        hasSuitableSize(size, possibleSize)
            ? keyPool.get(possibleSize, arrayClass)
            : keyPool.get(size, arrayClass);
    return getArrayForKey(key, arrayClass);
  }

  public final <T> ArrayAdapter<T> getAdapter(T instance) {
    return getAdapterFor((Class<T>) instance.getClass());
  }

  public final <T> ArrayAdapter<T> getAdapterFor(Class<T> cls) {
    Object adapterFromCache = adapterMap.get(cls);
    if (adapterFromCache == null) {
      // Only int[] and byte[] are supported; any other class throws, and each adapter is cached by
      // class after first use.
      if (cls.equals(int[].class)) {
        adapterFromCache = new IntArrayAdapter();
      } else if (cls.equals(byte[].class)) {
        adapterFromCache = new ByteArrayAdapter();
      } else {
        throw new IllegalArgumentException(
            StringDecoder.a("", "") + cls.getSimpleName());
      }
      adapterMap.put(cls, (ArrayAdapter<?>) adapterFromCache);
    }
    return (ArrayAdapter<T>) adapterFromCache;
  }

  public final <T> T getFromGroupedMap(Key key) {
    return (T) groupedMap.get(key);
  }

  public final <T> T getArrayForKey(Key key, Class<T> cls) {
    ArrayAdapter<T> adapter = getAdapterFor(cls);
    T result = getFromGroupedMap(key);
    // A found array leaves the pool, so its bytes and its count are removed here.
    if (result != null) {
      currentSize -= adapter.getArrayLength(result) * adapter.getElementSize();
      decrementCount(adapter.getArrayLength(result), cls);
    }
    if (result == null) {
      if (Log.isLoggable(adapter.getTag(), Log.VERBOSE)) {
        Log.v(adapter.getTag(), StringDecoder.a("", "") + key.size + StringDecoder.a("", ""));
      }
      // On a miss, allocates a new array of exactly the key's length.
      result = adapter.newArray(key.size);
    }
    return result;
  }

  public final NavigableMap<Integer, Integer> getSizesForClass(Class<?> cls) {
    NavigableMap<Integer, Integer> sizes = sizesByClass.get(cls);
    if (sizes == null) {
      sizes = new TreeMap<>();
      sizesByClass.put(cls, sizes);
    }
    return sizes;
  }

  public final boolean canAcceptMore() {
    // True when empty or at most half full by integer division: with maxSize 1000, a currentSize
    // of 400 gives 2 and passes, while 600 gives 1 and fails.
    return currentSize == 0 || maxSize / currentSize >= 2;
  }

  public final boolean isSmallEnough(int arrayBytes) {
    // Rejects any array over half the budget: with maxSize 1000, an array of 600 bytes is not
    // pooled.
    return arrayBytes <= maxSize / 2;
  }

  public final boolean hasSuitableSize(int size, Integer possibleSize) {
    // A larger pooled array is reused if the pool is at most half full, or if it is no more than
    // eight times the request. Asking for 100 when 900 is pooled in a pool more than half full
    // fails, since 900 > 800, so a new array of 100 is made.
    return possibleSize != null && (canAcceptMore() || possibleSize <= size * 8);
  }

  public synchronized <T> void put(T array) {
    Class<T> arrayClass = (Class<T>) array.getClass();
    ArrayAdapter<T> arrayAdapter = getAdapterFor(arrayClass);
    int arrayLength = arrayAdapter.getArrayLength(array);
    int arrayBytes = arrayAdapter.getElementSize() * arrayLength;
    if (!isSmallEnough(arrayBytes)) {
      // Oversized arrays are dropped without being stored or counted.
      return;
    }
    Key key = keyPool.get(arrayLength, arrayClass);
    groupedMap.put(key, array);
    NavigableMap<Integer, Integer> sizes = getSizesForClass(arrayClass);
    Integer current = sizes.get(key.size);
    sizes.put(key.size, current == null ? 1 : current + 1);
    currentSize += arrayBytes;
    // Runs after the add, so the pool may exceed maxSize until eviction brings it back.
    trimToMaxSize();
  }

  public static final class KeyPool extends BaseKeyPool<Key> {
    @Override
    public Key create() {
      return new Key(this);
    }

    /**
     * Takes a Key from the base pool and sets its length and class for the lookup.
     */
    public Key get(int size, Class<?> type) {
      Key result = get();
      result.init(size, type);
      return result;
    }
  }

  public static final class Key implements Poolable {
    public final KeyPool pool;
    public int size;
    public Class<?> type;

    public Key(KeyPool pool) {
      this.pool = pool;
    }

    @Override
    public void offer() {
      pool.release(this);
    }

    public void init(int size, Class<?> type) {
      this.size = size;
      this.type = type;
    }

    @Override
    public boolean equals(Object o) {
      if (o instanceof Key) {
        Key other = (Key) o;
        // The class is compared by identity, so only the exact array class matches; hashCode
        // combines the same two fields, so equal keys hash alike.
        return size == other.size && type == other.type;
      }
      return false;
    }

    @Override
    public int hashCode() {
      int result = size;
      result = 31 * result + (type != null ? type.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return StringDecoder.a("", "") + size + StringDecoder.a("", "") + type + "}";
    }
  }
}
