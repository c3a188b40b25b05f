/*
 * Manages one bound service shared by many calls: zzm runs a task at once, queues it while
 * binding, or starts bindService; zzp and zzr count active callers and track their
 * TaskCompletionSources, and at zero zzr posts a zzn teardown. Work runs on one HandlerThread per
 * name from zzc, with zzg guarding the tracked sources and counter.
 */
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.StringDecoder;

public final class zzt {
    /**
     * Shared by all instances: one Handler per name, kept for the life of the process.
     */
    private static final Map zza = new HashMap();
    private final Context zzb;
    private final Intent zzi;
    /**
     * True from bindService until a callback or teardown clears it; tasks arriving meanwhile wait
     * in zze.
     */
    private boolean zzh;
    private final IBinder.DeathRecipient zzk;
    @GuardedBy("attachedRemoteTasksLock")
    private final AtomicInteger zzl;
    private final String zzd;
    private final com.google.android.play.core.review.zze zzo;
    private final zzi zzc;
    private final List zze;
    @GuardedBy("attachedRemoteTasksLock")
    private final Set zzf;
    private final Object zzg;
    /**
     * Held weakly so the manager does not keep the listener alive; once cleared, the death path
     * fails queued tasks itself.
     */
    private final WeakReference zzj;
    @Nullable
    private ServiceConnection zzm;
    @Nullable
    private IInterface zzn;

    public zzt(Context context,
               zzi logger,
               String name,
               Intent intent,
               com.google.android.play.core.review.zze owner,
               @Nullable zzo listener,
               byte[] bytes) {
        zzt manager = this;
        this.zze = new ArrayList();
        this.zzf = new HashSet();
        this.zzg = new Object();
        // Runs when the remote binder dies: a live listener handles it, otherwise each queued task
        // fails with zzs(); tracked sources fail in both cases.
        this.zzk =
                () -> {
                    manager.zzc.zzd(StringDecoder.decode("", ""));
                    zzo disconnectListener = (zzo) manager.zzj.get();
                    if (disconnectListener != null) {
                        manager.zzc.zzd(StringDecoder.decode("", ""));
                        disconnectListener.zza();
                    } else {
                        manager.zzc.zzd(
                                StringDecoder.decode("", ""),
                                manager.zzd);
                        for (zzj pendingTask : (List<zzj>) manager.zze) {
                            pendingTask.zzc(manager.zzs());
                        }
                        manager.zze.clear();
                    }
                    manager.zzt();
                };
        this.zzl = new AtomicInteger(0);
        this.zzb = context;
        this.zzc = logger;
        this.zzd = StringDecoder.decode("", "");
        this.zzi = intent;
        this.zzo = owner;
        this.zzj = new WeakReference(listener);
    }

    /**
     * trySetException has no effect on tasks already completed, so those keep their result.
     */
    private final void zzt() {
        synchronized (this.zzg) {
            for (TaskCompletionSource taskCompletionSource : (Set<TaskCompletionSource>) this.zzf) {
                taskCompletionSource.trySetException(zzs());
            }
            this.zzf.clear();
        }
    }

    public final Handler zzc() {
        Map map = zza;
        synchronized (map) {
            if (!map.containsKey(this.zzd)) {
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND; the thread must be started
                // first, as getLooper returns null for a thread that is not alive.
                HandlerThread handlerThread = new HandlerThread(this.zzd, 10);
                handlerThread.start();
                map.put(this.zzd, new Handler(handlerThread.getLooper()));
            }
            return (Handler) map.get(this.zzd);
        }
    }

    public final void zzp(zzj task, @Nullable TaskCompletionSource taskCompletionSource) {
        synchronized (this.zzg) {
            // The listener removes the source once its task completes, so zzf holds only
            // outstanding sources.
            this.zzf.add(taskCompletionSource);
            taskCompletionSource.getTask().addOnCompleteListener(completed -> {
                synchronized (zzg) {
                    zzf.remove(taskCompletionSource);
                }
            });
        }
        synchronized (this.zzg) {
            // getAndIncrement returns the old count: the first caller sees 0 and leaves 1
            // silently, the second sees 1, logs and leaves 2.
            if (this.zzl.getAndIncrement() > 0) {
                this.zzc.zza(StringDecoder.decode("", ""));
            }
        }
        zzc().post(new zzm(this, task.zzb(), task));
    }

    public final void zzr(TaskCompletionSource taskCompletionSource) {
        synchronized (this.zzg) {
            this.zzf.remove(taskCompletionSource);
        }
        synchronized (this.zzg) {
            // Decrements only when positive, so the count never goes below zero: 2 becomes 1 and
            // returns; 1 becomes 0 and posts zzn; 0 stays 0 and also posts zzn.
            if (this.zzl.get() > 0 && this.zzl.decrementAndGet() > 0) {
                this.zzc.zzd(StringDecoder.decode("", ""));
                return;
            }
        }
        zzc().post(new zzn(this));
    }

    @Nullable
    public final IInterface zze() {
        return this.zzn;
    }

    // Runs the task at once when bound, queues it while binding, and starts binding otherwise.
    public static void zzm(zzt reviewConnectionManager, zzj reviewTask) {
        if (reviewConnectionManager.zzn != null || reviewConnectionManager.zzh) {
            if (!reviewConnectionManager.zzh) {
                reviewTask.run();
                return;
            }
            reviewConnectionManager.zzc.zzd(StringDecoder.decode("", ""));
            reviewConnectionManager.zze.add(reviewTask);
            return;
        }
        reviewConnectionManager.zzc.zzd(StringDecoder.decode("", ""));
        reviewConnectionManager.zze.add(reviewTask);
        // zzh is set before bindService so a later zzm call queues its task instead of binding
        // again.
        zzs serviceConnection = new zzs(reviewConnectionManager, null);
        reviewConnectionManager.zzm = serviceConnection;
        reviewConnectionManager.zzh = true;
        // Flag 1 is Context.BIND_AUTO_CREATE; true means the connection arrives later through zzs.
        if (reviewConnectionManager.zzb.bindService(reviewConnectionManager.zzi, serviceConnection, 1)) {
            return;
        }
        // Binding failed: clear the flag and fail each queued task with zzu, so none waits for a
        // connection that never comes.
        reviewConnectionManager.zzc.zzd(StringDecoder.decode("", ""));
        reviewConnectionManager.zzh = false;
        Iterator iterator = reviewConnectionManager.zze.iterator();
        while (iterator.hasNext()) {
            ((zzj) iterator.next()).zzc(new zzu());
        }
        reviewConnectionManager.zze.clear();
    }

    /**
     * Expects zzn to be set; the RemoteException thrown when the binder is already dead is logged,
     * not rethrown.
     */
    public static void zzn(zzt reviewConnectionManager) {
        reviewConnectionManager.zzc.zzd(StringDecoder.decode("", ""));
        try {
            reviewConnectionManager.zzn.asBinder().linkToDeath(reviewConnectionManager.zzk, 0);
        } catch (RemoteException e) {
            reviewConnectionManager.zzc.zzc(e, StringDecoder.decode("", ""));
        }
    }

    public static void zzo(zzt reviewConnectionManager) {
        reviewConnectionManager.zzc.zzd(StringDecoder.decode("", ""));
        reviewConnectionManager.zzn.asBinder().unlinkToDeath(reviewConnectionManager.zzk, 0);
    }

    private final RemoteException zzs() {
        // RemoteException(String) exists only from API 15, so older versions get an exception with
        // no message.
        if (Build.VERSION.SDK_INT < 15) {
            return new RemoteException();
        }
        String name = String.valueOf(this.zzd);
        return new RemoteException(name.concat(StringDecoder.decode("", "")));
    }

    /**
     * These static accessors and setters let zzn and zzs read and change the manager's private
     * state.
     */
    public static Context zza(zzt reviewConnectionManager) {
        return reviewConnectionManager.zzb;
    }

    public static ServiceConnection zzb(zzt reviewConnectionManager) {
        return reviewConnectionManager.zzm;
    }

    public static IInterface zzd(zzt reviewConnectionManager) {
        return reviewConnectionManager.zzn;
    }

    public static zzi zzf(zzt reviewConnectionManager) {
        return reviewConnectionManager.zzc;
    }

    public static List zzg(zzt reviewConnectionManager) {
        return reviewConnectionManager.zze;
    }

    public static void zzi(zzt reviewConnectionManager, ServiceConnection serviceConnection) {
        reviewConnectionManager.zzm = null;
    }

    public static void zzj(zzt reviewConnectionManager, boolean connecting) {
        reviewConnectionManager.zzh = false;
    }

    public static void zzk(zzt reviewConnectionManager, IInterface service) {
        reviewConnectionManager.zzn = service;
    }

    public static void zzl(zzt reviewConnectionManager) {
        reviewConnectionManager.zzt();
    }
}
