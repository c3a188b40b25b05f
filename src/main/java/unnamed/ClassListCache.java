/*
 * Thread-safe cache from a triple of classes to a class list, using one reusable lookup key so
 * that reads need not allocate a key each time.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 按三个类型缓存对应的class列表
 */
public class ClassListCache {
    public final AtomicReference<ClassTripleKey> reusableKey = new AtomicReference<>();
    public final ArrayMap<ClassTripleKey, List<Class<?>>> cache = new ArrayMap<>();

    /**
     * 根据三个类型，检测是否存在对应的class列表
     *
     * @return 如果没有缓存则返回null
     */
    @Nullable
    public List<Class<?>> getCachedList(@NonNull Class<?> firstClass, @NonNull Class<?> secondClass, @NonNull Class<?> thirdClass) {
        List<Class<?>> result;
        // Taking the key and leaving null means two threads never mutate the same key; a
        // concurrent caller finds null and builds its own.
        ClassTripleKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new ClassTripleKey(firstClass, secondClass, thirdClass);
        } else {
            key.set(firstClass, secondClass, thirdClass);
        }
        synchronized (cache) {
            result = cache.get(key);
        }
        // Whichever key finished last is put back for the next lookup.
        reusableKey.set(key);
        return result;
    }


    /**
     * 缓存三个类型所对应的class列表
     *
     * @param decodeResultClasses 要缓存的class列表
     */
    public void putCachedList(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass, @NonNull Class<?>
                                      transcodeClass, @NonNull List<Class<?>> decodeResultClasses) {
        synchronized (cache) {
            // Stores a fresh key because the reusable one is changed by later lookups and would
            // alter the stored entry's key.
            cache.put(new ClassTripleKey(dataClass, resourceClass, transcodeClass), decodeResultClasses);
        }
    }
}
