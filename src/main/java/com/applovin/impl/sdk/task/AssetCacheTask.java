/*
 * Caches an ad's assets into local files through the cache manager and reports the outcome to an
 * AppLovinAdLoadListener. run registers the task for mediation callbacks when ad.M() holds; a
 * callback whose g() matches ad.N() sets canceled, which replaceUrls checks on each loop and
 * subclasses check before further work, and dispose unregisters. replaceUrls scans markup for each
 * prefix, caches the text up to the next delimiter through cacheAsset and swaps in the resulting
 * URI. Each listener callback clears the listener, and per-task counts gather in stats until
 * trackStats sends them.
 */
package com.applovin.impl.sdk.task;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.StringDecoder;

public abstract class AssetCacheTask
        extends com.applovin.impl.sdk.e.a
        implements com.applovin.impl.mediation.h.a {
    /**
     * Required: the constructor rejects null with IllegalArgumentException before any other field
     * is set.
     */
    public final com.applovin.impl.sdk.ad.e ad;

    /**
     * Set once caching should stop: a matching mediated ad arrived or a required asset could not be cached.
     */
    private boolean canceled;
    private final com.applovin.impl.sdk.v cacheManager;
    private final com.applovin.impl.sdk.d.e stats;

    /**
     * Characters that end a URL found in markup; built once in the constructor, so later changes
     * to the setting do not affect a running task.
     */
    private final Collection<Character> delimiters;
    /**
     * Cleared after its first callback, so later success or failure calls become no-ops.
     */
    private AppLovinAdLoadListener listener;

    public AssetCacheTask(String name, com.applovin.impl.sdk.ad.e ad, com.applovin.impl.sdk.p sdk, AppLovinAdLoadListener listener) {
        super(name, sdk);

        if (ad == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        this.ad = ad;
        this.listener = listener;
        cacheManager = sdk.W();
        delimiters = buildDelimiters();
        stats = new com.applovin.impl.sdk.d.e();
    }

    private Collection<Character> buildDelimiters() {
        Collection<Character> result = new HashSet<>();

        // Every character of the bz setting string becomes a delimiter; repeats collapse because
        // the collection is a set.
        char[] extraDelims = f_3.a(com.applovin.impl.sdk.c.b.bz).toCharArray();
        for (final Character delim : extraDelims) {
            result.add(delim);
        }

        // A double quote always ends a URL as well
        result.add('"');

        return result;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Caches the two URIs exposed by the ad and stores the cached versions back on it.
     */
    public void resolveUris() {
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", ""));
        }

        // The ad's URI is replaced only when caching produced a file URI; on null or empty input,
        // or a failed cache, the original stays.
        Uri uri = cacheResourceUri(ad.aE(), StringDecoder.decode("", ""));
        if (uri != null) {
            ad.e(uri);
        }

        uri = cacheResourceUri(ad.aF(), StringDecoder.decode("", ""));
        if (uri != null) {
            ad.f(uri);
        }

        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + ad.aE() + StringDecoder.decode("", "")
                    + ad.aF());
        }
    }

    /**
     * Reports a failed load to the listener, at most once.
     */
    public void notifyFailure() {
        // failedToReceiveAd is called with -202 synchronously, then the listener is dropped so no
        // second callback can follow.
        AppLovinAdLoadListener listener = this.listener;
        if (listener != null) {
            listener.failedToReceiveAd(-202);
            this.listener = null;
        }
    }

    public void notifyAdReceived() {
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + ad);
        }

        // The null check happens later on the UI thread, so if notifyFailure clears the listener
        // before this runnable runs, no success is delivered.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.adReceived(ad);
                    listener = null;
                }
            }
        });
    }

    @Override
    public void run() {
        // Only ads for which M() is true are registered, so the others can never be canceled by a
        // mediated ad.
        if (ad.M()) {
            if (com.applovin.impl.sdk.y.a())
                h_3.b(g_3, StringDecoder.decode("", ""));

            // Register for mediation callbacks so this task can be canceled
            f_3.ar().a(this);
        }
    }

    /**
     * Cache Uri asset.
     *
     * @param uri Asset to cache
     * @return Cache-backed Uri, or null if caching failed.
     */
    public Uri cacheUri(String uri) {
        // Uses the ad's I() list as fallback directories and always asks the cache manager to
        // cache.
        return cacheUri(uri, ad.I(), true);
    }

    @Override
    public void a(com.applovin.impl.mediation.a.a mediatedAd) {
        // Matching is case-insensitive, and any callback, matching or not, ends the registration,
        // so only the first mediated ad is compared.
        if (mediatedAd.g().equalsIgnoreCase(this.ad.N())) {
            if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", ""));
            canceled = true;
        }

        // Stop receiving further callbacks
        f_3.ar().b(this);
    }

    public Uri cacheUri(final String uri, final List<String> fallbackDirectories, final boolean cache) {
        try {
            // Any Throwable, including from the cache manager, is logged and turned into a null
            // result; unlike cacheUrl, this path never notifies the listener of failure.
            final String customFileName = cacheManager.a(f(), uri, ad.L(), fallbackDirectories, cache, ad.shouldUrlEncodeResourcePath(), stats);

            if (StringUtils.isValidString(customFileName)) {
                final File cachedAssetFile = cacheManager.a(customFileName, f());
                if (cachedAssetFile != null) {
                    final Uri result = Uri.fromFile(cachedAssetFile);
                    if (result != null) return result;
                    else if (com.applovin.impl.sdk.y.a())
                        h_3.e(g_3, StringDecoder.decode("", ""));
                } else {
                    if (com.applovin.impl.sdk.y.a())
                        h_3.e(g_3, StringDecoder.decode("", "") + customFileName);
                }
            }
        } catch (Throwable th) {
            if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", "") + uri, th);
        }

        return null;
    }

    /**
     * Unregisters this task from mediation callbacks.
     */
    public void dispose() {
        f_3.ar().b(this);
    }

    /**
     * Caches the file behind fullUri unless it is already cached.
     *
     * @return The cache manager's string for the cached file, or null on failure.
     */
    public String cacheFile(final String fullUri, final List<String> fallbackDirectories, final boolean cache) {
        // Null or empty input returns null without touching the cache.
        if (StringUtils.isValidString(fullUri)) {
            final Uri uri = Uri.parse(fullUri);
            if (uri == null) {
                if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""));
                return null;
            }

            String encodedFilename = Utils.getFileName(uri);

            if (cache) encodedFilename = StringUtils.encodeUriString(encodedFilename);

            // Calculate the path length constraint
            final int maxPathLength = f_3.a(com.applovin.impl.sdk.c.b.bE).intValue();
            // Example: with a limit of 100, a 90-character file name and a 20-character L() prefix
            // total 110, so the first 10 characters of the name are dropped, keeping its end and
            // extension, and 80 plus 20 fits exactly.
            final int combinedFilenameLength = StringUtils.emptyIfNull(encodedFilename).length() + StringUtils.emptyIfNull(ad.L()).length();

            if (combinedFilenameLength > maxPathLength && StringUtils.isValidString(encodedFilename)) {
                final int charactersOverLimit = combinedFilenameLength - maxPathLength;
                encodedFilename = encodedFilename.substring(charactersOverLimit);
            }

            if (StringUtils.isValidString(ad.L())) {
                encodedFilename = ad.L() + encodedFilename;
            }

            try {
                final File cachedFile = cacheManager.a(encodedFilename, f());

                // An existing file short-circuits the download and is reported as cached.
                if (cachedFile != null && cachedFile.exists()) {
                    return cacheManager.a(cachedFile);
                }

                InputStream input = null;
                try {
                    // The stream is written only when non-null and is closed in finally even if
                    // writing throws; with a null stream nothing is written, yet the string for
                    // cachedFile is still returned.
                    input = cacheManager.a(fullUri, fallbackDirectories, true, stats);

                    if (input != null) {
                        cacheManager.b(input, cachedFile);
                    }
                } finally {
                    Utils.close(input, f_3);
                }

                return cacheManager.a(cachedFile);
            } catch (Throwable th) {
                if (com.applovin.impl.sdk.y.a()) {
                    h_3.b(g_3, StringDecoder.decode("", "") + fullUri + StringDecoder.decode("", ""), th);
                }
            }
        }

        return null;
    }

    /**
     * Cache Uri asset.
     *
     * @param url Asset to cache
     * @return Cache-backed Uri, or null if caching failed.
     */
    public Uri cacheUrl(final String url) {
        return cacheUrl(url, ad.I(), true);
    }

    /**
     * Unlike cacheUri, a failure to get a file name from the cache manager also notifies the
     * listener of failure.
     */
    public Uri cacheUrl(final String url, final List<String> fallbackDirectories, final boolean cache) {
        if (StringUtils.isValidString(url)) {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));
            }

            final String customFileName = cacheManager.a(f(), url, ad.L(), fallbackDirectories, cache, ad.shouldUrlEncodeResourcePath(), stats);

            // If cache successful, then return the file inside this cache
            if (StringUtils.isValidString(customFileName)) {
                final File cachedAssetFile = cacheManager.a(customFileName, f());
                if (cachedAssetFile != null) {
                    final Uri result = Uri.fromFile(cachedAssetFile);
                    if (result != null) {
                        if (com.applovin.impl.sdk.y.a()) {
                            h_3.b(g_3, StringDecoder.decode("", "") + ad
                                    .getAdIdNumber() + StringDecoder.decode("", "") + customFileName);
                        }

                        return result;
                    } else if (com.applovin.impl.sdk.y.a()) {
                        h_3.e(g_3, StringDecoder.decode("", "") + cachedAssetFile);
                    }
                } else if (com.applovin.impl.sdk.y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));
                }
            } else {
                if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", ""));
                notifyFailure();
            }
        }

        return null;
    }

    /**
     * Caches the given Uri if it is present and not empty.
     *
     * @param components Description of the Uri used in log messages
     */
    public Uri cacheResourceUri(final Uri uri, final String components) {
        // Null or empty URIs are skipped without calling the cache, and components only labels the
        // log messages.
        if (uri == null) {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + components + StringDecoder.decode("", ""));
            }

            return null;
        }

        final String uriString = uri.toString();
        if (TextUtils.isEmpty(uriString)) {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + components + StringDecoder.decode("", ""));
            }

            return null;
        }

        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + components + StringDecoder.decode("", ""));
        }

        return cacheUri(uriString);
    }

    /**
     * Re-write assets in a chunk of HTML
     */
    public String replaceUrls(final String source, final List<String> prefixes, final com.applovin.impl.sdk.ad.e targetAd) {
        // Empty input comes back as is, and setting bA switched off disables the rewrite.
        if (TextUtils.isEmpty(source)) return source;

        if (!f_3.a(com.applovin.impl.sdk.c.b.bA).booleanValue()) {
            if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""));
            return source;
        }

        final StringBuilder stringBuilder = new StringBuilder(source);
        // Read once before scanning, so changes to the ad's flags during the loop are not seen.
        final boolean shouldCancelIfShown = targetAd.shouldCancelHtmlCachingIfShown();
        final boolean skipMatchingAsset = targetAd.aM();
        final List<String> requiredUrls = targetAd.H();

        // Move through all prefixes and find them inside the html
        for (final String prefix : prefixes) {
            // i is where the next search starts; after a match it holds the delimiter index found
            // before any replacement, so the scan moves forward through the builder.
            int prefixIndex = 0;
            int i = 0;

            while (prefixIndex < stringBuilder.length()) {
                // Cancellation, whether from a mediation callback or a failed required asset
                // below, discards all replacements made so far and returns the original markup.
                if (isCanceled()) return source;

                // Locate the prefix, searching on from the end of the previous match
                prefixIndex = stringBuilder.indexOf(prefix, i);

                // No more occurrences of this prefix
                if (prefixIndex == -1) {
                    break;
                }

                // Find next delimiter
                i = prefixIndex;
                final int stringLength = stringBuilder.length();
                // Walks from the prefix start until a delimiter; e.g. in src="P/a.png" with prefix
                // P/, i stops at the closing quote and the target is a.png.
                while (i < stringLength && !delimiters.contains(stringBuilder.charAt(i))) {
                    i++;
                }

                // A URL with no delimiter before the end of the markup, or one whose first
                // character is itself a delimiter, aborts the whole rewrite and returns the
                // original source.
                if (i > prefixIndex && i != stringLength) {
                    // Text between the prefix and the delimiter
                    String targetString = stringBuilder.substring(prefixIndex + prefix.length(), i);

                    if (StringUtils.isValidString(targetString)) {
                        // Cancel flow for shown HTML ads if specified
                        if (shouldCancelIfShown && targetAd.hasShown()) {
                            if (com.applovin.impl.sdk.y.a()) {
                                h_3.b(g_3, StringDecoder.decode("", ""));
                            }

                            stats.a();
                            return source;
                        }

                        // When the flag is set, the asset equal to targetAd.d() is left as it is
                        if (skipMatchingAsset && targetAd.d().equals(prefix + targetString)) {
                            if (com.applovin.impl.sdk.y.a()) {
                                h_3.b(g_3, StringDecoder.decode("", "") + targetString + StringDecoder.decode("", ""));
                            }
                        } else {
                            // Cache the resource and replace the URL within the HTML
                            final Uri localUri = cacheAsset(prefix, targetString);
                            if (localUri != null) {
                                stringBuilder.replace(prefixIndex, i, localUri.toString());

                                // Record the cached asset on the ad
                                targetAd.b(localUri);

                                stats.b();
                            } else {
                                // Failing on a URL listed in H() fails the whole load; the cancel
                                // flag makes the next loop pass return the original source. Other
                                // failures only count in stats.c().
                                if (requiredUrls.contains(prefix + targetString)) {
                                    // A listed asset could not be cached, so the load fails
                                    notifyFailure();

                                    // Flag this task as canceled
                                    canceled = true;
                                }

                                stats.c();
                            }
                        }
                    } else {
                        if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", "") + targetString);
                    }
                } else {
                    if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", ""));
                    return source;
                }
            }
        }

        return stringBuilder.toString();
    }

    private Uri cacheAsset(final String prefix, final String targetString) {
        // The file name comes from the target text with one substring replaced, prefixed by the
        // ad's L() path when present.
        final String fileName = targetString.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        final String customFileName;
        final String customPath = ad.L();
        if (StringUtils.isValidString(customPath)) {
            customFileName = customPath + fileName;
        } else {
            customFileName = fileName;
        }

        // Check for cached file
        final File cachedFile = cacheManager.a(customFileName, com.applovin.impl.sdk.p.y());
        // Null from the cache manager means no file location could be made, and the asset is left
        // as a remote URL.
        if (cachedFile == null) return null;

        if (cachedFile.exists()) {
            // A file already on disk is reused and its size is added to stats instead of
            // downloading again.
            stats.b(cachedFile.length());

            return Uri.parse(StringDecoder.decode("", "") + cachedFile.getAbsolutePath());
        } else {
            // Try to cache this asset
            final String url = prefix + targetString;
            // The prefix alone is the only fallback directory for this download.
            final List<String> fallbackDirectories = Arrays.asList(prefix);
            final boolean result = cacheManager.a(cachedFile, url, fallbackDirectories, stats);

            // We've performed the download successfully
            if (result) {
                return Uri.parse(StringDecoder.decode("", "") + cachedFile.getAbsolutePath());
            }
        }

        return null;
    }

    /**
     * Null or empty URLs return null without any network request.
     */
    public String fetchText(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final com.applovin.impl.sdk.network.c responseRequest = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                .a(url).b(StringDecoder.decode("", ""))).a((Object) "").a(0).a();

        final AtomicReference<String> responseRef = new AtomicReference<>(null);
        // The reference is read right after this call returns, so a body only counts if the
        // success callback has run by then; the error callback just logs, which leaves null.
        f_3.O().a(responseRequest, new com.applovin.impl.sdk.network.b.a(), new com.applovin.impl.sdk.network.b.c<String>() {
            @Override
            public void a(String response, int statusCode) {
                responseRef.set(response);
            }

            @Override
            public void a(int statusCode, String error, String response) {
                if (com.applovin.impl.sdk.y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));
                }
            }
        });

        final String response = responseRef.get();
        if (response != null) {
            // Only a received body adds its length to the stats.
            stats.a(response.length());
        }

        return response;
    }

    /**
     * Sends the counters gathered in stats during caching, together with the given ad.
     */
    public void trackStats(AppLovinAdBase trackedAd) {
        com.applovin.impl.sdk.d.d.a(stats, trackedAd, f_3);
    }
}
