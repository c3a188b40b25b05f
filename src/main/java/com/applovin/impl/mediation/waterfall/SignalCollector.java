/*
 * Gathers signal results for one ad unit and hands them to a SignalCallback as a single JSONArray.
 * run takes its array from the static sharedSignalData when f_3.a(com.applovin.impl.sdk.c.b.fE) is
 * true and that array is non-empty. Otherwise it parses the JSON string returned by
 * f_3.b(com.applovin.impl.sdk.c.d.F, ...). Each element becomes an h passed to
 * f_3.ap().collectSignal with one shared SignalBatch as the callback. setSignalData and
 * cacheSignalKeys only affect runs that start after them. Every failure path hands the callback an
 * empty JSONArray.
 */
package com.applovin.impl.mediation.waterfall;

import android.content.Context;

import com.applovin.impl.mediation.adapter.f;
import com.applovin.impl.mediation.adapter.g;
import com.applovin.impl.mediation.adapter.h;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.task.z;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class SignalCollector extends com.applovin.impl.sdk.e.a
{
    /**
     * Guards only sharedSignalData. signalKeysByAdUnit is a synchronized map and does not use this
     * lock.
     */
    private final static Object lock = new Object();
    /**
     * Static and shared by every instance. Once any ad unit has an entry, every collector switches
     * to filtering, and an ad unit with no entry of its own fails.
     */
    private final static Map<String, Set<String>> signalKeysByAdUnit = Collections.synchronizedMap( CollectionUtils.map() );
    private static JSONObject sharedSignalData;
    private final SignalCallback callback;
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map<String, Object> customParams;
    private final Context context;

    public SignalCollector(final String adUnitId, final MaxAdFormat adFormat, final Map<String, Object> customParams,
                           final Context context, final p sdk, SignalCallback callback)
    {
        super( StringDecoder.decode( "", "" ), sdk );
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.customParams = customParams;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run()
    {
        try
        {
            JSONObject signalData;

            // When the shared array is missing or empty, this path only logs through h_3.d and
            // falls through to the stored JSON below. When it is present, run returns after
            // collecting.
            if ( f_3.a( com.applovin.impl.sdk.c.b.fE ) )
            {
                JSONArray signalsArray;
                synchronized ( lock )
                {
                    signalsArray = JsonUtils.getJSONArray( sharedSignalData, StringDecoder.decode( "", "" ), null );
                }

                if ( signalsArray == null || signalsArray.length() <= 0 )
                {
                    if ( y.a() )
                    {
                        h_3.d( g_3, StringDecoder.decode( "", "" ) );
                    }
                }
                else
                {
                    if ( signalKeysByAdUnit.size() > 0 )
                    {
                        collectFilteredSignals( signalsArray, sharedSignalData );
                    }
                    else
                    {
                        collectSignals( signalsArray, sharedSignalData );
                    }

                    return;
                }
            }

            // A string that is not valid JSON throws JSONException here, which the catch turns
            // into an empty-array callback.
            String json = f_3.b( com.applovin.impl.sdk.c.d.F, StringDecoder.decode( "", "" ) );
            signalData = new JSONObject( json );
            JSONArray signalsArray = JsonUtils.getJSONArray( signalData, StringDecoder.decode( "", "" ), null );

            // A missing or empty array ends the run with an empty-array callback and no
            // SignalBatch.
            if ( signalsArray == null || signalsArray.length() == 0 )
            {
                notifyFailure( StringDecoder.decode( "", "" ), null );
                return;
            }

            if ( signalKeysByAdUnit.size() > 0 )
            {
                collectFilteredSignals( signalsArray, signalData );
            }
            else
            {
                collectSignals( signalsArray, signalData );
            }
        }
        catch ( JSONException e )
        {
            // All three catch blocks log the message and cause, then deliver an empty JSONArray
            // rather than rethrowing.
            notifyFailure( StringDecoder.decode( "", "" ), e );
        }
        catch ( InterruptedException e )
        {
            notifyFailure( StringDecoder.decode( "", "" ), e );
        }
        catch ( Throwable e )
        {
            notifyFailure( StringDecoder.decode( "", "" ), e );
        }
    }

    private void collectSignals(JSONArray adResponses, JSONObject response) throws JSONException, InterruptedException
    {
        // The batch expects one result per element. For example, four elements give a pendingCount
        // of four, so delivery by count happens after the fourth result.
        SignalBatch batch = new SignalBatch( adResponses.length(), callback, f_3 );

        for ( int i = 0; i < adResponses.length(); i++ )
        {
            JSONObject adResponseJson = adResponses.getJSONObject( i );
            h adResponse = new h( customParams, adResponseJson, response, f_3 );
            collectSignal2( adResponse, batch );
        }

        f_3.M().a( new z( f_3, batch ), o.a.a, f_3.a( com.applovin.impl.sdk.c.a.j ) );
    }

    /**
     * Only elements whose type string appears in this ad unit's key set are collected.
     */
    private void collectFilteredSignals(JSONArray adResponses, JSONObject response) throws JSONException, InterruptedException
    {
        Set<String> signalKeys = signalKeysByAdUnit.get( adUnitId );
        // Keys cached only for other ad units still fail this one, with the ad unit id appended to
        // the message.
        if ( signalKeys == null || signalKeys.isEmpty() )
        {
            notifyFailure( StringDecoder.decode( "", "" ) + adUnitId, null );
            return;
        }

        // The expected count is the size of the key set, not the number of matching elements. If
        // fewer elements match, the count path never reaches zero, and delivery comes from the
        // batch's run() instead.
        SignalBatch batch = new SignalBatch( signalKeys.size(), callback, f_3 );

        for ( int i = 0; i < adResponses.length(); i++ )
        {
            JSONObject adResponseJson = adResponses.getJSONObject( i );
            String type = JsonUtils.getString( adResponseJson, StringDecoder.decode( "", "" ), null );
            if ( signalKeys.contains( type ) )
            {
                h adResponse = new h( customParams, adResponseJson, response, f_3 );
                collectSignal2( adResponse, batch );
            }
        }

        f_3.M().a( new z( f_3, batch ), o.a.a, f_3.a( com.applovin.impl.sdk.c.a.j ) );
    }

    /**
     * When adResponse.ae() is true, collectSignal is posted to the UI thread. Otherwise it runs on
     * the calling thread. Both paths report to the same batch.
     */
    private void collectSignal2(final h adResponse, final g.a callback)
    {
        if ( adResponse.ae() )
        {
            AppLovinSdkUtils.runOnUiThread( new Runnable()
            {
                @Override
                public void run()
                {
                    f_3.ap().collectSignal( adUnitId, adFormat, adResponse, context, callback );
                }
            } );
        }
        else
        {
            f_3.ap().collectSignal( adUnitId, adFormat, adResponse, context, callback );
        }
    }

    /**
     * With a null callback a failure is only logged. Otherwise the empty array is the only failure
     * signal callers receive.
     */
    private void notifyFailure(String errorMessage, Throwable cause)
    {
        if ( y.a() )
        {
            h_3.b( g_3, StringDecoder.decode( "", "" ) + errorMessage, cause );
        }

        if ( callback != null )
        {
            callback.onSignalsCollected( new JSONArray() );
        }
    }

    /**
     * Each name under the grouped object is treated as an ad unit id mapped to a list of type
     * strings. Ids already present are replaced and others are kept. When the grouped object is
     * absent, nothing changes.
     */
    public static void cacheSignalKeys(JSONObject signalData)
    {
        try
        {
            JSONObject groupedKeys = JsonUtils.getJSONObject( signalData, StringDecoder.decode( "", "" ), null );
            if ( groupedKeys != null )
            {
                List<String> adUnitIds = JsonUtils.toList( groupedKeys.names() );
                for ( String adUnitId : adUnitIds )
                {
                    List<String> keys = JsonUtils.getList( groupedKeys, adUnitId, null );
                    // Duplicate keys in the list collapse into one set entry, which lowers the
                    // expected count in collectFilteredSignals.
                    Set<String> keySet = new HashSet<>( keys );
                    signalKeysByAdUnit.put( adUnitId, keySet );
                }
            }
        }
        catch ( JSONException e )
        {
            // On JSONException the map may keep entries written before the failure.
            y.c( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + signalData, e );
        }
    }

    public static void setSignalData(final JSONObject s)
    {
        synchronized ( lock )
        {
            // Replaces the whole object under lock. Runs already holding the old array keep using
            // it.
            sharedSignalData = s;
        }
    }

    public interface SignalCallback
    {
        void onSignalsCollected(JSONArray array);
    }

    /**
     * Receives results one at a time through a() and delivers them exactly once, either when
     * pendingCount drops below one or when run() is called first.
     */
    public static class SignalBatch implements g.a, Runnable
    {
        private final SignalCallback callback;
        private final p sdk;
        /**
         * Set by whichever of run() or a() delivers first, so sendSignals never runs twice for one
         * batch.
         */
        private final AtomicBoolean completed;
        private final Object lock;
        private final Collection<g> signals;
        private final y logger;
        /**
         * Read and changed only under lock.
         */
        private int pendingCount;

        private SignalBatch(final int count, final SignalCallback callback, final p sdk)
        {
            this.pendingCount = count;
            this.callback = callback;
            this.sdk = sdk;
            this.logger = sdk.L();

            lock = new Object();
            signals = new ArrayList<>( count );
            completed = new AtomicBoolean();
        }

        @Override
        public void run()
        {
            // If the count path already delivered, this does nothing. Otherwise it delivers
            // whatever has arrived so far, which may be an empty array.
            if ( completed.compareAndSet( false, true ) )
            {
                sendSignals();
            }
        }

        @Override
        public void a(final g signal)
        {
            // Example with count two: the first call leaves pendingCount at 1 and sends nothing,
            // and the second leaves it at 0 and sends. Results arriving after completion are still
            // added to the list but never delivered.
            boolean sendSignals = false;

            synchronized ( lock )
            {
                signals.add( signal );
                pendingCount--;

                if ( pendingCount < 1 )
                {
                    sendSignals = true;
                }
            }

            if ( sendSignals )
            {
                if ( completed.compareAndSet( false, true ) )
                {
                    // When called on the main thread with fN set, sendSignals is wrapped in a z
                    // and submitted through sdk.M() with o.a.k. Otherwise it runs directly on the
                    // calling thread.
                    if ( Utils.isMainThread() && sdk.a( com.applovin.impl.sdk.c.b.fN ) )
                    {
                        final z dispatchTask = new z( sdk, new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                sendSignals();
                            }
                        } );

                        sdk.M().a( dispatchTask, o.a.k );
                    }
                    else
                    {
                        sendSignals();
                    }
                }
            }
        }

        private void sendSignals()
        {
            Collection<g> results;
            synchronized ( lock )
            {
                // The list is copied under lock so a() calls during serialization cannot change
                // the collection being iterated.
                results = new ArrayList<>( signals );
            }

            JSONArray array = new JSONArray();
            for ( g signal : results )
            {
                try
                {
                    JSONObject object = new JSONObject();

                    f response = signal.a();
                    object.put( StringDecoder.decode( "", "" ), response.X() );
                    object.put( StringDecoder.decode( "", "" ), response.W() );
                    object.put( StringDecoder.decode( "", "" ), signal.c() );
                    object.put( StringDecoder.decode( "", "" ), signal.b() );

                    JSONObject data = new JSONObject();
                    // Uses e() when StringUtils.isValidString accepts it, and otherwise d().
                    if ( StringUtils.isValidString( signal.e() ) )
                    {
                        data.put( StringDecoder.decode( "", "" ), signal.e() );
                    }
                    else
                    {
                        data.put( StringDecoder.decode( "", "" ), signal.d() );
                    }

                    object.put( StringDecoder.decode( "", "" ), data );

                    array.put( object );
                    if ( y.a() )
                    {
                        logger.b( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + response );
                    }
                }
                catch ( JSONException exception )
                {
                    // A signal that fails to serialize is logged and dropped, and the others are
                    // still delivered.
                    if ( y.a() )
                    {
                        logger.b(
                            StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ), exception );
                    }
                }
            }

            // Called once per batch, even when every signal was dropped and the array is empty.
            notifyCallback( array );
        }

        private void notifyCallback(final JSONArray array)
        {
            if ( callback != null )
            {
                callback.onSignalsCollected( array );
            }
        }
    }
}
