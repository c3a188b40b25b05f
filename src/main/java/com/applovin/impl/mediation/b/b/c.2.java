/*
 * Turns a JSON ad response into a native-ad load request. run() reads the first ad object and its
 * first ad, fails the listener with NO_FILL if either is missing, and otherwise copies strings,
 * ints and URL lists from the ad into j and into k, l, m and n. The private a(...) overloads build
 * those URL lists, and each relies on the filter helper at the bottom to pick matching entries.
 * a() then serialises j together with n, and run() wraps that result in a task that it schedules
 * on the SDK.
 */
package com.applovin.impl.mediation.b.b;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.adresponse.a_2;
import com.applovin.impl.mediation.adresponse.d;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c extends d
{
    /**
     * Receives the values parsed in run(), and a() serialises its a() result, so it must be filled
     * before a() is called.
     */
    private final a_2.a j;
    private final AppLovinNativeAdLoadListener i;
    /**
     * k, l and m start empty and are only overwritten in run(), from ad fields that default to ""
     * when absent.
     */
    private String k;
    private String l;
    private String m;
    /**
     * Stays null unless run() finds the field, and a() writes it into the response either way.
     */
    private String n;

    public c(JSONObject response, MaxAdapterResponseParameters parameters, MaxAdFormat adFormat, AppLovinNativeAdLoadListener listener, p sdk)
    {
        // The response, parameters, format and SDK are handed to the superclass, which run() later
        // reads through a_5 and d.
        super( StringDecoder.decode( "", "" ), response, parameters, adFormat, sdk );
        j = a_2.a();
        k = "";
        l = "";
        m = "";
        n = null;
        this.i = listener;
    }

    @Override
    public JSONObject a()
    {
        // Starts from the inherited a(...) applied to j's output and then adds two fixed key/value
        // pairs plus n, so the result depends on run() having populated j and n first.
        JSONObject response = a( j.a() );
        JsonUtils.putString( response, StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        JsonUtils.putString( response, StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
        JsonUtils.putString( response, StringDecoder.decode( "", "" ), n );
        return response;
    }

    @Override
    public void run()
    {
        // A missing array defaults to empty, so a malformed response takes the NO_FILL path below
        // instead of throwing.
        final JSONArray adObjectsJson = JsonUtils.getJSONArray( a_5, StringDecoder.decode( "", "" ), new JSONArray() );

        // Verify number of ads
        if ( adObjectsJson.length() == 0 )
        {
            if ( y.a() )
                h_3.d( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );

            // Returning here means no task is scheduled, so the listener's failure callback is the
            // only outcome for an empty response.
            i.onNativeAdLoadFailed( AppLovinError.NO_FILL );
            return;
        }

        // Only index 0 is used and any further ad objects are ignored, and a non-object entry
        // yields an empty JSONObject whose ad array is empty, so it also ends in NO_FILL.
        final JSONObject adObjectJson = JsonUtils.getJSONObject( adObjectsJson, 0, new JSONObject() );
        final JSONArray adsJsonArray = JsonUtils.getJSONArray( adObjectJson, StringDecoder.decode( "", "" ), new JSONArray() );
        final String adLabel = JsonUtils.getString( adObjectJson, StringDecoder.decode( "", "" ), "" );

        // This is the second NO_FILL case: an ad object exists but holds no ads.
        if ( adsJsonArray.length() == 0 )
        {
            if ( y.a() )
                h_3.d( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );

            i.onNativeAdLoadFailed( AppLovinError.NO_FILL );
            return;
        }

        // Get ad info
        final JSONObject adJson = JsonUtils.getJSONObject( adsJsonArray, 0, new JSONObject() );

        // Read before the log line below so that the log can include it alongside adLabel.
        k = JsonUtils.getString( adJson, StringDecoder.decode( "", "" ), "" );

        if ( y.a() )
            h_3.b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + k + StringDecoder.decode( "", "" ) + adLabel + StringDecoder.decode( "", "" ) );

        l = JsonUtils.getString( adJson, StringDecoder.decode( "", "" ), "" );
        m = JsonUtils.getString( adJson, StringDecoder.decode( "", "" ), "" );
        // n defaults to null, not "", so a() can tell an absent value apart from an empty one.
        n = JsonUtils.getString( adJson, StringDecoder.decode( "", "" ), null );

        j.a( StringDecoder.decode( "", "" ) );
        j.b( JsonUtils.getString( adJson, StringDecoder.decode( "", "" ), "" ) );
        j.c( JsonUtils.getString( adJson, StringDecoder.decode( "", "" ), "" ) );
        j.d( JsonUtils.getString( adJson, StringDecoder.decode( "", "" ), "" ) );
        // The f(...) value defaults to null, while the b, c and d values default to "".
        j.f( JsonUtils.getString( adJson, StringDecoder.decode( "", "" ), null ) );

        final JSONArray firstEntries = JsonUtils.getJSONArray( adJson, StringDecoder.decode( "", "" ), new JSONArray() );
        if ( firstEntries.length() > 0 )
        {
            final JSONObject firstEntry = firstEntries.optJSONObject( 0 );
            // optJSONObject returns null for a non-object entry, which skips the string and both
            // ints, so the ints are never set in that case.
            if ( firstEntry != null )
            {
                j.e( JsonUtils.getString( firstEntry, StringDecoder.decode( "", "" ), null ) );
                j.a( JsonUtils.getInt( firstEntry, StringDecoder.decode( "", "" ), 0 ) );
                j.b( JsonUtils.getInt( firstEntry, StringDecoder.decode( "", "" ), 0 ) );
            }
        }

        // Unlike the ad arrays above, these three lookups default to null, and each URL helper
        // checks for null before looping.
        final JSONArray mediaArray = JsonUtils.getJSONArray( adJson, StringDecoder.decode( "", "" ), null );
        final JSONObject mediaObject = JsonUtils.getJSONObject( adObjectJson, StringDecoder.decode( "", "" ), null );
        // The extra array sits one level down, inside an object taken from the top-level response
        // rather than from the ad.
        final JSONArray extraArray = JsonUtils.getJSONArray( JsonUtils.getJSONObject( a_5, StringDecoder.decode( "", "" ), null ), StringDecoder.decode( "", "" ), null );

        // Each call passes a different mix of sources. For example, with mediaObject holding one
        // valid URL and mediaArray holding two entries that match the helper's filters, the
        // JSONArray built here has three entries.
        j.a( a( mediaObject, mediaArray ) );
        j.a( a( mediaArray, extraArray ) );
        j.b( a( mediaObject, mediaArray, extraArray ) );

        // Build final native ad response
        final JSONObject finalAdResponse = a( a() );

        if ( y.a() )
            h_3.b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + adLabel + StringDecoder.decode( "", "" ) );

        // The listener is handed to the task rather than called here, so success is reported only
        // from that task.
        final com.applovin.impl.sdk.nativeAd.d task = new com.applovin.impl.sdk.nativeAd.d( finalAdResponse, i, d );
        d.M().a( task, o.a.a );
    }

    /**
     * Collects URLs in a fixed order with no de-duplication: two keys of mediaObject, then
     * mediaArray, then extraArray. Two valid object URLs, two matching media entries and one
     * matching extra entry give a list of five.
     */
    private List<String> a(@Nullable final JSONObject mediaObject, @Nullable final JSONArray mediaArray, @Nullable final JSONArray extraArray)
    {
        final List<String> result = new ArrayList<>();

        {
            final String url = JsonUtils.getString( mediaObject, StringDecoder.decode( "", "" ), null );
            if ( StringUtils.isValidString( url ) )
            {
                if ( y.a() )
                    h_3.b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + url );

                result.add( url );
            }
        }
        {
            // Uses a second key of the same object, so both object URLs can be added.
            final String url = JsonUtils.getString( mediaObject, StringDecoder.decode( "", "" ), null );
            if ( StringUtils.isValidString( url ) )
            {
                if ( y.a() )
                    h_3.b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + url );

                result.add( url );
            }
        }

        if ( mediaArray != null )
        {
            for ( int index = 0; index < mediaArray.length(); index++ )
            {
                final Object entry = JsonUtils.getObjectAtIndex( mediaArray, index, null );
                // Each entry adds at most one URL. The first filter pair is tried first, and the
                // second pair is tried only when that gives no valid string.
                String url = a( entry, StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
                if ( !StringUtils.isValidString( url ) )
                {
                    url = a( entry, StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
                }

                if ( !TextUtils.isEmpty( url ) )
                {
                    if ( y.a() )
                        h_3.b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + url );

                    result.add( url );
                }
            }
        }

        if ( extraArray != null )
        {
            for ( int index = 0; index < extraArray.length(); index++ )
            {
                final Object entry = JsonUtils.getObjectAtIndex( extraArray, index, null );
                // Only the second field is filtered here, so entries in this array pass whatever
                // their first field holds.
                final String url = a( entry, null, StringDecoder.decode( "", "" ) );
                if ( !TextUtils.isEmpty( url ) )
                {
                    if ( y.a() )
                        h_3.b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + url );

                    result.add( url );
                }
            }
        }

        return result;
    }

    /**
     * Returns a JSONArray instead of a List and uses a single key of mediaObject, followed by
     * mediaArray entries that match one filter pair.
     */
    private JSONArray a(@Nullable JSONObject mediaObject, @Nullable final JSONArray mediaArray)
    {
        final JSONArray result = new JSONArray();

        {
            // The key may differ from those read by the three-argument overload, so the two lists
            // can disagree on the object URLs.
            final String url = JsonUtils.getString( mediaObject, StringDecoder.decode( "", "" ), null );
            if ( StringUtils.isValidString( url ) )
            {
                if ( y.a() )
                    h_3.b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + url );

                result.put( url );
            }
        }

        if ( mediaArray != null )
        {
            for ( int index = 0; index < mediaArray.length(); index++ )
            {
                final Object entry = JsonUtils.getObjectAtIndex( mediaArray, index, null );
                final String url = a( entry, StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
                if ( !TextUtils.isEmpty( url ) )
                {
                    if ( y.a() )
                        h_3.b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + url );

                    result.put( url );
                }
            }
        }

        return result;
    }

    /**
     * Unlike the other overloads, this one never reads the media object and logs nothing.
     */
    private List<String> a(@Nullable final JSONArray mediaArray, @Nullable final JSONArray extraArray)
    {
        final List<String> result = new ArrayList<>();

        if ( mediaArray != null )
        {
            for ( int index = 0; index < mediaArray.length(); index++ )
            {
                final Object entry = JsonUtils.getObjectAtIndex( mediaArray, index, null );
                final String url = a( entry, null, StringDecoder.decode( "", "" ) );
                if ( !TextUtils.isEmpty( url ) )
                {
                    // Uri.decode undoes percent-encoding, so an entry that stores an encoded URL
                    // is added in readable form. Both arrays go through the same decoding.
                    result.add( Uri.decode( url ) );
                }
            }
        }

        if ( extraArray != null )
        {
            for ( int index = 0; index < extraArray.length(); index++ )
            {
                final Object entry = JsonUtils.getObjectAtIndex( extraArray, index, null );
                final String url = a( entry, null, StringDecoder.decode( "", "" ) );
                if ( !TextUtils.isEmpty( url ) )
                {
                    result.add( Uri.decode( url ) );
                }
            }
        }

        return result;
    }

    // Returns a value of the entry if it is a JSON object whose two fields match the given (optional) filters
    @Nullable
    private String a(final Object obj, @Nullable final String firstFilter, @Nullable final String secondFilter)
    {
        // A null entry or a non-object entry, such as a bare string, matches nothing.
        if ( !( obj instanceof JSONObject ) )
            return null;

        final JSONObject jsonObject = (JSONObject) obj;
        final String firstValue = JsonUtils.getString( jsonObject, StringDecoder.decode( "", "" ), "" );
        final String secondValue = JsonUtils.getString( jsonObject, StringDecoder.decode( "", "" ), "" );
        // A null or invalid filter skips this check. A set filter is compared case-insensitively
        // against a field that defaults to "" when absent.
        if ( StringUtils.isValidString( firstFilter ) && !firstFilter.equalsIgnoreCase( firstValue ) )
            return null;

        // With both filters set, both fields must match, so an entry that matches only the first
        // field is rejected.
        if ( StringUtils.isValidString( secondFilter ) && !secondFilter.equalsIgnoreCase( secondValue ) )
        {
            return null;
        }

        // Even a matching entry can return null when its URL field is absent, and callers discard
        // it through their emptiness checks.
        return JsonUtils.getString( jsonObject, StringDecoder.decode( "", "" ), null );
    }
}
