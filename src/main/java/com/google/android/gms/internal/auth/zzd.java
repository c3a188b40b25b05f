/*
 * Client-side proxy that turns method calls into binder transactions on a remote object. Each
 * method gets a fresh request parcel from zza and writes its arguments in a fixed order. It sends
 * the parcel with zzb under a transaction code and reads a typed result through zzc.zza with the
 * matching CREATOR. It then recycles the reply. The codes 2, 5, 7, 8 and 3, and the order of the
 * arguments, must match what the receiving side reads.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.AccountChangeEventsResponse;

import unnamed.StringDecoder;

public final class zzd extends zza implements zzf {
    public zzd(IBinder binder) {
        super(binder, StringDecoder.decode("", ""));
    }

    @Override
    public final Bundle zzd(String key, Bundle bundle) throws RemoteException {
        Parcel data = zza();
        data.writeString(key);
        zzc.zzd(data, bundle);
        // Transaction 2 carries the key followed by the bundle; the reply is recycled only after
        // the Bundle has been read from it.
        Parcel reply = zzb(2, data);
        Bundle result = (Bundle) zzc.zza(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle zze(Account account, String key, Bundle bundle) throws RemoteException {
        Parcel data = zza();
        // The account goes first, then the key, then the bundle; the receiver of transaction 5
        // reads them in this order.
        zzc.zzd(data, account);
        data.writeString(key);
        zzc.zzd(data, bundle);
        Parcel reply = zzb(5, data);
        Bundle result = (Bundle) zzc.zza(reply, Bundle.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final Bundle zzf(Account account) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, account);
        // Transaction 7 sends only the account.
        Parcel reply = zzb(7, data);
        Bundle bundle = (Bundle) zzc.zza(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final Bundle zzg(String key) throws RemoteException {
        Parcel data = zza();
        data.writeString(key);
        // Transaction 8 sends only the key string.
        Parcel reply = zzb(8, data);
        Bundle bundle = (Bundle) zzc.zza(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override
    public final AccountChangeEventsResponse zzh(AccountChangeEventsRequest accountChangeEventsRequest) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, accountChangeEventsRequest);
        // Transaction 3 sends the request object and reads back an AccountChangeEventsResponse
        // instead of a Bundle.
        Parcel reply = zzb(3, data);
        AccountChangeEventsResponse accountChangeEventsResponse = (AccountChangeEventsResponse) zzc.zza(reply, AccountChangeEventsResponse.CREATOR);
        reply.recycle();
        return accountChangeEventsResponse;
    }
}
