/*
 * Reports a video ad's playback to the IAB Open Measurement SDK. The constructor fixes VAST
 * properties from the ad's skip offset. a(WebView) builds the native session context from the ad's
 * verification entries and the OM script, a() supplies the session configuration, and a(AdSession)
 * creates the MediaEvents object that later calls use. Each track method hands a label and a
 * Runnable to the inherited a(String, Runnable), and that Runnable calls the matching MediaEvents
 * method. Start and the quartiles are passed on at most once per instance, and buffer start and
 * finish must alternate.
 */
package com.applovin.impl.sdk.a;

import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.applovin.impl.tracking.h;
import com.applovin.impl.tracking.m;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.StringDecoder;

public class g
    extends b
{

    /**
     * Set to true in the static initializer; a(WebView) throws AssertionError only when this is
     * false and the ad's aY() is null.
     */
    private static final boolean assertionsOff;
    /**
     * True from a passed-on buffer start until the next passed-on buffer finish; trackBufferStart
     * and trackBufferFinish share it so the two events alternate.
     */
    private final AtomicBoolean buffering = new AtomicBoolean();
    private final com.applovin.impl.c.a ad;
    /**
     * Null until a(AdSession) succeeds; the track methods' Runnables read it through
     * getMediaEvents when they run.
     */
    private MediaEvents mediaEvents;
    /**
     * Each of these flags is flipped from false to true by compareAndSet, so trackStart and the
     * three quartile methods pass their event on only for the first call, even when called from
     * several threads.
     */
    private final AtomicBoolean started = new AtomicBoolean();
    private final AtomicBoolean firstQuartileFired = new AtomicBoolean();
    private final AtomicBoolean midpointFired = new AtomicBoolean();
    private final AtomicBoolean thirdQuartileFired = new AtomicBoolean();
    /**
     * Fixed once in the constructor and read only by the Runnable built in c().
     */
    private final VastProperties vastProperties;


    public g(com.applovin.impl.c.a appLovinAdImpl)
    {
        super(appLovinAdImpl);
        ad = appLovinAdImpl;
        // Read as a float for the skippable case; for example, i() giving 5 yields a skip offset
        // of 5.0f. Both branches mark the media as autoplay with a standalone position.
        float skipOffset = appLovinAdImpl.i();
        // -1 marks media that cannot be skipped
        if (appLovinAdImpl.i() == -1L)
        {
            vastProperties = VastProperties.createVastPropertiesForNonSkippableMedia(true, Position.STANDALONE);
        } else
        {
            vastProperties = VastProperties.createVastPropertiesForSkippableMedia(skipOffset, true, Position.STANDALONE);
        }
    }


    /**
     * Static accessors let the anonymous Runnables read the private fields when they run, not when
     * they are created.
     */
    public static VastProperties getVastProperties(g tracker)
    {
        return tracker.vastProperties;
    }

    public static MediaEvents getMediaEvents(g tracker)
    {
        return tracker.mediaEvents;
    }


    @Override
    public void c()
    {
        // Passes on the VastProperties built in the constructor through g_3.loaded.
        a(StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                g_3.loaded(getVastProperties(g.this));
            }

        });
    }

    public void trackFirstQuartile()
    {
        // Only the call that changes the flag from false to true builds a Runnable; later calls do
        // nothing.
        if (firstQuartileFired.compareAndSet(false, true))
        {
            a(StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    getMediaEvents(g.this).firstQuartile();
                }

            });
        }
    }

    public void trackMidpoint()
    {
        if (midpointFired.compareAndSet(false, true))
        {
            a(StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    getMediaEvents(g.this).midpoint();
                }

            });
        }
    }

    public void trackThirdQuartile()
    {
        if (thirdQuartileFired.compareAndSet(false, true))
        {
            a(StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    getMediaEvents(g.this).thirdQuartile();
                }

            });
        }
    }

    public void trackComplete()
    {
        // Complete, pause, resume, skip, click and volume change have no guard, so every call
        // hands a new Runnable to a.
        a(StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                getMediaEvents(g.this).complete();
            }

        });
    }

    public void trackPause()
    {
        a(StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                getMediaEvents(g.this).pause();
            }

        });
    }

    public void trackResume()
    {
        a(StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                getMediaEvents(g.this).resume();
            }

        });
    }

    public void trackBufferStart()
    {
        // Passes on bufferStart only when not already buffering; the sequence start, start,
        // finish, finish yields one bufferStart and one bufferFinish.
        if (buffering.compareAndSet(false, true))
        {
            a(StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    getMediaEvents(g.this).bufferStart();
                }

            });
        }
    }

    public void trackBufferFinish()
    {
        // Passes on bufferFinish only after a bufferStart was passed on, and clears the flag so
        // the next start is accepted again.
        if (buffering.compareAndSet(true, false))
        {
            a(StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    getMediaEvents(g.this).bufferFinish();
                }

            });
        }
    }

    public void trackSkip()
    {
        a(StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                getMediaEvents(g.this).skipped();
            }

        });
    }

    public void trackClick()
    {
        a(StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                getMediaEvents(g.this).adUserInteraction(InteractionType.CLICK);
            }

        });
    }

    // Builds the verification script resources of the ad; entries that cannot be used fire their error trackers
    @Override
    @Nullable
    public AdSessionContext a(@Nullable WebView webView)
    {
        if (assertionsOff || ad.aY() != null)
        {
            List scriptResources = new ArrayList();
            // Walks each verification entry of the ad and either adds script resources for it or
            // calls m.a with the entry's d(), a code from com.applovin.impl.c.f and the inherited
            // b.
            for (Iterator adIterator = ad.aY().a().iterator(); adIterator.hasNext();)
            {
                com.applovin.impl.c.b vastAd = (com.applovin.impl.c.b)adIterator.next();
                List entries = vastAd.b();
                // An entry with no resources is reported with code f.d and contributes nothing.
                if (entries.isEmpty())
                {
                    m.a(vastAd.d(), com.applovin.impl.c.f.d, b);
                } else
                {
                    List matchingEntries = new ArrayList();
                    h entry;
                    for (Iterator entryIterator = entries.iterator(); entryIterator.hasNext();)
                    {
                        entry = (h)entryIterator.next();
                        // Keeps only resources whose a() equals the decoded label, ignoring case;
                        // if none match, the entry is reported with code f.c instead.
                        if (StringDecoder.decode("", "").equalsIgnoreCase(entry.a()))
                        {
                            matchingEntries.add(entry);
                        }
                    }

                    if (matchingEntries.isEmpty())
                    {
                        m.a(vastAd.d(), com.applovin.impl.c.f.c, b);
                    } else
                    {
                        List urls = new ArrayList();
                        Iterator matchIterator = matchingEntries.iterator();
                        while (matchIterator.hasNext()) 
                        {
                            h matchingEntry = (h)matchIterator.next();
                            try
                            {
                                // A resource whose b() is not a well-formed URL is dropped. The
                                // error is logged only when y.a() is true, and the remaining URLs
                                // are still used.
                                urls.add(new URL(matchingEntry.b()));
                            }
                            catch (Throwable throwable)
                            {
                                if (y.a())
                                {
                                    c.b(d, StringDecoder.decode("", ""), throwable);
                                }
                            }
                        }
                        // Reached with no URLs only when every matching resource failed to parse;
                        // that case is reported with code f.d.
                        if (urls.isEmpty())
                        {
                            m.a(vastAd.d(), com.applovin.impl.c.f.d, b);
                        } else
                        {
                            String verificationParameters = vastAd.c();
                            String vendorKey = vastAd.a();
                            // parameters are only usable together with a vendor key
                            if (StringUtils.isValidString(verificationParameters) && !StringUtils.isValidString(vendorKey))
                            {
                                m.a(vastAd.d(), com.applovin.impl.c.f.d, b);
                            } else
                            {
                                URL url;
                                // The loop body assigns url before the update clause runs, so each
                                // parsed URL adds exactly one resource: one with the vendor key
                                // and parameters when parameters are present, otherwise one with
                                // the URL alone.
                                for (Iterator urlIterator = urls.iterator(); urlIterator.hasNext(); scriptResources.add(StringUtils.isValidString(verificationParameters) ? VerificationScriptResource.createVerificationScriptResourceWithParameters(vendorKey, url, verificationParameters) : VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url)))
                                {
                                    url = (URL)urlIterator.next();
                                }

                            }
                        }
                    }
                }
            }

            // The OM JavaScript comes from b.ag().e(); without it no session context can be built,
            // so the method returns null after the collected resources are discarded.
            String omidJsScript = b.ag().e();
            if (TextUtils.isEmpty(omidJsScript))
            {
                if (y.a())
                {
                    c.e(d, StringDecoder.decode("", ""));
                }
                return null;
            }
            try
            {
                // Passes b.ag().d() as the partner, together with the script, the collected
                // resources, and the ad's content URL and custom reference data; any exception is
                // logged under y.a() and turns into a null result.
                return AdSessionContext.createNativeAdSessionContext(b.ag().d(), omidJsScript, scriptResources, ad.getOpenMeasurementContentUrl(), ad.getOpenMeasurementCustomReferenceData());
            }
            catch (Throwable throwable)
            {
                if (y.a())
                {
                    c.b(d, StringDecoder.decode("", ""), throwable);
                }
            }
            return null;
        } else
        {
            throw new AssertionError();
        }
    }

    @Override
    @Nullable
    public AdSessionConfiguration a()
    {
        AdSessionConfiguration ret = null;
        try
        {
            // Video creative with a begin-to-render impression. Both impression and media events
            // are owned natively, and verification scripts are not isolated. Any failure gives
            // null.
            return AdSessionConfiguration.createAdSessionConfiguration(CreativeType.VIDEO, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NATIVE, false);
        }
        catch (Throwable throwable)
        {
            if (y.a())
            {
                c.b(d, StringDecoder.decode("", ""), throwable);
            }
        }
        return ret;
    }

    @Override
    public void a(AdSession adSession)
    {
        try
        {
            // The track methods depend on this field, so this must succeed before their Runnables
            // run; on failure the field keeps its previous value.
            mediaEvents = MediaEvents.createMediaEvents(adSession);
            return;
        }
        catch (Throwable throwable)
        {
            if (y.a())
            {
                c.b(d, StringDecoder.decode("", ""), throwable);
            }
        }
    }

    public void trackStart(final float duration, final boolean muted)
    {
        if (started.compareAndSet(false, true))
        {
            a(StringDecoder.decode("", ""), new Runnable()
            {
                @Override
                public void run()
                {
                    // Volume is sent as 0 when muted and 1 otherwise, so trackStart(30f, true)
                    // passes start(30f, 0f).
                    getMediaEvents(g.this).start(duration, muted ? 0F : 1.0F);
                }

            });
        }
    }

    public void trackVolumeChange(final boolean muted)
    {
        a(StringDecoder.decode("", ""), new Runnable()
        {
            @Override
            public void run()
            {
                // Uses the same 0-or-1 mapping as trackStart, so each change reports only muted or
                // full volume.
                getMediaEvents(g.this).volumeChange(muted ? 0F : 1.0F);
            }

        });
    }

    static 
    {
        // Being true, this makes the branch in a(WebView) taken whatever aY() returns.
        assertionsOff = true;
    }

}
