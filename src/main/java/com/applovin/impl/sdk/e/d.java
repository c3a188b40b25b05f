/*
 * Runs the caching steps for one ad and notifies the listener at a point that depends on how the
 * ad was obtained. The run order is: rewrite the two URIs with c(), rewrite the HTML with
 * cacheHtml, cache the video with cacheVideo, and call i(). Whether appLovinAd.f() holds and the
 * flags set through b(boolean) and c(boolean) decide where i() falls and whether the video is
 * cached. After that, run records load time and stats and unregisters the task.
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecoder;

/**
 * Task that caches the HTML and video resources of an ad in the background.
 */
public class d
    extends c
{
    /**
     * The same object as the parent's field a, kept with its narrower type for the HTML and video
     * accessors.
     */
    private final com.applovin.impl.sdk.ad.a appLovinAd;
    private boolean shownEarly;
    private boolean skipCaching;

    public d( final com.applovin.impl.sdk.ad.a appLovinAd, final p sdk, final AppLovinAdLoadListener listener )
    {
        super( StringDecoder.decode("", ""), appLovinAd, sdk, listener );

        this.appLovinAd = appLovinAd;
    }

    /**
     * Runs the parent's HTML scan over b() with prefixes I(). It passes the result through
     * f.ag().a when q() and open measurement are on, then stores it with a(String) and marks
     * a(true).
     */
    private void cacheHtml()
    {
        if (y.a()) h.b(g, StringDecoder.decode("", ""));

        final String originalHtml = appLovinAd.b();

        final String cachedHtml = a( originalHtml, appLovinAd.I(), appLovinAd );

        final String finalHtml;
        if ( appLovinAd.q() && appLovinAd.isOpenMeasurementEnabled() )
        {
            finalHtml = f.ag().a( cachedHtml );
        }
        else
        {
            finalHtml = cachedHtml;
        }

        appLovinAd.a( finalHtml );
        appLovinAd.a( true );
        if (y.a()) h.b(g, StringDecoder.decode("", "") + appLovinAd.getAdIdNumber() );
        h.a(g, StringDecoder.decode("", "") + appLovinAd.b() );
    }

    private void cacheVideo()
    {
        // Skips the video once the task is cancelled, so a failed required resource does not lead
        // to further downloads.
        if ( b() ) {
            return;
        }
        Uri videoUrl = a( appLovinAd.i() );
        if ( videoUrl != null )
        {
            if ( appLovinAd.aM() )
            {
                // Replace video on HTML template
                String originalHtml = appLovinAd.b();
                // Pattern.quote and Matcher.quoteReplacement make the old and new URLs match
                // literally, so characters such as '$' or '.' in them are not treated as regex
                // syntax; only the first occurrence is replaced.
                String modifiedHtml = originalHtml.replaceFirst( Pattern.quote( appLovinAd.e() ), Matcher.quoteReplacement( videoUrl.toString() ) );

                appLovinAd.a( modifiedHtml );
                if (y.a()) h.b(g, StringDecoder.decode("", ""));
            }

            appLovinAd.g();

            appLovinAd.a( videoUrl );
        }
    }

    public void b(boolean shown) {
        this.shownEarly = shown;
    }

    public void c(boolean skip) {
        this.skipCaching = skip;
    }


    @Override
    public void run() {
        super.run();

        // Check if loaded from cache
        final boolean loadedFromCache = appLovinAd.f();

        // Notify the listener only after everything has been cached
        if (!loadedFromCache && !skipCaching) {

            if (y.a()) h.b(g, StringDecoder.decode("", "") + appLovinAd.getAdIdNumber() + StringDecoder.decode("", "") );

            c();

            cacheHtml();
            cacheVideo();

            i();
        } else {

            // The listener may be notified before caching has finished
            if (y.a()) h.b(g, StringDecoder.decode("", "") + appLovinAd.getAdIdNumber() + StringDecoder.decode("", ""));

            c();

            // When f() holds, shownEarly decides whether i() comes before or after the HTML
            // rewrite, and the video is cached last; with skipCaching on a non-f() ad, i() comes
            // first and the video is never cached.
            if (loadedFromCache){
                if (shownEarly) {
                    i();
                }
                cacheHtml();
                if (!shownEarly) {
                    i();
                }
                cacheVideo();
            }else {
                i();
                cacheHtml();
            }
        }

        // Measured from the ad's creation time to the end of caching, not from when this task
        // started.
        final long adLoadTime = System.currentTimeMillis() - appLovinAd.getCreatedAtMillis();
        com.applovin.impl.sdk.d.d.a(appLovinAd, f);
        com.applovin.impl.sdk.d.d.a(adLoadTime, appLovinAd, f);

        a(appLovinAd);
        a();
    }
}
