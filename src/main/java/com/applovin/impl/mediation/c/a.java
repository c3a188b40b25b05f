/*
 * Takes a list of ads and an Activity and, when run, passes each ad with that Activity to
 * f_3.ao().a. It does this in one of two ways, chosen by the boolean config read with
 * com.applovin.impl.sdk.c.a.P. In the chained way, each a_2 handles one ad and, in the callback it
 * hands to f_3.ao().a, creates the a_2 for the next list entry. In the other way, one Runnable per
 * ad is given to f_3.M().a at once. The static accessors let the anonymous Runnables reach the
 * inherited fields and the Activity.
 */
package com.applovin.impl.mediation.c;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;

import java.util.List;

import unnamed.StringDecoder;

public class a
    extends com.applovin.impl.sdk.e.a
{

    /**
     * Ads in the order given; the same list object is handed to every a_2 in the chain, which
     * finds its own ad in it with indexOf.
     */
    private final List<com.applovin.impl.mediation.a.f> a_5;
    /**
     * May be null; run only reports that through y.i and still passes it on with every ad.
     */
    private final Activity b;

    public a(List<com.applovin.impl.mediation.a.f> ads, Activity activity, p sdk)
    {
        super(StringDecoder.decode("", ""), sdk, true);
        this.a_5 = ads;
        b = activity;
    }

    /**
     * These static accessors let the anonymous Runnable in run reach the inherited h_3, g_3 and
     * f_3 and the Activity; a and c return the same field.
     */
    public static y a(a task)
    {
        return task.h_3;
    }

    public static String b(a task)
    {
        return task.g_3;
    }

    public static y c(a task)
    {
        return task.h_3;
    }

    public static Activity d(a task)
    {
        return task.b;
    }

    public static p e(a task)
    {
        return task.f_3;
    }

    @Override
    public void run()
    {
        try
        {
            // An empty list skips every step below, including the Activity check, so nothing is
            // handed on.
            if (a_5.size() > 0)
            {
                // The message, which includes the list size, is only assembled when y.a() is true.
                if (y.a())
                {
                    h_3.b(g_3,
                            new StringBuilder().append(StringDecoder.decode("", ""))
                            .append(a_5.size()).append(StringDecoder.decode("", ""))
                            .append(f_3.av().a() ? StringDecoder.decode("", "") : "")
                            .append(StringDecoder.decode("", "")).toString());
                }
                // When f_3.s() is empty, f_3.d is called; otherwise, if f_3.f() is false, y.i
                // receives the f_3.s() value. Neither branch stops the run.
                if (TextUtils.isEmpty(f_3.s()))
                {
                    f_3.d(StringDecoder.decode("", ""));
                } else
                if (!f_3.f())
                {
                    y.i(StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + f_3.s());
                }
                // A null Activity is only reported; the ads are still passed on with it.
                if (b == null)
                {
                    y.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                // When this flag is true, only the first ad gets a task here and each a_2 creates
                // the next one, so ads are handled strictly one after another. Otherwise every ad
                // is submitted at once, with no ordering between them.
                if (f_3.a(com.applovin.impl.sdk.c.a.P).booleanValue())
                {
                    // Load the ads one after another, starting with the first one
                    com.applovin.impl.mediation.a.f ad = a_5.get(0);
                    a_2 task = new a_2(ad, a_5, f_3, b);
                    // The ad's own ak() value is the third argument, as it is for every later ad
                    // in the chain.
                    f_3.M().a(task, o.a.a, ad.ak());
                } else
                {
                    for (com.applovin.impl.mediation.a.f ad : a_5)
                    {
                        // Each Runnable captures its own loop variable ad.
                        f_3.M().a(new Runnable() {

                            @Override
                            public void run()
                            {
                                com.applovin.impl.mediation.c.a.a(a.this);
                                if (y.a())
                                {
                                    com.applovin.impl.mediation.c.a.c(a.this)
                                            .b(com.applovin.impl.mediation.c.a.b(a.this),
                                            StringDecoder.decode("", "")
                                            + String.valueOf(ad));
                                }
                                // Unlike the chained path, no callback is passed, so nothing
                                // follows the handling of each ad.
                                com.applovin.impl.mediation.c.a.e(a.this).ao()
                                        .a(ad, com.applovin.impl.mediation.c.a.d(a.this));
                            }
                        });
                    }
                }
            }
        }
        catch (Throwable e)
        {
            // Any Throwable raised in run is swallowed here; with y.a() false nothing is recorded
            // at all.
            if (y.a())
            {
                h_3.b(g_3, StringDecoder.decode("", ""), e);
            }
        }
    }

    /**
     * Handles one ad of the list; once f_3.ao().a calls back, it creates the a_2 for the following
     * entry, and the last entry ends the chain.
     */
    public static class a_2 extends com.applovin.impl.sdk.e.a
    {

        private final Activity c;
        private final com.applovin.impl.mediation.a.f a_5;
        /**
         * The whole list, needed to find the entry after a_5.
         */
        private final List<com.applovin.impl.mediation.a.f> b;

        /**
         * Accessors for the callback: a, d, i and k all return h_3, b and j return g_3, and f and
         * h return f_3.
         */
        public static y a(a_2 task)
        {
            return task.h_3;
        }

        public static String b(a_2 task)
        {
            return task.g_3;
        }

        public static com.applovin.impl.mediation.a.f c(a_2 task)
        {
            return task.a_5;
        }

        public static y d(a_2 task)
        {
            return task.h_3;
        }

        public static List e(a_2 task)
        {
            return task.b;
        }

        public static p f(a_2 task)
        {
            return task.f_3;
        }

        public static Activity g(a_2 task)
        {
            return task.c;
        }

        public static p h(a_2 task)
        {
            return task.f_3;
        }

        public static y i(a_2 task)
        {
            return task.h_3;
        }

        public static String j(a_2 task)
        {
            return task.g_3;
        }

        public static y k(a_2 task)
        {
            return task.h_3;
        }

        @Override
        public void run()
        {
            if (y.a())
            {
                h_3.b(g_3, StringDecoder.decode("", "") + a_5 + StringDecoder.decode("", ""));
            }
            f_3.ao().a(a_5, c, new Runnable() {

                @Override
                public void run()
                {
                    a_2.a(a_2.this);
                    if (y.a())
                    {
                        a_2.d(a_2.this)
                                .b(a_2.b(a_2.this),
                                StringDecoder.decode("", "")
                                + a_2.c(a_2.this).X() + StringDecoder.decode("", ""));
                    }
                    // Schedule the next ad of the list, if any is left
                    int indexOf = a_2.e(a_2.this).indexOf(a_2.c(a_2.this));
                    // indexOf returns the first equal entry, so a duplicated ad is positioned by
                    // its first occurrence. With three ads, indexes 0 and 1 pass (below 2) and
                    // index 2 ends the chain; an ad not found gives -1, which continues at index
                    // 0.
                    if (indexOf < a_2.e(a_2.this).size() - 1)
                    {
                        List list = a_2.e(a_2.this);
                        indexOf++;
                        com.applovin.impl.mediation.a.f next = (com.applovin.impl.mediation.a.f) list.get(indexOf);
                        // The successor reuses the same list, f_3 and Activity, so every ad in the
                        // chain is handled with the same Activity.
                        a_2 task = new a_2(next, a_2.e(a_2.this), a_2.f(a_2.this), a_2.g(a_2.this));
                        a_2.h(a_2.this).M().a(task, o.a.a, next.ak());
                    } else
                    {
                        a_2.i(a_2.this);
                        if (y.a())
                        {
                            a_2.k(a_2.this)
                                    .b(a_2.j(a_2.this),
                                    StringDecoder.decode("", ""));
                        }
                    }
                }
            });
        }

        private a_2(com.applovin.impl.mediation.a.f ad, List<com.applovin.impl.mediation.a.f> ads, p sdk, Activity activity)
        {
            // The task name joins a decoded prefix with ad.W(), so each link of the chain is named
            // after its own ad.
            super(StringDecoder.decode("", "") + ad.W(), sdk, true);
            c = activity;
            this.a_5 = ad;
            b = ads;
        }

    }

}
