/*
 * Immutable result pairing a Status with an Account. When no account is supplied, it substitutes a
 * fixed placeholder Account built from constant strings, so getAccount never returns null.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.account.WorkAccountApi;
import com.google.android.gms.common.api.Status;

import unnamed.StringDecoder;

final class zzai implements WorkAccountApi.AddAccountResult {
   private static final Account zza = new Account(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
   private final Status zzb;
   private final Account zzc;

   public zzai(Status status, @Nullable Account account) {
      this.zzb = status;
      this.zzc = account == null ? zza : account;
   }

   @Override
   public final Account getAccount() {
      return this.zzc;
   }

   @Override
   public final Status getStatus() {
      return this.zzb;
   }
}
