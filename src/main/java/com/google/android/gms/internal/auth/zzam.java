/*
 * GmsClient for a remote account service. It connects with service id 120 and converts the
 * returned binder into its service interface through zzd.zzb. It also declares the required
 * feature, the minimum Play services APK version, the descriptor and the start action the
 * connection needs, and it opts into client telemetry.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import unnamed.StringDecoder;

public final class zzam extends GmsClient {
   public zzam(Context context, Looper looper, ClientSettings settings, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
      // 120 is the service id passed to GmsClient; the other arguments pass straight through
      // unchanged.
      super(context, looper, 120, settings, callbacks, listener);
   }

   @Override
   public final IInterface createServiceInterface(IBinder binder) {
      return com.google.android.gms.auth.account.zzd.zzb(binder);
   }

   @Override
   public final Feature[] getApiFeatures() {
      return new Feature[]{com.google.android.gms.auth.zze.zzl};
   }

   @Override
   public final int getMinApkVersion() {
      // A connection needs an installed Play services APK at or above this version number.
      return 12451000;
   }

   @Override
   public final String getServiceDescriptor() {
      return StringDecoder.decode("", "");
   }

   @Override
   public final String getStartServiceAction() {
      return StringDecoder.decode("", "");
   }

   @Override
   public final boolean usesClientTelemetry() {
      return true;
   }
}
