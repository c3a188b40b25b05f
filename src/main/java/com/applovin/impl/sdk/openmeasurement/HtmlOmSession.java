/*
 * Supplies the HTML-display form of the session hooks used by BaseOmSession.initSession. The
 * context ties the WebView passed to initSession to a partner from OmidManager, and to the ad's
 * content URL and custom reference data. The configuration counts the impression on load, with
 * native ownership of impressions, no media-event owner and no isolation of verification scripts.
 * Either hook returns null when the library throws, and initSession then stops without a session.
 */
package com.applovin.impl.sdk.openmeasurement;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.ad.AdBase;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

import unnamed.StringDecoder;

public class HtmlOmSession extends BaseOmSession {
    public HtmlOmSession(AdBase ad) {
        super(ad);
    }

    @Nullable
    @Override
    public AdSessionContext createContext(@Nullable WebView webView) {
        AdSessionContext context;
        try {
            // webView may be null when the session was started by startSession; if the library
            // rejects the arguments, the throwable is logged and null is returned.
            context = AdSessionContext.createHtmlAdSessionContext(sdk.getOmidManager().createPartner(),
                    webView,
                    ad.getOpenMeasurementContentUrl(),
                    ad.getOpenMeasurementCustomReferenceData());
        } catch (Throwable th) {
            if (Logger2.isEnabled()) {
                logger.debug(logTag, StringDecoder.decode("", ""), th);
            }
            context = null;
        }
        return context;
    }

    @Nullable
    @Override
    public AdSessionConfiguration createConfiguration() {
        AdSessionConfiguration configuration;
        try {
            // Arguments in order: HTML display creative, impression on LOADED, impressions owned
            // natively, no media-event owner, verification scripts not isolated.
            configuration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.LOADED, Owner.NATIVE, Owner.NONE, false);
        } catch (Throwable th) {
            if (Logger2.isEnabled()) {
                logger.debug(logTag, StringDecoder.decode("", ""), th);
            }
            configuration = null;
        }
        return configuration;
    }
}
