/*
 * Runs the caching steps for an ad held as a com.applovin.impl.sdk.ad.a. After the base run, it
 * resolves the ad's two resource URIs, rewrites asset URLs in the markup through replaceUrls,
 * caches the video URL and notifies the listener. The order of these steps depends on
 * adToCache.f() and on the skipCaching and notifyEarly flags, so those setters must be called
 * before run. Afterwards it records the load latency, tracks stats and unregisters from mediation
 * callbacks.
 */
package com.applovin.impl.sdk.task;

import android.net.Uri;

import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecoder;

/**
 * Ad resource caching task.
 */
public class AdAssetCacheTask extends AssetCacheTask {
    private final com.applovin.impl.sdk.ad.a adToCache;
    private boolean notifyEarly;
    private boolean skipCaching;

    public AdAssetCacheTask(com.applovin.impl.sdk.ad.a ad, com.applovin.impl.sdk.p sdk, AppLovinAdLoadListener listener) {
        super(StringDecoder.decode("", ""), ad, sdk, listener);

        this.adToCache = ad;
    }

    private void processHtml() {
        if (com.applovin.impl.sdk.y.a())
            h_3.b(g_3, StringDecoder.decode("", ""));
        // Each URL in the markup that starts with a prefix from I() is swapped for a cached file
        // URI; if the task gets canceled during the scan, the markup comes back unchanged.
        String html = replaceUrls(adToCache.b(), adToCache.I(), adToCache);

        if (adToCache.q() && adToCache.isOpenMeasurementEnabled()) {
            html = f_3.ag().a(html);
        }

        adToCache.a(html);
        adToCache.a(true);

        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + adToCache.getAdIdNumber());
        }
        h_3.a(g_3, StringDecoder.decode("", "") + adToCache.b());
    }

    private void cacheVideo() {
        if (isCanceled()) {
            // we've been canceled, just finalizing.
            return;
        }

        // cacheUrl returns null when caching fails and may then also report failure to the
        // listener, in which case the ad is left untouched here.
        Uri video = cacheUrl(adToCache.i());

        if (video != null) {
            if (adToCache.aM()) {
                // We also need to swap markup in assets if this flag is set
                final String url = adToCache.e();
                final String markup = adToCache.b();

                // Only the first occurrence is replaced; quote and quoteReplacement stop regex
                // characters in the URL, or '$' and '\' in the file URI, from being read as
                // pattern syntax.
                final String newHtml = markup.replaceFirst(Pattern.quote(url), Matcher.quoteReplacement(video.toString()));
                adToCache.a(newHtml);

                if (com.applovin.impl.sdk.y.a())
                    h_3.b(g_3, StringDecoder.decode("", ""));
            }

            adToCache.g();

            adToCache.a(video);
        }
    }

    public void setNotifyEarly(boolean notifyEarly) {
        this.notifyEarly = notifyEarly;
    }

    public void setSkipCaching(boolean skipCaching) {
        this.skipCaching = skipCaching;
    }

    @Override
    public void run() {
        super.run();

        final boolean isAdReady = adToCache.f();
        // skipCaching only matters when the ad is not ready: it then notifies the listener first,
        // rewrites the HTML and never caches the video.
        final boolean persistentAdState = skipCaching;

        if (isAdReady || persistentAdState) {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + adToCache.getAdIdNumber() + StringDecoder.decode("", ""));
            }

            resolveUris();

            if (isAdReady) {
                // With notifyEarly the listener hears before the HTML rewrite, otherwise right
                // after it; either way the video is cached only after notification.
                if (notifyEarly) notifyAdReceived();
                processHtml();
                if (!notifyEarly) notifyAdReceived();
                cacheVideo();
            } else {
                notifyAdReceived();
                processHtml();
            }
        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + adToCache.getAdIdNumber() + StringDecoder.decode("", ""));
            }

            // Default path: all caching is finished before the listener is told, so the ad it
            // receives already points at local files.
            resolveUris();

            processHtml();
            cacheVideo();
            notifyAdReceived();
        }

        // Time from the ad's creation until now
        final long adLoadLatencyMillis = System.currentTimeMillis() - adToCache.getCreatedAtMillis();

        com.applovin.impl.sdk.d.d.a(adToCache, f_3);
        com.applovin.impl.sdk.d.d.a(adLoadLatencyMillis, adToCache, f_3);

        // Track stats after everything has been done
        trackStats(adToCache);

        dispose();
    }
}
