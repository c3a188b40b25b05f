/*
 * Splits a key string into up to four trimmed parts and also keeps the raw key and an index. The
 * key counts as valid only when the split yields three or four parts; otherwise all four parts are
 * empty strings. The one-argument constructor uses index -1. Equality and hash code depend on the
 * validity flag and the four parts.
 */
package com.applovin.impl.mediation.debugger.b.b;

import unnamed.StringDecoder;

public class b
{
    private final String  a;
    private final String  b;
    private final String  c;
    private final String  d;
    private final String  f;
    private final int     g;
    private final boolean e;

    /**
     * key must not be null, because split is called on it directly.
     */
    public b(String key, int index)
    {
        f = key;
        g = index;
        // String.split treats its argument as a regular expression and drops trailing empty
        // strings, so a key ending in delimiters yields fewer parts and may fail the three-or-four
        // check.
        String[] parts = key.split( StringDecoder.decode( "", "" ) );
        e = parts.length == 3 || parts.length == 4;

        if ( e )
        {
            a = a( parts[0] );
            b = a( parts[1] );
            c = a( parts[2] );
            // With exactly three parts the fourth becomes an empty string rather than null, so no
            // part getter returns null.
            d = parts.length == 4 ? a( parts[3] ) : "";
        }
        else
        {
            // An invalid key still keeps its raw text in f and its index in g, but all its parts
            // are empty.
            a = "";
            b = "";
            c = "";
            d = "";
        }
    }

    public b(String key)
    {
        // Index defaults to -1 when none is given.
        this( key, -1 );
    }

    public boolean a(final Object other)
    {
        return other instanceof b;
    }

    public String a()
    {
        return a;
    }

    public String b()
    {
        return b;
    }

    public String c()
    {
        return c;
    }

    public String d()
    {
        return d;
    }

    public String e()
    {
        return f;
    }

    public int f()
    {
        return g;
    }

    public boolean g()
    {
        return e;
    }

    @Override
    public boolean equals(final Object o)
    {
        if ( o == this ) return true;
        if ( !( o instanceof b ) ) return false;
        final b other = (b) o;
        // canEqual-style check, as in the grouping class, to keep equality symmetric.
        if ( !other.a( (Object) this ) ) return false;
        // The validity flag is compared first, then each part in order. The raw key and index are
        // not compared.
        if ( this.g() != other.g() ) return false;
        final Object this$first = this.a();
        final Object other$first = other.a();
        if ( this$first == null ? other$first != null : !this$first.equals( other$first ) ) return false;
        final Object this$second = this.b();
        final Object other$second = other.b();
        if ( this$second == null ? other$second != null : !this$second.equals( other$second ) ) return false;
        final Object this$third = this.c();
        final Object other$third = other.c();
        if ( this$third == null ? other$third != null : !this$third.equals( other$third ) ) return false;
        final Object this$fourth = this.d();
        final Object other$fourth = other.d();
        if ( this$fourth == null ? other$fourth != null : !this$fourth.equals( other$fourth ) ) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        final int PRIME = 59;
        int result = 1;
        // 79 and 97 stand for true and false. For example, a valid key starts at 1*59+79 = 138
        // before the hashes of the parts are folded in.
        result = result * PRIME + ( this.g() ? 79 : 97 );
        final Object $first = this.a();
        result = result * PRIME + ( $first == null ? 43 : $first.hashCode() );
        final Object $second = this.b();
        result = result * PRIME + ( $second == null ? 43 : $second.hashCode() );
        final Object $third = this.c();
        result = result * PRIME + ( $third == null ? 43 : $third.hashCode() );
        final Object $fourth = this.d();
        result = result * PRIME + ( $fourth == null ? 43 : $fourth.hashCode() );
        return result;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        // The output lists the four parts, the validity flag, the raw key and the index, in that
        // order.
        sb.append( StringDecoder.decode( "", "" ) )
                .append( a() )
                .append( StringDecoder.decode( "", "" ) )
                .append( b() )
                .append( StringDecoder.decode( "", "" ) )
                .append( c() )
                .append( StringDecoder.decode( "", "" ) )
                .append( d() )
                .append( StringDecoder.decode( "", "" ) )
                .append( g() )
                .append( StringDecoder.decode( "", "" ) )
                .append( e() )
                .append( StringDecoder.decode( "", "" ) )
                .append( f() )
                .append( StringDecoder.decode( "", "" ) );

        return sb.toString();
    }

    // Soft hyphens become spaces before trimming
    private String a(String part)
    {
        // Because trimming comes after the replacement, soft hyphens at either end of a part are
        // removed along with ordinary whitespace.
        return part.replace( '\u00ad', ' ' ).trim();
    }
}
