/*
 * Runs as a task that fetches a page for the current zone id and pulls the first regex match out
 * of it, handing that match to the listener. The zone id comes from one of two sources depending
 * on whether f_3.S() is null, is appended to a decoded URL prefix, and the request is submitted
 * through f_3.M().a. Each handler outcome makes exactly one listener call, with a_2.b.a as the
 * reason for every failure.
 */
package com.applovin.impl.mediation.debugger.c;

import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.a_2;
import com.applovin.impl.sdk.task.u;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecoder;

public class b
    extends com.applovin.impl.sdk.e.a
{

    public interface a
    {
        void a(String resourceUrl);

        void a(a_2.b reason);
    }

    private final a a;

    public b(p sdk, a listener)
    {
        super( StringDecoder.decode( "", "" ), sdk );
        this.a = listener;
    }

    @Override
    public void run()
    {
        String zoneId;
        if ( f_3.S() != null )
        {
            zoneId = String.valueOf( f_3.Q().B().d() );
        }
        else
        {
            // String.valueOf turns a missing map entry into the text "null", so the request is
            // still sent, with that text as the id.
            zoneId = String.valueOf( f_3.R().h().get( StringDecoder.decode(
                    "",
                    ""
            ) ) );
        }

        if ( y.a() )
        {
            h_3.b( g_3, StringDecoder.decode( "", "" ) + zoneId );
        }
        com.applovin.impl.sdk.network.c request = ( (com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a( f_3 )
                .b( StringDecoder.decode( "", "" ) )
                .a( StringDecoder.decode( "", "" ) + zoneId ) )
                .a( (Object) "" )
                .c( false )
                .a();

        final u<String> httpTask = new u<String>( request, f_3 )
        {
            @Override
            public void a(String response, int responseCode)
            {
                if ( TextUtils.isEmpty( response ) )
                {
                    if ( y.a() )
                        h_3.e( g_3, StringDecoder.decode( "", "" ) );

                    b.this.a.a( a_2.b.a );
                    return;
                }

                Pattern pattern = Pattern.compile( StringDecoder.decode( "", "" ) );
                Matcher matches = pattern.matcher( response );
                // find() locates the first match anywhere in the body and group() returns the
                // whole match, not a capture group; for a body holding two matches only the first
                // is passed on.
                if ( matches.find() )
                {
                    String resourceURL = matches.group();
                    if ( y.a() )
                        h_3.b( g_3, StringDecoder.decode( "", "" ) + resourceURL );

                    b.this.a.a( resourceURL );
                }
                else
                {
                    if ( y.a() )
                        h_3.e( g_3, StringDecoder.decode( "", "" ) );

                    b.this.a.a( a_2.b.a );
                }
            }

            @Override
            public void a(int errorCode, String message, String response)
            {
                if ( y.a() )
                    h_3.e( g_3, StringDecoder.decode( "", "" ) + message + StringDecoder.decode( "", "" ) + errorCode );

                b.this.a.a( a_2.b.a );
            }
        };

        f_3.M().a( httpTask );
    }
}
