/*
 * Derives permission state from an optional nested JSON object: whether the object exists, a
 * string taken from it, and whether the permission check passes, with the string exposed only when
 * the flag computed from e.a(p.y()) is set.
 */
package com.applovin.impl.mediation.debugger.b.c;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.e;
import com.applovin.impl.sdk.utils.i;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class c
{
    private final boolean b;
    private final boolean c;
    private final String d;
    private final boolean a;

    public c(JSONObject spec, p sdk)
    {
        a = e.a( p.y() ).a();

        final JSONObject permissionObj = JsonUtils.getJSONObject( spec, StringDecoder.decode( "", "" ), null );
        if ( permissionObj != null )
        {
            b = true;
            d = JsonUtils.getString( permissionObj, StringDecoder.decode( "", "" ), "" );

            // When i.a() holds, the listed entries are not examined at all.
            if ( i.a() )
            {
                c = true;
            }
            else
            {
                final List<String> permissions = JsonUtils.getList( permissionObj, StringDecoder.decode( "", "" ), new ArrayList<String>() );
                // An empty or absent list counts as not granted, since getList defaults to an
                // empty list here.
                if ( permissions.size() > 0 )
                {
                    // Every listed entry has to pass the check
                    boolean granted = true;
                    for ( String permission : permissions )
                    {
                        if ( !i.a( permission ) )
                        {
                            granted = false;
                            break;
                        }
                    }

                    c = granted;
                }
                else
                {
                    c = false;
                }
            }
        }
        else
        {
            b = false;
            d = "";
            // Without the nested object the outcome rests on i.a() alone.
            c = i.a();
        }

    }

    public boolean a() { return b; }

    public boolean b() { return c && ( a || c ); }

    /**
     * When a is false the stored string is replaced by a fixed decoded value.
     */
    public String c() { return ( a ) ? d : StringDecoder.decode( "", "" ); }
}
