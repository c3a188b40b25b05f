/*
 * Sends calls to a remote binder: zza() returns a Parcel already headed with the interface token
 * in zzb, the caller appends arguments, and zzb() transacts it with no reply parcel and recycles
 * it, so each Parcel is good for one zzb() call.
 */
package com.google.android.play.core.review.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.StringDecoder;

public class zza implements IInterface {
    private final IBinder zza;
    private final String zzb;

    @Override
    public final IBinder asBinder() {
        return this.zza;
    }

    public final Parcel zza() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.zzb);
        return parcel;
    }

    public final void zzb(int code, Parcel parcel) throws RemoteException {
        try {
            // Always sent as one-way transaction 2, whatever code is passed.
            this.zza.transact(2, parcel, null, 1);
        } finally {
            // The parcel is recycled even when transact throws, so callers must not touch it
            // afterwards.
            parcel.recycle();
        }
    }

    public zza(IBinder binder, String descriptor) {
        this.zza = binder;
        this.zzb = StringDecoder.decode("", "");
    }
}
