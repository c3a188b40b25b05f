/*
 * Handles incoming binder calls for account-change events: transaction 2 is read from the parcel
 * as a Status and a response, which are then passed to zzb.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.AccountChangeEventsResponse;
import com.google.android.gms.common.api.Status;

import unnamed.StringDecoder;

public abstract class zzl extends zzb implements zzm {
    public zzl() {
        super(StringDecoder.decode("", ""));
    }

    @Override
    public final boolean zza(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        // Only code 2 is handled; any other code returns false without reading the parcel.
        if (n != 2) return false;
        // The order is fixed, Status first and then the response; swapping the reads would
        // misparse the parcel.
        Status status = (Status)zzc.zza(parcel, Status.CREATOR);
        AccountChangeEventsResponse accountChangeEventsResponse = (AccountChangeEventsResponse)zzc.zza(parcel, AccountChangeEventsResponse.CREATOR);
        zzc.zzb(parcel);
        this.zzb(status, accountChangeEventsResponse);
        return true;
    }
}
