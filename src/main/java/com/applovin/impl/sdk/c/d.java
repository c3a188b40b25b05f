/*
 * Describes a typed entry by a name string and a Class token, and declares a fixed set of shared
 * instances as static constants. An instance only stores the two constructor arguments and returns
 * them unchanged. It holds no value of the entry, so reading or writing one is left to code that
 * takes a d<T>. The type parameter ties each constant's declared type to its class token; for
 * example, a d<Long> is built with Long.class.
 */
package com.applovin.impl.sdk.c;

import java.util.HashSet;

import unnamed.StringDecoder;

public class d<T> {
    /**
     * Every constant is built the same way, from a decoded name and the class matching its type
     * parameter. Names are not checked for uniqueness.
     */
    public static final d<String> d =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<Boolean> e =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<String> f =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<Long> g =
            new d<>(StringDecoder.decode("" , "") , Long.class) ;

    public static final d<String> h =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> i =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> j =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> k =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> l =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> m =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<Boolean> n =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<Boolean> o =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<Boolean> p =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<String> q =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    /**
     * Built with Object.class under a wildcard type, so b() on it gives nothing narrower than
     * Object.
     */
    public static final d<?> r =
            new d<>(StringDecoder.decode("" , "") , Object.class) ;

    public static final d<Boolean> s =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<Boolean> t =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<Boolean> u =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<Boolean> v =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<Boolean> w =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<Boolean> x =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<String> y =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    /**
     * Uses the raw HashSet type, so the token fixes only the collection class and records no
     * element type.
     */
    public static final d<HashSet> z =
            new d<>(StringDecoder.decode("" , "") , HashSet.class) ;

    public static final d<String> A =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> B =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<HashSet> C =
            new d<>(StringDecoder.decode("" , "") , HashSet.class) ;

    public static final d<Integer> D =
            new d<>(StringDecoder.decode("" , "") , Integer.class) ;

    public static final d<Boolean> E =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<String> F =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> G =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> H =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> I =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> J =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<Boolean> K =
            new d<>(StringDecoder.decode("" , "") , Boolean.class) ;

    public static final d<String> L =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> M =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<String> N =
            new d<>(StringDecoder.decode("" , "") , String.class) ;

    public static final d<Long> O =
            new d<>(StringDecoder.decode("" , "") , Long.class) ;

    private final String a ;
    private final Class<T> b ;

    /**
     * Takes any name and type, null included, without checks. It is public, so entries can also be
     * made outside the constants above.
     */
    public d(final String name , final Class<T> type) {
        this.a = name ;
        this.b = type ;
    }

    public String a() {
        return a ;
    }

    /**
     * A caller can use this token with Class.cast or isInstance to check a raw value against T.
     */
    public Class<T> b() {
        return b ;
    }

    @Override
    public String toString() {
        // Joins decoded text around the name and the class token, quoting the name and closing
        // with a brace. The class part prints through Class.toString(), e.g. "class
        // java.lang.Long".
        return StringDecoder.decode("" , "") + a + '\'' + StringDecoder.decode("" , "") + b + '}' ;
    }
}
