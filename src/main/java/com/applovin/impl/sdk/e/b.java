/*
 * Builds a request body from device and app info plus, when a setting allows it, a snapshot of the
 * current stats, and posts it through a network task submitted via M(). On a successful reply it
 * stores three server values in settings and runs two more helper routines. It then reports an SDK
 * version mismatch announced by the server and clears the stats registered as persistent. A failed
 * request is passed by its code to a shared error helper, and a JSON error while building the body
 * is logged without sending anything.
 */
package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

class b extends a
{
    public b(final com.applovin.impl.sdk.p sdk)
    {
        super( StringDecoder.decode( "", "" ), sdk );
    }

    @Override
    public void run()
    {
        try
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h_3.c( g_3, StringDecoder.decode( "", "" ) );
            }

            final JSONObject params = new JSONObject();

            // The device and app sections go in first and the stats section after them, and d runs
            // only if neither step throws.
            b( params );
            c( params );

            d( params );
        }
        catch (JSONException e)
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h_3.b( g_3, StringDecoder.decode( "", "" ), e );
            }
        }
    }

    private void d(final JSONObject requestBody)
    {
        // The cast back to the builder subtype lets the remaining setters be chained after the
        // d(...) call.
        final com.applovin.impl.sdk.network.c request = ( (com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a( f_3 )
                .a( com.applovin.impl.sdk.utils.i.a( StringDecoder.decode( "", "" ), f_3 ) )
                .c( com.applovin.impl.sdk.utils.i.b( StringDecoder.decode( "", "" ), f_3 ) )
                .a( com.applovin.impl.sdk.utils.i.e( f_3 ) )
                .b( StringDecoder.decode( "", "" ) )
                .a( requestBody )
                .d( f_3.a( com.applovin.impl.sdk.c.b.fh ).booleanValue() ) )
                .a( (Object) new JSONObject() )
                .a( f_3.a( com.applovin.impl.sdk.c.b.dl ).intValue() )
                .a();

        // A successful reply goes through the static bridge to the private response handler, and
        // an error code goes to a shared helper. The response code and the error body are ignored.
        final u<JSONObject> requestTask = new u<JSONObject>( request, f_3 )
        {
            @Override
            public void a(final JSONObject response, final int responseCode)
            {
                b.a( b.this, response );
            }

            @Override
            public void a(final int errorCode, final String errorMessage, final JSONObject errorResponse)
            {
                com.applovin.impl.sdk.utils.i.a( errorCode, f_3 );
            }
        };

        // Both settings are applied to the task before it is submitted, so they are in place by
        // the time it can run.
        requestTask.a( com.applovin.impl.sdk.c.b.bg );
        requestTask.b( com.applovin.impl.sdk.c.b.bh );
        f_3.M().a( requestTask );
    }

    private void c(final JSONObject jsonObject) throws JSONException
    {
        // Stats are sent only when this setting is true. The snapshot is built under the stats
        // manager's lock, so no counter changes while it is being copied.
        if ( f_3.a( com.applovin.impl.sdk.c.b.eA ) )
        {
            final com.applovin.impl.sdk.d.g statsManager = f_3.P();
            jsonObject.put( StringDecoder.decode( "", "" ), statsManager.c() );
        }
    }

    private void b(final JSONObject requestBody) throws JSONException
    {
        final Map<String, Object> deviceInfo;
        final Map<String, Object> appInfo;
        // The maps come from S() when it is present; when it is null they come from R() instead.
        if ( f_3.S() != null )
        {
            final com.applovin.impl.sdk.r sdkUtils = f_3.S();
            deviceInfo = sdkUtils.b();
            appInfo = sdkUtils.d();
        }
        else
        {
            final com.applovin.impl.sdk.q sdkDeviceInfo = f_3.R();
            deviceInfo = sdkDeviceInfo.d();
            appInfo = sdkDeviceInfo.h();
        }

        // The keys are renamed in the maps before they are copied into JSON objects, so the
        // request carries the new names.
        Utils.renameKeyInObjectMap( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), deviceInfo );
        Utils.renameKeyInObjectMap( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), deviceInfo );
        requestBody.put( StringDecoder.decode( "", "" ), new JSONObject( deviceInfo ) );

        Utils.renameKeyInObjectMap( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), appInfo );
        Utils.renameKeyInObjectMap( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), appInfo );
        requestBody.put( StringDecoder.decode( "", "" ), new JSONObject( appInfo ) );
    }


    private void a(final JSONObject jsonResponse)
    {
        try
        {
            final JSONObject serverInfo = com.applovin.impl.sdk.utils.i.b( jsonResponse );

            f_3.N().a( com.applovin.impl.sdk.c.b.ad, serverInfo.getString( StringDecoder.decode( "", "" ) ) );
            f_3.N().a( com.applovin.impl.sdk.c.b.af, serverInfo.getString( StringDecoder.decode( "", "" ) ) );

            // getString and getLong throw when a field is missing. That skips every later step,
            // including the version check and the clearing of persistent stats, and leads to the
            // log in the catch below.
            f_3.N().a( com.applovin.impl.sdk.c.b.ag, serverInfo.getLong( StringDecoder.decode( "", "" ) ) );

            com.applovin.impl.sdk.utils.i.d( serverInfo, f_3 );
            com.applovin.impl.sdk.utils.i.e( serverInfo, f_3 );

            final String requestVersion = JsonUtils.getString( serverInfo, StringDecoder.decode( "", "" ), "" );

            // A warning is logged only when the server sent a non-empty version that differs from
            // the SDK's own version constant. A message supplied by the server replaces the
            // default text built here.
            if ( !TextUtils.isEmpty( requestVersion ) && !AppLovinSdk.VERSION.equals( requestVersion ) )
            {
                String versionMismatchMessage = StringDecoder.decode( "", "" ) + AppLovinSdk.VERSION + StringDecoder.decode( "", "" ) + requestVersion + StringDecoder.decode( "", "" );

                if ( JsonUtils.valueExists( serverInfo, StringDecoder.decode( "", "" ) ) )
                {
                    versionMismatchMessage = JsonUtils.getString( serverInfo, StringDecoder.decode( "", "" ), versionMismatchMessage );
                }

                com.applovin.impl.sdk.y.h( StringDecoder.decode( "", "" ), versionMismatchMessage );
            }

            // Clear persistent stats once they have been synced
            this.f_3.P().b();
        }
        catch (Throwable th)
        {
            if ( com.applovin.impl.sdk.y.a() )
            {
                h_3.b( g_3, StringDecoder.decode( "", "" ), th );
            }
        }
    }

    /**
     * Static bridge that lets the anonymous network task reach the private response handler.
     */
    public static void a(final b task, final JSONObject response)
    {
        task.a( response );
    }
}
