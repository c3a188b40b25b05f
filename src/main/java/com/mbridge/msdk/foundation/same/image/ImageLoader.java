/*
 * Loads bitmaps for URLs by checking an in-memory LRU cache, then a cache file on disk, and
 * otherwise downloading the image, with results reaching Key listeners on the main thread.
 * Requests for one URL share a single download: the first request stores a listener list in
 * pendingCallbacks, later requests join it, and the entry is removed when the result arrives. load
 * picks its path with DownloadExecutor.isEnabled. One path is a runnable on the download pool that
 * calls startDownload. The other goes through queueDownload, createTask and the TaskScheduler, and
 * its results come back as handler messages. Instances come from a lazily created singleton.
 */
package com.mbridge.msdk.foundation.same.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.cache.SdkSettings;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.same.cache.LruMemoryCache;
import com.mbridge.msdk.foundation.same.cache.MemoryCache;
import com.mbridge.msdk.foundation.same.task.TaskScheduler;
import com.mbridge.msdk.foundation.same.thread.ThreadPools;
import com.mbridge.msdk.foundation.tools.CacheUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.StringUtils;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.StringDecoder;

/**
 * 图片加载器
 */
public final class ImageLoader {

    private static ImageLoader instance;

    /**
     * Keyed by image URL and sized in the constructor from the maximum heap.
     */
    private MemoryCache<String, Bitmap> memoryCache;

    private TaskScheduler scheduler;

    /**
     * 没有下载完的任务
     * <p>
     * key：url value：观察者
     * 将下载key和观察者对应在一个集合中，以便下载完成后通知相应的观察者
     */
    private LinkedHashMap<String, List<Key>> pendingCallbacks = new LinkedHashMap<>();

    /**
     * 在主线程中分发下载结果
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper. Message 1 carries the URL and the downloaded file path: the
        // file is decoded and cached, and every waiting listener gets the same bitmap, which is
        // null if decoding failed. Message 2 carries the URL and error text and passes them to
        // every waiting listener. In both cases the URL's entry is removed afterwards, so a later
        // load starts a new download.
        @Override
        public final void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    String url = msg.getData().getString(StringDecoder.decode("", ""));
                    String file = msg.getData().getString(StringDecoder.decode("", ""));

                    Bitmap bitmap = BitmapDecoder.decode(file);
                    cacheBitmap(url, bitmap);

                    List<Key> repeatTasks = pendingCallbacks.get(url);
                    if (repeatTasks != null) {
                        for (Key repeatTask : repeatTasks) {
                            if (repeatTask != null) {
                                repeatTask.onSuccessLoad(bitmap, url);
                            }
                        }
                    }
                    pendingCallbacks.remove(url);
                } else if (msg.what == 2) {
                    String url = msg.getData().getString(StringDecoder.decode("", ""));
                    String error = msg.getData().getString(StringDecoder.decode("", ""));

                    List<Key> repeatTasks = pendingCallbacks.get(url);
                    if (repeatTasks != null) {
                        for (Key repeatTask : repeatTasks) {
                            if (repeatTask != null) {
                                repeatTask.onFailedLoad(error, url);
                            }
                        }
                    }
                    pendingCallbacks.remove(url);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    };

    private ImageLoader(Context context) {

        scheduler = new TaskScheduler(context);

        // The unit batch size divides the maximum heap to give the cache limit. A missing setting,
        // or a value of zero or below, falls back to 10; for example, a 268435456-byte heap gives
        // a limit of 26843545.
        SdkSettings unitSetting = ConfigCache.getInstance().getUnitSettingsOrDefault(
                AppInfoManager.getInstance().getAdvertisingId());
        int batchSize = 10;
        if (unitSetting != null) {
            batchSize = unitSetting.getBatchSize();
        }
        if (batchSize <= 0) {
            batchSize = 10;
        }
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / batchSize;
        memoryCache = new LruMemoryCache(memoryCacheSize);
    }

    /**
     * The context is used only by the first call, which builds the scheduler; later calls return
     * the existing instance.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }


    /**
     * Returns the memory copy if present; otherwise it decodes the disk cache file and stores the
     * result in memory. Returns null for an empty URL or when neither source yields a bitmap, and
     * never starts a download.
     */
    public final Bitmap getBitmap(String imgUrl) {
        if (StringUtils.isEmpty(imgUrl)) {
            return null;
        }
        // The file path comes from CacheUtils using the same derivation that load passes to its
        // download tasks.
        String cachePath = CacheUtils.getCachePath(imgUrl);
        File currentCacheFile = new File(cachePath);
        //内存中有图片
        if (getFromMemory(imgUrl) != null) {
            return getFromMemory(imgUrl);
        }
        //本地中有图片
        if (currentCacheFile.exists()) {
            Bitmap bitmap = BitmapDecoder.decode(cachePath);
            if (bitmap != null) {
                cacheBitmap(imgUrl, bitmap);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Checks only for presence: a disk file that fails to decode still counts as cached, and
     * nothing is loaded into memory.
     */
    public final boolean isCached(String imgUrl) {
        if (StringUtils.isEmpty(imgUrl)) {
            return false;
        }
        String cachePath = CacheUtils.getCachePath(imgUrl);
        File currentCacheFile = new File(cachePath);
        //内存中有图片
        if (getFromMemory(imgUrl) != null) {
            return true;
        }
        if (currentCacheFile.exists()) {
            return true;
        }

        return false;
    }

    /**
     * On the pool path the listener is always called later through the handler. On the other path
     * a memory or disk hit calls it directly on the caller's thread. An empty URL or cache path
     * returns without ever calling the listener.
     */
    public final void load(final String imgUrl, final Key listener) {

        // key and url both hold the image URL, so pending entries and download tasks are keyed by
        // the URL itself.
        final String key = imgUrl;
        final String url = imgUrl;
        final String path = CacheUtils.getCachePath(imgUrl);

        if (DownloadExecutor.isEnabled()) {
            if (StringUtils.isEmpty(key) || StringUtils.isEmpty(url) || StringUtils.isEmpty(path)) {
                return;
            }

            // This path skips the memory cache and reads the disk file on each call. A file that
            // will not decode, or decodes to a recycled bitmap, forces a fresh download with
            // refresh true. A missing file triggers a normal download.
            Runnable task = new Runnable() {
                @Override
                public final void run() {
                    File file = new File(path);
                    if (file.exists()) {
                        final Bitmap bitmap = BitmapDecoder.decode(path);
                        if (bitmap == null || bitmap.isRecycled()) {
                            // 下载图片并完成转换
                            startDownload(ImageLoader.this, key, url, path, true, false, listener, null);
                        } else {
                            BitmapTransformer transformer = null;
                            if (transformer != null) {
                                Bitmap newBitmap;
                                try {
                                    newBitmap = transformer.transform(bitmap);
                                    if (newBitmap != null) {
                                        deliverSuccess(ImageLoader.this, url, newBitmap, listener);
                                    } else {
                                        deliverFailure(ImageLoader.this, url, StringDecoder.decode("", ""), listener);
                                    }
                                } catch (Exception e) {
                                    deliverFailure(ImageLoader.this, url, StringDecoder.decode("", ""), listener);
                                }
                            } else {
                                deliverSuccess(ImageLoader.this, url, bitmap, listener);
                            }
                        }
                    } else {
                        startDownload(ImageLoader.this, key, url, path, false, false, listener, null);
                    }
                }
            };
            // A task the pool rejects is dropped by its discard policy, and its listener is not
            // called.
            DownloadExecutor.getExecutor().execute(task);

        } else {

            if (StringUtils.isEmpty(imgUrl) || StringUtils.isEmpty(url) || StringUtils.isEmpty(path)) {
                return;
            }
            File file = new File(path);

            //内存中有图片
            Bitmap bitmap = getFromMemory(imgUrl);
            // A recycled bitmap in memory is treated as a miss.
            if (bitmap != null && !bitmap.isRecycled()) {
                listener.onSuccessLoad(bitmap, imgUrl);
            } else if (file.exists()) {
                //本地中有图片
                Bitmap newBitmap = BitmapDecoder.decode(path);
                if (newBitmap == null || newBitmap.isRecycled()) {
                    // Forces a new download because the existing file could not be decoded.
                    queueDownload(imgUrl, url, path, true, false, listener);
                } else {
                    cacheBitmap(imgUrl, newBitmap);
                    listener.onSuccessLoad(newBitmap, imgUrl);
                }
            } else {
                queueDownload(imgUrl, url, path, false, false, listener);
            }
        }
    }

    /**
     * Posts the callback to the main-thread handler, so the listener runs on the main thread
     * whatever thread calls this; a null listener is skipped.
     */
    public static void deliverSuccess(ImageLoader that, final String key, final Bitmap data, final Key listener) {
        if (MBridgeConstans.DEBUG) {
            LogUtil.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
        if (listener != null) {
            that.handler.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onSuccessLoad(data, key);
                }
            });
        }
    }

    public static void deliverFailure(ImageLoader that, final String key, final String error, final Key listener) {
        if (MBridgeConstans.DEBUG) {
            LogUtil.d(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
        if (listener != null) {
            that.handler.post(new Runnable() {
                @Override
                public final void run() {
                    listener.onFailedLoad(error, key);
                }
            });
        }
    }

    /**
     * The first call for a URL registers a listener list and runs a DownloadTask; later calls
     * while it is pending only add their listener if it is not already in the list. The task's
     * callbacks decode the file, apply the transformer if one is given, and deliver the result to
     * every collected listener through the handler. Unlike the message path, a successful result
     * is not put into the memory cache.
     */
    public static void startDownload(final ImageLoader that,
                                     final String key,
                                     final String url,
                                     final String path,
                                     final boolean refresh,
                                     final boolean isApk,
                                     final Key listener,
                                     final BitmapTransformer transformer) {

        if (!that.pendingCallbacks.containsKey(url)) {
            List<Key> matchListeners = new LinkedList<>();
            matchListeners.add(listener);
            that.pendingCallbacks.put(url, matchListeners);
            DownloadTask.Listener l = new DownloadTask.Listener() {
                @Override
                public final void onSuccess(String _url, String _path) {
                    // The entry is removed before delivery, so a request arriving now starts a new
                    // download instead of joining this captured list.
                    that.pendingCallbacks.remove(url);
                    Bitmap bitmap = BitmapDecoder.decode(_path);
                    if (bitmap == null || bitmap.isRecycled()) {
                        // A file that will not decode, or decodes to a recycled bitmap, fails
                        // every waiter.
                        for (Key match : matchListeners) {
                            deliverFailure(that, key, StringDecoder.decode("", ""), match);
                        }
                    } else if (transformer != null) {
                        Bitmap newBitmap;
                        try {
                            // If the transformer returns null or throws, every waiter fails;
                            // otherwise all of them receive the one transformed bitmap.
                            newBitmap = transformer.transform(bitmap);
                            if (newBitmap != null) {
                                for (Key match : matchListeners) {
                                    deliverSuccess(that, key, newBitmap, match);
                                }
                            } else {
                                for (Key match : matchListeners) {
                                    deliverFailure(that, key, StringDecoder.decode("", ""), match);
                                }
                            }
                        } catch (Exception e) {
                            for (Key match : matchListeners) {
                                deliverFailure(that, key, StringDecoder.decode("", ""), match);
                            }
                        }
                    } else {
                        for (Key match : matchListeners) {
                            deliverSuccess(that, key, bitmap, match);
                        }
                    }
                }

                @Override
                public final void onFailure(String _url, String error) {
                    that.pendingCallbacks.remove(url);
                    for (Key match : matchListeners) {
                        deliverFailure(that, key, error, match);
                    }
                }
            };

            DownloadTask task = new DownloadTask(key, url, path, transformer);
            // refresh is true when an existing cache file could not be decoded, which asks the
            // task to download it again.
            task.setForceDownload(refresh);
            task.setListener(l);
            // Runs on the compute pool, not on the download pool that calls this method.
            ThreadPools.getComputePool().execute(task);
        } else {
            List<Key> matchListeners = that.pendingCallbacks.get(url);
            if (matchListeners != null && !matchListeners.contains(listener)) {
                matchListeners.add(listener);
            }
        }
    }

    /**
     * Uses the same URL-keyed sharing of downloads as startDownload, but the task goes to the
     * TaskScheduler. Its outcome returns as handler messages, where the main thread caches the
     * bitmap and notifies the listeners recorded here.
     */
    private void queueDownload(final String imgUrl,
                               String key,
                               String path,
                               boolean forceDownload,
                               boolean isApk,
                               Key listener) {
        if (!pendingCallbacks.containsKey(key)) {
            List<Key> matchListeners = new LinkedList<>();
            matchListeners.add(listener);
            pendingCallbacks.put(key, matchListeners);

            DownloadTask task = createTask(imgUrl, key, path, forceDownload, isApk);
            scheduler.submit(task);
        } else {
            // A listener already in the list, by equals, is not added again, so repeated load
            // calls with the same Key produce one callback.
            List<Key> matchListeners = pendingCallbacks.get(key);
            if (matchListeners != null && !matchListeners.contains(listener)) {
                matchListeners.add(listener);
            }
        }
    }

    /**
     * The listener posts messages to the handler instead of calling back directly, so the shared
     * listener list is read and removed on the main thread. The Bundle keys written here must
     * match those that handleMessage reads.
     */
    private DownloadTask createTask(final String url,
                                    String key,
                                    String path,
                                    boolean forceDownload,
                                    boolean isApk) {

        DownloadTask.Listener l = new DownloadTask.Listener() {
            @Override
            public final void onSuccess(String _url, String _path) {
                Message msg = handler.obtainMessage();
                msg.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode("", ""), _url);
                bundle.putString(StringDecoder.decode("", ""), _path);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public final void onFailure(String _url, String error) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode("", ""), _url);
                bundle.putString(StringDecoder.decode("", ""), error);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        };

        // url and key hold the same URL here, so their order in this constructor call does not
        // change the task.
        DownloadTask task = new DownloadTask(url, key, path);
        task.setForceDownload(forceDownload);
        task.setListener(l);
        return task;
    }

    /**
     * 内存中获取图片
     */
    private Bitmap getFromMemory(String url) {
        Bitmap bitmap = memoryCache.get(url);
        return bitmap;
    }

    /**
     * 缓存图片到内存中
     */
    public final void cacheBitmap(String key, final Bitmap bitmap) {
        // An existing memory entry is kept rather than replaced, and a null bitmap is ignored.
        Bitmap memCacheBitmap = getFromMemory(key);
        if (memCacheBitmap == null) {
            if (bitmap != null) {
                memoryCache.put(key, bitmap);
            }
        }
    }

    /**
     * 清空所有缓存图片
     */
    public final void clearAll() {
        // After this, message-path downloads still running cache their bitmap but notify no one.
        // Pool-path downloads still notify, because they hold their own captured listener list.
        memoryCache.clear();
        if (pendingCallbacks != null) {
            pendingCallbacks.clear();
        }
    }

    /**
     * Unlike clearAll, leaves the pending listener lists in place.
     */
    public final void clearCache() {
        if (memoryCache != null) {
            memoryCache.clear();
        }
    }

    /**
     * Clears only the memory cache of the existing instance; the instance itself is kept.
     */
    public static void release() {
        instance.clearCache();
    }

    public final void removeFromMemory(String url) {
        try {
            // remove is called only when the URL is among the cache keys; any Throwable is logged
            // as a warning and ignored.
            if (memoryCache != null && memoryCache.keys().contains(url)) {
                memoryCache.remove(url);
            }
        } catch (Throwable e) {
            LogUtil.w(StringDecoder.decode("", ""), e.getMessage());
        }
    }
}
