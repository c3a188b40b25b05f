/*
 * Parses one network entry of an ad unit into a string, a boolean flag and two lists of b, built
 * from two different array keys of the same JSON object. Each array element is looked up in the
 * network-info map by a string it carries, and only matched elements produce a b. Field e starts
 * false and is set during construction when any matched info reports A() true, so d() covers both
 * lists once the constructor returns.
 */
package com.applovin.impl.mediation.debugger.b.a;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c
{
    private final String  a;
    private final boolean b;
    private       boolean e = false;
    private final List<b> c;
    private final List<b> d;

    public c(JSONObject network, Map<String, com.applovin.impl.mediation.debugger.b.c.b> networkInfo, MaxAdFormat format, p sdk)
    {
        a = JsonUtils.getString( network, StringDecoder.decode( "", "" ), "" );
        // Defaults to false when the key is missing; a uses this flag to choose its preferred
        // entry.
        b = JsonUtils.getBoolean( network, StringDecoder.decode( "", "" ), Boolean.FALSE );
        c = a( StringDecoder.decode( "", "" ), network, networkInfo, format, sdk );
        d = a( StringDecoder.decode( "", "" ), network, networkInfo, format, sdk );
    }

    public List<b> a()
    {
        return c;
    }

    public List<b> b()
    {
        return d;
    }

    public boolean c()
    {
        return b;
    }

    public boolean d()
    {
        return e;
    }

    /**
     * Besides building the list, this writes field e. It only ever raises e to true and never
     * resets it, so an earlier true survives later calls.
     */
    private List<b> a(String key, JSONObject network, Map<String, com.applovin.impl.mediation.debugger.b.c.b> networkInfo, MaxAdFormat format, p sdk)
    {
        List<b> result = new ArrayList<>();
        JSONArray networks = JsonUtils.getJSONArray( network, key, new JSONArray() );
        for ( int i = 0; i < networks.length(); i++ )
        {
            JSONObject adapter = JsonUtils.getJSONObject( networks, i, null );
            if ( adapter == null ) continue;

            com.applovin.impl.mediation.debugger.b.c.b adapterNetworkInfo = networkInfo.get( JsonUtils.getString( adapter, StringDecoder.decode( "", "" ), "" ) );
            // Elements whose info is absent from the map are skipped entirely, so the result can
            // be shorter than the array.
            if ( adapterNetworkInfo != null )
            {
                if ( adapterNetworkInfo.A() )
                {
                    e = true;
                }
                result.add( new b( adapter, format, adapterNetworkInfo, sdk ) );
            }
        }

        return result;
    }
}
