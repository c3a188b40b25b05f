/*
 * Supplies the async-mode switch and the thread pool that ImageCache uses for its async loading
 * path. The switch is read from preferences on first use and then cached, so later preference
 * changes are not seen.
 */
package com.mbridge.msdk.foundation.same.image;

import com.mbridge.msdk.foundation.tools.PreferenceHelper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

public final class ImageExecutor {

    private static AtomicBoolean asyncEnabled;
    private static ThreadPoolExecutor executor;

    public static boolean isAsyncEnabled() {
        if (asyncEnabled == null) {
            asyncEnabled = new AtomicBoolean(PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("", ""), false));
        }
        return asyncEnabled != null && asyncEnabled.get();
    }

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // Two threads per processor plus one, so 4 processors give 9. Core and max sizes are
            // equal and the queue is unbounded, so DiscardPolicy rejects tasks only once the pool
            // is shut down.
            int poolSize = (Runtime.getRuntime().availableProcessors() * 2) + 1;
            executor = new ThreadPoolExecutor(poolSize, poolSize, 5L, TimeUnit.SECONDS, new LinkedBlockingDeque(), new ThreadFactory() {
                @Override
                public final Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setName(StringDecoder.decode("", ""));
                    return thread;
                }
            }, new ThreadPoolExecutor.DiscardPolicy());
        }
        // Runs on every call and lets idle core threads exit after the 5-second keep-alive.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
