/*
 * Holds lazily created static thread pools, each built by its getter on first request and reused
 * afterwards, plus a Handler bound to the main looper for posting work to the UI thread. Every
 * pool pairs a bounded LinkedBlockingQueue with DiscardPolicy. Once both the queue and the maximum
 * thread count are used up, a submitted task is silently dropped rather than throwing. The pools
 * differ only in thread counts, keep-alive and queue capacity.
 */
package com.mbridge.msdk.foundation.same.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public final class ThreadPools {
    private static ThreadPoolExecutor cachedPool;
    private static ThreadPoolExecutor limitedPool;
    private static ThreadPoolExecutor singlePool;
    private static ThreadPoolExecutor cpuPool;
    private static ThreadPoolExecutor ioPool;

    /**
     * Unlike the other pools this field is public, so code reading it directly sees null until
     * getDefaultPool has run once.
     */
    public static ThreadPoolExecutor defaultPool;

    private static Handler mainHandler;

    public static ThreadPoolExecutor getDefaultPool() {
        if (defaultPool == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = Executors.defaultThreadFactory().newThread(r);
                    thread.setName(StringDecoder.decode("", ""));
                    return thread;
                }
            };
            // Five core threads take the first tasks and further ones fill the 60-slot queue. Only
            // when the queue is full do up to five extra threads start, and these end after 15 ms
            // idle. A task arriving with 10 threads busy and 60 queued is discarded.
            defaultPool = new ThreadPoolExecutor(5, 10, 15, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(60), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return defaultPool;
    }

    public static ThreadPoolExecutor getCachedPool() {
        if (cachedPool == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = Executors.defaultThreadFactory().newThread(r);
                    thread.setName(StringDecoder.decode("", ""));
                    return thread;
                }
            };
            // Same shape as the default pool (5 core, 10 max, 60 queued), but threads above the
            // core five end after only 5 ms idle.
            cachedPool = new ThreadPoolExecutor(5, 10, 5, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(60), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return cachedPool;
    }

    public static ThreadPoolExecutor getSinglePool() {
        if (singlePool == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = Executors.defaultThreadFactory().newThread(r);
                    thread.setName(StringDecoder.decode("", ""));
                    return thread;
                }
            };
            // One worker plus one queue slot: with a task running and another waiting, a third
            // submission is dropped.
            singlePool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(1), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return singlePool;
    }

    public static ThreadPoolExecutor getLimitedPool() {
        if (limitedPool == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = Executors.defaultThreadFactory().newThread(r);
                    thread.setName(StringDecoder.decode("", ""));
                    return thread;
                }
            };
            // Trace with nothing finishing: task 1 starts the core thread, tasks 2 to 4 fill the
            // queue, tasks 5 and 6 start the two extra threads, and task 7 is discarded.
            limitedPool = new ThreadPoolExecutor(1, 3, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(3), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return limitedPool;
    }

    public static ThreadPoolExecutor getCpuPool() {
        if (cpuPool == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = Executors.defaultThreadFactory().newThread(r);
                    thread.setName(StringDecoder.decode("", ""));
                    return thread;
                }
            };
            // Core equals max, so the count is fixed. On a 4-core device this gives 9 threads, and
            // once 30 tasks are queued a further one is dropped.
            int size = Runtime.getRuntime().availableProcessors() * 2 + 1;
            cpuPool = new ThreadPoolExecutor(size, size, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(30), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return cpuPool;
    }


    public static ThreadPoolExecutor getIoPool() {
        if (ioPool == null) {
            ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = Executors.defaultThreadFactory().newThread(r);
                    thread.setName(StringDecoder.decode("", ""));
                    return thread;
                }
            };
            // Same sizing as the CPU pool but a separate instance, so blocking work here does not
            // occupy CPU pool threads.
            int size = Runtime.getRuntime().availableProcessors() * 2 + 1;
            ioPool = new ThreadPoolExecutor(size, size, 0, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(30), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }
        return ioPool;
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            // Created on first call; Runnables posted through it run on the main thread.
            mainHandler = new MainHandler();
        }
        return mainHandler;
    }

    public static final class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Only delegates to Handler's empty default, so plain messages without a callback do
            // nothing here.
            super.handleMessage(msg);
        }
    }
}
