/*
 * Reports the outcome of a ResourceJob: ready with its key and holder, or failed.
 */
package unnamed;

public interface ResourceCallback {
  void onResourceReady(ResourceJob<?> resource, CacheKey dataSource, ResourceHolder<?> result);

  void onLoadFailed(ResourceJob<?> provider, CacheKey attemptedKey);
}
