/*
 * Receives a loaded resource with its data source, or a load failure, and supplies a lock.
 */
package unnamed;

import com.bumptech.glide.load.a;

public interface EngineCallback {
    void onResourceReady(Resource<?> resource, a dataSource, boolean isLoadedFromAlternateCacheKey);

    void onLoadFailed(GlideException e);

    Object getLock();
}
