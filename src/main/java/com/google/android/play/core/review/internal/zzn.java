/*
 * Teardown task that zzt.zzr posts to the handler: if a service is bound it unbinds and clears the
 * binding flag, service and connection, and in every case fails all tracked completion sources.
 */
package com.google.android.play.core.review.internal;

import unnamed.StringDecoder;

final class zzn extends zzj {
    public final zzt zza;

    public zzn(zzt manager) {
        this.zza = manager;
    }

    @Override
    public final void zza() {
        if (zzt.zzd(this.zza) != null) {
            zzt.zzf(this.zza).zzd(StringDecoder.decode("", ""));
            zzt.zza(this.zza).unbindService(zzt.zzb(this.zza));
            zzt.zzj(this.zza, false);
            zzt.zzk(this.zza, null);
            zzt.zzi(this.zza, null);
        }
        zzt.zzl(this.zza);
    }
}
