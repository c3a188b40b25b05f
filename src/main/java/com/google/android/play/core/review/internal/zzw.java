/*
 * Checks that a given package is installed, enabled and signed with an expected certificate by
 * comparing the zzv digest of each signature; a second digest is also accepted on builds whose
 * TAGS contain either of two markers.
 */
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import unnamed.StringDecoder;

public final class zzw {

    private static final zzi zza = new zzi(StringDecoder.decode("", ""));

    public static boolean zza(Context context) {
        Signature[] signatures;
        try {
            if (!context.getPackageManager().getApplicationInfo(StringDecoder.decode("", ""), 0).enabled) {
                return false;
            }
            // Flag 64 is PackageManager.GET_SIGNATURES, needed for signatures to be filled in.
            signatures = context.getPackageManager().getPackageInfo(StringDecoder.decode("", ""), 64).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (signatures == null || signatures.length == 0) {
            zza.zze(StringDecoder.decode("", ""));
            return false;
        }
        int length = signatures.length;
        // One matching signature is enough to return true.
        for (int i = 0; i < length; i++) {
            String digestBase64 = zzv.zza(signatures[i].toByteArray());
            if (StringDecoder.decode("", "").equals(digestBase64) || ((Build.TAGS.contains(StringDecoder.decode("", "")) || Build.TAGS.contains(StringDecoder.decode("", ""))) && StringDecoder.decode("", "").equals(digestBase64))) {
                return true;
            }
        }
        return false;
    }
}
