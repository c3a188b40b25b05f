/*
 * Typed value that is looked up lazily and cached per generation of a shared counter. zze installs
 * a process-wide context holder once and advances the counter, and zzd advances it again whenever
 * a source reports a change, so every instance looks its value up again on its next zzb call. zzb
 * tries a cache tied to the zzcz Uri, then a zzco fallback, then the default, and finally lets an
 * optional zzci resolver override the result. Subclasses convert raw values through zza. zze must
 * run before any zzb call, or zzb throws.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nullable;

import unnamed.StringDecoder;

public abstract class zzdc {
    public static final int zzd = 0;
    public final zzcz zzb;
    public final String zzc;
    private final Object zzj;
    private final boolean zzm;
    private volatile Object zzl;
    /**
     * -1 is below the counter's starting value of 0, so the first zzb call always looks the value
     * up.
     */
    private volatile int zzk = -1;
    @Nullable
    private static volatile zzda zze;
    private static volatile boolean zzf;
    private static final Object zza = new Object();
    private static final AtomicReference zzg = new AtomicReference();
    private static final zzde zzh = new zzde(zzcu.zza, null);
    /**
     * Generation counter; each increment invalidates the zzl value cached by every instance.
     */
    private static final AtomicInteger zzi = new AtomicInteger();

    /**
     * Passed as the change callback to zzcg.zza and zzdd.zza, so a change in a source forces all
     * instances to look their values up again.
     */
    public static void zzd() {
        zzi.incrementAndGet();
    }

    public static void zze(Context context) {
        // Double-checked: the check without a lock skips locking once setup is done. The
        // application context replaces the given context when there is one, and the zzcg, zzdd and
        // zzco caches are reset before the new holder is published and the counter is advanced.
        if (zzdc.zze != null) {
            return;
        }
        synchronized (zza) {
            if (zzdc.zze == null) {
                zzdj supplier;
                synchronized (zza) {
                    zzda contextInfo = zzdc.zze;
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext != null) {
                        context = applicationContext;
                    }
                    if (contextInfo == null || contextInfo.zza() != context) {
                        zzcg.zzd();
                        zzdd.zzc();
                        zzco.zze();
                        supplier = zzdn.zza(new zzct(context));
                        zzdc.zze = new zzcd(context, supplier);
                        zzi.incrementAndGet();
                    }
                }
            }
        }
    }

    // Re-reads the value whenever the shared generation counter has advanced.
    public final Object zzb() {
        if (this.zzm || this.zzc != null) {
            int currentGeneration = zzi.get();
            // The counter is read once and checked again under the lock; for example, with zzk at
            // 3 and the counter at 4 the value is looked up again, zzk becomes 4, and later calls
            // return zzl without locking.
            if (this.zzk < currentGeneration) {
                synchronized (this) {
                    if (this.zzk < currentGeneration) {
                        zzda contextInfo = zzdc.zze;
                        String message = StringDecoder.decode("", "");
                        if (contextInfo == null) {
                            throw new IllegalStateException(message);
                        }
                        boolean trusted = this.zzb.zzf;
                        zzcl flagCache = null;
                        if (this.zzb.zzb != null) {
                            // The Uri-based cache is used only when zzcq.zza accepts this Uri for
                            // the context; otherwise flagCache stays null and the fallback runs.
                            if (zzcq.zza(contextInfo.zza(), this.zzb.zzb)) {
                                boolean encrypted = this.zzb.zzh;
                                flagCache = zzcg.zza(contextInfo.zza().getContentResolver(), this.zzb.zzb, zzdc::zzd);
                            }
                        } else {
                            Context context = contextInfo.zza();
                            String placeholder = this.zzb.zza;
                            flagCache = zzdd.zza(context, null, zzdc::zzd);
                        }
                        Object parsed = null;
                        if (flagCache != null) {
                            Object flag = flagCache.zzb(zzc());
                            if (flag != null) {
                                parsed = zza(flag);
                            }
                        }
                        if (parsed == null) {
                            String fallback;
                            // The zzco fallback runs only when zze is false on the config, so the
                            // ternary always passes zzc as the key.
                            if (!this.zzb.zze && (fallback = zzco.zza(contextInfo.zza()).zzb(this.zzb.zze ? null : this.zzc)) != null) {
                                parsed = zza(fallback);
                            }
                            // The constructor default is the last resort when no source gives a
                            // value that converts.
                            if (parsed == null) {
                                parsed = this.zzj;
                            }
                        }
                        // When the optional holds a zzci, its answer overrides everything above,
                        // and a null answer resets the result to the default.
                        zzdh optional = (zzdh) contextInfo.zzb().zza();
                        if (optional.zzb()) {
                            zzci flagResolver = (zzci) optional.zza();
                            zzcz config = this.zzb;
                            String resolve = flagResolver.zza(config.zzb, null, config.zzd, this.zzc);
                            if (resolve == null) {
                                parsed = this.zzj;
                            } else {
                                parsed = zza(resolve);
                            }
                        }
                        // zzl is written before zzk, so a reader that sees the new generation
                        // through the volatile zzk also sees the new value.
                        this.zzl = parsed;
                        this.zzk = currentGeneration;
                    }
                }
            }
            return this.zzl;
        }
        throw new NullPointerException(StringDecoder.decode("", ""));
    }

    public final String zzc() {
        // Returns the key unchanged; the config's zzd is read but not used.
        String suffix = this.zzb.zzd;
        return this.zzc;
    }

    public abstract Object zza(Object value);

    public zzdc(zzcz config, String key, Object defaultValue, boolean flag, zzdb hook) {
        // Fails at once when the config has no Uri; the flag and hook arguments are not stored,
        // and zzm is always set to true.
        if (config.zzb == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        this.zzb = config;
        this.zzc = key;
        this.zzj = defaultValue;
        this.zzm = true;
    }
}
