/*
 * Runs as a task that posts a JSON body with query parameters and passes the JSON result, or the
 * error, to the supplied callback. run gathers the parameters from a() and the body from b(), both
 * of which read app and device data from the source chosen by whether f_3.S() is null, then
 * configures and submits the request task.
 */
package com.applovin.impl.mediation.debugger.c;

import com.applovin.impl.b.a_2;
import com.applovin.impl.sdk.task.u;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.d;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c
    extends com.applovin.impl.sdk.e.a
{

    private final com.applovin.impl.sdk.network.b.c<JSONObject> a_5;

    public c(com.applovin.impl.sdk.network.b.c<JSONObject> callback, p sdk)
    {
        super( StringDecoder.decode( "", "" ), sdk, true );
        this.a_5 = callback;
    }

    private JSONObject b()
    {
        final JSONObject requestBody = new JSONObject();

        try
        {
            requestBody.put( StringDecoder.decode( "", "" ), com.applovin.impl.mediation.d.c.a( f_3 ) );

            final d.a appData;
            if ( f_3.S() != null )
            {
                appData = f_3.Q().d();
            }
            else
            {
                appData = f_3.R().k();
            }

            requestBody.put( StringDecoder.decode( "", "" ), appData.c().a() );

            // The extra string is added only when setting dR is on and consent is not TRUE; a null
            // consent counts as not given, since Boolean.TRUE.equals(null) is false.
            Boolean userConsent = a_2.a().a( f() );
            if ( f_3.a( com.applovin.impl.sdk.c.b.dR ) && !Boolean.TRUE.equals( userConsent ) )
            {
                JsonUtils.putStringIfValid( requestBody, StringDecoder.decode( "", "" ), appData.b() );
            }
        }
        catch (JSONException e)
        {
            // On a JSONException the body keeps the entries put before the failure and is still
            // returned, so the request goes out with a partial body.
            if ( y.a() )
            {
                h_3.b( g_3, StringDecoder.decode( "", "" ), e );
            }
        }

        return requestBody;
    }

    @Override
    public void run()
    {
        Map<String, String> queryParams = a();
        com.applovin.impl.sdk.network.c request = ( (com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a( f_3 )
                .b( StringDecoder.decode( "", "" ) )
                .a( com.applovin.impl.mediation.d.b.c( f_3 ) )
                .c( com.applovin.impl.mediation.d.b.d( f_3 ) )
                .a( queryParams ) )
                .a( (Object) new JSONObject() )
                .b( f_3.a( com.applovin.impl.sdk.c.a.g ).intValue() )
                .a( b() )
                .a();

        // The handler is built with g(), and both overrides forward their arguments untouched, so
        // any reading of the response is left to a_5.
        final u<JSONObject> httpTask = new u<JSONObject>( request, f_3, g() )
        {
            @Override
            public void a(JSONObject response, int responseCode)
            {
                c.this.a_5.a( response, responseCode );
            }

            @Override
            public void a(int errorCode, String appMessage, JSONObject response)
            {
                c.this.a_5.a( errorCode, appMessage, response );
            }
        };

        // These two settings are passed to the task before it is submitted on the last line of
        // run.
        httpTask.a( com.applovin.impl.sdk.c.a.c );
        httpTask.b( com.applovin.impl.sdk.c.a.d );

        f_3.M().a( httpTask );
    }

    public Map<String, String> a()
    {
        final Map<String, String> queryParams = CollectionUtils.map();
        queryParams.put( StringDecoder.decode( "", "" ), AppLovinSdk.VERSION );

        // The value from f_3.B() is sent only while setting fa is off.
        if ( !f_3.a( com.applovin.impl.sdk.c.b.fa ) )
        {
            queryParams.put( StringDecoder.decode( "", "" ), f_3.B() );
        }

        final Map<String, Object> deviceInfo;
        final Map<String, Object> appInfo;
        if ( f_3.S() != null )
        {
            deviceInfo = f_3.S().d();
            appInfo = f_3.S().f();
        }
        else
        {
            deviceInfo = f_3.R().h();
            appInfo = f_3.R().b();
        }

        // Each entry uses String.valueOf on a map lookup, so a key absent from the info map is
        // sent as the text "null" rather than being left out.
        queryParams.put( StringDecoder.decode( "", "" ), String.valueOf( deviceInfo.get( StringDecoder.decode( "", "" ) ) ) );
        queryParams.put( StringDecoder.decode( "", "" ), String.valueOf( deviceInfo.get( StringDecoder.decode( "", "" ) ) ) );
        queryParams.put( StringDecoder.decode( "", "" ), String.valueOf( appInfo.get( StringDecoder.decode( "", "" ) ) ) );
        queryParams.put( StringDecoder.decode( "", "" ), String.valueOf( appInfo.get( StringDecoder.decode( "", "" ) ) ) );

        return queryParams;
    }
}
