/*
 * Builds one CacheKey per package name from the app's version code and memoizes it in a concurrent
 * map, so later calls return the same instance. When the package info can't be read, a random UUID
 * string is used instead. That key is still cached, so it stays fixed for the map's lifetime.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class CacheKeys {

    public static final String TAG = StringDecoder.decode("", "");
    public static final ConcurrentMap<String, CacheKey> KEY_CACHE = new ConcurrentHashMap<>();

    @NonNull
    public static CacheKey getCacheKey(@NonNull Context context) {
        String packageName = context.getPackageName();
        CacheKey key = KEY_CACHE.get(packageName);
        if (key == null) {
            key = createCacheKey(context);
            // putIfAbsent settles a race between threads: if another thread stored a key first,
            // that key is returned and this one is dropped, so each package ends up with a single
            // key.
            CacheKey previous = KEY_CACHE.putIfAbsent(packageName, key);
            if (previous != null) {
                key = previous;
            }
        }
        return key;
    }

    @Nullable
    public static PackageInfo getPackageInfoOrNull(@NonNull Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /* flags */);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, StringDecoder.decode("", "") + context.getPackageName(), e);
            return null;
        }
    }

    @NonNull
    public static String versionOf(@Nullable PackageInfo packageInfo) {
        // A null package info gives a new random UUID on each call, so only the caching above
        // keeps the key stable.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    @NonNull
    public static CacheKey createCacheKey(@NonNull Context context) {
        final String versionCode = versionOf(getPackageInfoOrNull(context));
        return new VersionCacheKey(versionCode);
    }
}
