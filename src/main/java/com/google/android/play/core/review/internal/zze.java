/*
 * zzb turns an IBinder into a zzf: null gives null, a same-process stub is returned as is, and any
 * other binder is wrapped in a zzd proxy.
 */
package com.google.android.play.core.review.internal;

import android.os.IBinder;
import android.os.IInterface;

import unnamed.StringDecoder;

public abstract class zze extends zzb implements zzf {
  public static zzf zzb(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface localInterface = binder.queryLocalInterface(StringDecoder.decode("", ""));
    return localInterface instanceof zzf
        ? (zzf) localInterface
        : new zzd(binder);
  }

  protected zze() {
    super(null);
  }
}
