/*
 * Proxy for a remote interface that takes a zzbg callback. zzd sends only the callback under
 * transaction 3. zze sends the callback followed by a ProxyRequest under transaction 1, in that
 * order.
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyRequest;

import unnamed.StringDecoder;

public final class zzbh extends zza {
   public zzbh(IBinder binder) {
      super(binder, StringDecoder.decode("", ""));
   }

   public final void zzd(zzbg callback) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, callback);
      this.zzc(3, parcel);
   }

   public final void zze(zzbg callback, ProxyRequest request) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, callback);
      zzc.zzd(parcel, request);
      this.zzc(1, parcel);
   }
}
