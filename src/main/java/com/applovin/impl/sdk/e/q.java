/*
 * Loads an HTML ad into a web view and reports the result once to an ad load listener. run builds
 * the ad view on the UI thread and loads the ad's markup. The nested client then watches URL loads
 * and treats configured scheme and host values as success or no-fill signals. The task also
 * registers itself with the SDK core, so a matching callback to a(info) can report success
 * instead. The listener is cleared after the first report, so whichever path fires first wins.
 */
package com.applovin.impl.sdk.e;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.internal.partials.AppLovinNetworkBridge;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class q extends com.applovin.impl.sdk.e.a implements com.applovin.impl.mediation.h.a {

    private final com.applovin.impl.sdk.ad.a a;

    /**
     * Set to null after any success or failure report, so every later path skips notifying.
     */
    private AppLovinAdLoadListener b_4;

    private com.applovin.impl.adview.d c;

    public q(JSONObject adObject, JSONObject fullResponse, com.applovin.impl.sdk.ad.b adSpec, AppLovinAdLoadListener adLoadListener, com.applovin.impl.sdk.p sdkCore) {
        super(StringDecoder.decode("", ""), sdkCore);
        this.a = new com.applovin.impl.sdk.ad.a(adObject, fullResponse, adSpec, sdkCore);
        this.b_4 = adLoadListener;

        // Registering here lets a(info) receive callbacks even before run executes; the failure
        // path in run and the matching branch of a(info) unregister again.
        sdkCore.ar().a(this);
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + a.getAdIdNumber());
        }

        // The web view is created and loaded on the main thread, so this work is posted there.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    c = new com.applovin.impl.adview.d(new a(f_3), f_3, f());
                } catch (Throwable th) {
                    // If the view cannot be built, no URL signal can ever arrive, so the task
                    // unregisters and reports failure with code -1.
                    f_3.ar().b(q.this);
                    if (com.applovin.impl.sdk.y.a()) {
                        h_3.b(g_3, StringDecoder.decode("", ""), th);
                    }

                    if (b_4 != null) {
                        b_4.failedToReceiveAd(-1);
                        b_4 = null;
                    }
                    return;
                }

                // Loads the markup from a.aw() with a.b() as base URL, a null encoding and an
                // empty history URL; the result then arrives through the client's URL handling.
                AppLovinNetworkBridge.webviewLoadDataWithBaseURL(c, a.aw(), a.b(), StringDecoder.decode("", ""), null, "");
            }
        });
    }

    public class a extends com.applovin.impl.adview.e {
        private a(com.applovin.impl.sdk.p sdkCore) {
            super(null, sdkCore);
        }

        @Override
        public boolean a(WebView webView, String url) {
            if (com.applovin.impl.sdk.y.a()) {
                q.this.h_3.c(q.this.g_3, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));
            }

            // Only URLs from the ad view are examined, yet every URL is swallowed because the
            // method always returns true.
            if (url != null && webView instanceof com.applovin.impl.adview.d) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();

                // A URL with a scheme listed in co and a host listed in cp reports the ad as
                // received; a host listed in cq reports error 204; any other host is only logged.
                if (a(scheme, com.applovin.impl.sdk.c.b.co)) {
                    if (a(host, com.applovin.impl.sdk.c.b.cp)) {
                        if (com.applovin.impl.sdk.y.a()) {
                            q.this.h_3.b(q.this.g_3, StringDecoder.decode("", ""));
                        }

                        if (q.this.b_4 != null) {
                            q.this.b_4.adReceived(q.this.a);
                            q.this.b_4 = null;
                        }
                    } else if (a(host, com.applovin.impl.sdk.c.b.cq)) {
                        if (com.applovin.impl.sdk.y.a()) {
                            q.this.h_3.b(q.this.g_3, StringDecoder.decode("", ""));
                        }

                        if (q.this.b_4 != null) {
                            q.this.b_4.failedToReceiveAd(204);
                            q.this.b_4 = null;
                        }
                    } else {
                        if (com.applovin.impl.sdk.y.a()) {
                            q.this.h_3.e(q.this.g_3, StringDecoder.decode("", ""));
                        }
                    }
                }
            }

            return true;
        }

        /**
         * True if any configured option equals value ignoring case; a null value or an empty list
         * yields false.
         */
        private boolean a(String value, com.applovin.impl.sdk.c.b<String> setting) {
            for (String option : q.this.f_3.b(setting)) {
                if (option.equalsIgnoreCase(value)) {
                    return true;
                }
            }

            return false;
        }


        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            CreativeInfoManager.onWebViewPageFinished("com.applovin", webView, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
            return CreativeInfoManager.onWebViewResponseWithHeaders("com.applovin", webView, request, super.shouldInterceptRequest(webView, request));
        }

        @SuppressWarnings("deprecation")
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return CreativeInfoManager.onWebViewResponse("com.applovin", webView, url, super.shouldInterceptRequest(webView, url));
        }

        @Override
        public void onLoadResource(WebView webView, String s){
            super.onLoadResource(webView, s);
            CreativeInfoManager.onResourceLoaded("com.applovin", webView, s);
        }
    }

    @Override
    public void a(final com.applovin.impl.mediation.a.a info) {
        // Compares the callback's identifier with the ad's own, ignoring case; unmatched callbacks
        // leave the registration in place.
        if (info.g().equalsIgnoreCase(a.N())) {
            f_3.ar().b(this);
            // only the ad loaded by this task is handled
            if (b_4 != null) {
                this.b_4.adReceived(a);
                b_4 = null;
            }
        }
    }
}
