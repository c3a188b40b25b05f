/*
 * Caches LoadPath instances under a key built from three classes, and every map access is
 * synchronized on the map. Lookups reuse a single ClassTriple parked in keyHolder. The getKey
 * method takes that key, or allocates one, and fills in the classes; get parks it again after the
 * lookup. The put method always stores under a fresh ClassTriple so the parked key is never inside
 * the map. It also stores EMPTY in place of null, so a cached absence can be told apart from a
 * miss.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
  /**
   * Sentinel value stored for class combinations already known to have no load path.
   */
  public static final LoadPath<?, ?, ?> EMPTY =
      new LoadPath<>(
          Object.class,
          Object.class,
          Object.class,
          Collections.singletonList(
              new DecodePath<>(
                  Object.class,
                  Object.class,
                  Object.class,
                  Collections.emptyList(),
                  new ResourceTranscoder<>(),
                  null)),
          null);
  public final ArrayMap<ClassTriple, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
  public final AtomicReference<ClassTriple> keyHolder = new AtomicReference<>();

  @Nullable
  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
    ClassTriple key = getKey(dataClass, resourceClass, transcodeClass);
    final LoadPath<Data, TResource, Transcode> result;
    synchronized (cache) {
      // Null here means the combination was never cached; a cached absence comes back as EMPTY,
      // and isEmptyEntry detects it.
      result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // Hand the key back so the next lookup can reuse it instead of allocating.
    keyHolder.set(key);
    return result;
  }

  public final ClassTriple getKey(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // Taking the key and leaving null means two concurrent callers never share one key object; the
    // second caller finds null and allocates its own.
    ClassTriple key = keyHolder.getAndSet(null);
    if (key == null) {
      key = new ClassTriple();
    }
    key.setClasses(dataClass, resourceClass, transcodeClass);
    return key;
  }

  public boolean isEmptyEntry(@Nullable LoadPath<?, ?, ?> result) {
    return EMPTY.equals(result);
  }

  public void put(Class<?> dataClass, Class<?> resourceClass,
      Class<?> transcodeClass, @Nullable LoadPath<?, ?, ?> result) {
    synchronized (cache) {
      cache.put(
          new ClassTriple(dataClass, resourceClass, transcodeClass),
          result == null ? EMPTY : result);
    }
  }

}
