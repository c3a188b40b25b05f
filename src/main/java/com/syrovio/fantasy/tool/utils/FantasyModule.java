package com.syrovio.fantasy.tool.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.syrovio.fantasy.base.MainApp;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;

import unnamed.BaseGlideModule;
import unnamed.BaseRequestOptions;
import unnamed.BitmapPool;
import unnamed.DebugLog2;
import unnamed.LruArrayPool;
import unnamed.MemoryCache;
import unnamed.MemorySizeCalculator;
import unnamed.StringLookup;

public class FantasyModule extends BaseGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull com.bumptech.glide.GlideBuilder builder) {
        DebugLog2.logInfo(StringLookup.lookup("",""));
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(MainApp.getInstance().getApplicationContext()).build();
        final int defaultMemoryCacheSize = calculator.memoryCacheSize();
        final int defaultBitmapPoolSize = calculator.bitmapPoolSize();
        final int defaultArrayPoolSize = calculator.arrayPoolSize();

        // 将设置的缓存比例值设置到Glide
        builder.f(new MemoryCache(defaultMemoryCacheSize / 2));
        builder.c(new BitmapPool(defaultBitmapPoolSize / 2));
        builder.b(new LruArrayPool(defaultArrayPoolSize / 2));


        //设置BitmapFormat
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(StringLookup.lookup("",""));
        if (am != null) {
            android.app.ActivityManager.MemoryInfo memoryInfo = new android.app.ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            builder.d(new BaseRequestOptions().h(memoryInfo.lowMemory ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888));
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
