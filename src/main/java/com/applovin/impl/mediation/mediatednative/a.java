/*
 * Sends HTTP POST requests for native ad mediation to an endpoint built from a base URL and a
 * path. `initialize` either reuses a token saved with its fetch time or fetches a new one through
 * `fetchInitialization`, which saves it. `loadNativeAd` then builds a JSON body from the `build*`
 * helpers and posts it. The token kept in `cachedToken` and the `responseToken` taken from the
 * last successful load both go into every later load body, so `initialize` should finish before
 * loading; otherwise `cachedToken` is still "". A successful load response is passed to a `c` task
 * queued through `f_3.M()`.
 */
package com.applovin.impl.mediation.mediatednative;

import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.request.b_2;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.task.u;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class a
        extends b_2
{
    /**
     * Fallback base used by the constructor whenever the supplied base URL fails
     * `URLUtil.isValidUrl`.
     */
    public static final Uri DEFAULT_URI = Uri.parse( StringDecoder.decode( "", "" ) );

    /**
     * Placement id given to the constructor; sent in the body of each initialization request.
     */
    private final String adUnitId;
    /**
     * Base for both POST URLs; each request appends its own decoded suffix to its string form.
     */
    private final Uri endpointUri;
    /**
     * Fixed entries set once in the constructor and copied into a new `JSONObject` on every load.
     */
    private final Map<String, Object> requestParams;

    /**
     * Replaced after each successful load response; `buildAdInfo` sends it unless local extras
     * override it.
     */
    private String responseToken = StringDecoder.decode( "", "" );
    /**
     * Stays "" until `initialize` reuses a stored token or `fetchInitialization` succeeds; sent in
     * every load body.
     */
    private String cachedToken = "";

    /**
     * A null or invalid `baseUrl` selects `DEFAULT_URI`; the path is appended after a decoded
     * prefix with `Uri.withAppendedPath`.
     */
    public a(final String thirdPartyAdPlacementId, final String path, @Nullable final String baseUrl, final p sdk)
    {
        super( StringDecoder.decode( "", "" ), sdk );
        this.adUnitId = thirdPartyAdPlacementId;

        endpointUri = Uri.withAppendedPath( URLUtil.isValidUrl( baseUrl ) ? Uri.parse( baseUrl ) : DEFAULT_URI, StringDecoder.decode( "", "" ) + path );

        // Capacity 3 matches the three entries put below, one of which is the placement id.
        requestParams = new HashMap<>( 3 );
        requestParams.put( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        requestParams.put( StringDecoder.decode( "", "" ), thirdPartyAdPlacementId );
        requestParams.put( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
    }

    /**
     * Reads a map from `a_4.S().d()` when `S()` is non-null, else from `a_4.R().h()`, and copies
     * two of its entries only when one key is present.
     */
    private JSONObject buildSdkExtras()
    {
        final JSONObject jsonObject = new JSONObject();

        final Map<String, Object> metaData = a_4.S() != null
                ? a_4.S().d()
                : a_4.R().h();

        final Object entryValue = metaData.get( StringDecoder.decode( "", "" ) );
        if ( entryValue != null )
        {
            JsonUtils.putObject( jsonObject, StringDecoder.decode( "", "" ), entryValue );
            // `String.valueOf` on a missing entry gives the text "null" rather than omitting the
            // field.
            JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), String.valueOf( metaData.get( StringDecoder.decode( "", "" ) ) ) );
        }

        return jsonObject;
    }

    /**
     * Picks its source map the same way as `buildSdkExtras`, then adds both tokens, two map values
     * and a server parameter.
     */
    private JSONObject buildAdInfo(final MaxAdapterResponseParameters parameters)
    {
        final Map<String, Object> infoMap = a_4.S() != null
                ? a_4.S().b()
                : a_4.R().d();

        // A missing map entry becomes the string "null" here, not an empty string.
        final String firstInfo = String.valueOf( infoMap.get( StringDecoder.decode( "", "" ) ) );
        final String secondInfo = String.valueOf( infoMap.get( StringDecoder.decode( "", "" ) ) );

        // Local extra parameters may override the token from the last response
        String token = responseToken;

        final Map<String, Object> parameterExtras = parameters.getLocalExtraParameters();
        // The override is used only when the local extra is a `String`; any other type leaves
        // `responseToken` in place.
        if ( parameterExtras.containsKey( StringDecoder.decode( "", "" ) ) )
        {
            Object overrideObject = parameterExtras.get( StringDecoder.decode( "", "" ) );
            if ( overrideObject instanceof String )
            {
                token = (String) overrideObject;
            }
        }


        final JSONObject jsonObject = new JSONObject();
        JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), token );
        JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), firstInfo );
        JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), secondInfo );
        JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), cachedToken );
        // Server parameter read with "" as the default, so the field is always written.
        JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), parameters.getServerParameters().getString( StringDecoder.decode( "", "" ), "" ) );

        return jsonObject;
    }

    /**
     * Three custom parameters, each written as "" when absent.
     */
    private JSONObject buildCustomParams(final MaxAdapterResponseParameters parameters)
    {
        final JSONObject jsonObject = new JSONObject();
        JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), parameters.getCustomParameters().getString( StringDecoder.decode( "", "" ), "" ) );
        JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), parameters.getCustomParameters().getString( StringDecoder.decode( "", "" ), "" ) );
        JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), parameters.getCustomParameters().getString( StringDecoder.decode( "", "" ), "" ) );

        return jsonObject;
    }

    /**
     * Single entry resolved by `getStringParam`: a local extra first, then a custom parameter,
     * then "".
     */
    private JSONObject buildExtraParams(final MaxAdapterResponseParameters parameters)
    {
        final JSONObject jsonObject = new JSONObject();
        JsonUtils.putString( jsonObject, StringDecoder.decode( "", "" ), getStringParam( parameters, StringDecoder.decode( "", "" ), "" ) );

        return jsonObject;
    }

    /**
     * Always returns an array holding exactly one placement object.
     */
    private JSONArray buildPlacementArray(final MaxAdapterResponseParameters parameters)
    {
        final JSONArray placementsArray = new JSONArray();
        final JSONObject placementJson = new JSONObject();

        JsonUtils.putString( placementJson, StringDecoder.decode( "", "" ), parameters.getThirdPartyAdPlacementId() );
        JsonUtils.putInt( placementJson, StringDecoder.decode( "", "" ), 1 );
        JsonUtils.putString( placementJson, StringDecoder.decode( "", "" ), parameters.getCustomParameters().getString( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) ) );

        // Added only when both values are present and positive
        final Map<String, Object> parametersMap = parameters.getLocalExtraParameters();
        if ( parametersMap.containsKey( StringDecoder.decode( "", "" ) ) && parametersMap.containsKey( StringDecoder.decode( "", "" ) ) )
        {
            // Values that are not `Integer` in local extras fall back to custom parameters, then
            // to 0. For example, a local `Long` 300 is ignored and read again from custom
            // parameters.
            final Integer firstValue = getIntParam( parameters, StringDecoder.decode( "", "" ), 0 );
            final Integer secondValue = getIntParam( parameters, StringDecoder.decode( "", "" ), 0 );
            // With 320 and 50 the nested object is added; if either value is 0 or negative it is
            // left out.
            if ( firstValue > 0 && secondValue > 0 )
            {
                final JSONObject valuesJson = new JSONObject();
                JsonUtils.putInt( valuesJson, StringDecoder.decode( "", "" ), firstValue );
                JsonUtils.putInt( valuesJson, StringDecoder.decode( "", "" ), secondValue );
                JsonUtils.putJSONObject( placementJson, StringDecoder.decode( "", "" ), valuesJson );
            }
        }

        placementsArray.put( placementJson );

        return placementsArray;
    }

    // Reuses a stored token while it stays valid for more than an hour, otherwise fetches a new one
    public void initialize(final MaxAdapterInitializationParameters parameters, final b listener)
    {
        // Check for an existing token
        final String storedToken = a_4.b( com.applovin.impl.mediation.b.c.a, null, c_3 );
        final Long storedTimeStamp = a_4.b( com.applovin.impl.mediation.b.c.b, null, c_3 );

        // A missing token or missing timestamp always forces a network fetch.
        if ( !StringUtils.isValidString( storedToken ) || storedTimeStamp == null )
        {
            fetchInitialization( listener );
        }
        else
        {
            // The lifetime comes from server parameters in milliseconds, defaulting to 30 days.
            final long cacheTtl = parameters.getServerParameters().getLong( StringDecoder.decode( "", "" ), TimeUnit.DAYS.toMillis( 30 ) );
            final long expiryThreshold = TimeUnit.HOURS.toMillis( 1 );
            // Example: with a 30-day lifetime, a token fetched 10 days ago has 20 days left and is
            // reused. One fetched 29 days 23.5 hours ago has 30 minutes left, which is not more
            // than the one-hour margin, so it is refetched.
            final long timeElapsedSinceLastTokenFetch = System.currentTimeMillis() - storedTimeStamp;

            // If we have a stored token that hasn't expired / nearly expired, it can still be used and kept in the cache
            if ( ( cacheTtl - timeElapsedSinceLastTokenFetch ) > expiryThreshold )
            {
                cachedToken = storedToken;
                // On the reuse path the listener is called before `initialize` returns; on the
                // fetch paths it is called later from the request callbacks.
                listener.onInitialized( true, null );
            }
            else
            {
                // Anything else, just re-fetch
                fetchInitialization( listener );
            }
        }
    }

    /**
     * Posts a two-entry body to `endpointUri` plus a decoded suffix and reports the outcome to
     * `listener` exactly once per callback.
     */
    private void fetchInitialization(final b listener)
    {
        final Map<String, Object> requestBody = new HashMap<>( 2 );
        requestBody.put( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        requestBody.put( StringDecoder.decode( "", "" ), adUnitId );

        final com.applovin.impl.sdk.network.c.a postRequestBuilder = com.applovin.impl.sdk.network.c.a( a_4 );
        final com.applovin.impl.sdk.network.c postRequest = postRequestBuilder
                .a( endpointUri.toString() + StringDecoder.decode( "", "" ) )
                .b( StringDecoder.decode( "", "" ) )
                .a( requestBody )
                .a( (Object) new JSONObject() )
                .c( false )
                .d( false )
                .a();
        // The anonymous `u` receives responses in `a(JSONObject, int)` and transport failures in
        // `a(int, String, JSONObject)`.
        a_4.M().a( new u<JSONObject>( postRequest, a_4 )
        {
            @Override
            public void a(JSONObject response, int responseCode)
            {
                // A non-200 code or a null body counts as failure even though the request
                // completed.
                if ( responseCode == 200 && response != null )
                {
                    final JSONObject serverResponse = JsonUtils.getJSONObject( response, StringDecoder.decode( "", "" ), new JSONObject() );
                    // A missing field yields "", which is still saved and reported as success.
                    cachedToken = JsonUtils.getString( serverResponse, StringDecoder.decode( "", "" ), "" );

                    // Store the cached token and the timestamp of retrieval
                    f_3.a( com.applovin.impl.mediation.b.c.a, cachedToken, a.this.c_3 );
                    // The timestamp is saved right after the token; `initialize` measures the
                    // token's age against it.
                    f_3.a( com.applovin.impl.mediation.b.c.b, Long.valueOf( System.currentTimeMillis() ), a.this.c_3 );

                    listener.onInitialized( true, null );
                }
                else
                {
                    final String errorMessage = StringDecoder.decode( "", "" ) + responseCode;
                    if ( y.a() ) h_3.e( g_3, errorMessage );

                    listener.onInitialized( false, errorMessage );
                }
            }

            @Override
            public void a(int errorCode, String message, JSONObject errorResponse)
            {
                // Only the numeric error code is logged, but the listener gets the callback's
                // message.
                if ( y.a() ) h_3.e( g_3, StringDecoder.decode( "", "" ) + errorCode );
                listener.onInitialized( false, message );
            }
        } );
    }

    /**
     * This method will fetch the ad from the server.
     */
    public void loadNativeAd(final MaxAdapterResponseParameters parameters, final AppLovinNativeAdLoadListener listener)
    {
        // All six sections are rebuilt on every call, so the current tokens and parameters are
        // read at send time.
        final JSONObject responseObject = new JSONObject();
        JsonUtils.putJSONObject( responseObject, StringDecoder.decode( "", "" ), new JSONObject( requestParams ) );
        JsonUtils.putJSONObject( responseObject, StringDecoder.decode( "", "" ), buildSdkExtras() );
        JsonUtils.putJSONObject( responseObject, StringDecoder.decode( "", "" ), buildAdInfo( parameters ) );
        JsonUtils.putJSONObject( responseObject, StringDecoder.decode( "", "" ), buildCustomParams( parameters ) );
        JsonUtils.putJSONObject( responseObject, StringDecoder.decode( "", "" ), buildExtraParams( parameters ) );
        JsonUtils.putJsonArray( responseObject, StringDecoder.decode( "", "" ), buildPlacementArray( parameters ) );

        // Built the same way as the initialization request, but the JSON body replaces the map
        // body and a different decoded suffix is used.
        final com.applovin.impl.sdk.network.c.a postRequestBuilder = com.applovin.impl.sdk.network.c.a( a_4 );
        final com.applovin.impl.sdk.network.c postRequest = ( (com.applovin.impl.sdk.network.c.a) postRequestBuilder
                .a( endpointUri.toString() + StringDecoder.decode( "", "" ) )
                .b( StringDecoder.decode( "", "" ) )
                .a( responseObject ) )
                .a( (Object) new JSONObject() )
                .c( false )
                .d( false )
                .a();
        a_4.M().a( new u<JSONObject>( postRequest, a_4 )
        {
            @Override
            public void a(final JSONObject response, final int responseCode)
            {
                if ( responseCode == 200 && response != null )
                {
                    final JSONObject serverResponse = JsonUtils.getJSONObject( response, StringDecoder.decode( "", "" ), new JSONObject() );
                    // Stored before the task is queued, so the next `loadNativeAd` sends this
                    // token through `buildAdInfo`.
                    responseToken = JsonUtils.getString( serverResponse, StringDecoder.decode( "", "" ), "" );

                    // The full response, not only the extracted object, is handed to the `c` task
                    // together with the listener for final delivery.
                    final c ngTask = new c( response, parameters, MaxAdFormat.NATIVE, listener, f_3 );
                    f_3.M().a( ngTask );
                }
                else
                {
                    if ( y.a() ) h_3.e( g_3, StringDecoder.decode( "", "" ) + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode( "", "" ) + responseCode );
                    // The error carries the HTTP code, and its message has the response appended;
                    // a null response appears as "null".
                    listener.onNativeAdLoadFailed( new AppLovinError( responseCode, StringDecoder.decode( "", "" ) + response ) );
                }
            }

            @Override
            public void a(int errorCode, String message, JSONObject errorResponse)
            {
                if ( y.a() ) h_3.e( g_3, StringDecoder.decode( "", "" ) + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode( "", "" ) + errorCode );
                // The transport error code becomes the error code, and the error response body is
                // appended to the message.
                listener.onNativeAdLoadFailed( new AppLovinError( errorCode, StringDecoder.decode( "", "" ) + errorResponse ) );
            }
        } );
    }

    /**
     * Returns a local extra only when it is a `String`. For example, an `Integer` 5 under the key
     * falls back to the custom parameter and then to `defaultValue`.
     */
    private String getStringParam(MaxAdapterResponseParameters parameters, String key, String defaultValue)
    {
        if ( parameters.getLocalExtraParameters().containsKey( key ) )
        {
            final Object valueObj = parameters.getLocalExtraParameters().get( key );
            if ( valueObj instanceof String )
            {
                return (String) valueObj;
            }
        }

        return parameters.getCustomParameters().getString( key, defaultValue );
    }


    /**
     * Same lookup order as `getStringParam`, but a local extra is accepted only as an `Integer`;
     * otherwise custom parameters are read with `getInt` and `defaultValue`.
     */
    private Integer getIntParam(MaxAdapterResponseParameters parameters, String key, Integer defaultValue)
    {
        if ( parameters.getLocalExtraParameters().containsKey( key ) )
        {
            final Object valueObj = parameters.getLocalExtraParameters().get( key );
            if ( valueObj instanceof Integer )
            {
                return (Integer) valueObj;
            }
        }

        return parameters.getCustomParameters().getInt( key, defaultValue );
    }
}
