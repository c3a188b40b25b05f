/*
 * Looks for a disk-cached file matching the current Glide request and starts a data fetch from it.
 * isRunning walks each pair of cache key and registered resource class. For each pair it builds a
 * DataCacheKey and asks the disk cache for a file. On a hit, it tries that file's model loaders in
 * turn until one has a load path, then starts that fetcher with this object as the callback. The
 * search indices are fields, so a later isRunning call resumes where the previous one stopped.
 * onDataReady and onLoadFailed pass the outcome to the FetchCallback, tagged RESOURCE_DISK_CACHE.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataFetcher;

import java.io.File;
import java.util.List;

public class DataCacheGenerator implements DataFetcherRequest, DataFetcher.DataCallback<Object> {
    public final DecodeHelper<?> helper;
    public final DataFetcherRequest.FetchCallback callback;

    public int sourceKeyIndex;
    public int fileLoaderIndex;

    public List<ModelLoader<File, ?>> modelLoaders;

    /**
     * The index starts at -1 so the first pass of the search loop increments it to 0.
     */
    public int modelLoaderIndex = -1;
    public volatile ModelLoader.LoadData<?> loadData;
    public File cacheFile;

    public CacheKey sourceKey;
    public DataCacheKey currentKey;

    public DataCacheGenerator(DecodeHelper<?> helper, DataFetcherRequest.FetchCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public boolean isRunning() {
        NoOpTracker.logEvent(StringDecoder.decode("", ""));
        try {
            List<CacheKey> cacheKeys = helper.getCacheKeys();
            if (cacheKeys.isEmpty()) {
                return false;
            }

            List<Class<?>> resourceClasses = helper.getRegisteredResourceClasses();
            // Having no registered resource classes is accepted only when the requested resource
            // class is File; any other class throws.
            if (resourceClasses.isEmpty()) {
                if (File.class.equals(helper.getResourceClass())) {
                    return false;
                }

                throw new IllegalStateException(
                        StringDecoder.decode("", "")
                                + helper.getModelClass()
                                + StringDecoder.decode("", "")
                                + helper.getResourceClass());
            }

            // The loop keeps searching while no file has been found yet or the current file's
            // loaders are used up. Trace with 2 keys and 3 classes: modelLoaderIndex runs 0,1,2
            // for key 0, then wraps to 0 as sourceKeyIndex becomes 1; after key 1's third class,
            // the method returns false.
            while (modelLoaders == null || !hasMoreFileLoaders()) {
                modelLoaderIndex++;
                if (modelLoaderIndex >= resourceClasses.size()) {
                    sourceKeyIndex++;
                    if (sourceKeyIndex >= cacheKeys.size()) {
                        return false;
                    }

                    modelLoaderIndex = 0;
                }

                CacheKey sourceId = cacheKeys.get(sourceKeyIndex);

                Class<?> resourceClass = resourceClasses.get(modelLoaderIndex);

                OptionSet optionSet = helper.getOptionSet(resourceClass);

                currentKey = new DataCacheKey(helper.getArrayPool(), sourceId,
                        helper.getSignature(), helper.getWidth(),
                        helper.getHeight(), optionSet, resourceClass,
                        helper.getOptions());

                cacheFile = helper.getDiskCache().get(currentKey);

                // Only a cache hit replaces modelLoaders and resets fileLoaderIndex. A miss leaves
                // the loop condition true, so the search moves to the next class.
                if (cacheFile != null) {
                    this.sourceKey = sourceId;
                    modelLoaders = helper.getFileModelLoaders(cacheFile);
                    fileLoaderIndex = 0;
                }
            }

            boolean started = false;
            loadData = null;
            // fileLoaderIndex advances before the check, so a loader that built null LoadData or
            // had no load path is never retried on the next call.
            while (!started && hasMoreFileLoaders()) {
                loadData = modelLoaders.get(fileLoaderIndex++).buildLoadData(
                        cacheFile,
                        helper.getWidth(),
                        helper.getHeight(),
                        helper.getOptions());
                // A loader is used only if it built LoadData and the helper has a load path for
                // the value returned by fetcher.a().
                if (loadData != null && helper.hasLoadPath(loadData.fetcher.a())) {
                    started = true;
                    loadData.fetcher.loadData(helper.getPriority(), this);
                }
            }
            return started;
        } finally {
            NoOpTracker.reset();
        }
    }

    /**
     * Precondition: modelLoaders is non-null. The search loop ensures this by testing for null
     * first.
     */
    public final boolean hasMoreFileLoaders() {
        return fileLoaderIndex < modelLoaders.size();
    }

    @Override
    public void onLoadFailed(@NonNull Exception e) {
        callback.onFetchFailed(currentKey, e, loadData.fetcher, com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE);
    }

    @Override
    public void cancel() {
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        // sourceKey is the cache key whose file was found, while currentKey is the full
        // DataCacheKey used for the lookup.
        callback.onFetchSucceeded(sourceKey, data, loadData.fetcher, com.bumptech.glide.load.DataSource.RESOURCE_DISK_CACHE, currentKey);
    }
}
