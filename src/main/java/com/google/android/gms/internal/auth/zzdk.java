/*
 * Memoizing wrapper around another zzdj: the first zza call runs the delegate once under a lock
 * and caches its result, and later calls return the cached value without locking. The delegate
 * reference is kept after it has been used.
 */
package com.google.android.gms.internal.auth;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.CheckForNull;

import unnamed.StringDecoder;

final class zzdk implements Serializable, zzdj {
    public final zzdj zza;
    public transient volatile boolean zzb;
    @CheckForNull
    public transient Object zzc;

    public zzdk(zzdj delegate) {
        Objects.requireNonNull(delegate);
        this.zza = delegate;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        // Shows the cached value once it has been computed, and the delegate before that.
        if (this.zzb) {
            sb.append(StringDecoder.decode("", "") + this.zzc + StringDecoder.decode("", ""));
        } else {
            sb.append(this.zza);
        }
        sb.append(StringDecoder.decode("", ""));
        return sb.toString();
    }

    @Override
    public final Object zza() {
        // Double-checked on the volatile zzb; zzc is written before zzb becomes true, so a thread
        // that sees true also sees the value, even a null one.
        if (!this.zzb) {
            synchronized (this) {
                if (!this.zzb) {
                    Object value = this.zza.zza();
                    this.zzc = value;
                    this.zzb = true;
                    return value;
                }
            }
        }
        return this.zzc;
    }
}
