/*
 * Reads two strings from a JSON spec and records whether the classes it names can be found, using
 * a list of names or, when no list is present, a single name; a static helper tests a version
 * string against optional lower and upper bounds.
 */
package com.applovin.impl.mediation.debugger.b.c;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;

import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class a
{
    private final String a;
    private final String b;
    private final boolean c;

    public a(JSONObject spec, p sdk)
    {
        a = JsonUtils.getString( spec, StringDecoder.decode( "", "" ), "" );
        b = JsonUtils.getString( spec, StringDecoder.decode( "", "" ), "" );

        // Check if classes exist
        final List<String> classNames = JsonUtils.getList( spec, StringDecoder.decode( "", "" ), null );
        // A list, when present, takes precedence; the single name is read only when the list
        // lookup yields null, and a missing single name falls back to the empty string.
        if ( classNames != null )
        {
            c = Utils.checkClassesExistence( classNames );
        }
        else
        {
            final String className = JsonUtils.getString( spec, StringDecoder.decode( "", "" ), "" );
            c = Utils.checkClassExistence( className );
        }
    }

    public String a() { return a; }

    public String b() { return b; }

    public boolean c() { return c; }

    // A null version always passes; otherwise it is checked against the optional bounds
    public static boolean a(final String version, final String minSpecVersion, final String maxSpecVersion)
    {
        if ( version == null ) return true;
        if ( minSpecVersion != null && Utils.compare( minSpecVersion, version ) == 1 ) return false;
        if ( maxSpecVersion != null && Utils.compare( maxSpecVersion, version ) == -1 ) return false;

        return true;
    }
}
