/*
 * Empty-optional singleton: zzb reports no value and zza throws, so callers must check zzb first.
 * Equality is by identity, and the hash is a fixed constant.
 */
package com.google.android.gms.internal.auth;

import javax.annotation.CheckForNull;

import unnamed.StringDecoder;

final class zzdf extends zzdh {
    public static final zzdf zza = new zzdf();

    @Override
    public final Object zza() {
        // Reached only when a caller skips the zzb check.
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }

    private zzdf() {
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        return obj == this;
    }

    @Override
    public final int hashCode() {
        return 2040732332;
    }

    @Override
    public final String toString() {
        return StringDecoder.decode("", "");
    }

    @Override
    public final boolean zzb() {
        return false;
    }
}
