/*
 * Builds an ad-unit view from a JSON object: two strings and an ad format read from it, plus a
 * list of c entries, one for each JSON object in a nested array. Each c gets the shared
 * network-info map, the parsed format and sdk. While building the list, the constructor records
 * the first entry whose c() flag is true. e() returns that entry, or the first entry when none is
 * flagged. Instances sort by b, ignoring case, through compareTo.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class a implements Comparable
{
    private final String      a;
    private final String      b;
    private final MaxAdFormat c;
    private final List<c>     e;
    private final c           d;

    public a(JSONObject adUnit, Map<String, com.applovin.impl.mediation.debugger.b.c.b> networkInfo, p sdk)
    {
        a = JsonUtils.getString( adUnit, StringDecoder.decode( "", "" ), "" );
        b = JsonUtils.getString( adUnit, StringDecoder.decode( "", "" ), "" );
        // The format may be absent from the JSON, so c() and f() fall back to a fixed label
        // whenever c is null.
        c = MaxAdFormat.formatFromString( JsonUtils.getString( adUnit, StringDecoder.decode( "", "" ), null ) );

        c preferredNetwork = null;
        JSONArray networks = JsonUtils.getJSONArray( adUnit, StringDecoder.decode( "", "" ), new JSONArray() );
        e = new ArrayList<>( networks.length() );
        for ( int i = 0; i < networks.length(); i++ )
        {
            JSONObject network = JsonUtils.getJSONObject( networks, i, null );
            // Array elements that are not JSON objects are skipped, so e can be shorter than the
            // array and keeps the order of the rest.
            if ( network == null ) continue;

            c networkObj = new c( network, networkInfo, c, sdk );
            e.add( networkObj );

            // Remember the first entry whose flag is set
            if ( preferredNetwork == null && networkObj.c() )
            {
                preferredNetwork = networkObj;
            }
        }

        // Stays null when no entry has its flag set; e() handles that case by falling back.
        d = preferredNetwork;
    }

    @Nullable
    private c g()
    {
        // Returns null for an empty list, so e() yields null only when no network object was
        // parsed.
        return !e.isEmpty() ? e.get( 0 ) : null;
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
        return c != null ? c.getLabel() : StringDecoder.decode( "", "" );
    }

    @Override
    public int compareTo(final Object ox)
    {
        // The raw Comparable means any argument is cast to a, and comparing against another type
        // throws ClassCastException.
        return a( (a) ox );
    }

    public MaxAdFormat d()
    {
        return c;
    }

    @Nullable
    public c e()
    {
        // Fall back to the first entry when none is flagged
        return d == null ? g() : d;
    }

    public String f()
    {
        StringBuilder sb = new StringBuilder();
        sb.append( StringDecoder.decode( "", "" ) )
                .append( b )
                .append( StringDecoder.decode( "", "" ) )
                .append( StringDecoder.decode( "", "" ) )
                .append( a )
                .append( StringDecoder.decode( "", "" ) )
                .append( c() );

        return sb.toString();
    }

    public int a(final a another)
    {
        // Only b takes part, case-insensitively, so two units with equal b but different a compare
        // as 0.
        return b.compareToIgnoreCase( another.b );
    }
}
