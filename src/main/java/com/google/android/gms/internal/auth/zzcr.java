/*
 * Builds a Uri for a key on first request and caches it under the class lock, so repeated calls
 * return the same Uri object.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

import androidx.annotation.GuardedBy;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import unnamed.StringDecoder;

public final class zzcr {
    @GuardedBy("PhenotypeConstants.class")
    private static final ArrayMap zza = new ArrayMap();

    public static synchronized Uri zza(String name) {
        synchronized (zzcr.class) {
            String key = StringDecoder.decode("", "");
            SimpleArrayMap map = zza;
            Uri uri = (Uri) map.get(key);
            if (uri == null) {
                // The Uri is the decoded prefix followed by the URI-encoded key, parsed once and
                // stored in the map for later calls.
                uri = Uri.parse(
                        StringDecoder.decode("", "")
                                .concat(String.valueOf(Uri.encode(key)))
                );
                map.put(key, uri);
            }
            return uri;
        }
    }
}
