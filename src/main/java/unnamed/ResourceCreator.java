/*
 * Builds a resource holder from a data source value and a flag saying whether loading succeeded.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

public interface ResourceCreator<R> {
    ResourceHolder<R> createResource(DataSource cacheKey, boolean loadSucceeded);
}
