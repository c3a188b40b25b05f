/*
 * Loads an ad's HTML into a web view built on the UI thread and reports the outcome to the load
 * listener. At construction the loader passes itself to ar().a(). Success can arrive in two ways:
 * a(event) receives an event whose g() matches the ad's N(), or the page navigates to a URL whose
 * scheme and host match configured lists. A matching URL can also report no fill. Every reporting
 * path notifies the listener only if it is still set and then clears it, so later signals are
 * ignored.
 */
package com.applovin.impl.sdk.task;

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

public class HtmlAdLoader extends com.applovin.impl.sdk.e.a implements com.applovin.impl.mediation.h.a {
    private final com.applovin.impl.sdk.ad.a ad;
    /**
     * Assigned on the UI thread inside run, and stays null if creation throws.
     */
    private com.applovin.impl.adview.d adView;
    /**
     * Non-final because each reporting path sets it to null after one call.
     */
    private AppLovinAdLoadListener adLoadListener;

    public HtmlAdLoader(JSONObject adObject, JSONObject wrapperObject, com.applovin.impl.sdk.ad.b spec, AppLovinAdLoadListener loadListener, com.applovin.impl.sdk.p sdk) {
        super(StringDecoder.decode("", ""), sdk);
        ad = new com.applovin.impl.sdk.ad.a(adObject, wrapperObject, spec, sdk);
        adLoadListener = loadListener;
        sdk.ar().a(this);
    }

    @Override
    public void run() {
        if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", "") + ad.getAdIdNumber());

        // A WebView must be created and driven on the UI thread, so run only posts this work and
        // returns.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adView = new com.applovin.impl.adview.d(new AdWebViewClient(f_3), f_3, f());
                } catch (Throwable th) {
                    // When creation fails, the loader undoes the earlier ar().a(this) with
                    // ar().b(this), reports -1, clears the listener and returns without loading
                    // anything.
                    f_3.ar().b(HtmlAdLoader.this);
                    if (com.applovin.impl.sdk.y.a()) h_3.b(g_3, StringDecoder.decode("", ""), th);
                    if (adLoadListener != null) {
                        adLoadListener.failedToReceiveAd(-1);
                        adLoadListener = null;
                    }
                    return;
                }

                // The load outcome is not reported here. It arrives later through the page's
                // navigation or through a(event).
                AppLovinNetworkBridge.webviewLoadDataWithBaseURL(adView, ad.aw(), ad.b(), StringDecoder.decode("", ""), null, "");
            }
        });
    }

    @Override
    public void a(com.applovin.impl.mediation.a.a event) {
        // The match ignores case, and an event with any other value is ignored, leaving the loader
        // waiting.
        if (event.g().equalsIgnoreCase(ad.N())) {
            f_3.ar().b(this);

            if (adLoadListener != null) {
                adLoadListener.adReceived(ad);
                adLoadListener = null;
            }
        }
    }

    public class AdWebViewClient extends com.applovin.impl.adview.e {
        private AdWebViewClient(com.applovin.impl.sdk.p sdk) {
            super(null, sdk);
        }

        // The page reports its load result by navigating to a configured scheme and host
        @Override
        public boolean a(WebView view, String url) {
            if (com.applovin.impl.sdk.y.a()) HtmlAdLoader.this.h_3.c(HtmlAdLoader.this.g_3, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));

            // Only navigations from the loader's own web view type are inspected, and every URL,
            // matched or not, gets true.
            if (url != null && view instanceof com.applovin.impl.adview.d) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();

                // The scheme and host are checked against the lists in settings co, cp and cq. A
                // scheme in co with a host in cq reports no fill as 204, while a host in neither
                // list is only logged.
                if (containsIgnoreCase(scheme, com.applovin.impl.sdk.c.b.co)) {
                    if (containsIgnoreCase(host, com.applovin.impl.sdk.c.b.cp)) {
                        if (com.applovin.impl.sdk.y.a()) HtmlAdLoader.this.h_3.b(HtmlAdLoader.this.g_3, StringDecoder.decode("", ""));

                        if (adLoadListener != null) {
                            adLoadListener.adReceived(ad);
                            adLoadListener = null;
                        }
                    } else if (containsIgnoreCase(host, com.applovin.impl.sdk.c.b.cq)) {
                        if (com.applovin.impl.sdk.y.a()) HtmlAdLoader.this.h_3.b(HtmlAdLoader.this.g_3, StringDecoder.decode("", ""));

                        if (adLoadListener != null) {
                            adLoadListener.failedToReceiveAd(204);
                            adLoadListener = null;
                        }
                    } else {
                        if (com.applovin.impl.sdk.y.a()) HtmlAdLoader.this.h_3.e(HtmlAdLoader.this.g_3, StringDecoder.decode("", ""));
                    }
                }
            }

            return true;
        }

        /**
         * Returns true when any configured entry equals the string ignoring case. A null scheme or
         * host never matches, because equalsIgnoreCase(null) is false.
         */
        private boolean containsIgnoreCase(String string, com.applovin.impl.sdk.c.b<String> enumeration) {
            for (String task : HtmlAdLoader.this.f_3.b(enumeration)) {
                if (task.equalsIgnoreCase(string)) return true;
            }
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Each override calls the base client first and then passes the event to
            // CreativeInfoManager with a fixed package tag, so the base behavior is kept.
            CreativeInfoManager.onResourceLoaded("com.applovin", view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CreativeInfoManager.onWebViewPageFinished("com.applovin", view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The base client's response is computed first, and the manager's return value is what
            // the web view receives.
            return CreativeInfoManager.onWebViewResponseWithHeaders("com.applovin", view, request, super.shouldInterceptRequest(view, request));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return CreativeInfoManager.onWebViewResponse("com.applovin", view, url, super.shouldInterceptRequest(view, url));
        }
    }
}
