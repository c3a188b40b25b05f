/*
 * Same memoizing scheme as zzdk, but the delegate is dropped after its one call. In toString, a
 * null zza marks that the value has been computed.
 */
package com.google.android.gms.internal.auth;

import java.util.Objects;

import javax.annotation.CheckForNull;

import unnamed.StringDecoder;

final class zzdl implements zzdj {
    public volatile boolean zzb;
    @CheckForNull
    public Object zzc;
    @CheckForNull
    public volatile zzdj zza;

    public zzdl(zzdj delegate) {
        Objects.requireNonNull(delegate);
        this.zza = delegate;
    }

    @Override
    public final String toString() {
        Object delegate = this.zza;
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", ""));
        // A null delegate means the value has already been computed, so the cached value is shown
        // instead.
        if (delegate == null) {
            sb.append(StringDecoder.decode("", "") + this.zzc + StringDecoder.decode("", ""));
        } else {
            sb.append(delegate);
        }
        sb.append(StringDecoder.decode("", ""));
        return sb.toString();
    }

    @Override
    public final Object zza() {
        if (!this.zzb) {
            synchronized (this) {
                if (!this.zzb) {
                    zzdj delegate = this.zza;
                    // Under the lock with zzb still false, zza has not been cleared yet, so the
                    // delegate is not null here.
                    delegate.getClass();
                    Object value = delegate.zza();
                    this.zzc = value;
                    this.zzb = true;
                    // Cleared only after zzb is true, so later callers never reach the delegate.
                    this.zza = null;
                    return value;
                }
            }
        }
        return this.zzc;
    }
}
