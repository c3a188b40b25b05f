/*
 * Decides whether a content URI may be used and caches the decision in zza. The URI's authority
 * must equal an expected value, and a mismatch is logged and returns false without touching the
 * cache. Otherwise the provider package is resolved and its ApplicationInfo flags are tested once
 * under zzb with double-checked reads, and the boolean outcome is stored as zzdh.zzd(...).
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import unnamed.StringDecoder;

public final class zzcq {
    private static final Object zzb = new Object();
    public static volatile zzdh zza = zzdh.zzc();

    public static boolean zza(Context context, Uri uri) {
        String authority = uri.getAuthority();
        if (!StringDecoder.decode("", "")
                .equals(authority)) {
            Log.e(StringDecoder.decode("", ""),
                    String.valueOf(authority).concat(StringDecoder.decode("",
                            "")));
            return false;
        }

        // Fast path without the lock once a decision is cached.
        if (zza.zzb()) {
            return (Boolean) zza.zza();
        }

        synchronized (zzb) {
            if (zza.zzb()) {
                return (Boolean) zza.zza();
            }

            boolean isAuthorized = false;
            // The provider must belong to the expected package before the application flags are checked.
            boolean providerTrusted = StringDecoder.decode("", "")
                    .equals(context.getPackageName());
            if (!providerTrusted) {
                ProviderInfo providerInfo = context.getPackageManager().resolveContentProvider(
                        StringDecoder.decode("", ""),
                        Build.VERSION.SDK_INT < 29 ? 0 : 0x10000000
                );
                providerTrusted = providerInfo != null && StringDecoder.decode("", "")
                        .equals(providerInfo.packageName);
            }
            if (providerTrusted) {
                PackageManager pm = context.getPackageManager();
                try {
                    ApplicationInfo appInfo = pm.getApplicationInfo(
                            StringDecoder.decode("", ""),
                            0
                    );
                    // Mask 129 is 1 | 128; the package passes if either bit is set in its flags.
                    if ((appInfo.flags & 129) != 0) {
                        isAuthorized = true;
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }

            // The decision is cached whether true or false, including after NameNotFoundException,
            // so the package manager is asked only once.
            zza = zzdh.zzd(isAuthorized);
        }
        return (Boolean) zza.zza();
    }
}
