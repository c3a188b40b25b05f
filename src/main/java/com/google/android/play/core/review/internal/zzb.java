/*
 * Receiving-side binder stub: onTransact lets Binder try system codes, checks the interface token
 * on all other codes, then hands the call to zza, which subclasses override.
 */
package com.google.android.play.core.review.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.StringDecoder;

public class zzb extends Binder implements IInterface {
    /**
     * The base version throws a NullPointerException.
     */
    public boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // 16777215 is IBinder.LAST_CALL_TRANSACTION; system codes that Binder does not handle
        // still reach zza, without a token check.
        if (code > 16777215) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        return zza(code, data, reply, flags);
    }

    public zzb(String descriptor) {
        // Registering this object lets queryLocalInterface in the same process return it directly.
        attachInterface(this, StringDecoder.decode("", ""));
    }
}
