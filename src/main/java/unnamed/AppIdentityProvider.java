/*
 * Builds an AppIdentity for the running app from its package version code and caches it per
 * package name in a shared concurrent map. getIdentity checks the cache first. On a miss it calls
 * createIdentity, which feeds getPackageInfo3 into getVersionString and wraps the resulting string
 * in a StringAppIdentity. When the package info can't be read, a random UUID takes the place of
 * the version code, and caching keeps that value stable for later calls with the same package
 * name.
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

/**
 * 根据应用版本号构建应用标识，并按包名缓存
 */
public final class AppIdentityProvider {
    //打印异常的日志
    public static final String logTag = StringDecoder.decode("", "");
    //规定ConcurrentHashMap<String ,AppIdentity>，线程安全
    public static final ConcurrentMap<String, AppIdentity> identityCache = new ConcurrentHashMap<String, AppIdentity>();

    //根据上下文对象获取当前应用的PackageInfo对象，获取失败返回null
    @Nullable
    public static PackageInfo getPackageInfo3(@NonNull final Context context) {
        try {
            // Flags 0 asks for no optional sections, since only basic fields such as versionCode
            // are read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            Log.e(logTag, StringDecoder.decode("", "") + context.getPackageName(), e);
        }
        return null;
    }

    //获取版本号，若PackageInfo为null，则随机生成一个
    @NonNull
    public static String getVersionString(@Nullable final PackageInfo info) {
        // A fresh UUID comes back on every null call, so without the cache two lookups would give
        // different identities.
        return info == null ? UUID.randomUUID().toString() : String.valueOf(info.versionCode);
    }

    /**
     * 采用缓存策略，从ConcurrentHashMap中获取，获取不到就创建，创建后会缓存
     *
     * @param context 上下文
     *
     * @return 返回AppIdentity对象，包装着versionCode或随机UUID
     */
    @NonNull
    public static AppIdentity getIdentity(@NonNull final Context context) {
        final String packageName = context.getPackageName();

        AppIdentity identity = identityCache.get(packageName);

        if (identity == null) {
            identity = createIdentity(context);
            // Two threads can both miss and each build an identity. putIfAbsent keeps whichever
            // was stored first, and the losing thread adopts it, so all callers for one package
            // get the same instance.
            final AppIdentity oldIdentity = identityCache.putIfAbsent(packageName, identity);
            if (oldIdentity != null) {
                identity = oldIdentity;
            }
        }

        return identity;
    }

    @NonNull
    public static AppIdentity createIdentity(@NonNull final Context context) {
        return new StringAppIdentity(getVersionString(getPackageInfo3(context)));
    }

}
