/*
 * Caches the two-column rows from a ContentResolver query on one URI as a map from the first
 * column to the second, and serves single values from it by key. A static factory keeps one
 * instance per URI and registers an observer (zzcf) on that URI when the instance is built. The
 * map is loaded on the first lookup under a lock and reused until zze clears it, calls zzdc.zzd
 * and notifies the listeners in zzi. A static reset unregisters each observer and empties the
 * per-URI registry.
 */
package com.google.android.gms.internal.auth;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import unnamed.StringDecoder;

public final class zzcg implements zzcl {
    @GuardedBy("ConfigurationContentLoader.class")
    private static final Map zzb = new ArrayMap();
    /**
     * Projection for the query; the loader reads column 0 as the key and column 1 as the value.
     */
    public static final String[] zza = {StringDecoder.decode("",
            ""), StringDecoder.decode("",
            "")};
    private final ContentObserver zzf;
    private final Object zzg = new Object();
    @GuardedBy("this")
    private final List zzi = new ArrayList();
    private final Runnable zze;
    private final Uri zzd;
    /**
     * Loaded map, or null before the first load and after zze; volatile so the unlocked first
     * check in zzb sees a fully built map.
     */
    private volatile Map zzh;
    private final ContentResolver zzc;

    private zzcg(ContentResolver contentResolver,
                 Uri uri,
                 Runnable runnable) {
        this.zzf = new zzcf(this, null);
        Objects.requireNonNull(contentResolver);
        this.zzc = contentResolver;
        Objects.requireNonNull(uri);
        this.zzd = uri;
        this.zze = runnable;
        // Registration happens inside the constructor, so a SecurityException here aborts
        // construction and reaches the catch in zza.
        contentResolver.registerContentObserver(uri,
                false,
                this.zzf);
    }

    public static zzcg zza(ContentResolver contentResolver,
                           Uri uri,
                           Runnable runnable) {
        synchronized (zzcg.class) {
            zzcg cache = (zzcg) zzb.get(uri);
            if (cache == null) {
                try {
                    cache = new zzcg(contentResolver, uri, runnable);
                    zzb.put(uri, cache);
                } catch (SecurityException ignored) {
                    // When registration is refused, cache is still null, so the caller gets null
                    // and nothing is stored; a later call tries again.
                    return cache;
                }
            }
            return cache;
        }
    }

    public static synchronized void zzd() {
        synchronized (zzcg.class) {
            for (Object cacheObj : zzb.values()) {
                zzcg cache = (zzcg) cacheObj;
                // Observers are unregistered before the registry is cleared, so dropped instances
                // stop receiving change callbacks.
                cache.zzc.unregisterContentObserver(cache.zzf);
            }
            zzb.clear();
        }
    }

    @Override
    public final Object zzb(String flagName) {
        // Double-checked load: the volatile read skips the lock once loaded, and the re-read under
        // zzg keeps two threads from querying at once.
        Map map = zzh;
        if (map == null) {
            synchronized (zzg) {
                map = zzh;
                if (map == null) {
                    // The query runs on the caller's thread, so disk reads are allowed for its
                    // duration; the finally block restores the saved policy.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();

                    try {
                        map = (Map) zzcj.zza(() -> {
                            zzcg cache = zzcg.this;
                            Cursor cursor = cache.zzc.query(cache.zzd,
                                    zzcg.zza,
                                    null,
                                    null,
                                    null);

                            if (cursor == null) {
                                return Collections.emptyMap();
                            } else {
                                try {
                                    int count = cursor.getCount();
                                    if (count == 0) {
                                        return Collections.emptyMap();
                                    }

                                    Map resultMap;
                                    // Up to 256 rows go into an ArrayMap; larger results use a
                                    // HashMap sized to the row count with load factor 1.0, e.g.
                                    // 300 rows give new HashMap(300, 1.0F).
                                    if (count <= 256) {
                                        resultMap = new ArrayMap(count);
                                    } else {
                                        resultMap = new HashMap(count, 1.0F);
                                    }

                                    // When rows repeat a key, the later row's value replaces the
                                    // earlier one.
                                    while (cursor.moveToNext()) {
                                        resultMap.put(cursor.getString(0),
                                                cursor.getString(1));
                                    }

                                    return resultMap;
                                } finally {
                                    cursor.close();
                                }
                            }
                        });
                    } catch (SecurityException | SQLiteException | IllegalStateException exception) {
                        Log.e(StringDecoder.decode("", ""),
                                StringDecoder.decode("",
                                        ""));
                        // After a failure zzh is set to null, so this lookup returns null and the
                        // next lookup runs the query again.
                        map = null;
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }
                    zzh = map;
                }
            }
        }

        // A missing key and a failed load both yield null.
        return (String) (map == null ? Collections.emptyMap() : map).get(flagName);
    }

    /**
     * The map is cleared under zzg so the next zzb call queries again; listeners are then notified
     * while this instance's lock is held.
     */
    public final void zze() {
        synchronized (zzg) {
            zzh = null;
            zzdc.zzd();
        }
        synchronized (this) {
            for (zzch listener : (List<zzch>) zzi) {
                listener.zza();
            }
        }
    }
}
