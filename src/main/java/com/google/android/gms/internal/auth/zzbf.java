/*
 * Binder stub base for callbacks. zza dispatches incoming transaction 1 to zzb with a
 * ProxyResponse and transaction 2 to zzc with a string. Any other code returns false and leaves
 * the reply untouched.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.proxy.ProxyResponse;

import unnamed.StringDecoder;

public abstract class zzbf extends zzb implements zzbg {
   public zzbf() {
      super(StringDecoder.decode("", ""));
   }

   @Override
   public final boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 1) {
         if (code != 2) {
            return false;
         }

         String message = data.readString();
         zzc.zzb(data);
         this.zzc(message);
      } else {
         ProxyResponse response = (ProxyResponse)zzc.zza(data, ProxyResponse.CREATOR);
         zzc.zzb(data);
         this.zzb(response);
      }

      // Only codes 1 and 2 reach this point; writing no exception reports success to the calling
      // process.
      reply.writeNoException();
      return true;
   }
}
