/*
 * Immutable settings holder built around a Uri, from which typed zzdc values are made with a key
 * and a default, and from which changed copies are made by zzb and zza. Each instance keeps the
 * Uri and the flags zze and zzg from the constructor arguments, while zzc and zzd are always empty
 * strings and zzf, zzh and zzi take fixed values.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

import javax.annotation.Nullable;

import unnamed.StringDecoder;

public final class zzcz {
    public final boolean zze;
    public final boolean zzf;
    public final boolean zzg;
    public final boolean zzh;
    public final Uri zzb;
    public final String zzc;
    public final String zzd;
    public final String zza = null;
    @Nullable
    public final zzdg zzi;

    /**
     * Starts with every flag false, so zzb and zza can later turn on zze or zzg in a copy.
     */
    public zzcz(Uri uri) {
        this(null, uri, "", "", false, false, false, false, null);
    }

    /**
     * Returns a copy with zze set to true and zzg kept; the copy is made only when zzc is empty,
     * and otherwise an IllegalStateException is thrown.
     */
    public final zzcz zzb() {
        if (this.zzc.isEmpty()) {
            return new zzcz(null, this.zzb, this.zzc, this.zzd, true, false, this.zzg, false, null);
        }
        throw new IllegalStateException(StringDecoder.decode("", ""));
    }

    public final zzdc zzc(String key, double value) {
        Double defaultValue = Double.valueOf(value);
        return new zzcx(this, key, defaultValue, true);
    }

    public final zzdc zzd(String key, long value) {
        Long defaultValue = Long.valueOf(value);
        return new zzcv(this, key, defaultValue, true);
    }

    public final zzdc zze(String key, boolean value) {
        Boolean defaultValue = Boolean.valueOf(value);
        return new zzcw(this, key, defaultValue, true);
    }

    public final zzdc zzf(String key, Object defaultValue, zzhu converter) {
        // The zzcy gets a decoded string as its key rather than the key argument, along with the
        // default and the converter.
        return new zzcy(this, StringDecoder.decode("", ""), defaultValue, true, converter, null);
    }

    /**
     * Returns a copy with zzg set to true and zze carried over, the mirror of zzb.
     */
    public final zzcz zza() {
        return new zzcz(null, this.zzb, this.zzc, this.zzd, this.zze, false, true, false, null);
    }

    /**
     * Only uri, direct and compressed are stored; the other arguments are ignored and their fields
     * take fixed values.
     */
    private zzcz(String name, Uri uri, String prefix, String suffix, boolean direct, boolean trusted, boolean compressed, boolean encrypted, @Nullable zzdg extension) {
        this.zzb = uri;
        this.zzc = "";
        this.zzd = "";
        this.zze = direct;
        this.zzf = false;
        this.zzg = compressed;
        this.zzh = false;
        this.zzi = null;
    }
}
