/*
 * Pairs a map from strings to lists of b with a flat list of b, both stored by reference exactly
 * as passed. Equality and hash code are both computed from these two fields, so changing a passed
 * collection after construction changes how the instance compares and hashes.
 */
package com.applovin.impl.mediation.debugger.b.b;

import java.util.List;
import java.util.Map;

import unnamed.StringDecoder;

public class a
{
    private final Map<String, List<b>> a;
    private final List<b> b;

    public a(Map<String, List<b>> groups, List<b> items)
    {
        this.a = groups;
        this.b = items;
    }

    /**
     * canEqual-style check: equals asks the other object whether it accepts this one, which keeps
     * equality symmetric if a subclass overrides this method.
     */
    public boolean a(final Object other)
    {
        return other instanceof a;
    }

    public Map<String, List<b>> a()
    {
        return a;
    }

    public List<b> b()
    {
        return b;
    }

    @Override
    public boolean equals(final Object o)
    {
        if ( o == this ) return true;
        if ( !( o instanceof a ) ) return false;
        final a other = (a) o;
        if ( !other.a( (Object) this ) ) return false;
        final Object this$groups = this.a();
        final Object other$groups = other.a();
        // A null field equals only a null field; otherwise the collections' own equals decides.
        if ( this$groups == null ? other$groups != null : !this$groups.equals( other$groups ) ) return false;
        final Object this$items = this.b();
        final Object other$items = other.b();
        if ( this$items == null ? other$items != null : !this$items.equals( other$items ) ) return false;
        return true;
    }

    @Override
    public int hashCode()
    {
        final int PRIME = 59;
        int result = 1;
        final Object $groups = this.a();
        // Worked example: with both fields null, result is (1*59+43)*59+43 = 6061.
        result = result * PRIME + ( $groups == null ? 43 : $groups.hashCode() );
        final Object $items = this.b();
        result = result * PRIME + ( $items == null ? 43 : $items.hashCode() );
        return result;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append( StringDecoder.decode( "", "" ) )
                .append( a() )
                .append( StringDecoder.decode( "", "" ) )
                .append( b() )
                .append( StringDecoder.decode( "", "" ) );

        return sb.toString();
    }
}
