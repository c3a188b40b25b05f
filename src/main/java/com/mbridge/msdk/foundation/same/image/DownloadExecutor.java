/*
 * Holds lazily created shared state for image downloads: a feature flag read once from preferences
 * and a fixed-size thread pool whose threads come from DownloadThreadFactory.
 */
package com.mbridge.msdk.foundation.same.image;

import com.mbridge.msdk.foundation.tools.PreferenceUtils;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

public final class DownloadExecutor {

    private static ThreadPoolExecutor executor;

    private static AtomicBoolean enabled;

    /**
     * The flag is read from PreferenceUtils on the first call, defaulting to false, and kept in an
     * AtomicBoolean, so later preference changes are not seen.
     */
    public static boolean isEnabled() {
        if (enabled == null) {
            boolean valid = PreferenceUtils.getInstance().getBoolean(StringDecoder.decode("", ""), false);
            enabled = new AtomicBoolean(valid);
        }
        return enabled != null && enabled.get();
    }

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // Core and maximum size are both twice the processor count plus one; for example, 4
            // processors give 9 threads.
            int count = Runtime.getRuntime().availableProcessors() * 2 + 1;
            executor = new ThreadPoolExecutor(count,
                    count,
                    5L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(),
                    new DownloadThreadFactory(),
                    new ThreadPoolExecutor.DiscardPolicy());
        }
        // Lets idle core threads end after the 5-second keep-alive; the setting is reapplied on
        // every call.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
