/*
 * Returns the Base64 digest of bytes under the algorithm passed to getInstance; flags 11 are
 * URL_SAFE 8, NO_WRAP 2 and NO_PADDING 1, and an unavailable algorithm yields an empty string.
 */
package com.google.android.play.core.review.internal;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.StringDecoder;

public final class zzv {
    public static String zza(byte[] bytes) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder.decode("", ""));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        messageDigest.update(bytes);
        return Base64.encodeToString(messageDigest.digest(), 11);
    }
}
