/*
 * Proxy for a remote binder interface. Each method obtains a request parcel from zza, writes a
 * zzat callback and then a listener-typed argument, and sends it through zzc with a fixed
 * transaction code. The five methods share this shape and differ only in the argument type and in
 * the code they use (5 to 9).
 */
package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import unnamed.StringDecoder;

public final class zzau extends zza {
   public zzau(IBinder binder) {
      super(binder, StringDecoder.decode("", ""));
   }

   public final void zzd(zzat callback, zzaq listener) throws RemoteException {
      Parcel parcel = this.zza();
      // The callback is written before the second argument, and the receiver must read them in the
      // same order. Transaction 7 selects the operation on the remote side.
      zzc.zze(parcel, callback);
      zzc.zzd(parcel, listener);
      this.zzc(7, parcel);
   }

   public final void zze(zzat callback, zzbb listener) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, callback);
      zzc.zzd(parcel, listener);
      this.zzc(8, parcel);
   }

   public final void zzf(zzat callback, zzav listener) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, callback);
      zzc.zzd(parcel, listener);
      this.zzc(9, parcel);
   }

   public final void zzg(zzat callback, zzax listener) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, callback);
      zzc.zzd(parcel, listener);
      this.zzc(6, parcel);
   }

   public final void zzh(zzat callback, zzaz listener) throws RemoteException {
      Parcel parcel = this.zza();
      zzc.zze(parcel, callback);
      zzc.zzd(parcel, listener);
      this.zzc(5, parcel);
   }
}
