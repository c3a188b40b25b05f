/*
 * Builds one shared ThreadPoolExecutor whose core size, maximum size and keep-alive seconds come
 * from stored preferences, falling back to 10, 50 and 5. If construction throws, a fixed pool of
 * twice the processor count plus one is used instead. Every call turns on core-thread timeout, so
 * idle threads, core ones included, exit after the keep-alive.
 */
package com.mbridge.msdk.foundation.same.threads;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PreferenceHelper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public final class PoolFactory {
    /**
     * Volatile so a pool assigned by one thread is visible to other threads that read the field
     * afterwards.
     */
    private static volatile ThreadPoolExecutor instance;

    public static ThreadPoolExecutor getExecutor() {
        if (instance == null) {
            int corePoolSize = 10;
            corePoolSize = readPoolSize(corePoolSize, StringDecoder.decode("", ""));
            int maxPoolSize = 50;
            maxPoolSize = readPoolSize(maxPoolSize, StringDecoder.decode("", ""));
            int keepAlive = 5;
            keepAlive = readPoolSize(keepAlive, StringDecoder.decode("", ""));
            // Keeps max at least core, since ThreadPoolExecutor rejects a max below core. A stored
            // core of 20 with a max of 8 yields 20 and 20.
            if (maxPoolSize < corePoolSize) {
                maxPoolSize = corePoolSize;
            }

            try {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", "") + corePoolSize + StringDecoder.decode("", "") + maxPoolSize + StringDecoder.decode("", "") + keepAlive);
                }
                // The deque is unbounded, so ThreadPoolExecutor never starts threads beyond
                // corePoolSize, and the discard policy applies only after shutdown.
                instance = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAlive, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<Runnable>(),
                        new ThreadFactory() {
                            @Override
                            public Thread newThread(Runnable r) {
                                Thread thread = new Thread(r);
                                thread.setName(StringDecoder.decode("", ""));
                                return thread;
                            }
                        },
                        new ThreadPoolExecutor.DiscardPolicy());
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    LogUtils.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e);
                }
            }
        }
        // Reached when the configured construction threw; the 5-second keep-alive keeps the
        // timeout call below valid.
        if (instance == null) {
            int size = Runtime.getRuntime().availableProcessors() * 2 + 1;
            instance = new ThreadPoolExecutor(size, size, 5L, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r);
                            thread.setName(StringDecoder.decode("", ""));
                            return thread;
                        }
                    },
                    new ThreadPoolExecutor.DiscardPolicy());
        }

        // allowCoreThreadTimeOut needs a positive keep-alive, which every path gives because
        // readPoolSize returns either a positive stored value or the positive default.
        instance.allowCoreThreadTimeOut(true);
        return instance;
    }


    /**
     * @param defaultSize 若读取不到线程池参数时默认值
     * @param key         读取线程池参数的key
     */
    private static int readPoolSize(int defaultSize, String key) {
        try {
            // Only a positive stored value replaces the default. A stored 0 or -3, or a read that
            // throws, returns defaultSize unchanged.
            int configSize = PreferenceHelper.getInstance().getInt(key, defaultSize);
            if (configSize > 0) {
                defaultSize = configSize;
            }
        } catch (Exception e) {
            if (MBridgeConstans.DEBUG) {
                LogUtils.debug(StringDecoder.decode("", ""),
                        e.getMessage());
            }
        }
        return defaultSize;
    }


}
