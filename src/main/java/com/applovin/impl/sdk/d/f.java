/*
 * Defines a closed set of statistic keys, each created once when the class loads through a private
 * factory that rejects empty or repeated names and adds the persistent ones to a second set.
 * Counters are stored elsewhere under the key string, and the persistent set lets those counters
 * be dropped together after a sync.
 */
package com.applovin.impl.sdk.d;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import unnamed.StringDecoder;

public class f
{
    /**
     * Both sets must be declared above the constants, because static fields initialize in source
     * order and the factory calls below would otherwise meet null sets.
     */
    private final static Set<String> u = new HashSet<>( 32 );
    private final static Set<f> w = new HashSet<>( 16 );

    private final String v;

    public static final f a = a( StringDecoder.decode( "", "" ) );
    public static final f b = a( StringDecoder.decode( "", "" ) );
    public static final f c = a( StringDecoder.decode( "", "" ) );
    public static final f d = a( StringDecoder.decode( "", "" ) );
    public static final f e = a( StringDecoder.decode( "", "" ) );
    public static final f f = a( StringDecoder.decode( "", "" ) );
    public static final f g = a( StringDecoder.decode( "", "" ) );
    public static final f h = a( StringDecoder.decode( "", "" ) );
    /**
     * Passing true puts the key in the persistent set as well as in the name registry.
     */
    public static final f i = a( StringDecoder.decode( "", "" ), true );
    public static final f j = a( StringDecoder.decode( "", "" ), true );

    public static final f k = a( StringDecoder.decode( "", "" ), true );
    public static final f l = a( StringDecoder.decode( "", "" ), true );
    public static final f m = a( StringDecoder.decode( "", "" ) );
    public static final f n = a( StringDecoder.decode( "", "" ), true );
    public static final f o = a( StringDecoder.decode( "", "" ) );
    public static final f p = a( StringDecoder.decode( "", "" ) );
    public static final f q = a( StringDecoder.decode( "", "" ), true );
    public static final f r = a( StringDecoder.decode( "", "" ), true );

    public static final f s = a( StringDecoder.decode( "", "" ), true );
    public static final f t = a( StringDecoder.decode( "", "" ), true );

    // Registers keys that have no constant of their own, so they cannot be reused
    static
    {
        a( StringDecoder.decode( "", "" ) );
        a( StringDecoder.decode( "", "" ) );
    }

    private f(final String key)
    {
        this.v = key;
    }

    /**
     * @return Stats registered as persistent.
     */
    public static Set<f> b()
    {
        // Returns the live set rather than a copy.
        return w;
    }

    public String a()
    {
        return v;
    }

    private static f a(final String key)
    {
        return a( key, false );
    }

    private static f a(final String key, final boolean isPersistent)
    {
        if ( TextUtils.isEmpty( key ) )
        {
            throw new IllegalArgumentException( StringDecoder.decode( "", "" ) );
        }

        // Names must be unique across every instance, including the unnamed keys from the static
        // block. A repeat throws with the key appended to the message, and because it happens
        // during class initialization it surfaces as an initializer error.
        if ( u.contains( key ) )
        {
            throw new IllegalArgumentException( StringDecoder.decode( "", "" ) + key );
        }

        u.add( key );

        final f stat = new f( key );
        if ( isPersistent )
        {
            w.add( stat );
        }

        return stat;
    }
}
