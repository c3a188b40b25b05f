/*
 * Reports video ad playback to the Open Measurement SDK. The constructor fixes the skip
 * properties, createContext and createConfiguration supply the inputs the inherited base session
 * uses to build an AdSession, and onSessionCreated derives the MediaEvents object that the track
 * methods call into. Each track method wraps one SDK event in a Runnable handed to the inherited
 * runInSession. Atomic flags let start and the three quartile events fire at most once per
 * tracker, and pair buffer start with buffer finish.
 */
package com.applovin.impl.sdk.openmeasurement;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.tracking.TrackingUtils;
import com.applovin.impl.tracking.VastCreative;
import com.applovin.impl.tracking.VastKeyValue;
import com.applovin.impl.tracking.VerificationError;
import com.applovin.impl.tracking.VideoAd;
import com.iab.omid.library.applovin.adsession.AdSession;
import com.iab.omid.library.applovin.adsession.AdSessionConfiguration;
import com.iab.omid.library.applovin.adsession.AdSessionContext;
import com.iab.omid.library.applovin.adsession.CreativeType;
import com.iab.omid.library.applovin.adsession.ImpressionType;
import com.iab.omid.library.applovin.adsession.Owner;
import com.iab.omid.library.applovin.adsession.VerificationScriptResource;
import com.iab.omid.library.applovin.adsession.media.InteractionType;
import com.iab.omid.library.applovin.adsession.media.MediaEvents;
import com.iab.omid.library.applovin.adsession.media.Position;
import com.iab.omid.library.applovin.adsession.media.VastProperties;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

/**
 * Open Measurement video tracker.
 */
public class OmidVideoTracker
    extends BaseOmSession
{
    /**
     * Built once in the constructor and sent with the loaded event; it always describes
     * standalone, autoplaying media.
     */
    private final VastProperties vastProperties;

    /**
     * True between an accepted buffer start and its matching finish; the paired compareAndSet
     * calls drop a repeated start or an unmatched finish.
     */
    private final AtomicBoolean buffering = new AtomicBoolean();
    /**
     * Set by the first trackStart so later calls send nothing.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    /**
     * Each quartile flag is set by its first track call, so the event goes out at most once even
     * if playback progress reports repeat.
     */
    private final AtomicBoolean firstQuartileSent = new AtomicBoolean();
    private final AtomicBoolean midpointSent = new AtomicBoolean();
    private final AtomicBoolean thirdQuartileSent = new AtomicBoolean();

    private final VideoAd videoAd;

    /**
     * Assigned only in onSessionCreated and dereferenced by every media runnable, so those
     * runnables depend on that callback having run without throwing.
     */
    private MediaEvents mediaEvents;

    public OmidVideoTracker(VideoAd videoAd)
    {
        super( videoAd );

        this.videoAd = videoAd;

        final float skipOffset = videoAd.getSkipOffset();
        // A skip offset of -1 marks a non-skippable ad; any other value is passed on as the skip
        // offset.
        if ( videoAd.getSkipOffset() == -1L )
        {
            vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia( true, Position.STANDALONE );
        }
        else
        {
            vastProperties = VastProperties.createVastPropertiesForSkippableMedia( skipOffset, true, Position.STANDALONE );
        }
    }

    @Override
    public void notifyLoaded()
    {
        // Uses the inherited adEvents rather than mediaEvents, passing the precomputed VAST
        // properties.
        runInSession( StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                adEvents.loaded( vastProperties );
            }
        } );
    }

    public void trackFirstQuartile()
    {
        // compareAndSet succeeds only while the flag is false, so a second call finds it true and
        // sends nothing.
        if ( firstQuartileSent.compareAndSet( false, true ) )
        {
            runInSession( StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.firstQuartile();
                }
            } );
        }
    }

    public void trackMidpoint()
    {
        if ( midpointSent.compareAndSet( false, true ) )
        {
            runInSession( StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.midpoint();
                }
            } );
        }
    }

    public void trackThirdQuartile()
    {
        if ( thirdQuartileSent.compareAndSet( false, true ) )
        {
            runInSession( StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.thirdQuartile();
                }
            } );
        }
    }

    /**
     * No flag guards this, so each call forwards another complete event; the same holds for pause,
     * resume, skipped and click.
     */
    public void trackComplete()
    {
        runInSession( StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.complete();
            }
        } );
    }

    public void trackPause()
    {
        runInSession( StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.pause();
            }
        } );
    }

    public void trackResume()
    {
        runInSession( StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.resume();
            }
        } );
    }

    public void trackBufferStart()
    {
        // Example: start, start, finish sends one bufferStart and one bufferFinish, because the
        // second start sees the flag already true.
        if ( buffering.compareAndSet( false, true ) )
        {
            runInSession( StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.bufferStart();
                }
            } );
        }
    }

    public void trackBufferFinish()
    {
        // Succeeds only after an accepted start, so a finish with no buffering in progress is
        // dropped.
        if ( buffering.compareAndSet( true, false ) )
        {
            runInSession( StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    mediaEvents.bufferFinish();
                }
            } );
        }
    }

    public void trackSkipped()
    {
        runInSession( StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.skipped();
            }
        } );
    }

    public void trackClick()
    {
        runInSession( StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.adUserInteraction( InteractionType.CLICK );
            }
        } );
    }

    @Nullable
    @Override
    public AdSessionContext createContext(@Nullable WebView webView)
    {
        // Builds the context from the ad's verification creatives, collecting one script resource
        // per usable URL and firing the creative's error trackers with a code when a creative
        // yields none. Returns null when the OMID JS content is missing or context creation
        // throws.
        assert videoAd.getAdVerifications() != null;

        List<VerificationScriptResource> verificationResources = new ArrayList<>();
        for ( final VastCreative creative : videoAd.getAdVerifications().getCreatives() )
        {
            final List<VastKeyValue> resourceVendorKeys = creative.getCompanions();
            // A creative with no key/value entries cannot supply a script, so it is reported as a
            // resource error and skipped.
            if ( resourceVendorKeys.isEmpty() )
            {
                TrackingUtils.fireTrackersWithCode( creative.getTrackers(), VerificationError.RESOURCE_ERROR, sdk );
                continue;
            }

            final List<VastKeyValue> resourceKeys = new ArrayList<>();
            for ( VastKeyValue pair : resourceVendorKeys )
            {
                // Keeps only entries whose key matches one fixed name, ignoring case.
                if ( StringDecoder.decode("", "").equalsIgnoreCase( pair.getKey() ) )
                {
                    resourceKeys.add( pair );
                }
            }
            if ( resourceKeys.isEmpty() )
            {
                // Entries exist but none carry the expected key, which gets its own error code.
                TrackingUtils.fireTrackersWithCode( creative.getTrackers(), VerificationError.NO_MATCHING_RESOURCE, sdk );
                continue;
            }

            List<URL> resourceUrls = new ArrayList<>();
            for ( VastKeyValue pair : resourceKeys )
            {
                try
                {
                    // A malformed value is logged and dropped while the creative's other URLs are
                    // still tried.
                    final URL url = new URL( pair.getValue() );
                    resourceUrls.add( url );
                }
                catch ( Throwable e )
                {
                    if ( Logger2.isLoggingEnabled() )
                    {
                        logger.error( logTag, StringDecoder.decode("", ""), e );
                    }
                }
            }
            if ( resourceUrls.isEmpty() )
            {
                // Reached only when every matching entry failed to parse.
                TrackingUtils.fireTrackersWithCode( creative.getTrackers(), VerificationError.RESOURCE_ERROR, sdk );
                continue;
            }

            final String verificationParameters = creative.getText();
            final String vendorKey = creative.getIdentifier();
            // Parameters without a vendor key cannot be used
            if ( !StringUtils.isValidString( verificationParameters ) || StringUtils.isValidString( vendorKey ) )
            {
                // Reached when there are no parameters, or when a vendor key exists; for example,
                // parameters with a blank key go to the error branch instead.
                for ( final URL url : resourceUrls )
                {
                    final VerificationScriptResource verificationScriptResource;
                    // With parameters, the vendor key and parameters are attached to each URL;
                    // without them, only the URL is used.
                    if ( StringUtils.isValidString( verificationParameters ) )
                    {
                        verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithParameters( vendorKey, url, verificationParameters );
                    }
                    else
                    {
                        verificationScriptResource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters( url );
                    }

                    verificationResources.add( verificationScriptResource );
                }
            }
            else
            {
                TrackingUtils.fireTrackersWithCode( creative.getTrackers(), VerificationError.RESOURCE_ERROR, sdk );
            }
        }

        // Without the OMID script content no context can be made, so the collected verification
        // resources are discarded.
        final String omidJsContent = sdk.getOpenMeasurementService().getOmidJsContent();
        if ( TextUtils.isEmpty( omidJsContent ) )
        {
            if ( Logger2.isLoggingEnabled() ) logger.warn( logTag, StringDecoder.decode("", "") );
            return null;
        }

        try
        {
            // Combines the partner, script, collected resources and the ad's content URL and
            // custom reference data.
            return AdSessionContext.createNativeAdSessionContext( sdk.getOpenMeasurementService().getPartner(), omidJsContent, verificationResources, videoAd.getOpenMeasurementContentUrl(), videoAd.getOpenMeasurementCustomReferenceData() );
        }
        catch ( Throwable th )
        {
            if ( Logger2.isLoggingEnabled() ) logger.error( logTag, StringDecoder.decode("", ""), th );
        }

        return null;
    }

    @Nullable
    @Override
    public AdSessionConfiguration createConfiguration()
    {
        AdSessionConfiguration adSessionConfiguration;
        try
        {
            // Declares a video creative whose impression counts when rendering begins, with
            // impressions and media events both owned by native code and verification scripts not
            // isolated.
            adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration( CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false );
        }
        catch ( Throwable th )
        {
            if ( Logger2.isLoggingEnabled() ) logger.error( logTag, StringDecoder.decode("", ""), th );
            adSessionConfiguration = null;
        }

        return adSessionConfiguration;
    }

    @Override
    public void onSessionCreated(AdSession nativeAdSession)
    {
        try
        {
            // MediaEvents must be derived from the session before any track runnable runs; a
            // failure is only logged.
            mediaEvents = MediaEvents.createMediaEvents( nativeAdSession );
        }
        catch ( Throwable th )
        {
            if ( Logger2.isLoggingEnabled() ) logger.error( logTag, StringDecoder.decode("", ""), th );
        }
    }

    public void trackStart(final float duration, final boolean muted)
    {
        if ( started.compareAndSet( false, true ) )
        {
            runInSession( StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    // Muted maps to volume 0 and unmuted to full volume 1; for example
                    // trackStart(30f, true) sends start(30, 0).
                    mediaEvents.start( duration, muted ? 0 : 1 );
                }
            } );
        }
    }

    public void trackVolumeChange(final boolean mute)
    {
        // Unguarded, so every mute toggle sends a volume change using the same 0 or 1 mapping as
        // trackStart.
        runInSession( StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                mediaEvents.volumeChange( mute ? 0 : 1 );
            }
        } );
    }
}
