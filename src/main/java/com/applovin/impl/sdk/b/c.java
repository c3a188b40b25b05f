/*
 * Pairs a string key with an optional string-to-string map, built only through the static
 * factories; the map reference is stored as given and a() returns that same reference.
 */
package com.applovin.impl.sdk.b;

import androidx.annotation.NonNull;

import java.util.Map;

import unnamed.StringDecoder;

public class c {
    private final String a ;
    private Map<String , String> b ;

    private c(final String key , final Map<String , String> values) {
        this.a = key ;
        this.b = values ;
    }

    /**
     * Leaves the map null, so a() returns null for this entry.
     */
    public static c a(final String key) {
        return a(key , null) ;
    }

    public String b() {
        return a ;
    }

    @Override
    @NonNull
    public String toString() {
        return StringDecoder.decode("" , "") + a + '\'' + StringDecoder.decode("" , "") + b + '\'' + '}' ;
    }

    public static c a(final String key , final Map<String , String> values) {
        return new c(key , values) ;
    }

    public Map<String , String> a() {
        return b ;
    }
}
