/*
 * Drives the lifecycle of one Open Measurement session for one ad. startSessionWithWebView builds
 * a configuration and a context through the subclass factories, then creates the session and its
 * event object, calls the onSessionCreated hook, starts the session and marks it running. The
 * impression, loaded, error, view-registration and end calls all pass through runIfSessionActive,
 * which drops them with an error log unless the session is running. Every entry point hands its
 * work to AppLovinSdkUtils.runOnUiThread, so adSession, adEvents and sessionRunning are read and
 * written only from that thread.
 */
package com.applovin.impl.sdk.omid;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinSdkUtils;
import com.iab.omid.library.applovin.adsession.AdEvents;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.ErrorType;

import java.util.Collections;
import java.util.List;

import unnamed.StringDecoder;

public abstract class OmidAdSessionBase
{
    public final AppLovinAdBase ad;
    public final CoreSdk sdk;
    public final Logger2 logger;
    public final String logTag;

    /**
     * Set once creation succeeds and cleared by endSession; while it is non-null, further start
     * requests are refused.
     */
    public AdSession adSession;
    public AdEvents adEvents;

    /**
     * The gate checked by runIfSessionActive; it becomes true only after adSession.start() has
     * returned.
     */
    public boolean sessionRunning;

    public OmidAdSessionBase(AppLovinAdBase ad)
    {
        this.ad = ad;
        sdk = ad.getSdk();
        logger = ad.getSdk().getLogger();
        // The tag combines the ad's id number with the DSP name, and the DSP part is added only
        // when the name is a valid string.
        logTag = StringDecoder.decode("", "")
                + ad.getAdIdNumber()
                + (StringUtils.isValidString(ad.getDspName()) ? (StringDecoder.decode("", "")
                + ad.getDspName()) : "");
    }

    public void registerView(final View adView)
    {
        // Even with an empty list, the call still clears any friendly obstructions registered
        // earlier, because the obstruction set is replaced.
        registerViewWithObstructions(adView, Collections.<FriendlyObstructionInfo>emptyList());
    }

    public void startSession()
    {
        startSessionWithWebView(null);
    }

    public void startSessionWithWebView(final @Nullable WebView webView)
    {
        AppLovinSdkUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // When measurement is disabled for this ad, nothing is created and the later
                // notify calls will be dropped as inactive.
                if (!ad.isOpenMeasurementEnabled())
                {
                    if (Logger2.isEnabled())
                    {
                        logger.info(logTag, StringDecoder.decode("", ""));
                    }
                    return;
                }
                else if (adSession != null)
                {
                    if (Logger2.isEnabled())
                    {
                        logger.warn(logTag, StringDecoder.decode("", "")
                                + ad);
                    }
                    return;
                }

                if (Logger2.isEnabled())
                {
                    logger.log(logTag, StringDecoder.decode("", ""));
                }
                AdSessionConfiguration adSessionConfiguration = createConfiguration();
                // A null from either factory, already logged by the subclass, aborts the start
                // before any field changes.
                if (adSessionConfiguration == null) return;

                AdSessionContext adSessionContext = createContext(webView);
                if (adSessionContext == null) return;

                try
                {
                    adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
                }
                catch (Throwable th)
                {
                    if (Logger2.isEnabled())
                    {
                        logger.log(logTag, StringDecoder.decode("", ""), th);
                    }
                    return;
                }
                try
                {
                    adEvents = AdEvents.createAdEvents(adSession);
                }
                catch (Throwable th)
                {
                    if (Logger2.isEnabled())
                    {
                        logger.log(logTag, StringDecoder.decode("", ""), th);
                    }
                    return;
                }
                // The hook runs before start() so that a subclass can set up the session before
                // measurement begins.
                onSessionCreated(adSession);

                adSession.start();
                sessionRunning = true;

                if (Logger2.isEnabled())
                {
                    logger.log(logTag, StringDecoder.decode("", ""));
                }
            }
        });
    }

    public void notifyImpression()
    {
        String message = StringDecoder.decode("", "");

        runIfSessionActive(message, new Runnable()
        {
            @Override
            public void run()
            {
                adEvents.impressionOccurred();
            }
        });
    }

    public void notifyLoaded()
    {
        String message = StringDecoder.decode("", "");

        runIfSessionActive(message, new Runnable()
        {
            @Override
            public void run()
            {
                adEvents.loaded();
            }
        });
    }

    public void notifyError(final String errorMessage)
    {
        String message = StringDecoder.decode("", "");

        runIfSessionActive(message, new Runnable()
        {
            @Override
            public void run()
            {
                // Errors are always reported with ErrorType.VIDEO, whatever the creative type.
                adSession.error(ErrorType.VIDEO, errorMessage);
            }
        });
    }

    public void registerViewWithObstructions(final View adView, final List<FriendlyObstructionInfo> obstructions)
    {
        String message = StringDecoder.decode("", "")
                + adView;

        runIfSessionActive(message, new Runnable()
        {
            @Override
            public void run()
            {
                adSession.registerAdView(adView);
                // Clearing first makes the given list replace the previous obstructions instead of
                // adding to them.
                adSession.removeAllFriendlyObstructions();

                for (FriendlyObstructionInfo obstruction : obstructions)
                {
                    // Null views are skipped, and a failure on one obstruction is logged without
                    // stopping the others.
                    if (obstruction.getView() == null) continue;

                    try
                    {
                        adSession.addFriendlyObstruction(obstruction.getView(), obstruction.getPurpose(), obstruction.getDetailedReason());
                    }
                    catch (Throwable th)
                    {
                        if (Logger2.isEnabled())
                        {
                            logger.log(logTag, StringDecoder.decode("", "")
                                    + obstruction
                                    + StringDecoder.decode("", ""), th);
                        }
                    }
                }
            }
        });
    }

    public void endSession()
    {
        String message = StringDecoder.decode("", "");

        runIfSessionActive(message, new Runnable()
        {
            @Override
            public void run()
            {
                // If finish() throws, runIfSessionActive logs it; the flag is already false, but
                // adSession stays set, so a later start is refused.
                sessionRunning = false;

                adSession.finish();
                // Clearing the references lets a later startSessionWithWebView create a fresh
                // session.
                adSession = null;
                adEvents = null;
            }
        });
    }

    /**
     * The message appears only in log output. When no session is running, the action is dropped,
     * and any Throwable from the action is logged and not rethrown.
     */
    public void runIfSessionActive(final String message, final Runnable action)
    {
        AppLovinSdkUtils.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    if (!sessionRunning)
                    {
                        if (Logger2.isEnabled())
                        {
                            logger.error(logTag, StringDecoder.decode("", "")
                                    + message);
                        }
                        return;
                    }

                    if (Logger2.isEnabled())
                    {
                        logger.log(logTag, StringDecoder.decode("", "")
                                + message);
                    }
                    action.run();
                }
                catch (Throwable th)
                {
                    if (Logger2.isEnabled())
                    {
                        logger.log(logTag, StringDecoder.decode("", "")
                                + message, th);
                    }
                }
            }
        });
    }

    // Hook for subclasses, called after the session is created and before it is started
    public void onSessionCreated(AdSession adSession) {}

    // IMPLEMENTATION METHODS

    @Nullable
    public abstract AdSessionContext createContext(@Nullable WebView webView);

    @Nullable
    public abstract AdSessionConfiguration createConfiguration();
}
