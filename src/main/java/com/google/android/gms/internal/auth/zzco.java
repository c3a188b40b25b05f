/*
 * Reads single flag values through zzcb.zza on the app's ContentResolver, with one process-wide
 * instance. That instance holds the Context and registers an observer on zzcb.zza only when the
 * permission check passes; otherwise it holds no Context and every lookup returns null. zze
 * unregisters the observer and drops the instance, so the next zza call builds a new one.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.database.ContentObserver;
import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.core.content.PermissionChecker;

import javax.annotation.Nullable;

import unnamed.StringDecoder;

final class zzco implements zzcl {
    @Nullable
    private final Context zzb;
    @GuardedBy("GservicesLoader.class")
    private static zzco zza;
    @Nullable
    private final ContentObserver zzc;

    private zzco(Context context) {
        this.zzb = context;
        this.zzc = new zzcn(this, null);
        context.getContentResolver().registerContentObserver(
                zzcb.zza,
                true,
                this.zzc
        );
    }

    private zzco() {
        this.zzb = null;
        this.zzc = null;
    }

    public static zzco zza(Context context) {
        synchronized (zzco.class) {
            if (zza == null) {
                zzco reader;
                // A result of 0 is PermissionChecker.PERMISSION_GRANTED; any other result gives
                // the instance without a Context.
                if (PermissionChecker.checkSelfPermission(context,
                        StringDecoder.decode("",
                                "")) == 0) {
                    reader = new zzco(context);
                } else {
                    reader = new zzco();
                }
                zza = reader;
            }
            return zza;
        }
    }

    public static synchronized void zze() {
        synchronized (zzco.class) {
            if (zza != null) {
                Context context = zza.zzb;
                if (context != null && zza.zzc != null) {
                    context.getContentResolver()
                            .unregisterContentObserver(zza.zzc);
                }
            }
            zza = null;
        }
    }

    @Override
    @Nullable
    public final String zzb(String flagName) {
        Context context = this.zzb;
        // When there is no Context or zzcc.zza(context) is true, no read is made and null is
        // returned.
        if (context != null && !zzcc.zza(context)) {
            try {
                // The read runs through zzcj.zza; the listed exceptions are logged with the flag
                // name and turned into null instead of being thrown.
                return (String) zzcj.zza(() -> zzcb.zza(
                        this.zzb.getContentResolver(),
                        flagName,
                        null
                ));
            } catch (IllegalStateException | SecurityException | NullPointerException exception) {
                Log.e(StringDecoder.decode("", ""),
                        StringDecoder.decode("",
                                "") + String.valueOf(flagName),
                        exception);
            }
        }
        return null;
    }
}
