/*
 * Processes one ad held in b_5 when the task runs, rewriting its companion resource, video file,
 * markup and two image URIs with values returned by inherited helpers. run() calls the base run
 * and c(), then m() for the two images, then j(), k() and l(). The flags b_5.f(), b_5.m() and
 * b_5.l() decide the order of these steps and where i() falls among them. Each of j, k and l
 * returns at once when b() is true, so once b() holds those steps do nothing. Afterwards two
 * reports are made with the elapsed time, and b_5.b() and a() end the run.
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;
import android.webkit.URLUtil;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.Collections;

import unnamed.StringDecoder;

class e extends c {
    /**
     * The ad passed in, kept with its declared type for the accessors used below.
     */
    private final com.applovin.impl.c.a b_5;

    public e(com.applovin.impl.c.a ad, com.applovin.impl.sdk.p sdk, AppLovinAdLoadListener listener) {
        super(StringDecoder.decode("", ""), ad, sdk, listener);
        b_5 = ad;
    }

    /**
     * Acts only when aW() is true and both the companion and its resource exist. For type b, the
     * URI returned by b(...) replaces the resource's URI. For type d, a non-empty URL is fetched
     * through c(urlStr) and wrapped by a(...); otherwise the inline HTML is wrapped directly. Type
     * c is only logged. Each successful replacement calls b_5.a(true).
     */
    private void j() {
        if (b()) return;

        if (b_5.aW()) {
            com.applovin.impl.c.d companionAd = b_5.aQ();

            if (companionAd != null) {
                com.applovin.impl.c.i resource = companionAd.b();

                if (resource != null) {
                    Uri uri = resource.b();
                    // A null URI becomes the empty string, so the URL checks below treat it as
                    // invalid instead of throwing.
                    String urlStr = (uri != null) ? uri.toString() : "";
                    String htmlStr = resource.c();

                    // Both must be missing to skip the resource; for example, an invalid URL with
                    // non-empty HTML still reaches the type branches.
                    if (!URLUtil.isValidUrl(urlStr) && !StringUtils.isValidString(htmlStr)) {
                        // No valid resource URL or inline content
                        if (com.applovin.impl.sdk.y.a()) {
                            h_3.d(g_3, StringDecoder.decode("", ""));
                        }
                    } else if (resource.a() == com.applovin.impl.c.i.a.b) {
                        if (com.applovin.impl.sdk.y.a()) {
                            h_3.b(g_3, StringDecoder.decode("", "") + urlStr + StringDecoder.decode("", ""));
                        }

                        final Uri iconUri = b(urlStr, Collections.emptyList(), false);

                        // On null the resource keeps its original URI and b_5.a(true) is not
                        // called.
                        if (iconUri != null) {
                            resource.a(iconUri);
                            b_5.a(true);
                        } else {
                            if (com.applovin.impl.sdk.y.a()) {
                                h_3.e(g_3, StringDecoder.decode("", ""));
                            }
                        }
                    } else if (resource.a() == com.applovin.impl.c.i.a.d) {
                        // This uses isValidString rather than isValidUrl, so a non-empty but
                        // malformed URL still goes to c(urlStr) instead of falling back to the
                        // inline HTML.
                        if (StringUtils.isValidString(urlStr)) {
                            if (com.applovin.impl.sdk.y.a()) {
                                h_3.b(g_3, StringDecoder.decode("", "") + urlStr + StringDecoder.decode("", ""));
                            }

                            final String htmlTemplate = c(urlStr);
                            if (StringUtils.isValidString(htmlTemplate)) {
                                if (com.applovin.impl.sdk.y.a()) {
                                    h_3.b(g_3, StringDecoder.decode("", ""));
                                }

                                resource.a(a(htmlTemplate, Collections.emptyList(), b_5));
                                b_5.a(true);
                            } else {
                                if (com.applovin.impl.sdk.y.a()) {
                                    h_3.e(g_3, StringDecoder.decode("", "") + urlStr);
                                }
                            }
                        } else {
                            if (com.applovin.impl.sdk.y.a()) {
                                h_3.b(g_3, StringDecoder.decode("", "") + htmlStr);
                            }

                            resource.a(a(htmlStr, Collections.emptyList(), b_5));
                            b_5.a(true);
                        }
                    } else if (resource.a() == com.applovin.impl.c.i.a.c) {
                        if (com.applovin.impl.sdk.y.a()) {
                            h_3.b(g_3, StringDecoder.decode("", ""));
                        }
                    }
                } else {
                    if (com.applovin.impl.sdk.y.a()) {
                        h_3.e(g_3, StringDecoder.decode("", ""));
                    }
                }
            } else {
                if (com.applovin.impl.sdk.y.a()) {
                    h_3.b(g_3, StringDecoder.decode("", ""));
                }
            }
        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""));
            }
        }
    }


    /**
     * Requires aX() and a non-null aO() before reading aP(). The video file's URI goes through
     * a(...), and a non-null result replaces it. A null video file or URI ends the method
     * silently, without logging.
     */
    private void k() {
        if (b()) return;

        if (b_5.aX()) {
            if (b_5.aO() != null) {
                com.applovin.impl.c.o videoFile = b_5.aP();

                if (videoFile != null) {
                    Uri videoUri = videoFile.b();
                    if (videoUri != null) {
                        final Uri imageUri = a(videoUri.toString(), Collections.emptyList(), false);

                        if (imageUri != null) {
                            if (com.applovin.impl.sdk.y.a()) {
                                h_3.b(g_3, StringDecoder.decode("", "") + imageUri);
                            }

                            videoFile.a(imageUri);
                        } else {
                            if (com.applovin.impl.sdk.y.a()) {
                                h_3.e(g_3, StringDecoder.decode("", "") + videoFile);
                            }
                        }
                    }
                }
            }
        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Prefers the remote URI from aV() over the inline markup from aU(). A non-empty result goes
     * through a(...) with b_5.I(), and also through the ag() transformer when q() and open
     * measurement are both enabled. The result is then stored with b_5.a(String); an empty result
     * leaves the ad unchanged.
     */
    private void l() {
        if (b()) return;

        String html;

        if (b_5.aV() != null) {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + b_5.aV() + StringDecoder.decode("", ""));
            }

            // Cache the resource
            html = c(b_5.aV().toString(), b_5.I(), b_5.shouldUrlEncodeResourcePath());
        } else {
            html = b_5.aU();
        }

        if (StringUtils.isValidString(html)) {
            String cachedHtml = a(html, b_5.I(), a_5);

            String updatedHtml;
            if (b_5.q() && b_5.isOpenMeasurementEnabled()) {
                updatedHtml = f_3.ag().a(cachedHtml);
            } else {
                updatedHtml = cachedHtml;
            }

            b_5.a(updatedHtml);

            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + b_5.aU() +
                             StringDecoder.decode("", "") + b_5.getAdIdNumber());
            }
        } else {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Unlike j, k and l, this method has no b() check. Each image URI is replaced only when a(...)
     * returns non-null, so a failed lookup keeps the earlier value.
     */
    private void m() {
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", ""));
        }

        final Uri primaryImageUri = a(a_5.aC(), StringDecoder.decode("", ""));
        if (primaryImageUri != null) {
            a_5.c(primaryImageUri);
        }

        final Uri secondaryImageUri = a(a_5.aD(), StringDecoder.decode("", ""));
        if (secondaryImageUri != null) {
            a_5.d(secondaryImageUri);
        }

        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + a_5.aC() +
                         StringDecoder.decode("", "") + a_5.aD());
        }
    }

    @Override
    public void h() {
        // The ad's g() object gets e() before the base h() runs.
        b_5.g().e();
        super.h();
    }

    @Override
    public void i() {
        // The ad's g() object gets c() before the base i() runs.
        b_5.g().c();
        super.i();
    }

    /**
     * i() is called exactly once per run. For example, with f() true, l() equal to b.a and m()
     * false, the order is j, l, then i(), then k. With l() set to anything else, k comes first and
     * j and l come after i(). With f() false, the order is always j, k, l, and i() comes last.
     */
    @Override
    public void run() {
        super.run();

        final boolean cachingEndCardEarly = b_5.f();

        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + (cachingEndCardEarly ? StringDecoder.decode("", "") : "") + StringDecoder.decode("", "") + a_5.getAdIdNumber() + StringDecoder.decode("", ""));
        }

        c();

        m();

        if (cachingEndCardEarly) {
            // With m() true, i() comes before any of j, k and l rather than after the first group.
            if (b_5.m()) {
                i();
            }

            if (b_5.l() == com.applovin.impl.c.a.b.a) {
                j();
                l();
            } else {
                k();
            }

            if (!b_5.m()) {
                i();
            }

            // Cache whatever was not cached before the notification
            if (b_5.l() == com.applovin.impl.c.a.b.a) {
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

        // Time elapsed since the ad was created
        final long ms = (System.currentTimeMillis() - b_5.getCreatedAtMillis());
        // Both reports receive the ad and sdk, and the second also receives the elapsed time; an
        // ad created 1500 ms ago gives ms = 1500.
        com.applovin.impl.sdk.d.d.a(b_5, f_3);
        com.applovin.impl.sdk.d.d.a(ms, b_5, f_3);
        a(b_5);

        b_5.b();

        a();
    }
}
