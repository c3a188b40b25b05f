/*
 * Loads bitmaps by URL from a memory LRU cache, then from the file at PathUtils.getCachePath(url),
 * and downloads the file when neither yields a usable image. loadBitmap picks one of two paths.
 * With ImageExecutor async mode on, a worker thread decodes the file and falls back to
 * downloadAsync on the CPU pool; otherwise lookups run on the caller's thread and misses go to
 * enqueueDownload on the TaskExecutor. pendingCallbacks, keyed by URL, is shared by both download
 * paths, so concurrent requests for one URL share a single download. Callbacks receive results on
 * the main thread, through the handler's messages or through posted runnables.
 */
package com.mbridge.msdk.foundation.same.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.same.cache.LruMemoryCache;
import com.mbridge.msdk.foundation.same.cache.MemoryCache;
import com.mbridge.msdk.foundation.same.threads.TaskExecutor;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PathUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.StringDecoder;

public final class ImageCache {

    /**
     * Created on the first getInstance call; clearMemoryCache reads it directly.
     */
    private static ImageCache instance;
    private MemoryCache<String, Bitmap> memoryCache;
    private TaskExecutor taskExecutor;
    /**
     * Maps a URL with an active download to the callbacks waiting for it; every value put here is
     * a LinkedList, which the casts below rely on.
     */
    private LinkedHashMap<String, List<LoadCallback>> pendingCallbacks = new LinkedHashMap<>();
    // what == 1: download finished, what == 2: download failed
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            try {
                // On success the saved file is decoded on the main thread, cached, and handed to
                // every waiting callback; a failed decode still reaches them as onSuccessLoad with
                // a null bitmap, since cacheBitmap skips null.
                if (message.what == 1) {
                    String url = message.getData().getString(StringDecoder.decode("", ""));
                    Bitmap bitmap = BitmapDecoder.decodeFile(message.getData().getString(StringDecoder.decode("", "")));
                    ImageCache.this.cacheBitmap(url, bitmap);
                    LinkedList<LoadCallback> callbacks = (LinkedList<LoadCallback>) ImageCache.this.pendingCallbacks.get(url);
                    if (callbacks != null) {
                        for (LoadCallback loadCallback : callbacks) {
                            if (loadCallback != null) {
                                loadCallback.onSuccessLoad(bitmap, url);
                            }
                        }
                    }
                    // Removing the entry lets the next request for this URL start a fresh
                    // download.
                    ImageCache.this.pendingCallbacks.remove(url);
                } else if (message.what == 2) {
                    // On failure every waiting callback gets the error message, and then the entry
                    // is removed the same way.
                    String url = message.getData().getString(StringDecoder.decode("", ""));
                    String errorMessage = message.getData().getString(StringDecoder.decode("", ""));
                    LinkedList<LoadCallback> callbacks = (LinkedList<LoadCallback>) ImageCache.this.pendingCallbacks.get(url);
                    if (callbacks != null) {
                        for (LoadCallback loadCallback : callbacks) {
                            if (loadCallback != null) {
                                loadCallback.onFailedLoad(errorMessage, url);
                            }
                        }
                    }
                    ImageCache.this.pendingCallbacks.remove(url);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    };

    private ImageCache(Context context) {
        this.taskExecutor = new TaskExecutor(context);
        // The memory cache gets a configured fraction of the heap.
        int divisor = 10;
        // A missing config or a non-positive value falls back to 10; for a 268435456 maximum heap
        // that gives 268435456 / 10 = 26843545.
        SdkConfig config = ConfigManager.getInstance().getConfig(SdkContextHolder.getInstance().getDeviceId());
        if (config != null) {
            divisor = config.getThreadCount();
        }
        if (divisor <= 0) {
            divisor = 10;
        }
        int cacheSize = ((int) Runtime.getRuntime().maxMemory()) / divisor;
        this.memoryCache = new LruMemoryCache(cacheSize);
    }

    private Bitmap getFromMemory(String str) {
        return this.memoryCache.get(str);
    }

    public final void clearBitmapCache() {
        MemoryCache<String, Bitmap> cache = this.memoryCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Requires getInstance to have run first, because it reads the static instance directly.
     */
    public static void clearMemoryCache() {
        instance.clearBitmapCache();
    }

    /**
     * First write wins: an existing entry is kept, and a null bitmap is never stored.
     */
    public final void cacheBitmap(String str, Bitmap bitmap) {
        if (getFromMemory(str) != null || bitmap == null) {
            return;
        }
        this.memoryCache.put(str, bitmap);
    }

    /**
     * True when the memory cache holds the URL or the cache file exists; the file is not decoded,
     * so an unreadable file still counts.
     */
    public final boolean hasBitmap(String str) {
        if (StringUtils2.isEmpty(str)) {
            return false;
        }
        String filePath = PathUtils.getCachePath(str);
        File file = new File(filePath);
        if (getFromMemory(str) != null) {
            return true;
        }
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Drops only the memory entry; the file on disk stays, so later loads can still decode it.
     */
    public final void removeBitmap(String str) {
        try {
            MemoryCache<String, Bitmap> cache = this.memoryCache;
            if (cache != null && cache.keys().contains(str)) {
                this.memoryCache.remove(str);
            }
        } catch (Throwable th) {
            LogUtils.warn(StringDecoder.decode("", ""), th.getMessage());
        }
    }

    /**
     * The context is used only when the instance is first built; later calls ignore it.
     */
    public static ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    // Queues a download unless one for the same url is already pending; then the callback joins it.
    private void enqueueDownload(String key, String url, String filePath, boolean forceDownload, boolean unusedFlag, LoadCallback loadCallback) {
        if (this.pendingCallbacks.containsKey(url)) {
            LinkedList<LoadCallback> callbacks = (LinkedList<LoadCallback>) this.pendingCallbacks.get(url);
            // A callback that is already in the list is not added twice.
            if (callbacks != null && !callbacks.contains(loadCallback)) {
                callbacks.add(loadCallback);
                return;
            }
            return;
        }
        LinkedList<LoadCallback> callbacks = new LinkedList<>();
        callbacks.add(loadCallback);
        this.pendingCallbacks.put(url, callbacks);
        // The entry is registered before the task is queued, so a second request arriving
        // meanwhile joins this download.
        DownloadTask task = createDownloadTask(key, url, filePath, forceDownload, unusedFlag);
        this.taskExecutor.addTask(task);
    }

    private DownloadTask createDownloadTask(String key, String url, String filePath, boolean forceDownload, boolean unusedFlag) {
        // The listener only packs the outcome into a what 1 or what 2 message, which moves
        // callback handling onto the main-thread handler.
        DownloadTask.Listener listener = new DownloadTask.Listener() {
            @Override
            public final void onSuccess2(String downloadUrl, String savedPath) {
                Message message = ImageCache.this.handler.obtainMessage();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode("", ""), downloadUrl);
                bundle.putString(StringDecoder.decode("", ""), savedPath);
                message.setData(bundle);
                ImageCache.this.handler.sendMessage(message);
            }

            @Override
            public final void onFailure(String downloadUrl, String errorMessage) {
                Message message = ImageCache.this.handler.obtainMessage();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString(StringDecoder.decode("", ""), downloadUrl);
                bundle.putString(StringDecoder.decode("", ""), errorMessage);
                message.setData(bundle);
                ImageCache.this.handler.sendMessage(message);
            }
        };
        // The three-argument constructor leaves useIoPool false, so the listener runs on whatever
        // thread delivers the download result.
        DownloadTask downloadTask = new DownloadTask(key, url, filePath);
        downloadTask.setForceDownload(forceDownload);
        downloadTask.setListener(listener);
        return downloadTask;
    }

    /**
     * After this, callers waiting on an enqueueDownload download are never notified, because the
     * handler finds no list; downloadAsync listeners keep their own captured list.
     */
    public final void clear() {
        this.memoryCache.clear();
        LinkedHashMap<String, List<LoadCallback>> linkedHashMap = this.pendingCallbacks;
        if (linkedHashMap != null) {
            linkedHashMap.clear();
        }
    }

    public final void loadBitmap(final String str, final LoadCallback loadCallback) {
        final String filePath = PathUtils.getCachePath(str);
        // On the async path, decoding runs on the ImageExecutor pool and results are posted to the
        // main thread; this path neither reads nor fills the memory cache.
        if (ImageExecutor.isAsyncEnabled()) {
            // An empty URL or cache path returns without calling the callback.
            if (StringUtils2.isEmpty(str) || StringUtils2.isEmpty(str) || StringUtils2.isEmpty(filePath)) {
                return;
            }
            ImageExecutor.getExecutor().execute(new Runnable() {
                @Override
                public final void run() {
                    // A file that exists but fails to decode or is recycled is downloaded again
                    // with forceDownload true, so DownloadTask replaces it instead of reusing it;
                    // a missing file downloads with forceDownload false.
                    if (new File(filePath).exists()) {
                        Bitmap bitmap = BitmapDecoder.decodeFile(filePath);
                        if (bitmap != null && !bitmap.isRecycled()) {
                            postSuccess(ImageCache.this, str, bitmap, loadCallback);
                            return;
                        } else {
                            downloadAsync(ImageCache.this, str, str, filePath, true, false, loadCallback, (BitmapProcessor) null);
                            return;
                        }
                    }
                    downloadAsync(ImageCache.this, str, str, filePath, false, false, loadCallback, (BitmapProcessor) null);
                }
            });
            return;
        }
        // On the sync path, a memory or disk hit calls onSuccessLoad directly on the caller's
        // thread before this method returns; only misses become downloads.
        if (StringUtils2.isEmpty(str) || StringUtils2.isEmpty(str) || StringUtils2.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        Bitmap cached = getFromMemory(str);
        if (cached != null && !cached.isRecycled()) {
            loadCallback.onSuccessLoad(cached, str);
        } else if (file.exists()) {
            Bitmap bitmap = BitmapDecoder.decodeFile(filePath);
            if (bitmap != null && !bitmap.isRecycled()) {
                cacheBitmap(str, bitmap);
                loadCallback.onSuccessLoad(bitmap, str);
            } else {
                enqueueDownload(str, str, filePath, true, false, loadCallback);
            }
        } else {
            enqueueDownload(str, str, filePath, false, false, loadCallback);
        }
    }

    /**
     * Synchronous lookup only: it tries memory first, then decodes and caches the file; it never
     * downloads and returns null on a miss or a decode failure.
     */
    public final Bitmap getBitmap(String str) {
        if (StringUtils2.isEmpty(str)) {
            return null;
        }
        String filePath = PathUtils.getCachePath(str);
        File file = new File(filePath);
        if (getFromMemory(str) != null) {
            return getFromMemory(str);
        }
        if (file.exists()) {
            Bitmap bitmap = BitmapDecoder.decodeFile(filePath);
            if (bitmap != null) {
                cacheBitmap(str, bitmap);
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Posts to the main-thread handler, so callbacks run on the main thread even when this is
     * called from a pool thread; a null callback is skipped.
     */
    public static void postSuccess(ImageCache imageCache, final String str, final Bitmap bitmap, final LoadCallback loadCallback) {
        if (MBridgeConstans.DEBUG) {
            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        if (loadCallback != null) {
            imageCache.handler.post(new Runnable() {
                @Override
                public final void run() {
                    loadCallback.onSuccessLoad(bitmap, str);
                }
            });
        }
    }

    /**
     * Failure counterpart of postSuccess, with the same threading and null handling.
     */
    public static void postFailure(ImageCache imageCache, final String str, final String errorMessage, final LoadCallback loadCallback) {
        if (MBridgeConstans.DEBUG) {
            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        if (loadCallback != null) {
            imageCache.handler.post(new Runnable() {
                @Override
                public final void run() {
                    loadCallback.onFailedLoad(errorMessage, str);
                }
            });
        }
    }

    // Downloads on the CPU pool and runs the optional processor on the decoded bitmap.
    public static void downloadAsync(final ImageCache imageCache, final String str, String url, String filePath, boolean forceDownload, boolean unusedFlag, final LoadCallback loadCallback, final BitmapProcessor bitmapProcessor) {
        // Deduplicates by url exactly as enqueueDownload does; str is only the key reported to
        // callbacks.
        if (imageCache.pendingCallbacks.containsKey(url)) {
            LinkedList<LoadCallback> callbacks = (LinkedList<LoadCallback>) imageCache.pendingCallbacks.get(url);
            if (callbacks != null && !callbacks.contains(loadCallback)) {
                callbacks.add(loadCallback);
                return;
            }
            return;
        }
        // Callbacks that join later are appended to this same list, which the listener captured,
        // so they are notified too if they join before the download completes.
        LinkedList<LoadCallback> callbacks = new LinkedList<>();
        callbacks.add(loadCallback);
        imageCache.pendingCallbacks.put(url, callbacks);
        DownloadTask.Listener listener = new DownloadTask.Listener() {
            @Override
            public final void onSuccess2(String downloadUrl, String savedPath) {
                // The entry is removed before decoding, so a request arriving now starts a new
                // download rather than joining this one.
                imageCache.pendingCallbacks.remove(url);
                Bitmap bitmap = BitmapDecoder.decodeFile(savedPath);
                if (bitmap != null && !bitmap.isRecycled()) {
                    // When a processor is given, its result replaces the decoded bitmap; a null
                    // result or an exception fails every callback instead.
                    if (bitmapProcessor != null) {
                        try {
                            Bitmap processed = bitmapProcessor.process(bitmap);
                            if (processed != null) {
                                for (LoadCallback callback : callbacks) {
                                    postSuccess(imageCache, str, processed, callback);
                                }
                                return;
                            } else {
                                for (LoadCallback callback : callbacks) {
                                    postFailure(imageCache, str, StringDecoder.decode("", ""), callback);
                                }
                                return;
                            }
                        } catch (Exception e) {
                            for (LoadCallback callback : callbacks) {
                                postFailure(imageCache, str, StringDecoder.decode("", ""), callback);
                            }
                            return;
                        }
                    }
                    for (LoadCallback callback : callbacks) {
                        postSuccess(imageCache, str, bitmap, callback);
                    }
                    return;
                }
                for (LoadCallback callback : callbacks) {
                    postFailure(imageCache, str, StringDecoder.decode("", ""), callback);
                }
            }

            @Override
            public final void onFailure(String downloadUrl, String errorMessage) {
                imageCache.pendingCallbacks.remove(url);
                for (LoadCallback callback : callbacks) {
                    postFailure(imageCache, str, errorMessage, callback);
                }
            }
        };
        // The four-argument constructor sets useIoPool, so this listener, including decoding and
        // processing, runs on the IO pool.
        DownloadTask downloadTask = new DownloadTask(str, url, filePath, bitmapProcessor);
        downloadTask.setForceDownload(forceDownload);
        downloadTask.setListener(listener);
        ThreadPools.getCpuPool().execute(downloadTask);
    }
}
