/*
 * Parses a mediator JSON object into a d, an optional primary e and a list of further e entries.
 * The primary e exists only when a nested JSON object is present under its key. c() reports that
 * presence, and the same boolean is passed to d's constructor along with two strings from the
 * mediator and the network info. All fields are set once in the constructor and exposed through
 * getters.
 */
package com.applovin.impl.mediation.debugger.b.a;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class b
{
    private final d       a;
    private final e       b;
    @Nullable
    private final List<e> c;

    public b(JSONObject mediator, MaxAdFormat format, com.applovin.impl.mediation.debugger.b.c.b networkInfo, p sdk)
    {
        JSONObject primaryNetwork = JsonUtils.getJSONObject( mediator, StringDecoder.decode( "", "" ), null );
        if ( primaryNetwork != null )
        {
            b = new e( primaryNetwork, sdk );
        }
        else
        {
            // Left null when the nested object is missing, so callers should check c() before
            // using b().
            b = null;
        }

        a = new d( JsonUtils.getString( mediator, StringDecoder.decode( "", "" ), "" ),
                   JsonUtils.getString( mediator, StringDecoder.decode( "", "" ), "" ), primaryNetwork != null, networkInfo );
        JSONArray networks = JsonUtils.getJSONArray( mediator, StringDecoder.decode( "", "" ), new JSONArray() );
        c = new ArrayList<>( networks.length() );
        for ( int i = 0; i < networks.length(); i++ )
        {
            JSONObject network = JsonUtils.getJSONObject( networks, i, null );
            // Non-object elements are dropped, so d() can be shorter than the JSON array but keeps
            // the remaining order.
            if ( network == null ) continue;
            c.add( new e( network, sdk ) );
        }
    }

    public d a()
    {
        return a;
    }

    @Nullable
    public e b()
    {
        return b;
    }

    public boolean c()
    {
        return b != null;
    }

    public List<e> d()
    {
        return c;
    }
}
