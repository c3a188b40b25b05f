/*
 * Supplies the native-display form of an Open Measurement ad session for the base class. Its
 * context takes the OM SDK JavaScript that OmidManager loaded, together with the native ad's
 * verification script resources, content URL and custom reference data. Unlike the HTML form, it
 * makes no use of a web view. Each factory logs and returns null on any Throwable, and a null
 * result makes the base class abort the session start.
 */
package com.applovin.impl.sdk.omid;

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

public class NativeOmidAdSession
        extends OmidAdSessionBase
{
    public NativeOmidAdSession(AppLovinNativeAdImpl ad)
    {
        super(ad);
    }

    @Nullable
    @Override
    public AdSessionContext createContext(@Nullable WebView webView)
    {
        AdSessionContext context = null;
        try
        {
            // getScriptContent() is null until OmidManager.loadScript has finished reading the
            // bundled script, so a session started before then hands null to the library and
            // relies on the catch below.
            context = AdSessionContext.createNativeAdSessionContext
                    (
                            sdk.getOmidManager().createPartner(),
                            sdk.getOmidManager().getScriptContent(),
                            ad.getOpenMeasurementVerificationScriptResources(),
                            ad.getOpenMeasurementContentUrl(),
                            ad.getOpenMeasurementCustomReferenceData()
                    );
        }
        catch (Throwable th)
        {
            if (Logger2.isEnabled())
            {
                logger.log(logTag, StringDecoder.decode("", ""), th);
            }
        }
        return context;
    }

    @Nullable
    @Override
    public AdSessionConfiguration createConfiguration()
    {
        AdSessionConfiguration configuration = null;
        try
        {
            // Impressions count from the moment rendering begins rather than on load; the native
            // layer owns impression events and no one owns media events.
            configuration = AdSessionConfiguration.createAdSessionConfiguration(CreativeType.NATIVE_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false);
        }
        catch (Throwable th)
        {
            if (Logger2.isEnabled())
            {
                logger.log(logTag, StringDecoder.decode("", ""), th);
            }
        }
        return configuration;
    }
}
