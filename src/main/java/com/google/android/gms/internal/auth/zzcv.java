/*
 * Flag subtype whose zza turns a stored string into a Long, passing true as the super
 * constructor's fourth argument.
 */
package com.google.android.gms.internal.auth;

import android.util.Log;

import javax.annotation.Nullable;

import unnamed.StringDecoder;

final class zzcv extends zzdc {
    public zzcv(zzcz config, String name, Long defaultValue, boolean isInstant) {
        super(config, name, defaultValue, true, null);
    }

    @Override
    @Nullable
    public final Object zza(Object value) {
        try {
            // Text that Long.parseLong rejects, e.g. "12a" or "1.5", is logged with the flag name
            // from zzc() and yields null instead of throwing.
            return Long.parseLong((String) value);
        } catch (NumberFormatException ignored) {
            Log.e(StringDecoder.decode("",
                    ""),
                    StringDecoder.decode("",
                            "") + super.zzc()
                            + StringDecoder.decode("",
                            "") + (String) value);
            return null;
        }
    }
}
