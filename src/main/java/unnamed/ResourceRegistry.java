/*
 * Interface for a store of resources keyed by CacheKey. remove and replace take a key and may
 * return null. setSize and clear manage the contents, and a Listener receives resources passed to
 * onResourceReady.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResourceRegistry {

    public interface Listener {
        void onResourceReady(@NonNull Resource<?> resource);
    }

    void clear();

    @Nullable
    Resource<?> remove(@NonNull CacheKey key);

    void setSize(int size);

    void setListener(@NonNull Listener listener);

    @Nullable
    Resource<?> replace(@NonNull CacheKey key, @Nullable Resource<?> resource);
}
