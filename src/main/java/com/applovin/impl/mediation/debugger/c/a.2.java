/*
 * Runs as a task that sends a request to the host of a given URL and reports back through the a_2
 * callback. run derives a primary and a fallback URI from that host, builds the request, and
 * submits a handler whose overrides each call exactly one callback method: the response text when
 * it is non-empty, otherwise the reason a_2.b.b.
 */
package com.applovin.impl.mediation.debugger.c;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.sdk.task.u;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;

import unnamed.StringDecoder;

public class a
    extends com.applovin.impl.sdk.e.a
{
    private final a_2 b_4;
    private final String a_5;

    public interface a_2
    {
        void b(String response);

        void b(com.applovin.impl.mediation.debugger.a_2.b reason);
    }

    public a(p sdk, String url, a_2 callback)
    {
        super( StringDecoder.decode( "", "" ), sdk );

        this.a_5 = url;
        this.b_4 = callback;
    }

    @Override
    public void run()
    {
        final Uri rawUri = Uri.parse( a_5 );
        final Uri primaryUri = new Uri.Builder()
                .scheme( StringDecoder.decode( "", "" ) )
                .authority( rawUri.getAuthority() )
                .appendPath( StringDecoder.decode( "", "" ) )
                .build();
        final Uri fallbackUri = new Uri.Builder()
                .scheme( StringDecoder.decode( "", "" ) )
                .authority( rawUri.getAuthority() )
                .appendPath( StringDecoder.decode( "", "" ) )
                .build();
        if ( y.a() )
            h_3.b( g_3, StringDecoder.decode( "", "" ) + primaryUri );

        // The primary URI goes to the builder's a and the fallback URI to its c.
        com.applovin.impl.sdk.network.c request = ( (com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a( f_3 )
                .b( StringDecoder.decode( "", "" ) )
                .a( primaryUri.toString() )
                .c( fallbackUri.toString() ) )
                .a( (Object) "" )
                .c( false )
                .a();

        final u<String> httpTask = new u<String>( request, f_3 )
        {
            @Override
            public void a(String response, int responseCode)
            {
                // An empty or null body is reported the same way as a transport error.
                if ( TextUtils.isEmpty( response ) )
                {
                    if ( y.a() )
                        h_3.e( g_3, StringDecoder.decode( "", "" ) );

                    a.this.b_4.b( com.applovin.impl.mediation.debugger.a_2.b.b );
                    return;
                }

                if ( y.a() )
                    h_3.b( g_3, StringDecoder.decode( "", "" ) );

                a.this.b_4.b( response );
            }

            @Override
            public void a(int errorCode, String message, String response)
            {
                if ( y.a() )
                    h_3.e( g_3, StringDecoder.decode( "", "" ) + message + StringDecoder.decode( "", "" ) + errorCode );

                a.this.b_4.b( com.applovin.impl.mediation.debugger.a_2.b.b );
            }
        };

        f_3.M().a( httpTask );
    }
}
