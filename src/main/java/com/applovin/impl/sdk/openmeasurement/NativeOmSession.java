/*
 * Supplies the native-display form of the session hooks used by BaseOmSession.initSession, without
 * a WebView. The context is built from the OmidManager partner and from the script that
 * OmidManager.activate read from resources. It also uses the ad's verification script resources,
 * content URL and custom reference data. The configuration uses the BEGIN_TO_RENDER impression
 * type with native impression ownership. Any throwable during creation is logged and null is
 * returned, which makes initSession stop without a session.
 */
package com.applovin.impl.sdk.openmeasurement;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;

import unnamed.StringDecoder;

public class NativeOmSession extends BaseOmSession {
    public NativeOmSession(AppLovinNativeAdImpl ad) {
        super(ad);
    }

    @Nullable
    @Override
    public AdSessionContext createContext(@Nullable WebView webView) {
        AdSessionContext context;
        try {
            // The webView argument is ignored, and getScript stays null until activate has
            // finished reading the script; if the library throws here, the context is null.
            context = AdSessionContext.createNativeAdSessionContext(sdk.getOmidManager().createPartner(),
                    sdk.getOmidManager().getScript(),
                    ad.getOpenMeasurementVerificationScriptResources(),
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
            // Differs from the HTML session only in the creative type and in counting the
            // impression at BEGIN_TO_RENDER instead of LOADED.
            configuration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.NATIVE_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);
        } catch (Throwable th) {
            if (Logger2.isEnabled()) {
                logger.debug(logTag, StringDecoder.decode("", ""), th);
            }
            configuration = null;
        }
        return configuration;
    }
}
