/*
 * Flag subtype whose zza turns a stored string into a Double.
 */
package com.google.android.gms.internal.auth;

import android.util.Log;

import javax.annotation.Nullable;

import unnamed.StringDecoder;

final class zzcx extends zzdc {
    public zzcx(zzcz config, String name, Double defaultValue, boolean isInstant) {
        super(config, name, defaultValue, true, null);
    }

    @Override
    @Nullable
    public final Object zza(Object value) {
        try {
            // Double.parseDouble accepts forms such as "1e3" (1000.0) and trims surrounding
            // whitespace; text it rejects is logged with the flag name and yields null.
            return Double.parseDouble((String) value);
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
