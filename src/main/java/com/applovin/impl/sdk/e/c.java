/*
 * Caches an ad's resources and rewrites its HTML so that each URL found by a prefix points to a
 * local file. The constructor builds the set of characters that end a URL from the bz setting plus
 * the double quote, and the HTML scan in a(String, List, ad) uses it to cut each URL out of the
 * markup. Resource lookups and downloads go through the file cache taken from sdk.W(), and every
 * hit, success, failure and byte count lands in cacheStats, which a(AppLovinAdBase) reports. The
 * cancelled flag is set when a required resource fails or when a matching mediation callback
 * arrives. The scan checks it before every match and returns the original HTML once it is set. The
 * load listener is cleared after its first failure or success call, so later calls do nothing.
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;
import android.text.TextUtils;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.v;
import com.applovin.impl.sdk.y;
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

/**
 * Task that caches resources in the background.
 * <p/>
 * In the case of HTML ads, we will cache the resources used by the ad and fix up the HTML to point to the locally
 * cached files.
 */
public abstract class c
        extends a
        implements com.applovin.impl.mediation.h.a {

    /**
     * The ad whose resources are cached; the constructor rejects null, so the methods use it
     * without checks.
     */
    public final com.applovin.impl.sdk.ad.e a;
    /**
     * Every lookup, filename build and download in this class goes through this object.
     */
    private final v fileCache;
    /**
     * Collects hit, success and failure counts and byte totals for the whole task;
     * a(AppLovinAdBase) reports them.
     */
    private final com.applovin.impl.sdk.d.e cacheStats;
    /**
     * Characters that end a URL during the HTML scan; built once in the constructor and never
     * changed.
     */
    private final Collection<Character> delimiters;

    private AppLovinAdLoadListener loadListener;

    /**
     * Once true, the HTML scan returns the unmodified HTML and cacheVideo in the subclass is
     * skipped.
     */
    private boolean cancelled;

    public c(final String tag, final com.applovin.impl.sdk.ad.e ad, final p sdk, final AppLovinAdLoadListener listener) {
        super(tag, sdk);

        // Rejects a null ad here, so later dereferences of a cannot fail on null.
        if (ad == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        this.a = ad;
        this.loadListener = listener;
        this.fileCache = sdk.W();

        delimiters = buildDelimiterSet();
        cacheStats = new com.applovin.impl.sdk.d.e();
    }

    private Collection<Character> buildDelimiterSet() {
        final Collection<Character> result = new HashSet<>();

        // Each character of the bz setting becomes its own delimiter; duplicates collapse in the
        // set.
        final String delimiterString = f.a(com.applovin.impl.sdk.c.b.bz);
        final char[] charArray = delimiterString.toCharArray();
        for (final char ch : charArray) {
            result.add(ch);
        }

        result.add('"');

        return result;
    }

    public boolean b() {
        return cancelled;
    }

    /**
     * Replaces the ad's aE and aF URIs with local file URIs; when either cannot be cached, a(Uri,
     * String) returns null and that URI stays as it was.
     */
    public void c() {
        if (y.a())
            h.b(g, StringDecoder.decode("", ""));

        final Uri openVideoMessage = a(a.aE(), StringDecoder.decode("", ""));
        if (openVideoMessage != null) {
            a.e(openVideoMessage);
        }

        final Uri openPageMessage = a(a.aF(), StringDecoder.decode("", ""));
        if (openPageMessage != null) {
            a.f(openPageMessage);
        }

        if (y.a())
            h.b(g,
                    StringDecoder.decode("", "")
                            + a.aE()
                            + StringDecoder.decode("", "")
                            + a.aF()
            );
    }

    /**
     * Reports failure code -202 and drops the listener, so a second failure or a later success is
     * not delivered; a(url, ...) and the HTML scan call this.
     */
    public void h() {
        if (loadListener != null) {
            loadListener.failedToReceiveAd(-202);
            loadListener = null;
        }
    }

    public void i() {
        if (y.a())
            h.b(g, StringDecoder.decode("", "") + a);

        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted runnable because h() may have cleared the listener
                // between posting and running.
                if (loadListener != null) {
                    loadListener.adReceived(a);
                    loadListener = null;
                }
            }
        });
    }

    @Override
    public void run() {
        // Registers this task with f.ar() only when a.M() holds; a() and a(info) call
        // f.ar().b(this) to undo it.
        if (a.M()) {
            if (y.a()) h.b(g, StringDecoder.decode("", ""));
            f.ar().a(this);
        }
    }

    public Uri b(final String resourceUrl) {
        return b(resourceUrl, a.I(), true);
    }

    /**
     * Returns a file URI for the cached resource, or null; any exception is logged and swallowed,
     * and unlike a(url, ...) a missing filename does not fail the load.
     */
    public Uri b(
            final String resourceUrl,
            final List<String> fallbackUrlPrefixes,
            final boolean encodeUrl
    ) {
        try {
            String filename = fileCache.a(
                    f(),
                    resourceUrl,
                    a.L(),
                    fallbackUrlPrefixes,
                    encodeUrl,
                    a.shouldUrlEncodeResourcePath(),
                    cacheStats);
            if (StringUtils.isValidString(filename)) {
                final File cachedFile = fileCache.a(filename, f());
                if (cachedFile != null) {
                    final Uri result = Uri.fromFile(cachedFile);
                    if (result != null) {
                        return result;
                    } else {
                        if (y.a())
                            h.e(g, StringDecoder.decode("", ""));
                    }
                } else {
                    if (y.a()) h.e(g, StringDecoder.decode("", "") + filename);
                }
            }
        } catch (final Throwable th) {
            if (y.a())
                h.b(g, StringDecoder.decode("", "") + resourceUrl, th);
        }

        return null;
    }

    public void a() {
        f.ar().b(this);
    }

    /**
     * Builds a local filename from the URL's file name, optionally URI-encoded and prefixed with
     * a.L(). It returns the existing file's result when one is present and otherwise downloads the
     * resource into that file first.
     */
    public String c(String str, List<String> list, boolean z) {
        if (!StringUtils.isValidString(str)) {
            return null;
        }
        Uri parse = Uri.parse(str);
        if (parse == null) {
            if (y.a()) {
                h.b(g, StringDecoder.decode("", ""));
            }
            return null;
        }
        String fileName = Utils.getFileName(parse);
        if (z) {
            fileName = StringUtils.encodeUriString(fileName);
        }
        int intValue = f.a(com.applovin.impl.sdk.c.b.bE).intValue();
        // emptyIfNull lets a missing name or prefix count as length zero.
        int length = StringUtils.emptyIfNull(fileName).length() + StringUtils.emptyIfNull(a.L()).length();
        // Keeps the tail of the name so that name plus prefix fits the bE limit; with a limit of
        // 20, a 5-character prefix and a 30-character name, length is 35, substring(15) keeps the
        // last 15 characters, and the prefix brings it back to 20.
        if (length > intValue && StringUtils.isValidString(fileName)) {
            fileName = fileName.substring(length - intValue);
        }
        if (StringUtils.isValidString(a.L())) {
            fileName = a.L() + fileName;
        }
        try {
            File file = fileCache.a(fileName, f());
            if (file != null && file.exists()) {
                return fileCache.a(file);
            }
            InputStream inputStream = null;
            try {
                inputStream = fileCache.a(str, list, true, cacheStats);
                if (inputStream != null) {
                    fileCache.b(inputStream, file);
                }
            } finally {
                // Closes the stream in finally, so it is released even when writing to the file
                // throws.
                Utils.close(inputStream, f);
            }
            return fileCache.a(file);
        } catch (Throwable th) {
            if (y.a()) {
                h.b(g, StringDecoder.decode("", "") + str + StringDecoder.decode("", ""), th);
            }
        }
        return null;
    }

    public Uri a(final String url) {
       return a(url, a.I(), true);
    }

    /**
     * Like b(...), but when the cache returns no valid filename it calls h() and fails the whole
     * load; an empty URL returns null without failing.
     */
    public Uri a(final String url, final List<String> fallbacks, boolean encodeUri) {
        if (StringUtils.isValidString(url)) {

            if (y.a())
                h.b(g, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));

            final String cachedResourceFilename = fileCache.a(
                    f(),
                    url,
                    a.L(),
                    fallbacks,
                    encodeUri,
                    a.shouldUrlEncodeResourcePath(),
                    cacheStats
            );

            if (StringUtils.isValidString(cachedResourceFilename)) {
                final File cachedFile = fileCache.a(cachedResourceFilename, f());

                if (cachedFile != null) {
                    final Uri result = Uri.fromFile(cachedFile);
                    if (result != null) {
                        if (y.a())
                            h.b(g, StringDecoder.decode("", "")
                                            + a.getAdIdNumber()
                                            + StringDecoder.decode("", "")
                                            + cachedResourceFilename
                            );

                        return result;
                    } else {
                        if (y.a())
                            h.e(g, StringDecoder.decode("", "") + cachedFile);
                    }
                } else {
                    if (y.a())
                        h.e(g, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));
                }
            } else {
                if (y.a())
                    h.e(g, StringDecoder.decode("", ""));
                h();
            }
        }

        return null;
    }

    /**
     * A null or empty URI returns null so the caller keeps the old value; otherwise it goes
     * through b(String), whose failure does not fail the load.
     */
    public Uri a(final Uri uri, final String message) {
        if (uri == null) {
            if (y.a())
                h.b(g, StringDecoder.decode("", "") + message + StringDecoder.decode("", ""));
            return null;
        }

        final String uriString = uri.toString();
        if (TextUtils.isEmpty(uriString)) {
            if (y.a())
                h.b(g, StringDecoder.decode("", "") + message + StringDecoder.decode("", ""));
            return null;
        }

        if (y.a())
            h.b(g, StringDecoder.decode("", "") + message + StringDecoder.decode("", ""));
        return b(uriString);
    }

    /**
     * For each prefix, the scan finds the next occurrence and extends it to the first delimiter.
     * It caches prefix plus suffix and splices the local URI into the builder in place. It returns
     * the input unchanged when it is empty, when the bA setting is off, on cancellation, or when a
     * match has no delimiter.
     */
    public String a(
            final String html,
            final List<String> prefixes,
            final com.applovin.impl.sdk.ad.e ad
    ) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }

        if (!f.a(com.applovin.impl.sdk.c.b.bA)) {
            if (y.a())
                h.b(g, StringDecoder.decode("", ""));
            return html;
        }

        final StringBuilder builder = new StringBuilder(html);

        final boolean shouldCancelHtmlCachingIfShown = ad.shouldCancelHtmlCachingIfShown();
        final boolean isStreamingEnabledForAd = ad.aM();
        final List<String> requiredPrefixes = ad.H();

        for (final String prefix : prefixes) {
            final int prefixLength = prefix.length();
            int htmlPosition = 0;
            int endHtmlPosition = 0;

            while (htmlPosition < builder.length()) {
                // Rechecked every match so that a cancellation set by a required failure on the
                // previous pass, or by the mediation callback, stops the scan.
                if (b()) {
                    return html;
                }

                // The next search starts where the previous resource ended
                htmlPosition = builder.indexOf(prefix, endHtmlPosition);
                if (htmlPosition == -1) break;

                endHtmlPosition = htmlPosition;

                final int htmlLength = builder.length();
                while (endHtmlPosition < htmlLength && !delimiters.contains(builder.charAt(endHtmlPosition))) {
                    endHtmlPosition++;
                }

                // A URL running to the end of the HTML without a delimiter aborts the whole
                // rewrite, discarding replacements already made in the builder.
                if (endHtmlPosition <= htmlPosition || endHtmlPosition == htmlLength) {
                    if (y.a())
                        h.e(g, StringDecoder.decode("", ""));
                    return html;
                }

                final int suffixStartPosition = htmlPosition + prefixLength;

                final String resourceSuffix = builder.substring(suffixStartPosition, endHtmlPosition);

                // An empty suffix, where the prefix is followed directly by a delimiter, is
                // skipped; the next search starts at that delimiter.
                if (!StringUtils.isValidString(resourceSuffix)) {
                    if (y.a()) h.b(g, StringDecoder.decode("", "") + resourceSuffix);
                    continue;
                }

                // Checked per resource, so an ad shown partway through the scan stops it and the
                // original HTML is returned after cacheStats.a().
                if (shouldCancelHtmlCachingIfShown && ad.hasShown()) {
                    if (y.a())
                        h.b(g, StringDecoder.decode("", ""));
                    // Stop caching HTML if ad has been shown
                    cacheStats.a();
                    return html;
                }

                // The full URL is compared with ad.d(), so a URL equal to it is left in the HTML
                // for streaming.
                if (isStreamingEnabledForAd && ad.d().equals(prefix + resourceSuffix)) {
                    // Don't cache the resource if it matches the video URL and video streaming is enabled
                    if (y.a())
                        h.b(g, StringDecoder.decode("", "") + resourceSuffix + StringDecoder.decode("", ""));
                    continue;
                }

                final Uri replacementUri = cacheResourceFile(prefix, resourceSuffix);
                if (replacementUri != null) {
                    final String fullUrlString = replacementUri.toString();

                    // Replace the URL
                    builder.replace(htmlPosition, endHtmlPosition, fullUrlString);

                    // Each replaced resource's local URI is handed to the ad through ad.b.
                    ad.b(replacementUri);

                    cacheStats.b();
                } else if (requiredPrefixes.contains(prefix + resourceSuffix)) {
                    h();
                    cancelled = true;
                    cacheStats.c();
                } else {
                    cacheStats.c();
                }
            }
        }

        return builder.toString();
    }

    /**
     * Sends a request for the URL and reads the result right after f.O().a returns. A body comes
     * back only if the success callback has run by then; otherwise, and on the error callback, the
     * result is null.
     */
    public String c(final String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        final com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f)
                .a(url)
                .b(StringDecoder.decode("", "")))
                .a((Object) "")
                .a(0)
                .a();

        final AtomicReference<String> result = new AtomicReference<>(null);

        f.O().a(request, new com.applovin.impl.sdk.network.b.a(), new com.applovin.impl.sdk.network.b.c<String>() {
            @Override
            public void a(String response, int responseCode) {
                result.set(response);
            }

            @Override
            public void a(int responseCode, String response, String error) {
                if (y.a())
                    h.e(g, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));
            }
        });

        String body = result.get();

        if (body != null) {
            // The count added to the stats is the body's character length.
            final long bytesCount = body.length();
            cacheStats.a(bytesCount);
        }

        return body;
    }

    public void a(final AppLovinAdBase ad) {
        com.applovin.impl.sdk.d.d.a(cacheStats, ad, f);
    }

    /**
     * Looks up the suffix, after the decoded replace and with a.L() prepended, under p.y(). An
     * existing file counts as a hit with its length; otherwise the file is downloaded from prefix
     * plus suffix, with the prefix as the fallback list, and null is returned if that fails.
     */
    private Uri cacheResourceFile(String prefix, String suffix) {
        final String imageFilename = suffix.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

        final String filenamePrefix = a.L();
        final String prefixedFilename = StringUtils.isValidString(filenamePrefix) ?
                filenamePrefix + imageFilename : imageFilename;

        final File imageFile = fileCache.a(prefixedFilename, p.y());
        if (imageFile == null) {
            return null;
        }

        if (imageFile.exists()) {
            // Cache hit!
            cacheStats.b(imageFile.length());
            return Uri.parse(StringDecoder.decode("", "") + imageFile.getAbsolutePath());
        }

        // Not on disk yet -- time to download it
        final String sourceUrl = prefix + suffix;
        final List<String> fallback = Arrays.asList(prefix);
        final boolean success = fileCache.a(imageFile, sourceUrl, fallback, cacheStats);

        return (success ? Uri.parse(StringDecoder.decode("", "") + imageFile.getAbsolutePath()) : null);
    }

    @Override
    public void a(com.applovin.impl.mediation.a.a info) {
        // The comparison ignores case; on a match the task is cancelled, and in every case it is
        // unregistered from f.ar().
        if (info.g().equalsIgnoreCase(a.N())) {
            if (y.a()) h.e(g, StringDecoder.decode("", ""));
            cancelled = true;
        }
        f.ar().b(this);
    }
}
