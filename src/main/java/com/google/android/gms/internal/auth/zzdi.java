/*
 * Present-optional that holds one reference: zzb always reports true and zza returns the held
 * object. Equality and hashing go to the held object, so two instances are equal when their
 * contents are equal.
 */
package com.google.android.gms.internal.auth;

import javax.annotation.CheckForNull;

import unnamed.StringDecoder;

final class zzdi extends zzdh {
    private final Object zza;

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj instanceof zzdi) {
            return this.zza.equals(((zzdi) obj).zza);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds a fixed offset to the held object's hash.
        return this.zza.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return StringDecoder.decode("", "") + String.valueOf(this.zza) + StringDecoder.decode("", "");
    }

    public zzdi(Object reference) {
        this.zza = reference;
    }

    @Override
    public final Object zza() {
        return this.zza;
    }

    @Override
    public final boolean zzb() {
        return true;
    }
}
