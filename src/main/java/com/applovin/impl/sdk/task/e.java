/*
 * Caches an ad's media before it is shown: the video of its creative, the image of its companion,
 * and its HTML. Each step swaps a remote reference for a local one when caching works, and only
 * logs when it does not. run() runs the base task, then c() and m(), then calls j(), k(), l() and
 * i() in an order picked by b_5.f(), b_5.l() and b_5.m(). Each caching step returns early when the
 * inherited b() is true. At the end it reports the elapsed time and calls a(b_5), b_5.b() and a().
 */
package com.applovin.impl.sdk.task;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;

import unnamed.StringDecoder;

class e extends c
{
    /**
     * Holds the constructor's ad with its own type, so the caching steps can call members the base
     * class does not use; the same object is also passed to super.
     */
    private final com.applovin.impl.c.a b_5;

    /**
     * @param ad        Ad to cache with this task.
     * @param sdk       SDK instance.
     * @param listener  Listener passed on to the base task.
     */
    public e(final com.applovin.impl.c.a ad, final com.applovin.impl.sdk.p sdk, final AppLovinAdLoadListener listener)
    {
        super(StringDecoder.decode("", ""), ad, sdk, listener);

        this.b_5 = ad;
    }

    /**
     * Cache the video contained in the creative for this ad.
     */
    private void j() {
        if ( b() ) {
            return;
        }

        // Each missing piece (flag aW() false, no creative, no media info) only logs, and the ad
        // is left unchanged.
        if (b_5.aW()) {
            final com.applovin.impl.c.d creative = b_5.aQ();

            if (creative != null) {
                final com.applovin.impl.c.i mediaInfo = creative.b();

                if (mediaInfo != null) {

                    final Uri mediaUri = mediaInfo.b();
                    // A null URI becomes an empty string, so isValidUrl fails on it and only the
                    // HTML can let the step go on.
                    final String mediaUrl = (mediaUri != null) ? mediaUri.toString() : "";
                    final String mediaHtml = mediaInfo.c();

                    // Either a valid URL or non-empty HTML is enough, so a kind-d media with only
                    // HTML still reaches the inline branch below.
                    if (URLUtil.isValidUrl(mediaUrl) || StringUtils.isValidString(mediaHtml)) {
                        // Kind b downloads the URL; on success the local URI replaces the remote
                        // one and the ad is marked with a(true), while a null result leaves the
                        // remote URI in place.
                        if (mediaInfo.a() == com.applovin.impl.c.i.a.b) {
                            if ( com.applovin.impl.sdk.y.a() ) {
                                h_3.b(g_3, StringDecoder.decode("", "") + mediaUrl + StringDecoder.decode("", ""));
                            }

                            final Uri localVideoUri = b(mediaUrl, Collections.emptyList(), false);

                            if (localVideoUri != null) {
                                mediaInfo.a(localVideoUri);
                                b_5.a(true);
                            } else {
                                if ( com.applovin.impl.sdk.y.a() ) {
                                    h_3.e(g_3, StringDecoder.decode("", ""));
                                }
                            }
                        } else if (mediaInfo.a() == com.applovin.impl.c.i.a.d) {

                            String videoFileName = mediaUrl;
                            // With a URL, its contents are fetched through c() and cached from
                            // there; with no URL the HTML itself is cached directly.
                            if (StringUtils.isValidString(mediaUrl)) {

                                if ( com.applovin.impl.sdk.y.a() ) {
                                    h_3.b(g_3, StringDecoder.decode("", "") + videoFileName + StringDecoder.decode("", ""));
                                }

                                final String resource = c(videoFileName);
                                if (StringUtils.isValidString(resource)) {
                                    if ( com.applovin.impl.sdk.y.a() ) {
                                        h_3.b(g_3, StringDecoder.decode("", ""));
                                    }

                                    final Uri localVideoUri = a(resource, Collections.emptyList(), b_5);

                                    // Unlike the kind-b branch, the result of a(...) is stored
                                    // without a null check.
                                    mediaInfo.a(localVideoUri);
                                    b_5.a(true);
                                } else {
                                    if ( com.applovin.impl.sdk.y.a() ) {
                                        h_3.e(g_3, StringDecoder.decode("", "") + videoFileName);
                                    }
                                }
                            } else {
                                String resource = mediaHtml;

                                if ( com.applovin.impl.sdk.y.a() ) {
                                    h_3.b(g_3, StringDecoder.decode("", "") + resource);
                                }

                                mediaInfo.a(a(resource, Collections.emptyList(), b_5));
                                b_5.a(true);
                            }
                        } else if (mediaInfo.a() == com.applovin.impl.c.i.a.c) {
                            if ( com.applovin.impl.sdk.y.a() ) {
                                h_3.b(g_3, StringDecoder.decode("", ""));
                            }
                        }
                    } else {
                        // Neither a usable URL nor HTML: a warning is logged and the media is left
                        // as it was.
                        if ( com.applovin.impl.sdk.y.a() ) {
                            h_3.d(g_3, StringDecoder.decode("",
                                    ""));
                        }
                    }
                } else {
                    if ( com.applovin.impl.sdk.y.a() ) {
                        h_3.e(g_3, StringDecoder.decode("", ""));
                    }
                }
            } else {
                if ( com.applovin.impl.sdk.y.a() ) {
                    h_3.b(g_3, StringDecoder.decode("", ""));
                }
            }
        } else {
            if ( com.applovin.impl.sdk.y.a() ) {
                h_3.b(g_3, StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Cache the resource for the companion of this ad.
     */
    private void k() {
        if (b()) {
            return;
        }

        if (b_5.aX()) {

            // Checks aO() for null but then reads the companion from aP(), which is checked on its
            // own below.
            if (b_5.aO() != null) {
                final com.applovin.impl.c.o companion = b_5.aP();
                if (companion != null) {
                    final Uri companionImageUri = companion.b();
                    if (companionImageUri != null) {
                        // Only the companion image is cached; on success its URI is replaced with
                        // the returned one, and on failure it keeps the remote URI.
                        final Uri result = a(companionImageUri.toString(), Collections.emptyList(), false);
                        if (result != null) {
                            if ( com.applovin.impl.sdk.y.a() ) {
                                h_3.b(g_3, StringDecoder.decode("", "") + result);
                            }

                            companion.a(result);
                        } else {
                            if ( com.applovin.impl.sdk.y.a() ) {
                                h_3.e(g_3, StringDecoder.decode("", "") + companion);
                            }
                        }
                    }
                }
            }
        } else {
            if ( com.applovin.impl.sdk.y.a() ) {
                h_3.b(g_3, StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Cache the HTML resources for this ad.
     */
    private void l()
    {
        if ( b() ) {
            return;
        }

        String htmlForRendering;

        // HTML comes from the aV() URI when one is set, loaded with the resource list I() and the
        // URL-encoding flag; otherwise the inline HTML from aU() is used.
        if ( b_5.aV() != null )
        {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + b_5.aV() + StringDecoder.decode("", ""));
            }

            htmlForRendering = c( b_5.aV().toString(), b_5.I(), b_5.shouldUrlEncodeResourcePath() );
        } else
        {
            htmlForRendering = b_5.aU();
        }

        String cachedHtml;
        if ( StringUtils.isValidString( htmlForRendering ) )
        {
            // Resources referenced in the HTML are cached with the list I(), and the returned HTML
            // points at the local copies.
            cachedHtml = a( htmlForRendering, b_5.I(), a_5 );

            // Let Open Measurement process the HTML when it is enabled
            if ( b_5.q() && b_5.isOpenMeasurementEnabled() )
            {
                cachedHtml = f_3.ag().a( cachedHtml );
            }

            // The ad now holds the cached HTML, so the log below prints that version rather than
            // the source.
            b_5.a( cachedHtml );

            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + b_5.aU() + StringDecoder.decode("", "") + b_5.getAdIdNumber());
            }
        } else
        {
            if (com.applovin.impl.sdk.y.a()) {
                // Empty HTML leaves the ad's HTML untouched.
                h_3.b(g_3, StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Resolves the two URIs of the base ad and stores them back when found.
     */
    private void m() {
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", ""));
        }

        // Each URI is replaced only when resolution returns non-null; otherwise the ad keeps its
        // current value.
        final Uri resolvedClick = a(a_5.aC(), StringDecoder.decode("", ""));
        if (resolvedClick != null) {
            a_5.c(resolvedClick);
        }
        final Uri resolvedClose = a(a_5.aD(), StringDecoder.decode("", ""));
        if (resolvedClose != null) {
            a_5.d(resolvedClose);
        }
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + a_5.aC() + StringDecoder.decode("", "") + a_5.aD());
        }
    }

    @Override
    public void h() {
        // Calls g().e() on the ad before the base behavior runs.
        b_5.g().e();

        super.h();
    }

    @Override
    public void i() {

        // Calls g().c() on the ad before the base behavior runs.
        b_5.g().c();

        super.i();
    }

    @Override
    public void run()
    {
        super.run();

        final boolean fullyCache = b_5.f();
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode(
                    "", "") + (fullyCache ? StringDecoder.decode("", "") : "") + StringDecoder.decode("", "") + a_5.getAdIdNumber() + StringDecoder.decode("", ""));
        }

        // c() and m() run on every path, before any media is cached.
        c();

        m();

        // On every path each of j(), k(), l() and i() runs exactly once. With f() true, l()==a and
        // m() false, the order is j, l, i, k. With a different l() and m() true, it is i, k, j, l.
        // With f() false it is always j, k, l, i.
        if (fullyCache) {
            if (b_5.m()) {
                i();
            }
            if ( b_5.l() == com.applovin.impl.c.a.b.a ) {
                j();
                l();
            } else {
                k();
            }

            if (!b_5.m()) {
                i();
            }

            if ( b_5.l() == com.applovin.impl.c.a.b.a ) {
                k();
            } else {
                j();
                l();
            }
        } else {
            j();
            k();
            l();
            i();
        }

        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + b_5.getAdIdNumber());
        }

        // The time from the ad's creation to the end of caching is passed to the second reporting
        // call.
        final long elapsedSinceCreationMillis = System.currentTimeMillis() - b_5.getCreatedAtMillis();
        com.applovin.impl.sdk.d.d.a(b_5, f_3);
        com.applovin.impl.sdk.d.d.a(elapsedSinceCreationMillis, b_5, f_3);

        // The finishing calls run after all caching and reporting, so they see the ad with its
        // local URIs and HTML.
        a(b_5);
        b_5.b();
        a();
    }
}
