/*
 * Receives bind callbacks for zzt; both only log and post zzp or zzq to zzt's handler, so
 * connection state changes run on that thread and not on the main thread where ServiceConnection
 * callbacks arrive.
 */
package com.google.android.play.core.review.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import unnamed.StringDecoder;

final class zzs implements ServiceConnection {
    public final zzt zza;

    public zzs(zzt manager, zzr ignored) {
        this.zza = manager;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        zzt.zzf(this.zza).zzd(StringDecoder.decode("", ""), new Object[]{componentName});
        zzt manager = this.zza;
        manager.zzc().post(new zzp(this, binder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        zzt.zzf(this.zza).zzd(StringDecoder.decode("", ""), new Object[]{componentName});
        zzt manager = this.zza;
        manager.zzc().post(new zzq(this));
    }
}
