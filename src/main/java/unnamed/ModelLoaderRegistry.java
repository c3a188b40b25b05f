/*
 * Ordered registry of ResourceDecoder instances, grouped under string keys. register appends an
 * entry to its key's list, and a new key goes to the end of the order. Lookups walk the keys in
 * order and each key's entries in registration order, matching on data class and resource class.
 * setOrder moves chosen keys to the front and keeps the rest in their previous order. Every
 * registry method is synchronized on the instance, so keys and map change together.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据资源加载注册表.
 */
public class ModelLoaderRegistry {

    /**
     * Decides lookup order. getOrCreateEntries adds a key only if it is absent, and setOrder
     * rebuilds the list.
     */
    public final List<String> keys = new ArrayList<>();
    /**
     * Entries per key, in registration order. A key in keys with no list here is skipped by
     * lookups.
     */
    public final Map<String, List<LoaderEntry<?, ?>>> loadersByKey = new HashMap<>();

    /**
     * 指定数据资源类型和加载器.
     *
     * @param key         数据资源定义字段.
     * @param modelLoader 数据加载任务执行者.
     * @param dataClass   数据资源类型.
     * @param resourceClass  数据加载后成型的资源类型.
     * @param <T> 源类型.
     * @param <R> 数据类型.
     */
    public synchronized <T, R> void register(
            @NonNull String key,
            @NonNull ResourceDecoder<T, R> modelLoader,
            @NonNull Class<T> dataClass,
            @NonNull Class<R> resourceClass) {
        // Duplicates are not filtered. Registering the same decoder twice makes getLoaders return
        // it twice.
        getOrCreateEntries(key).add(new LoaderEntry<>(dataClass, resourceClass, modelLoader));
    }

    /**
     * 获取指定类型的数据加载者.
     *
     * @param modelClass    数据资源类型.
     * @param resourceClass 数据加载后成型的资源类型.
     *
     * @param <T> 源类型.
     * @param <R> 数据类型.
     *
     * @return 数据加载任务执行者.
     */
    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getLoaders(
            @NonNull Class<T> modelClass,
            @NonNull Class<R> resourceClass) {
        // Results follow key order first, then registration order within a key. No match gives an
        // empty list, never null.
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (String key : keys) {
            List<LoaderEntry<?, ?>> entries = loadersByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (LoaderEntry<?, ?> entry : entries) {
                if (entry.handles(modelClass, resourceClass)) {
                    @SuppressWarnings("unchecked")
                    ResourceDecoder<T, R> loader = (ResourceDecoder<T, R>) entry.modelLoader;
                    result.add(loader);
                }
            }
        }
        return result;
    }

    @NonNull
    public final synchronized List<LoaderEntry<?, ?>> getOrCreateEntries(@NonNull String key) {
        // The contains check keeps a key from being listed twice when it is registered again.
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<LoaderEntry<?, ?>> entries = loadersByKey.get(key);
        if (entries == null) {
            entries = new ArrayList<>();
            loadersByKey.put(key, entries);
        }
        return entries;
    }

    /**
     * 获取数据加载完成后的类型.
     *
     * @param modelClass    数据资源类型.
     * @param resourceClass 数据加载后成型的资源类型.
     * @param <T> 源类型.
     * @param <R> 数据类型.
     * @return 最终数据类型.
     */
    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(
            @NonNull Class<T> modelClass,
            @NonNull Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<LoaderEntry<?, ?>> entries = loadersByKey.get(key);
            if (entries == null) {
                continue;
            }
            for (LoaderEntry<?, ?> entry : entries) {
                if (entry.handles(modelClass, resourceClass)) {
                    // Unlike getLoaders, each resource class appears once, at the position of its
                    // first match.
                    if (!result.contains(entry.resourceClass)) {
                        @SuppressWarnings("unchecked")
                        Class<R> entryResourceClass = (Class<R>) entry.resourceClass;
                        result.add(entryResourceClass);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 加载顺序.
     *
     * @param headKeys 优先处理的加载区列.
     */
    public synchronized void setOrder(@NonNull List<String> headKeys) {
        // Example: keys [one, two, three] with headKeys [three, extra] become [three, extra, one,
        // two]. extra has no entries, so lookups skip it until something is registered under it.
        List<String> previousKeys = new ArrayList<>(keys);
        keys.clear();
        for (String key : headKeys) {
            keys.add(key);
        }
        for (String key : previousKeys) {
            if (!headKeys.contains(key)) {
                keys.add(key);
            }
        }
    }

    /**
     * 注册项.
     *
     * @param <T> 源类型.
     * @param <R> 数据类型.
     */
    public static class LoaderEntry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> modelLoader;

        public LoaderEntry(
                @NonNull Class<T> dataClass,
                @NonNull Class<R> resourceClass,
                ResourceDecoder<T, R> modelLoader) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.modelLoader = modelLoader;
        }

        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            // Matches when the requested data class is a subtype of the entry's data class and the
            // entry's resource class is a subtype of the requested one. For example, an
            // InputStream-to-Bitmap entry answers a FileInputStream request for Object.
            return this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }

}
