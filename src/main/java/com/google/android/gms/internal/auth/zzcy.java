/*
 * Flag subtype whose stored value is a Base64 string, decoded into bytes and handed to zzhr.zzk to
 * build the result; the zzhu passed to the constructor is kept in zza.
 */
package com.google.android.gms.internal.auth;

import android.util.Base64;
import android.util.Log;

import java.io.IOException;

import unnamed.StringDecoder;

final class zzcy extends zzdc {
    public final zzhu zza;

    public zzcy(zzcz config,
                String name,
                Object defaultValue,
                boolean isInstant,
                zzhu defaultProto,
                byte[] bytes) {
        super(config,
                StringDecoder.decode("",
                        ""),
                defaultValue,
                true,
                null);
        this.zza = defaultProto;
    }

    @Override
    public final Object zza(Object value) {
        String encoded = (String) value;
        try {
            // Base64.decode is called with flags 3; malformed input raises
            // IllegalArgumentException, while an IOException can come only from zzhr.zzk, and both
            // are logged with the flag name and raw value and yield null.
            byte[] bytes = Base64.decode(encoded, 3);
            Object msg = zzhr.zzk(bytes);
            return msg;
        } catch (IOException | IllegalArgumentException ignored) {
            String key = super.zzc();
            String prefix = StringDecoder.decode("",
                    "");
            String suffix = StringDecoder.decode("",
                    "");
            Log.e(StringDecoder.decode("",
                    ""),
                    prefix + key + suffix + value);
            return null;
        }
    }
}
