/*
 * Supplier that returns the same reference it was built with on every call. Equality compares the
 * held references by identity first and then with equals, and the hash equals Arrays.hashCode of a
 * one-element array.
 */
package com.google.android.gms.internal.auth;

import java.io.Serializable;
import java.util.Arrays;

import javax.annotation.CheckForNull;

import unnamed.StringDecoder;

final class zzdm implements Serializable, zzdj {
    public final Object zza;

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj instanceof zzdm) {
            Object other = ((zzdm) obj).zza;
            Object own = this.zza;
            // The identity check lets two instances that hold the same reference, including null,
            // compare equal before equals is called.
            if (own == other || own.equals(other)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.zza});
    }

    @Override
    public final String toString() {
        return StringDecoder.decode("", "") + String.valueOf(this.zza) + StringDecoder.decode("", "");
    }

    public zzdm(Object reference) {
        this.zza = reference;
    }

    @Override
    public final Object zza() {
        return this.zza;
    }
}
