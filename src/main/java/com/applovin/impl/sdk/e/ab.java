/*
 * Base for postback tasks that send a request, parse the JSON reply into a status string and a
 * string map, and pass that result to the subclass. run issues the request through the inherited
 * sender. A successful reply goes through the static bridge into the private parser, while an
 * error code goes to the subclass error handler. When the subclass's b() returns true, both
 * outcomes are only logged and the subclass sees neither of them.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Base class for tasks that send postback requests and process their responses.
 */
public abstract class ab extends y
{
    public ab(final String name, final com.applovin.impl.sdk.p sdk)
    {
        super( name, sdk );
    }

    public abstract void a(com.applovin.impl.sdk.b.c result);

    public abstract boolean b();

    public static void a(final ab task, final JSONObject response)
    {
        task.b( response );
    }

    @Override
    public int h()
    {
        // The value is read from a configuration setting on every call instead of being cached.
        return f_3.a( com.applovin.impl.sdk.c.b.bH );
    }

    @Override
    public void run()
    {
        a( i(), new com.applovin.impl.sdk.network.b.c<JSONObject>()
        {
            @Override
            public void a(final JSONObject response, final int responseCode)
            {
                if ( ab.this.b() )
                {
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        h_3.e( g_3, StringDecoder.decode( "", "" ) + responseCode + StringDecoder.decode( "", "" ) );
                    }

                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        h_3.e( g_3, StringDecoder.decode( "", "" ) + response );
                    }
                }
                else
                {
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        h_3.b( g_3, StringDecoder.decode( "", "" ) + responseCode + StringDecoder.decode( "", "" ) + response );
                    }

                    // The static helper is the route from this anonymous callback into the private
                    // b(JSONObject) overload.
                    ab.a( ab.this, response );
                }
            }

            @Override
            public void a(final int errorCode, final String message, final JSONObject errorResponse)
            {
                if ( ab.this.b() )
                {
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        h_3.e( g_3, StringDecoder.decode( "", "" ) + errorCode + StringDecoder.decode( "", "" ) );
                    }
                }
                else
                {
                    if ( com.applovin.impl.sdk.y.a() )
                    {
                        h_3.e( g_3, StringDecoder.decode( "", "" ) + errorCode + StringDecoder.decode( "", "" ) + message );
                    }

                    // Only the code reaches the subclass: the message is used only for logging and
                    // the error body is not used at all.
                    ab.this.a( errorCode );
                }
            }
        } );
    }

    private void b(final JSONObject response)
    {
        final com.applovin.impl.sdk.b.c parsedResult = c( response );
        // A null result means the reply could not be parsed, and in that case the subclass is
        // called with neither a result nor an error.
        if ( parsedResult == null )
        {
            return;
        }

        a( parsedResult );

        if ( com.applovin.impl.sdk.y.a() )
        {
            h_3.b( g_3, StringDecoder.decode( "", "" ) + parsedResult );
        }
    }

    private com.applovin.impl.sdk.b.c c(final JSONObject response)
    {
        try
        {
            // Status and parameters are read from the object this helper returns. Of the three
            // settings calls that follow, the first is given that same object and the other two
            // are given the raw reply.
            final JSONObject jsonObject = com.applovin.impl.sdk.utils.i.b( response );

            com.applovin.impl.sdk.utils.i.d( jsonObject, f_3 );
            com.applovin.impl.sdk.utils.i.c( response, f_3 );
            com.applovin.impl.sdk.utils.i.e( response, f_3 );

            Map<String, String> params;
            try
            {
                // Missing or non-object parameters fall back to an empty map, and a missing status
                // falls back to a fixed default. Because of this, only a JSONException from the
                // helper calls above makes the method return null.
                params = JsonUtils.toStringMap( (JSONObject) jsonObject.get( StringDecoder.decode( "", "" ) ) );
            }
            catch (Throwable ignored)
            {
                params = Collections.emptyMap();
            }

            String resultString;
            try
            {
                resultString = jsonObject.getString( StringDecoder.decode( "", "" ) );
            }
            catch (Throwable ignored)
            {
                resultString = StringDecoder.decode( "", "" );
            }

            return com.applovin.impl.sdk.b.c.a( resultString, params );
        }
        catch (JSONException e)
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h_3.b( g_3, StringDecoder.decode( "", "" ), e );
            }

            return null;
        }
    }
}
