/*
 * Process-wide LRU cache of ParseContext results keyed by string; it holds at most 20 entries, and
 * the least recently used entry is evicted first.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ResultCache {
    public static final ResultCache INSTANCE = new ResultCache();
    public final LruCache<String, ParseContext> cache;

    @VisibleForTesting
    public ResultCache() {
        this.cache = new LruCache<>(20);
    }

    public static ResultCache getInstance() {
        return INSTANCE;
    }

    @Nullable
    public ParseContext get(@Nullable String key) {
        // Null keys are ignored: get returns null and put drops the value.
        if (key == null) {
            return null;
        }
        return this.cache.get(key);
    }

    public void put(@Nullable String key, ParseContext parserResult) {
        if (key == null) {
            return;
        }
        // androidx LruCache rejects a null value with a NullPointerException.
        this.cache.put(key, parserResult);
    }
}
