/*
 * Defines one Feature at version 1 and a one-element array that holds it.
 */
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

import unnamed.StringDecoder;

public final class zad {
    public static final Feature zaa = new Feature(StringDecoder.decode("", ""), 1L);
    public static final Feature[] zab;

    static {
        zab = new Feature[]{zaa};
    }
}
