/*
 * Value holder pairing a required Context with an optional zzdj, exposed through zzda's accessors.
 * equals, hashCode and toString are based on values. Equality accepts any zzda and compares
 * through its accessors, so another implementation with equal contents is equal to this one.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import javax.annotation.Nullable;

import unnamed.StringDecoder;

final class zzcd extends zzda {
   private final Context zza;
   private final zzdj zzb;

   public zzcd(Context context, @Nullable zzdj delegate) {
      if (context == null) {
         // A null context is rejected here, so the accessors, equals and hashCode never have to
         // handle it.
         throw new NullPointerException(StringDecoder.decode("", ""));
      } else {
         this.zza = context;
         this.zzb = delegate;
      }
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else {
         if (o instanceof zzda) {
            zzda other = (zzda)o;
            if (this.zza.equals(other.zza())) {
               zzdj delegate = this.zzb;
               // A null delegate equals only another null delegate; otherwise zzdj's own equals
               // decides.
               if (delegate == null) {
                  if (other.zzb() == null) {
                     return true;
                  }
               } else if (delegate.equals(other.zzb())) {
                  return true;
               }
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int contextHash = this.zza.hashCode();
      zzdj delegate = this.zzb;
      int delegateHash;
      if (delegate == null) {
         delegateHash = 0;
      } else {
         delegateHash = delegate.hashCode();
      }

      // A null delegate hashes as 0, which keeps hashCode consistent with equals. For example, a
      // context hash of 0 with no delegate gives (0^1000003)*1000003^0 = 1000006000009. That value
      // overflows int and wraps to -721379959.
      return (contextHash ^ 1000003) * 1000003 ^ delegateHash;
   }

   @Override
   public final String toString() {
      String contextText = this.zza.toString();
      // String.valueOf turns a missing delegate into the text "null" instead of throwing.
      String delegateText = String.valueOf(this.zzb);
      return StringDecoder.decode("", "") + contextText + StringDecoder.decode("", "") + delegateText + StringDecoder.decode("", "");
   }

   @Override
   public final Context zza() {
      return this.zza;
   }

   @Override
   @Nullable
   public final zzdj zzb() {
      return this.zzb;
   }
}
