/*
 * Typed setting keys: each constant pairs a runtime-decoded name with its value type, two String
 * and one Long, and hands both to the d base class.
 */
package com.applovin.impl.mediation.b;

import unnamed.StringDecoder;

public class c<T> extends com.applovin.impl.sdk.c.d<T> {

    public static final c<String> a = new c<String>(StringDecoder.decode("",""), String.class);


    public static final c<Long> b = new c<Long>(StringDecoder.decode("",""), Long.class);


    public static final c<String> c = new c<String>(StringDecoder.decode("",""), String.class);


    public c(String name, Class type) {
        super(name, type);
    }

}
