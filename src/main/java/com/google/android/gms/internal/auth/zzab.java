/*
 * Client-side entry point for a Play services auth API. Each public operation checks its
 * arguments, wraps a call object in a TaskApiCall that carries one required feature and a numeric
 * method key, and submits it with doWrite, returning the resulting Task. The static block builds
 * the shared Api descriptor from a client builder and the client key before any instance exists.
 * The constructor hands that descriptor to GoogleApi with no options and default settings. zzf is
 * a shared helper that turns a Status and a result into a task outcome.
 */
package com.google.android.gms.internal.auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import unnamed.StringDecoder;

final class zzab extends GoogleApi implements zzg {
   private static final Api.ClientKey zza = new Api.ClientKey();
   private static final Api.AbstractClientBuilder zzb;
   private static final Api zzc;
   private static final Logger zzd_2;
   private final Context zze_2;

   public zzab(@NonNull Context context) {
      super(context, zzc, Api.ApiOptions.NO_OPTIONS, Settings.DEFAULT_SETTINGS);
      this.zze_2 = context;
   }

   /**
    * Completes the source with the result on success or with an ApiException on failure. If the
    * source was already completed, the attempt returns false and only a warning is logged, so a
    * repeated completion does not throw.
    */
   public static void zzf(Status status, Object result, TaskCompletionSource source) {
      if (!TaskUtil.trySetResultOrApiException(status, result, source)) {
         zzd_2.w(StringDecoder.decode("", ""), new Object[0]);
      }

   }

   @Override
   public final Task zza(zzbw request) {
      // setFeatures names the feature the connected service must offer for this call. Method keys
      // differ per operation (1512, 1513, 1514, 1515, 1517), and the feature is either zzj or zzi
      // depending on the operation.
      return this.doWrite(TaskApiCall.builder().setFeatures(new Feature[]{com.google.android.gms.auth.zze.zzj}).run(new zzt(this, request)).setMethodKey(1513).build());
   }

   @Override
   public final Task zzb(@NonNull AccountChangeEventsRequest request) {
      // A null request fails here with a NullPointerException before any call object is built.
      Preconditions.checkNotNull(request, StringDecoder.decode("", ""));
      return this.doWrite(TaskApiCall.builder().setFeatures(new Feature[]{com.google.android.gms.auth.zze.zzi}).run(new zzu(this, request)).setMethodKey(1515).build());
   }

   @Override
   public final Task zzc(@NonNull Account account, @NonNull String value, Bundle bundle) {
      Preconditions.checkNotNull(account, StringDecoder.decode("", ""));
      // checkNotEmpty rejects both null and empty strings, so an account alone is not enough to
      // start this operation.
      Preconditions.checkNotEmpty(value, StringDecoder.decode("", ""));
      return this.doWrite(TaskApiCall.builder().setFeatures(new Feature[]{com.google.android.gms.auth.zze.zzj}).run(new zzs(this, account, value, bundle)).setMethodKey(1512).build());
   }

   @Override
   public final Task zzd(@NonNull Account account) {
      Preconditions.checkNotNull(account, StringDecoder.decode("", ""));
      return this.doWrite(TaskApiCall.builder().setFeatures(new Feature[]{com.google.android.gms.auth.zze.zzi}).run(new zzr(this, account)).setMethodKey(1517).build());
   }

   @Override
   public final Task zze(@NonNull String value) {
      Preconditions.checkNotNull(value, StringDecoder.decode("", ""));
      return this.doWrite(TaskApiCall.builder().setFeatures(new Feature[]{com.google.android.gms.auth.zze.zzi}).run(new zzq(this, value)).setMethodKey(1514).build());
   }

   static {
      // Fields are assigned in dependency order. The client builder must exist before the Api that
      // wraps it, and zza is set inline before this block runs, so zzc is complete before any
      // constructor can use it.
      zzd_2 = com.google.android.gms.auth.zzd.zza(StringDecoder.decode("", ""));
      zzb = new zzv();
      zzc = new Api(StringDecoder.decode("", ""), zzb, zza);
   }
}
