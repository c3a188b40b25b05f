/*
 * Tunes image-loading defaults: applyOptions takes three sizes from a calculator built on the
 * application context, hands half of each to the builder, and picks a decode format from the
 * current memory state; registerComponents adds nothing and isManifestParsingEnabled returns
 * false.
 */
package com.syrovio.fantasy.tool.et;

import android.app.ActivityManager;
import android.content.Context;

import androidx.annotation.NonNull;

import com.syrovio.fantasy.base.MainApp;
import com.bumptech.glide.g;

import unnamed.c21;
import unnamed.eh0;
import unnamed.gh0;
import unnamed.jh0;
import unnamed.l1;
import unnamed.mi0;
import unnamed.nv;
import unnamed.ou0;

public class FantasyModule extends l1 {

    @Override
    public void applyOptions(@NonNull Context context,
                             @NonNull com.bumptech.glide.b builder) {
        nv.a(c21.a(""));
        // Built from the MainApp instance's application context rather than the context passed in.
        mi0 calculator =
                new mi0.a(MainApp.getInstance().getApplicationContext()).a();
        int defaultMemoryCacheSize = calculator.d();
        int defaultBitmapPoolSize = calculator.b();
        int defaultArrayPoolSize = calculator.a();
        // Use half of the calculated default sizes
        builder.f(new jh0(defaultMemoryCacheSize / 2));
        // Integer division rounds down, so an odd default such as 9 becomes 4.
        builder.c(new gh0(defaultBitmapPoolSize / 2));
        builder.b(new eh0(defaultArrayPoolSize / 2));
        ActivityManager
                mActivityManager = (ActivityManager) context.getSystemService(c21.a(""));
        // If the service is unavailable no decode format is set and the builder keeps its own
        // default.
        if (mActivityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            mActivityManager.getMemoryInfo(memoryInfo);
            // lowMemory is sampled once during this call, and RGB_565 is chosen only when it is
            // true at that moment.
            builder.d(new ou0().h(
                    memoryInfo.lowMemory ?
                            com.bumptech.glide.load.b.PREFER_RGB_565 : com.bumptech.glide.load.b.PREFER_ARGB_8888));
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.a glide,
                                   @NonNull g registry) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
