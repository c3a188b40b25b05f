/*
 * Keeps a fixed, sorted table of mediation adapter class names paired with display values, and
 * turns it into a cached JSON array describing each adapter that can actually be loaded.
 * getAdapterInfos builds that array once by instantiating each class through createAdapter, and
 * later calls only retry entries whose stored version value is empty or invalid, via
 * refreshSdkVersions. findAdapterInfo searches the same cache. The remaining static helpers
 * classify ad objects and formats, and getAdViewSize resolves a banner size through a reflectively
 * loaded class, falling back to the format's own size.
 */
package com.applovin.impl.mediation.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class AdapterRegistry
{
    /**
     * Key is the adapter class name handed to Class.forName; value is the paired display value
     * copied into each info object. TreeMap orders the keys, and a repeated key in the static
     * block replaces the earlier pair.
     */
    private static final TreeMap<String, String> adapterNameMap = new TreeMap<>();
    /**
     * Snapshot of the map's keys in sorted order, taken once at class load; it fixes the order of
     * entries in the cached array.
     */
    private static final List<String>            adapterClassNames;

    /**
     * Guards writes into cachedAdapters and into the info objects it holds.
     */
    private static final Object    cacheLock = new Object();
    /**
     * Null until the first getAdapterInfos call, then reused for the life of the process.
     */
    private static       JSONArray cachedAdapters;

    static
    {

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        adapterNameMap.put( StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        // Copying the key set here means later changes to the map would not change which classes
        // are tried.
        adapterClassNames = new ArrayList<>( adapterNameMap.keySet() );
    }

    /**
     * Returns the shared cached array itself, not a copy, so callers see later version updates
     * made by refreshSdkVersions.
     */
    public static JSONArray getAdapterInfos(final p sdk)
    {
        // Only the first call pays for instantiating every adapter; later calls just revisit
        // entries that lack a valid version.
        if ( cachedAdapters != null )
        {
            refreshSdkVersions( sdk );
        }
        else
        {
            // Assigned before the loop, so a call made while the loop is still running sees a
            // partly filled array.
            cachedAdapters = new JSONArray();

            for ( String className : adapterClassNames )
            {
                final MaxAdapter adapter = createAdapter( className, sdk );
                // Classes that are absent, are not MaxAdapter subtypes, or fail to construct give
                // null and get no entry at all.
                if ( adapter != null )
                {
                    final JSONObject adapterInfo = new JSONObject();
                    // If any put or adapter getter throws, the object keeps only the fields set
                    // before the failure and is still added below.
                    try
                    {
                        adapterInfo.put( StringDecoder.decode("", ""), adapterNameMap.get( className ) );
                        adapterInfo.put( StringDecoder.decode("", ""), className );
                        adapterInfo.put( StringDecoder.decode("", ""), adapter.getSdkVersion() );
                        adapterInfo.put( StringDecoder.decode("", ""), adapter.getAdapterVersion() );
                    }
                    catch (Throwable th ) { }


                    synchronized ( cacheLock )
                    {
                        cachedAdapters.put( adapterInfo );
                    }
                }
            }
        }

        return cachedAdapters;
    }

    /**
     * For each cached entry whose stored version string is not valid, builds a fresh adapter and
     * writes its version back only when that one is valid; a still-empty version stays empty and
     * is retried on the next call.
     */
    private static void refreshSdkVersions(final p sdk)
    {
        for ( int i = 0; i < cachedAdapters.length(); i++ )
        {
            final JSONObject adapterInfo = JsonUtils.getJSONObject( cachedAdapters, i, null );
            final String adapterClassName = JsonUtils.getString( adapterInfo, StringDecoder.decode("", ""), "" );
            final String adapterSdkVersion = JsonUtils.getString( adapterInfo, StringDecoder.decode("", ""), "" );

            if ( !StringUtils.isValidString( adapterSdkVersion ) )
            {
                // Instantiates the adapter again, because the cache stores plain JSON and not
                // adapter objects.
                final MaxAdapter adapter = createAdapter( adapterClassName, sdk );
                if ( adapter != null )
                {
                    final String sdkVersion = adapter.getSdkVersion();
                    if ( StringUtils.isValidString( sdkVersion ) )
                    {
                        synchronized ( cacheLock )
                        {
                            JsonUtils.putString( adapterInfo, StringDecoder.decode("", ""), sdkVersion );
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the class by name and calls its public constructor taking AppLovinSdk, passing
     * sdk.K(). It returns null for an empty or null name, a missing class, a class that does not
     * implement MaxAdapter, or any construction failure; every case except the missing class is
     * logged when y.a() allows.
     */
    public static MaxAdapter createAdapter(String className, p sdk)
    {
        if ( TextUtils.isEmpty( className ) )
        {
            sdk.L();
            if ( y.a() )
            {
                sdk.L().e( StringDecoder.decode("", ""), StringDecoder.decode("", "") );
            }

            return null;
        }

        try
        {
            Class<MaxAdapter> adapterClass = MaxAdapter.class;
            Class<?>          potentialAdapterClass = Class.forName( className );

            // Checked before construction so that a non-adapter class is never instantiated.
            if ( adapterClass.isAssignableFrom( potentialAdapterClass ) )
            {
                return (MaxAdapter) potentialAdapterClass.getConstructor( AppLovinSdk.class ).newInstance( sdk.K() );
            }

            sdk.L();
            if ( y.a() )
            {
                sdk.L().e( StringDecoder.decode("", ""), className + StringDecoder.decode("", "") + MaxAdapter.class.getName()
                        + StringDecoder.decode("", "") );
            }
        }
        catch ( ClassNotFoundException cnfe )
        {
            // Adapter class is not on the classpath
        }
        catch ( Throwable th )
        {
            sdk.L();
            if ( y.a() )
            {
                sdk.L().b( StringDecoder.decode("", ""), StringDecoder.decode("", "") + className, th );
            }
        }

        return null;
    }

    /**
     * Linear search of the cache, which is built on first use, for the first entry whose
     * class-name field equals the argument. The argument must not be null because equals is called
     * on it; returns null if nothing matches.
     */
    public static JSONObject findAdapterInfo(String adapterClassName, p sdk)
    {
        final JSONArray adapters = getAdapterInfos( sdk );
        for ( int i = 0; i < adapters.length(); i++ )
        {
            final JSONObject adapterInfo = JsonUtils.getJSONObject( adapters, i, null );
            if ( adapterInfo != null && adapterClassName.equals( JsonUtils.getString( adapterInfo, StringDecoder.decode("", ""), null ) ) )
            {
                return adapterInfo;
            }
        }

        return null;
    }

    public static boolean isMediatedAd(final Object ad)
    {
        // The instanceof test runs first, so the cast to call Y() can never fail on a foreign
        // object.
        return ( ad instanceof com.applovin.impl.mediation.a.a ) && StringDecoder.decode("", "").equals( ( (com.applovin.impl.mediation.a.a) ad ).Y() );
    }

    /**
     * Only these four full-screen formats get their own task type; every other format, including
     * null, falls through to o.a.o.
     */
    public static o.a getAdFormatType(final MaxAdFormat adFormat)
    {
        if ( adFormat == MaxAdFormat.INTERSTITIAL )
        {
            return o.a.p;
        }
        else if ( adFormat == MaxAdFormat.APP_OPEN )
        {
            return o.a.q;
        }
        else if ( adFormat == MaxAdFormat.REWARDED )
        {
            return o.a.r;
        }
        else if ( adFormat == MaxAdFormat.REWARDED_INTERSTITIAL )
        {
            return o.a.s;
        }

        return o.a.o;
    }

    public static boolean isValidAd(Object ad)
    {
        // True only for an e whose N() value passes StringUtils.isValidString, so a null or empty
        // value fails.
        return ( ad instanceof e ) && StringUtils.isValidString( ( (e) ad ).N() );
    }

    /**
     * Any negative width means the caller wants the full screen width; zero or a positive value
     * goes straight to the size class. Any failure in measuring or in the reflective calls returns
     * adFormat.getSize() instead.
     */
    public static AppLovinSdkUtils.Size getAdViewSize(int widthDp, final MaxAdFormat adFormat, final Context context)
    {
        try
        {
            if ( widthDp < 0 )
            {
                final Display display;
                // An Activity gives its own window manager; any other Context looks one up as a
                // system service.
                if ( context instanceof Activity )
                {
                    display = ( (Activity) context ).getWindowManager().getDefaultDisplay();
                }
                else
                {
                    display = ( (WindowManager) context.getSystemService( StringDecoder.decode("", "") ) ).getDefaultDisplay();
                }

                final DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics( outMetrics );

                // Display metrics report physical pixels, while the size factory below takes a
                // width in dp.
                widthDp = AppLovinSdkUtils.pxToDp( context, outMetrics.widthPixels );
            }

            // The size class is found by name at runtime, so its library is not needed at compile
            // time; if it is absent the ClassNotFoundException lands in the catch below.
            final Class<?> adSizeClass = Class.forName( StringDecoder.decode("", "") );
            final Method   fromWidth = adSizeClass.getMethod( StringDecoder.decode("", ""), Context.class, int.class );
            final Method   getWidth = adSizeClass.getMethod( StringDecoder.decode("", "") );
            final Method   getHeight = adSizeClass.getMethod( StringDecoder.decode("", "") );
            // Passing null as the receiver requires the looked-up factory to be static; the two
            // getters are then called on the object it returns.
            final Object   adSize = fromWidth.invoke( null, context, widthDp );
            final int      width = (Integer) getWidth.invoke( adSize );
            final int      height = (Integer) getHeight.invoke( adSize );

            return new AppLovinSdkUtils.Size( width, height );
        }
        catch ( Throwable th )
        {
            // Used as the fallback for any failure, including a bad context or a non-Integer
            // result from the getters.
            return adFormat.getSize();
        }
    }
}
