/*
 * Coordinates resource loads: load builds an EngineKey and serves it from active resources or the
 * memory cache when allowed. Otherwise it attaches the caller to a running EngineJob for the same
 * key, or starts a new EngineJob that drives a pooled DecodeJob. Jobs report back through
 * onResourceReady and onLoadFailed, which publish cacheable results as active and drop the job
 * from the registry. When an active resource is released, onResourceReleased puts it back into the
 * memory cache or recycles it. Registry and memory lookups run while synchronized on the engine,
 * and LoadStatus.cancel takes the same lock.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import java.util.Map;
import java.util.concurrent.Executor;

public class LoadEngine
    implements ResourceCallback, ResourceCache.Listener, EngineResource.ResourceListener
{
    /**
     * Hands out recycled DecodeJob instances from a pool and numbers each one in creation order.
     */
    @VisibleForTesting
    public static class DecodeJobFactory
    {

        public final DecodeJob.DiskCacheProvider diskCacheProvider;
        /**
         * Incremented once per create call and handed to the job, so the first job gets 0, the
         * second 1, and so on. It has no synchronization of its own; startNewJob calls create
         * while holding the engine lock.
         */
        public int jobCounter;
        /**
         * Pool created with size 150; its factory builds a fresh DecodeJob bound to the same disk
         * cache provider and to this pool.
         */
        public final Pools.Pool<DecodeJob<?>> pool = PoolFactories.createSynchronizedPool(150, new PoolFactories.Factory<DecodeJob<?>>() {

            @Override
            public DecodeJob<?> create()
            {
                return new DecodeJob<>(diskCacheProvider, pool);
            }

        });

        public DecodeJobFactory(DecodeJob.DiskCacheProvider provider)
        {
            jobCounter = 0;
            diskCacheProvider = provider;
        }

        /**
         * Takes a job from the pool, where checkNotNull rejects a null, stamps it with the current
         * counter value and initializes it with every request parameter, the engine key and the
         * callback.
         */
        public <R> DecodeJob<R> create(com.bumptech.glide.c c, Object obj, EngineKey engineKey, CacheKey cachekey, int i, int j,
                Class<?> class0, Class<R> class1, com.bumptech.glide.f f, ImageRes imageres, Map<Class<?>, Transformation<?>> map,
                boolean flag1, boolean flag2, boolean flag3, EncodeOptions encodeoptions,
                DecodeJob.Callback<R> callback)
        {
            DecodeJob decodeJob = Preconditions2.checkNotNull(pool.acquire());
            int k = jobCounter;
            jobCounter = k + 1;
            return decodeJob.init(c, obj, engineKey, cachekey, i, j, class0, class1, f, imageres, map, flag1, flag2, flag3,
                    encodeoptions, callback, k);
        }

    }

    /**
     * Pooled source of EngineJob instances; each new job shares the four executors and the two
     * listener objects given here.
     */
    @VisibleForTesting
    public static class JobFactory
    {

        public final EngineExecutor animationExecutor;
        public final EngineExecutor diskCacheExecutor;
        public final ResourceCallback listener;
        public final EngineResource.ResourceListener resourceListener;
        public final EngineExecutor sourceExecutor;
        public final EngineExecutor sourceUnlimitedExecutor;
        public final Pools.Pool<EngineJob<?>> pool = PoolFactories.createSynchronizedPool(150, new PoolFactories.Factory<EngineJob<?>>() {

            @Override
            public EngineJob<?> create()
            {
                return new EngineJob<>(diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor, listener, resourceListener, pool);
            }

        });

        public JobFactory(EngineExecutor diskCacheExecutor, EngineExecutor sourceExecutor, EngineExecutor sourceUnlimitedExecutor,
                EngineExecutor animationExecutor, ResourceCallback resourcecallback, EngineResource.ResourceListener listener)
        {
            this.diskCacheExecutor = diskCacheExecutor;
            this.sourceExecutor = sourceExecutor;
            this.sourceUnlimitedExecutor = sourceUnlimitedExecutor;
            this.animationExecutor = animationExecutor;
            this.listener = resourcecallback;
            resourceListener = listener;
        }

        /**
         * Takes an EngineJob from the pool, where checkNotNull rejects a null, and initializes it
         * with the key and the four flags.
         */
        public <R> EngineJob<R> obtain(CacheKey cachekey, boolean flag, boolean flag1, boolean flag2,
                boolean flag3)
        {
            return Preconditions2.checkNotNull(pool.acquire()).init(cachekey, flag, flag1, flag2, flag3);
        }
    }

    /**
     * Returned by load so the caller can detach its callback later; it is an inner class so that
     * cancel can lock the owning engine.
     */
    public class LoadStatus
    {

        public final EngineCallback callback;
        public final EngineJob<?> engineJob;

        public LoadStatus(EngineCallback callback, EngineJob<?> engineJob)
        {
            this.callback = callback;
            this.engineJob = engineJob;
        }

        /**
         * Removes only this caller's callback, under the engine lock. That keeps it from
         * interleaving with startNewJob adding callbacks, or with the job callbacks that
         * synchronize on the engine.
         */
        public void cancel()
        {
            synchronized (LoadEngine.this)
            {
                engineJob.removeCallback(callback);
            }
        }
    }

    // Creates the disk cache lazily and falls back to an empty one when the factory yields none.
    public static class OptionsProvider
        implements DecodeJob.DiskCacheProvider
    {

        public final DiskCache.Factory diskCacheFactory;
        /**
         * Volatile so that the unlocked first check in getDiskCache sees a cache fully built by
         * another thread.
         */
        public volatile DiskCache diskCache;

        @Override
        public DiskCache getDiskCache()
        {
            if (diskCache == null)
            {
                synchronized (this)
                {
                    // Checked again under the lock because another thread may have built the cache
                    // between the first check and taking the lock.
                    if (diskCache == null)
                        diskCache = diskCacheFactory.build();
                    if (diskCache == null)
                        diskCache = new FallbackDiskCache();
                }
            }
            return diskCache;
        }

        public OptionsProvider(DiskCache.Factory factory)
        {
            diskCacheFactory = factory;
        }
    }


    /**
     * Tag for verbose timing logs; the tag and the verbosity check are both computed once when the
     * class loads, so a later change of log level is not seen here.
     */
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Level 2 is Log.VERBOSE; when this is false, load reads no start time and logTimed is never
     * called.
     */
    public static final boolean IS_VERBOSE_LOGGABLE = Log.isLoggable(StringDecoder.decode("", ""), 2);
    /**
     * Memory cache for resources not in active use; moveToActive takes entries out of it and
     * onResourceReleased puts cacheable ones back.
     */
    public final ResourceCache cache;
    public final OptionsProvider optionsProvider;
    /**
     * Resources currently handed out; they arrive from the cache in moveToActive or from finished
     * jobs, and leave in onResourceReleased.
     */
    public final ActiveResources activeResources;
    public final EngineResourceFactory keyFactory;
    /**
     * Running jobs by key, consulted so that a second load for the same key joins the existing
     * job.
     */
    public final JobRegistry jobs;
    public final JobFactory jobFactory;
    public final DecodeJobFactory decodeJobFactory;
    public final ResourceRegistry releaser;

    /**
     * Convenience constructor; the full constructor creates a default collaborator for each null
     * argument.
     */
    public LoadEngine(ResourceCache resourceCache, DiskCache.Factory factory, EngineExecutor diskCacheExecutor, EngineExecutor sourceExecutor,
            EngineExecutor sourceUnlimitedExecutor, EngineExecutor animationExecutor, boolean flag)
    {
        this(resourceCache, factory, diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor, null, null, null, null, null, null, flag);
    }

    /**
     * Writes a verbose line made of the message, the milliseconds elapsed since start time l and
     * the key, joined by decoded separators.
     */
    public static void logTimed(String s, long l, CacheKey cachekey)
    {
        Log.v(TAG, s + StringDecoder.decode("", "") + Timing.elapsedMillis(l) + StringDecoder.decode("", "") + cachekey);
    }

    /**
     * Job completion path: a cacheable result becomes active under its key. The job is removed
     * from the registry even when there is no result, so a later load starts fresh.
     */
    @Override
    public synchronized void onResourceReady(EngineJob<?> engineJob, CacheKey cachekey, EngineResource<?> resource)
    {
        if (resource != null && resource.isCacheable())
            activeResources.activate(cachekey, resource);
        jobs.remove(cachekey, engineJob);
    }

    /**
     * Takes the key out of active resources first, then returns a cacheable resource to the memory
     * cache or recycles the resource with flag false. Unlike the job callbacks, this method is not
     * synchronized on the engine.
     */
    @Override
    public void onResourceReleased(CacheKey cachekey, EngineResource<?> resource)
    {
        activeResources.deactivate(cachekey);
        if (resource.isCacheable())
            cache.replace(cachekey, resource);
        else
            releaser.recycle(resource, false);
    }

    /**
     * A failed job is only removed from the registry, so the next load for that key starts a new
     * job; nothing is cached.
     */
    @Override
    public synchronized void onLoadFailed(EngineJob<?> engineJob, CacheKey cachekey)
    {
        jobs.remove(cachekey, engineJob);
    }

    /**
     * Recycles the given resource with flag true, whereas onResourceReleased uses false for
     * non-cacheable resources.
     */
    @Override
    public void onResourceReady(@NonNull Resource<?> resource)
    {
        releaser.recycle(resource, true);
    }

    /**
     * Removes the entry from the memory cache rather than just reading it, so the caller takes it
     * over. A plain Resource is wrapped in an EngineResource with both flags true and this engine
     * as its listener.
     */
    public final EngineResource<?> getFromCache(CacheKey cachekey)
    {
        Resource<?> resource = cache.remove(cachekey);
        if (resource == null)
            return null;
        if (resource instanceof EngineResource)
            return (EngineResource<?>) resource;
        else
            return new EngineResource<>(resource, true, true, cachekey, this);
    }

    /**
     * On a memory hit it hands the resource to the callback synchronously and returns null, so
     * callers must allow a null status. Otherwise it returns the status of the joined or newly
     * started job. flag2 turns the memory lookup on or off and is also passed to the new engine
     * job.
     */
    public <R> LoadStatus load(com.bumptech.glide.c c, Object obj, CacheKey cachekey, int i, int j, Class<?> class1, Class<R> class2,
            com.bumptech.glide.f f, ImageRes imageres, Map<Class<?>, Transformation<?>> map, boolean flag, boolean flag1,
            EncodeOptions encodeoptions, boolean flag2, boolean flag3, boolean flag4,
            boolean flag5, EngineCallback enginecallback, Executor executor)
    {
        // A start time is read only when verbose logging is on; 0 is passed otherwise and never
        // logged.
        long l = IS_VERBOSE_LOGGABLE ? Timing.now() : 0L;
        // Built before locking from obj, the cache key, i, j, the transformation map, both classes
        // and the encode options.
        EngineKey engineKey = keyFactory.buildKey(obj, cachekey, i, j, map, class1, class2, encodeoptions);
        EngineResource<?> cached;
        synchronized (this)
        {
            cached = loadFromMemory(engineKey, flag2, l);
            if (cached == null)
                return startNewJob(c, obj, cachekey, i, j, class1, class2, f, imageres, map, flag, flag1, encodeoptions, flag2, flag3, flag4, flag5, enginecallback, executor, engineKey, l);
        }
        // Delivered outside the synchronized block, so the callback runs without the engine lock.
        // The source is reported as MEMORY_CACHE whether the hit came from active resources or
        // from the cache.
        enginecallback.onResourceReady(cached, com.bumptech.glide.load.a.MEMORY_CACHE, false);
        return null;
    }

    /**
     * Calls acquire on a hit before returning it, giving the caller its own hold on the resource;
     * a miss returns null.
     */
    @Nullable
    public final EngineResource<?> getActiveResource(CacheKey cachekey)
    {
        EngineResource<?> engineresource = activeResources.get(cachekey);
        if (engineresource != null)
            engineresource.acquire();
        return engineresource;
    }

    /**
     * Promotes a memory-cache hit: the entry is removed from the cache, acquired for the caller
     * and registered as active under the same key.
     */
    public final EngineResource<?> moveToActive(CacheKey cachekey)
    {
        EngineResource<?> cached = getFromCache(cachekey);
        if (cached != null)
        {
            cached.acquire();
            activeResources.activate(cachekey, cached);
        }
        return cached;
    }

    /**
     * A false flag bypasses memory entirely. Active resources are checked before the memory cache,
     * and each kind of hit logs its own decoded message with the elapsed time.
     */
    @Nullable
    public final EngineResource<?> loadFromMemory(EngineKey engineKey, boolean flag, long l)
    {
        if (!flag)
            return null;
        EngineResource<?> active = getActiveResource(engineKey);
        if (active != null)
        {
            if (IS_VERBOSE_LOGGABLE)
                logTimed(StringDecoder.decode("", ""), l, engineKey);
            return active;
        }
        EngineResource<?> cached = moveToActive(engineKey);
        if (cached != null)
        {
            if (IS_VERBOSE_LOGGABLE)
                logTimed(StringDecoder.decode("", ""), l, engineKey);
            return cached;
        }
        return null;
    }

    /**
     * Only an EngineResource can be released here; anything else raises IllegalArgumentException
     * with a decoded message.
     */
    public void release(Resource<?> resource)
    {
        if (!(resource instanceof EngineResource))
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        ((EngineResource) resource).release();
    }

    /**
     * load calls this while holding the engine lock, which makes the registry lookup and the put
     * below one atomic step, so two loads for the same key cannot both start a job.
     */
    public final <R> LoadStatus startNewJob(com.bumptech.glide.c c, Object obj, CacheKey cachekey, int i, int j, Class<?> class1, Class<R> class2,
            com.bumptech.glide.f f, ImageRes imageres, Map<Class<?>, Transformation<?>> map, boolean flag, boolean flag1,
            EncodeOptions encodeoptions, boolean flag2, boolean flag3, boolean flag4,
            boolean flag5, EngineCallback enginecallback, Executor executor, EngineKey engineKey,
            long l)
    {
        // flag5 is used for this lookup and is also passed to both new jobs.
        EngineJob current = jobs.get(engineKey, flag5);
        if (current != null)
        {
            // An existing job for the key only gains this callback and executor; no new decode
            // work is created.
            current.addCallback(enginecallback, executor);
            if (IS_VERBOSE_LOGGABLE)
                logTimed(StringDecoder.decode("", ""), l, engineKey);
            return new LoadStatus(enginecallback, current);
        }
        EngineJob engineJob = jobFactory.obtain(engineKey, flag2, flag3, flag4, flag5);
        // The engine job is passed in the decode job's callback position.
        DecodeJob decodeJob = decodeJobFactory.create(c, obj, engineKey, cachekey, i, j, class1, class2, f, imageres, map, flag, flag1, flag5, encodeoptions, engineJob);
        // Registered before start so that a load arriving after this block finds and joins the
        // job; the caller's callback is also attached before start.
        jobs.put(engineKey, engineJob);
        engineJob.addCallback(enginecallback, executor);
        engineJob.start(decodeJob);
        if (IS_VERBOSE_LOGGABLE)
            logTimed(StringDecoder.decode("", ""), l, engineKey);
        return new LoadStatus(enginecallback, engineJob);
    }

    /**
     * Each null collaborator is replaced by a default, and flag only configures a default
     * ActiveResources. The engine registers itself as listener on the active resources and on the
     * resource cache. It also serves as both callback and resource listener for jobs from the
     * default JobFactory.
     */
    @VisibleForTesting
    public LoadEngine(ResourceCache resourceCache, DiskCache.Factory factory, EngineExecutor diskCacheExecutor, EngineExecutor sourceExecutor,
            EngineExecutor sourceUnlimitedExecutor, EngineExecutor animationExecutor, JobRegistry jobRegistry,
            EngineResourceFactory engineresourcefactory, ActiveResources activeresources, JobFactory jobfactory, DecodeJobFactory decodejobfactory,
            ResourceRegistry resourceregistry, boolean flag)
    {
        cache = resourceCache;
        // Wraps the factory without calling it; the disk cache is built on the first getDiskCache
        // call.
        optionsProvider = new OptionsProvider(factory);
        activeResources = activeresources == null ? new ActiveResources(flag) : activeresources;
        activeResources.setListener(this);
        keyFactory = engineresourcefactory == null ? new EngineResourceFactory() : engineresourcefactory;
        jobs = jobRegistry == null ? new JobRegistry() : jobRegistry;
        jobFactory = jobfactory == null ? new JobFactory(diskCacheExecutor, sourceExecutor, sourceUnlimitedExecutor, animationExecutor, this, this) : jobfactory;
        decodeJobFactory = decodejobfactory == null ? new DecodeJobFactory(optionsProvider) : decodejobfactory;
        releaser = resourceregistry == null ? new ResourceRegistry() : resourceregistry;
        resourceCache.setListener(this);
    }

}
