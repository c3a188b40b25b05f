/*
 * Logs through android.util.Log under one fixed tag. Info messages appear only when the library's
 * debug flag is set and the text is non-empty. Errors are also logged whenever an exception is
 * given, even with the flag off.
 */
package com.iab.omid.library.applovin.utils;

import android.text.TextUtils;
import android.util.Log;

import unnamed.StringDecoder;

public final class d {
    public static void a(String str) {
        if (com.iab.omid.library.applovin.a.a && !TextUtils.isEmpty(str)) {
            Log.i(StringDecoder.decode("", ""), str);
        }
    }

    public static void a(String str, Exception exc) {
        if ((com.iab.omid.library.applovin.a.a && !TextUtils.isEmpty(str)) || exc != null) {
            Log.e(StringDecoder.decode("", ""), str, exc);
        }
    }
}
