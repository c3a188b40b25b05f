/*
 * Wraps one Open Measurement ad session for one ad. initSession runs on the UI thread and builds a
 * configuration and context through the subclass hooks. It then creates the AdSession and its
 * AdEvents, calls onSessionCreated, starts the session and sets sessionRunning. notifyLoaded,
 * notifyImpressionOccurred, notifyError, registerAdView and endSession all go through
 * runInSession, which only logs unless sessionRunning is true, so they take effect only after a
 * successful initSession. endSession clears adSession, so a later initSession can build a new
 * session.
 */
package com.applovin.impl.sdk.openmeasurement;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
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

public abstract class BaseOmSession {

    public final SdkCore sdk;
    public final String logTag;
    public final Logger2 logger;

    public final AppLovinAdBase ad;
    /**
     * Set only by a successful createAdSession and cleared by endSession; while it is non-null,
     * initSession refuses to create another session.
     */
    public AdSession adSession;
    /**
     * The gate for runInSession: it becomes true only after start() and false again at the start
     * of endSession.
     */
    public boolean sessionRunning;
    public AdEvents adEvents;

    public BaseOmSession(final AppLovinAdBase ad) {
        this.ad = ad;
        this.sdk = ad.getSdk();
        this.logger = ad.getSdk().getLogger();

        // The log tag always carries the ad id number, and the DSP name is appended only when
        // StringUtils accepts it as valid.
        String logTag = StringDecoder.decode("", "") + ad.getAdIdNumber();
        if (StringUtils.isValidString(ad.getDspName())) {
            logTag += StringDecoder.decode("", "") + ad.getDspName();
        }
        this.logTag = logTag;
    }

    /**
     * A null return makes initSession stop without creating a session.
     */
    @Nullable
    public abstract AdSessionConfiguration createConfiguration();

    /**
     * webView is null when the session is started through startSession.
     */
    @Nullable
    public abstract AdSessionContext createContext(@Nullable final WebView webView);

    /**
     * Called with the new session after AdEvents exists and before start(); the default does
     * nothing.
     */
    public void onSessionCreated(final AdSession adSession) { }

    public void registerAdView(final View view) {
        // Passing an empty list still clears any obstructions added by an earlier call.
        registerAdViewWithObstructions(view, Collections.<FriendlyObstruction>emptyList());
    }

    public void startSession() {
        // Starts a session with no WebView, leaving the subclass context to work without one.
        initSession(null);
    }

    public void notifyLoaded() {
        runInSession(StringDecoder.decode("", ""), () -> adEvents.loaded());
    }

    public void notifyImpressionOccurred() {
        runInSession(StringDecoder.decode("", ""), () -> adEvents.impressionOccurred());
    }

    public void endSession() {
        runInSession(StringDecoder.decode("", ""), () -> {
            // The flag is cleared first, so any runInSession call handled after this one is
            // dropped instead of touching the nulled fields.
            sessionRunning = false;
            adSession.finish();
            adSession = null;
            adEvents = null;
        });
    }

    public void registerAdViewWithObstructions(final View view, List<FriendlyObstruction> friendlyObstructionViews) {
        runInSession(StringDecoder.decode("", "") + view, () -> {
            adSession.registerAdView(view);
            // Obstructions are cleared before the new list is added, so repeated calls replace the
            // set rather than add to it.
            adSession.removeAllFriendlyObstructions();
            for (FriendlyObstruction friendlyObstruction : friendlyObstructionViews) {
                // Entries whose view is null are skipped instead of being passed to the library.
                if (friendlyObstruction.getView() == null) continue;
                // Each add has its own try, so one rejected obstruction is logged and the rest are
                // still added.
                try {
                    adSession.addFriendlyObstruction(friendlyObstruction.getView(),
                            friendlyObstruction.getPurpose(),
                            friendlyObstruction.getDetailedReason());
                } catch (Throwable th) {
                    if (Logger2.isEnabled()) {
                        logger.debug(logTag, StringDecoder.decode("", "") + friendlyObstruction
                                + StringDecoder.decode("", ""), th);
                    }
                }

            }
        });
    }

    public void initSession(final @Nullable WebView webView) {
        AppLovinSdkUtils.runOnUiThread(() -> {
            // Ads with Open Measurement turned off never get a session, so every later
            // runInSession call only logs.
            if (!ad.isOpenMeasurementEnabled()) {
                if (Logger2.isEnabled()) {
                    logger.info(logTag, StringDecoder.decode("", ""));
                }
                return;
            }
            // Only one session per instance is allowed until endSession nulls adSession.
            if (adSession != null) {
                if (Logger2.isEnabled()) {
                    logger.warn(logTag, StringDecoder.decode("", "") + ad);
                }
                return;
            }
            if (Logger2.isEnabled()) {
                logger.debug(logTag, StringDecoder.decode("", ""));
            }
            AdSessionConfiguration configuration = createConfiguration();
            if (configuration == null) return;

            AdSessionContext context = createContext(webView);
            if (context == null) return;

            // If creation throws, initSession returns with sessionRunning still false, so later
            // notifications are ignored.
            try {
                adSession = AdSession.createAdSession(configuration, context);
            } catch (Throwable th) {
                if (Logger2.isEnabled()) {
                    logger.debug(logTag, StringDecoder.decode("", ""), th);
                }
                return;
            }
            try {
                adEvents = AdEvents.createAdEvents(adSession);
            } catch (Throwable th) {
                if (Logger2.isEnabled()) {
                    logger.debug(logTag, StringDecoder.decode("", ""), th);
                }
                return;
            }
            // The hook runs before start() and the flag is set only after it, so runInSession work
            // cannot run against a session that has not started.
            onSessionCreated(adSession);
            adSession.start();
            sessionRunning = true;
            if (Logger2.isEnabled()) {
                logger.debug(logTag, StringDecoder.decode("", ""));
            }
        });
    }

    public void notifyError(final String msg) {
        // Every error is reported with the VIDEO error type, whatever msg holds.
        runInSession(StringDecoder.decode("", ""), () -> adSession.error(ErrorType.VIDEO, msg));
    }

    // Runs the operation on the UI thread, but only while the session is running.
    public void runInSession(final String msg, final Runnable op) {
        // The running check and the operation run inside the same UI-thread runnable, and the
        // catch keeps any library failure from escaping onto the UI thread.
        AppLovinSdkUtils.runOnUiThread(() -> {
            try {
                if (!sessionRunning) {
                    if (Logger2.isEnabled()) {
                        logger.error(logTag, StringDecoder.decode("", "") + msg);
                    }
                    return;
                }
                if (Logger2.isEnabled()) {
                    logger.debug(logTag, StringDecoder.decode("", "") + msg);
                }
                op.run();
            } catch (Throwable th) {
                if (Logger2.isEnabled()) {
                    logger.debug(logTag, StringDecoder.decode("", "") + msg, th);
                }
            }
        });
    }
}
