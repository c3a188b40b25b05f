/*
 * Runs a video ad's tracking alongside the playback handled by superclass f, casting the
 * controller to com.applovin.impl.c.a so it can read tracking data from it. The constructor
 * optionally builds a clickable view B that opens a landing URI, and it also loads time- or
 * percentage-gated trackers into pendingTrackers and fires the opening events. Each lifecycle
 * override turns an event kind into trackers through ad2.a(event, text), and the helper chain at
 * the end sends them through m.a with the current playback second and an error URI. Most overrides
 * also notify the object returned by ad2.g() and call the matching superclass method. After
 * a(ViewGroup) has run, a one-second callback fires pending trackers as their thresholds are met.
 */
package com.applovin.impl.adview.activity.b;

import android.app.Activity;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.applovin.impl.adview.j;
import com.applovin.impl.tracking.k;
import com.applovin.impl.tracking.l;
import com.applovin.impl.tracking.m;
import com.applovin.impl.tracking.n;
import com.applovin.impl.tracking.o;
import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.iab.omid.library.applovin.adsession.FriendlyObstructionPurpose;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public class d extends f
{
    /**
     * Trackers still waiting for their time or percentage threshold; the constructor fills this
     * set and the one-second callback in a(ViewGroup) removes each tracker as it fires.
     */
    private final Set<k> pendingTrackers = new HashSet<>();

    private final com.applovin.impl.c.a ad2;

    public d(final e controller,
             final Activity activity,
             @Nullable final Map<String, Object> presenterParams,
             final p sdk,
             final AppLovinAdClickListener adClickListener,
             final AppLovinAdDisplayListener adDisplayListener,
             final AppLovinAdVideoPlaybackListener videoPlaybackListener)
    {
        super(controller, activity, presenterParams, sdk, adClickListener, adDisplayListener, videoPlaybackListener);
        this.ad2 = (com.applovin.impl.c.a) controller;

        // B is only created when aS() is true, so updateWebViewFade and the click listener rely on
        // that same flag.
        if ( ad2.aS() )
        {
            B = com.applovin.impl.c.g.a( ad2.aR().a(), activity, sdk );
            B.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    Uri landingURI = ad2.aR().b();
                    // A null landing URI makes the click do nothing, with no event fired and no
                    // URI opened.
                    if ( landingURI != null )
                    {
                        if ( y.a() )
                        {
                            c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", "") + landingURI);
                        }

                        // The click event is tracked before the URI is opened.
                        trackEvent( com.applovin.impl.c.a.c.g );

                        Utils.openUri( activity, landingURI, sdk );
                    }
                }
            } );
        }

        final com.applovin.impl.c.a.c vvtEvent = com.applovin.impl.c.a.c.d;
        // The trackers for event d filtered by l.a are kept for later, unlike the opening events
        // below, which fire right away.
        pendingTrackers.addAll( ad2.a( vvtEvent, l.a) );
        trackEvent( com.applovin.impl.c.a.c.a );
        trackEventWithText( vvtEvent, StringDecoder.decode("", "") );

        ad2.g().d();
    }

    private void startViewabilityTracking()
    {
        // Sends every pending tracker at once when r() is true and there are any, and leaves the
        // set unchanged.
        if ( r() && !pendingTrackers.isEmpty() )
        {
            if ( y.a() )
                c_3.d(StringDecoder.decode("", ""), StringDecoder.decode("", "")+ pendingTrackers.size()+ StringDecoder.decode("", ""));

            trackSetEvents( pendingTrackers );
        }
    }

    private boolean updateWebViewFade()
    {
        // True only when B was built and aS() still holds, which gates the event f and making B
        // visible in a(ViewGroup).
        return (B != null && ad2.aS());
    }

    @Override
    public void A()
    {
        startViewabilityTracking();

        // When m.c rejects the ad, the e and c.e events are not fired here and h() runs instead.
        // When F is already set, nothing happens beyond the viewability check above.
        if ( m.c(ad2) )
        {
            if ( !F )
            {
                trackEventWithText( com.applovin.impl.c.a.c.e, StringDecoder.decode("", "") );

                ad2.g().i();

                super.A();
            }
        }
        else
        {
            if ( y.a() )
            {
                c_3.b(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            h();
        }
    }

    @Override
    public void c(final long milliseconds)
    {
        super.c( milliseconds );

        // Milliseconds are truncated to whole seconds, so 1999 ms is reported as 1.
        ad2.g().a( TimeUnit.MILLISECONDS.toSeconds( milliseconds ), Utils.isVideoMutedInitially(b_3) );
    }

    @Override
    public void d()
    {
        // Passes a null parent, so a(ViewGroup) still sets up the one-second callback and the
        // obstruction list.
        this.a( (ViewGroup) null );
    }

    @Override
    public void e()
    {
        // C.c() is called before the superclass e(), ahead of the rest of the teardown.
        C.c();

        super.e();
    }

    @Override
    public void f()
    {
        super.f();

        // F picks the event kind: e when set, d otherwise; g() below makes the same choice.
        if ( F )
        {
            trackEventWithText( com.applovin.impl.c.a.c.e, StringDecoder.decode("", "") );
        }
        else
        {
            trackEventWithText( com.applovin.impl.c.a.c.d, StringDecoder.decode("", "") );
        }

        ad2.g().k();
    }

    @Override
    public void g()
    {
        super.g();

        if ( F )
        {
            trackEventWithText( com.applovin.impl.c.a.c.e, StringDecoder.decode("", "") );
        }
        else
        {
            trackEventWithText( com.applovin.impl.c.a.c.d, StringDecoder.decode("", "") );
        }

        ad2.g().j();
    }

    @Override
    public void h()
    {
        if ( ad2 != null )
        {
            // Fires both d and e before the superclass h() runs.
            trackEventWithText( com.applovin.impl.c.a.c.d, StringDecoder.decode("", "") );
            trackEventWithText( com.applovin.impl.c.a.c.e, StringDecoder.decode("", "") );
        }

        super.h();
    }

    @Override
    public void u()
    {
        final long resumeTimeMillis;
        // Nothing is scheduled unless ad() or ae() is non-negative, and a non-negative ad() is
        // used directly as milliseconds.
        if ( ad2.ad() >= 0 || ad2.ae() >= 0 )
        {
            if ( ad2.ad() >= 0 )
            {
                resumeTimeMillis = ad2.ad();
            }
            else
            {
                long computedSkipTimeMillis = 0;
                final n videoInfo = ad2.aO();
                // The base length comes from videoInfo.b() in seconds when it is positive,
                // otherwise from E in milliseconds; if neither is positive the base stays 0.
                if ( videoInfo != null && videoInfo.b() > 0 )
                {
                    computedSkipTimeMillis += TimeUnit.SECONDS.toMillis( videoInfo.b() );
                }
                else if ( E > 0 )
                {
                    computedSkipTimeMillis += E;
                }

                if ( ad2.af() )
                {
                    // The value from t() is cast to int and only added when it is positive.
                    int skipOffsetSeconds = (int) ad2.t(); // In seconds
                    if ( skipOffsetSeconds > 0 )
                    {
                        computedSkipTimeMillis += TimeUnit.SECONDS.toMillis( skipOffsetSeconds );
                    }
                }

                // ae() is a percentage of the computed time
                resumeTimeMillis = (long) (computedSkipTimeMillis * (ad2.ae() / 100.0));
            }

            // For example, with ad() at -1, ae() at 50, videoInfo.b() at 30 and af() true with t()
            // at 5, the base is 30000 + 5000 = 35000 ms, and 50% of that gives b(17500).
            b( resumeTimeMillis );
        }
    }

    @Override
    public void x()
    {
        super.x();

        if ( ad2 != null )
        {
            ad2.g().l();
        }
    }

    @Override
    public void y()
    {
        super.y();

        if ( ad2 != null )
        {
            ad2.g().m();
        }
    }

    @Override
    public void z()
    {
        super.z();

        // D picks the text that goes with event d and is also passed to ad2.g().a.
        trackEventWithText( com.applovin.impl.c.a.c.d, (D ? StringDecoder.decode("", "") : StringDecoder.decode("", "")) );
        ad2.g().a(D);
    }

    @Override
    public void c()
    {
        // Event d and g().n() are reported before the superclass c() runs.
        trackEventWithText( com.applovin.impl.c.a.c.d, StringDecoder.decode("", "") );
        ad2.g().n();

        super.c();
    }

    @Override
    public void a(@Nullable final ViewGroup parentView)
    {
        super.a(parentView);

        if ( updateWebViewFade() )
        {
            trackEvent( com.applovin.impl.c.a.c.f );
            B.setVisibility( View.VISIBLE );
        }

        // Every second, fire the pending trackers whose time or percentage threshold has been reached
        C.a( StringDecoder.decode("", ""), TimeUnit.SECONDS.toMillis( 1 ), new j.a()
        {
            @Override
            public void a()
            {
                // Despite the name, this is the remaining time: duration minus current position.
                final long timePlayed = v.getDuration() - v.getCurrentPosition();
                // For example, with E at 30000, duration at 30000 and position at 10000, the
                // remaining time is 20000 and E minus that gives 10 seconds.
                final long timePlayedSeconds = TimeUnit.MILLISECONDS.toSeconds( E - timePlayed );
                final int percentViewed = B();

                final Set<k> firedEvents = new HashSet<>();
                // Iterates over a copy so removing from pendingTrackers inside the loop does not
                // break the HashSet iteration.
                for ( final k event : new HashSet<>( pendingTrackers ) )
                {
                    if ( event.a( timePlayedSeconds, percentViewed ) )
                    {
                        firedEvents.add( event );
                        pendingTrackers.remove( event );
                    }
                }

                trackSetEvents( firedEvents );

                // Below 25 percent nothing is reported; 60 percent, for example, calls g(). The
                // matching call repeats on every tick while the percentage stays in its band.
                if ( percentViewed >= 25 && percentViewed < 50 )
                {
                    ad2.g().f();
                }
                else if ( percentViewed >= 50 && percentViewed < 75 )
                {
                    ad2.g().g();
                }
                else if ( percentViewed >= 75 )
                {
                    ad2.g().h();
                }
            }

            @Override
            public boolean b()
            {
                // Returns !F, which the object C is given along with the one-second interval.
                return !F;
            }
        } );

        // Views drawn over the video, reported as friendly obstructions
        final List<com.applovin.impl.sdk.a.d> obstructingViews = new ArrayList<>();
        if ( w != null )
        {
            obstructingViews.add( new com.applovin.impl.sdk.a.d( w, FriendlyObstructionPurpose.OTHER, StringDecoder.decode("", "") ) );
        }
        if ( x != null )
        {
            obstructingViews.add( new com.applovin.impl.sdk.a.d( x, FriendlyObstructionPurpose.CLOSE_AD, StringDecoder.decode("", "") ) );
        }
        if ( A != null )
        {
            obstructingViews.add( new com.applovin.impl.sdk.a.d( A, FriendlyObstructionPurpose.OTHER, StringDecoder.decode("", "") ) );
        }
        if ( y_3 != null )
        {
            obstructingViews.add( new com.applovin.impl.sdk.a.d( y_3, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decode("", "") ) );
        }
        if ( z != null )
        {
            obstructingViews.add( new com.applovin.impl.sdk.a.d( z, FriendlyObstructionPurpose.VIDEO_CONTROLS, StringDecoder.decode("", "") ) );
        }
        // g_3 is only listed when its b() returns true, and its own identifier is used as the
        // description.
        if ( g_3 != null && g_3.b() )
        {
            obstructingViews.add( new com.applovin.impl.sdk.a.d( g_3, FriendlyObstructionPurpose.NOT_VISIBLE, g_3.getIdentifier() ) );
        }
        // v is passed together with the views listed above.
        ad2.g().a( v, obstructingViews );
    }

    @Override
    public void c(final String cause)
    {
        // This is the only event fired with reason f.m, and it is sent before the cause is passed
        // on.
        trackEventWithReason( com.applovin.impl.c.a.c.h, com.applovin.impl.c.f.m );

        ad2.g().a( cause );

        super.c( cause );
    }

    @Override
    public void a(final PointF clickPoint)
    {
        // The click event and g().o() come before the superclass handles the click point.
        trackEvent( com.applovin.impl.c.a.c.b );
        ad2.g().o();

        super.a(clickPoint);
    }

    private void trackSetEvents(final Set<k> tracker)
    {
        // The convenience methods below default the reason to f.a and the text to an empty string.
        trackSetEventsWithReason( tracker, com.applovin.impl.c.f.a );
    }

    private void trackEvent(final com.applovin.impl.c.a.c event)
    {
        trackEventWithReason( event, com.applovin.impl.c.f.a );
    }

    private void trackEventWithText(final com.applovin.impl.c.a.c event, final String eventText)
    {
        trackEventWithTextAndReason( event, eventText, com.applovin.impl.c.f.a );
    }

    private void trackEventWithReason(final com.applovin.impl.c.a.c event, final com.applovin.impl.c.f verificationReason)
    {
        trackEventWithTextAndReason( event, "", verificationReason );
    }

    private void trackEventWithTextAndReason(final com.applovin.impl.c.a.c event, final String eventText, final com.applovin.impl.c.f verificationReason)
    {
        // The trackers come from ad2 for the event and text given, so an event with no trackers
        // ends in the early return below.
        final Set<k> firedTrackers = ad2.a( event, eventText );
        trackSetEventsWithReason( firedTrackers, verificationReason );
    }

    private void trackSetEventsWithReason(final Set<k> tracker, final com.applovin.impl.c.f verificationReason)
    {
        // A null or empty set returns before the player position or wrapper is read.
        if ( tracker == null || tracker.isEmpty() ) return;

        final long videoTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds( v.getCurrentPosition() );
        final o vastWrapper = ad2.aP();
        // When aP() returns null, m.a gets a null error URI.
        final Uri errorUri = vastWrapper != null ? vastWrapper.a() : null;

        if ( y.a() )
        {
            c_3.b(StringDecoder.decode("", ""),StringDecoder.decode("", "") + tracker.size()+ StringDecoder.decode("", "") + tracker);
        }

        m.a(tracker, videoTimeInSeconds, errorUri, verificationReason, b_3);
    }
}
