/*
 * Lazily creates and caches several thread pools, each with its own size, queue limit and renamed
 * threads, plus a Handler bound to the main looper. Each getter builds its object on the first
 * call and returns the same instance afterwards. Every pool uses a bounded LinkedBlockingQueue
 * with DiscardPolicy, so once the queue is full and the maximum thread count is reached, further
 * submitted tasks are dropped silently rather than rejected with an exception.
 */
package com.mbridge.msdk.foundation.same.thread;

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
    /**
     * Public, and stays null until getDefaultPool has been called once.
     */
    public static ThreadPoolExecutor defaultPool = null;

    private static ThreadPoolExecutor backgroundPool = null;
    private static ThreadPoolExecutor singlePool = null;
    private static ThreadPoolExecutor limitedPool = null;
    private static ThreadPoolExecutor computePool = null;
    private static ThreadPoolExecutor reportPool = null;
    private static Handler mainHandler = null;

    public static ThreadPoolExecutor getDefaultPool() {
        if (defaultPool == null) {
            // 自定义一个ThreadFactory
            final ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    final Thread t = Executors.defaultThreadFactory().newThread(r);
                    t.setName(StringDecoder.decode("",""));
                    return t;
                }
            };
            // 自己定义线程池
            defaultPool = new ThreadPoolExecutor(5, 10, 15L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(60), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }

        return defaultPool;
    }

    public static ThreadPoolExecutor getBackgroundPool() {
        if (backgroundPool == null) {
            // 自定义一个ThreadFactory
            final ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    final Thread t = Executors.defaultThreadFactory().newThread(r);
                    t.setName(StringDecoder.decode("",""));
                    return t;
                }
            };
            // 自己定义线程池
            backgroundPool = new ThreadPoolExecutor(5, 10, 5L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(60), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }

        return backgroundPool;
    }

    public static ThreadPoolExecutor getSinglePool() {
        if (singlePool == null) {
            // 自定义一个ThreadFactory
            final ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    final Thread t = Executors.defaultThreadFactory().newThread(r);
                    t.setName(StringDecoder.decode("",""));
                    return t;
                }
            };
            // 自己定义线程池
            singlePool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(1), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }

        return singlePool;
    }
    public static ThreadPoolExecutor getLimitedPool() {
        if (limitedPool == null) {
            // 自定义一个ThreadFactory
            final ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    final Thread t = Executors.defaultThreadFactory().newThread(r);
                    t.setName(StringDecoder.decode("",""));
                    return t;
                }
            };
            // 自己定义线程池
            limitedPool = new ThreadPoolExecutor(1, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(3), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }

        return limitedPool;
    }

    public static ThreadPoolExecutor getComputePool() {
        if (computePool == null) {
            // 自定义一个ThreadFactory
            final ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    final Thread t = Executors.defaultThreadFactory().newThread(r);
                    t.setName(StringDecoder.decode("",""));
                    return t;
                }
            };
            // 自己定义线程池
            final int cpuCount = Runtime.getRuntime().availableProcessors();
            // Fixed at 2×processors+1 threads with a 30-slot queue. On 4 processors that is 9
            // threads, so up to 39 tasks can be held before new ones are dropped.
            computePool = new ThreadPoolExecutor(cpuCount * 2 + 1, cpuCount * 2 + 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue(30), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }

        return computePool;
    }

    public static ThreadPoolExecutor getReportPool() {
        if (reportPool == null) {
            // 自定义一个ThreadFactory
            final ThreadFactory threadFactory = new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    final Thread t = Executors.defaultThreadFactory().newThread(r);
                    t.setName(StringDecoder.decode("",""));
                    return t;
                }
            };
            // 自己定义线程池
            final int cpuCount = Runtime.getRuntime().availableProcessors();
            // Sized like the compute pool, but a separate instance, so report work and compute
            // work do not take each other's threads or queue slots.
            reportPool = new ThreadPoolExecutor(cpuCount * 2 + 1, cpuCount * 2 + 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue(30), threadFactory, new ThreadPoolExecutor.DiscardPolicy());
        }

        return reportPool;
    }

    /**
     * Looper.getMainLooper binds the handler to the main thread, so anything posted to it runs
     * there whichever thread calls this.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new MainHandler();
        }

        return mainHandler;
    }

    public static final class MainHandler extends Handler {
        public MainHandler() {
            super( Looper.getMainLooper() );
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
        }
    }
}
