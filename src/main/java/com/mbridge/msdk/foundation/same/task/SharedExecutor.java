/*
 * Builds one process-wide thread pool on first request and returns the same instance on later
 * calls. Core size, maximum size and keep-alive come from ConfigStore values, with built-in
 * defaults of 10, 50 and 5 seconds. If building that pool throws, getPool falls back to a fixed
 * pool of twice the processor count plus one threads, so it never returns null. Idle threads, core
 * ones included, are allowed to time out.
 */
package com.mbridge.msdk.foundation.same.task;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.ConfigStore;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public final class SharedExecutor {
    /**
     * Volatile, so a pool assigned by one thread is visible to other threads that read the field.
     */
    private static volatile ThreadPoolExecutor pool = null;

    /**
     * Returns the stored integer only when it is positive. A stored 0 or -3, or any exception
     * while reading, gives defaultVal, so callers always get a value of at least 1 when the
     * default is positive.
     */
    private static int readIntConfig(final int defaultVal, final String key) {
        int n = defaultVal;
        try {
            final int configN = ConfigStore.getInstance().getInt(key, defaultVal);
            if (configN > 0) {
                n = configN;
            }
        } catch (Exception ex) {
            if (MBridgeConstans.DEBUG) {
                LogUtil.d(StringDecoder.decode("",""), ex.getMessage());
            }
        }
        return n;
    }

    public static ThreadPoolExecutor getPool() {
        if (SharedExecutor.pool == null) {
            final int defaultCore = readIntConfig(10, StringDecoder.decode("",""));
            final int defaultMax = readIntConfig(50, StringDecoder.decode("",""));
            final int defaultTimeout = readIntConfig(5, StringDecoder.decode("",""));
            // The ThreadPoolExecutor constructor throws IllegalArgumentException when the maximum
            // is below the core size, so the larger value is used. For example, core 20 and max 8
            // gives realMax 20.
            final int realMax = (defaultMax >= defaultCore) ? defaultMax : defaultCore;
            try {
                if (MBridgeConstans.DEBUG) {
                    LogUtil.i(StringDecoder.decode("",""), StringDecoder.decode("","") + defaultCore + StringDecoder.decode("","") + realMax + StringDecoder.decode("","")
                            + defaultTimeout);
                }
                pool = new ThreadPoolExecutor(defaultCore, realMax, (long) defaultTimeout, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(final Runnable r) {
                        final Thread t = new Thread(r);
                        t.setName(StringDecoder.decode("",""));
                        return t;
                    }
                }, new ThreadPoolExecutor.DiscardPolicy());
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtil.e(StringDecoder.decode("",""), StringDecoder.decode("",""), e);
                }
            }
        }
        // Reached only when the configured construction above threw. With 4 processors this gives
        // 9 core and 9 maximum threads and a 5-second keep-alive.
        if (SharedExecutor.pool == null) {
            final int cpuCount = Runtime.getRuntime().availableProcessors();
            SharedExecutor.pool = new ThreadPoolExecutor(cpuCount * 2 + 1, cpuCount * 2 + 1, 5L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(final Runnable r) {
                    final Thread t = new Thread(r);
                    t.setName(StringDecoder.decode("",""));
                    return t;
                }
            }, new ThreadPoolExecutor.DiscardPolicy());
        }
        // Runs on every call and applies to whichever pool was built, so even core threads exit
        // after their keep-alive idle time.
        SharedExecutor.pool.allowCoreThreadTimeOut(true);
        return SharedExecutor.pool;
    }
}
