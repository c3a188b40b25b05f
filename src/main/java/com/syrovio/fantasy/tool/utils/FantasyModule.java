/*
 * Configures Glide when it is first built. The memory cache, bitmap pool and array pool get half
 * the sizes MemorySizeCalculator suggests, and the default decode format follows the system's
 * low-memory flag at that moment. No extra components are registered and manifest module parsing
 * is turned off.
 */
package com.syrovio.fantasy.tool.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syrovio.fantasy.base.MainApp;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import unnamed.DebugLog2;
import unnamed.StringDecoder;

public class FantasyModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        DebugLog2.logInfo(StringDecoder.decode("",""));
        // Uses MainApp's application context rather than the context argument, so
        // MainApp.getInstance() must already be set when Glide initialises.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(MainApp.getInstance().getApplicationContext()).build();
        final int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        final int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        final int defaultArrayPoolSize = calculator.getArrayPoolSizeInBytes();

        // 将设置的缓存比例值设置到Glide
        builder.setMemoryCache(new LruResourceCache(defaultMemoryCacheSize / 2));
        // Each suggested size is halved with integer division, so an odd byte count rounds down;
        // 8,388,609 becomes 4,194,304.
        builder.setBitmapPool(new LruBitmapPool(defaultBitmapPoolSize / 2));
        builder.setArrayPool(new LruArrayPool(defaultArrayPoolSize / 2));


        //设置BitmapFormat
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(StringDecoder.decode("",""));
        // When no ActivityManager is returned, no default options are set and Glide keeps its own
        // default format.
        if (am != null) {
            android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            // The flag is read only once, at setup. RGB_565 stores 2 bytes per pixel against 4 for
            // ARGB_8888, so a 1000x1000 image takes about 2 MB instead of 4 MB.
            builder.setDefaultRequestOptions(new RequestOptions().format(memoryInfo.lowMemory ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888));
        }
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull com.bumptech.glide.Glide glide, @NonNull Registry registry) {

    }

    @Override
    public boolean isManifestParsingEnabled() {

        return false;
    }
}
