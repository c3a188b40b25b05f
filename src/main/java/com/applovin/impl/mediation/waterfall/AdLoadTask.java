/*
 * Loads a list of ad entries of type f, either one after another or all at once. run does nothing
 * for an empty list. When f_3.a(com.applovin.impl.sdk.c.a.P) is true it submits a single
 * ChainedAdLoadTask for the first entry, and each link schedules the next one from the Runnable it
 * hands to f_3.ao().a. Otherwise every entry gets its own Runnable posted through f_3.M().a, with
 * no ordering between them. All tasks share the same list and Activity.
 */
package com.applovin.impl.mediation.waterfall;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.impl.mediation.adapter.f;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;

import java.util.List;

import unnamed.StringDecoder;

public class AdLoadTask extends com.applovin.impl.sdk.e.a
{
    private final Activity activity;
    /**
     * The same list instance is passed to every ChainedAdLoadTask, which finds its own position
     * with indexOf, so its order decides the load order.
     */
    private final List<f> ads;

    public AdLoadTask(List<f> ads, Activity activity, p sdk)
    {
        super( StringDecoder.decode( "", "" ), sdk, true );
        this.ads = ads;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        try
        {
            // An empty list makes run a no-op, with nothing scheduled and nothing logged.
            if ( ads.size() > 0 )
            {
                if ( y.a() )
                {
                    h_3.b(
                        g_3, StringDecoder.decode( "", "" ) +
                                ads.size() + StringDecoder.decode( "", "" ) +
                                ( f_3.av().a()
                                        ? StringDecoder.decode( "", "" )
                                        : "" ) +
                                StringDecoder.decode( "", "" ) );
                }

                // Neither branch ends the run, so scheduling below goes ahead whatever f_3.s() and
                // f_3.f() return.
                if ( TextUtils.isEmpty( f_3.s() ) )
                {
                    f_3.d( StringDecoder.decode( "", "" ) );
                }
                else if ( !f_3.f() )
                {
                    y.i( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) + f_3.s() );
                }

                // Check if we have context
                if ( activity == null )
                {
                    y.i( StringDecoder.decode( "", "" ), StringDecoder.decode( "", "" ) );
                }

                if ( f_3.a( com.applovin.impl.sdk.c.a.P ) )
                {
                    final f firstAd = ads.get( 0 );
                    // Only the first entry is scheduled here, passing its ak() value as the third
                    // argument. Every later entry is scheduled by the link before it.
                    ChainedAdLoadTask chainedTask = new ChainedAdLoadTask( firstAd, ads, f_3, activity );
                    f_3.M().a( chainedTask, o.a.a, firstAd.ak() );
                }
                else
                {
                    for ( final f adSettings : ads )
                    {
                        // Each entry is submitted independently, with no completion callback, so
                        // the loads do not wait on one another.
                        f_3.M().a( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if ( y.a() )
                                {
                                    h_3.b( g_3, StringDecoder.decode( "", "" ) + adSettings );
                                }

                                f_3.ao().a( adSettings, activity );
                            }
                        } );
                    }
                }
            }
        }
        catch ( Throwable e )
        {
            // Any Throwable from the checks or from scheduling ends run here. Tasks already
            // submitted through f_3.M() are not withdrawn.
            if ( y.a() )
            {
                h_3.b( g_3, StringDecoder.decode( "", "" ), e );
            }
        }
    }

    /**
     * One link per list entry, each holding the whole list so it can find its successor.
     */
    public static class ChainedAdLoadTask extends com.applovin.impl.sdk.e.a
    {
        private final Activity activity;
        private final f ad;
        private final List<f> ads;

        @Override
        public void run()
        {
            if ( y.a() )
            {
                h_3.b(
                    g_3, StringDecoder.decode( "", "" ) +
                            ad + StringDecoder.decode( "", "" ) );
            }

            // The chain advances only when f_3.ao().a invokes this Runnable. If it never does,
            // later entries are never scheduled.
            f_3.ao().a( ad, activity, new Runnable()
            {
                @Override
                public void run()
                {
                    if ( y.a() )
                    {
                        h_3.b(
                            g_3, StringDecoder.decode( "", "" ) +
                                    ad.X() + StringDecoder.decode( "", "" ) );
                    }

                    // Example with three entries: the link at index 1 gives nextAdIndex 2, which
                    // is below 3, so the third is scheduled. The link at index 2 gives 3, and the
                    // chain ends.
                    int nextAdIndex = ads.indexOf( ad ) + 1;
                    if ( nextAdIndex < ads.size() )
                    {
                        f nextAd = ads.get( nextAdIndex );
                        ChainedAdLoadTask chainedTask = new ChainedAdLoadTask( nextAd, ads, f_3, activity );
                        f_3.M().a( chainedTask, o.a.a, nextAd.ak() );
                    }
                    else
                    {
                        if ( y.a() )
                        {
                            h_3.b( g_3, StringDecoder.decode( "", "" ) );
                        }
                    }
                }
            } );
        }

        /**
         * Private, so links are created only by AdLoadTask.run and by the previous link. The task
         * name is built with ad.W() appended.
         */
        private ChainedAdLoadTask(final f ad, final List<f> ads,
                                  final p sdk, final Activity activity)
        {
            //
            // Used as a delay execution chain link.
            //
            super( StringDecoder.decode( "", "" ) + ad.W(), sdk, true );

            this.activity = activity;
            this.ad = ad;
            this.ads = ads;
        }
    }
}
