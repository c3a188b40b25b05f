/*
 * Flag subtype whose zza maps a stored string to a Boolean using the patterns zzcb.zzc and
 * zzcb.zzd.
 */
package com.google.android.gms.internal.auth;

import android.util.Log;

import javax.annotation.Nullable;

import unnamed.StringDecoder;

final class zzcw extends zzdc {
    public zzcw(zzcz config, String name, Boolean defaultValue, boolean isInstant) {
        super(config, name, defaultValue, true, null);
    }

    @Override
    @Nullable
    public final Object zza(Object value) {
        // The TRUE pattern is tested first, so a string matching both yields TRUE; a string
        // matching neither is logged with the flag name and raw value and yields null.
        if (zzcb.zzc.matcher((CharSequence) value).matches()) {
            return Boolean.TRUE;
        }
        if (zzcb.zzd.matcher((CharSequence) value).matches()) {
            return Boolean.FALSE;
        }
        Log.e(StringDecoder.decode("",
                ""),
                StringDecoder.decode("",
                        "") + super.zzc() + StringDecoder.decode("",
                        "") + (String) value);
        return null;
    }
}
