/*
 * Turns calls into binder transactions on the given IBinder: each method gets a parcel from zza,
 * writes its callback first and then its arguments in order, and sends it through zzc with a fixed
 * code.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.api.internal.IStatusCallback;

import unnamed.StringDecoder;

public final class zzp extends zza {
    public zzp(IBinder iBinder) {
        super(iBinder, StringDecoder.decode("", ""));
    }

    /**
     * Transaction 2; the callback comes before the request, and the receiver must read them in
     * that order.
     */
    public final void zzd(IStatusCallback iStatusCallback, zzbw request) throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zze(parcel, iStatusCallback);
        zzc.zzd(parcel, request);
        this.zzc(2, parcel);
    }

    /**
     * Transaction 4; a zzl subclass can serve as this callback, since zzl implements zzm.
     */
    public final void zze(zzm accountChangeEventsCallback, AccountChangeEventsRequest accountChangeEventsRequest) throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zze(parcel, accountChangeEventsCallback);
        zzc.zzd(parcel, accountChangeEventsRequest);
        this.zzc(4, parcel);
    }

    /**
     * Transaction 1; the string sits between the account and the bundle in the parcel.
     */
    public final void zzf(zzo callback, Account account, String string, Bundle bundle) throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zze(parcel, callback);
        zzc.zzd(parcel, account);
        parcel.writeString(string);
        zzc.zzd(parcel, bundle);
        this.zzc(1, parcel);
    }

    public final void zzg(zzk callback, Account account) throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zze(parcel, callback);
        zzc.zzd(parcel, account);
        this.zzc(6, parcel);
    }

    /**
     * Transaction 3 uses the same callback type as zzg, but the target is a string instead of an
     * Account.
     */
    public final void zzh(zzk callback, String string) throws RemoteException {
        Parcel parcel = this.zza();
        zzc.zze(parcel, callback);
        parcel.writeString(string);
        this.zzc(3, parcel);
    }
}
