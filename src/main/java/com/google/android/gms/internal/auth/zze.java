/*
 * Binder stub base whose static zzb turns an IBinder into a zzf. A null binder gives null. A
 * binder whose local interface is already a zzf is returned directly, and any other binder is
 * wrapped in the zzd proxy.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;

import unnamed.StringDecoder;

public abstract class zze extends zzb implements zzf {
    public static zzf zzb(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface(StringDecoder.decode("", ""));
        if (queryLocalInterface instanceof zzf) {
            return (zzf) queryLocalInterface;
        }
        return new zzd(binder);
    }

    protected zze() {
        super(null);
    }
}
