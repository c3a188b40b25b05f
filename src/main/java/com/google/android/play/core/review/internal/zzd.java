/*
 * Proxy for zzf: zzc writes the token, the name, the bundle and the callback in that order, which
 * the receiving side must read in the same order, then sends the parcel one-way.
 */
package com.google.android.play.core.review.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.StringDecoder;

public final class zzd extends zza implements zzf {
    @Override
    public final void zzc(String name, Bundle bundle, zzh callback) throws RemoteException {
        Parcel parcel = zza();
        parcel.writeString(name);
        zzc.zzc(parcel, bundle);
        zzc.zzd(parcel, callback);
        zzb(2, parcel);
    }

    public zzd(IBinder binder) {
        super(binder, StringDecoder.decode("", ""));
    }
}
