/*
 * Runs the SDK start-up sequence once and records whether it finished without throwing. run calls
 * a fixed series of setup steps on the SDK object, queues a b task, then calls b() to log a block
 * of diagnostic values and a() to hand an activity to ao(). After that it marks start-up as
 * succeeded and may call as().a(). Any Throwable marks start-up as failed instead. The finally
 * block always runs ag().a(), may pass a delay to the SDK and logs the elapsed time.
 */
package com.applovin.impl.sdk.e;

import android.app.Activity;

import com.applovin.impl.b.a_2;
import com.applovin.impl.sdk.af;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public class n extends a {
    private final com.applovin.impl.sdk.p a_5;

    public n(com.applovin.impl.sdk.p sdk) {
        super(StringDecoder.decode("", ""), sdk);
        this.a_5 = sdk;
    }

    @Override
    public void run() {
        // Taken before any work so that the log in finally can report elapsed milliseconds; for
        // example, a start at 1000 and an end at 1250 logs 250.
        final long startTimeMillis = System.currentTimeMillis();

        if(com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3,
                    StringDecoder.decode("", "")
                            + AppLovinSdk.VERSION + StringDecoder.decode("", ""));
        }

        try
        {
            a_5.P().d();

            a_5.P().c(com.applovin.impl.sdk.d.f.e);
            a_5.P().c(com.applovin.impl.sdk.d.f.f);

            a_5.W().a(f());

            a_5.W().b(f());

            // The b task is queued with o.a.a, the same queue value a() later uses for its delayed
            // activity lookup.
            a_5.M().a(new b(a_5), o.a.a);

            // S() is used whenever it exists and R() otherwise; b() makes the same choice when it
            // gathers its values.
            if(a_5.S() != null)
                a_5.S().c();
            else
                a_5.R().e();

            a_5.ac().a();
            a_5.af().a();

            // Check if SDK is in debug mode
            if(Utils.isPubInDebugMode(f(), a_5))
                a_5.i();

            a_5.ai().collectAppHubData();

            b();

            // af.a runs only when setting eo is true, and it is wrapped in a Runnable so that it
            // runs on the UI thread.
            if(a_5.a(com.applovin.impl.sdk.c.b.eo).booleanValue()){
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        af.a(a_5);
                    }
                });
            }

            a();

            // This is reached only if every earlier step returned without throwing; the catch
            // block sets a(false) instead.
            a_5.a(true);

            a_5.al().c();

            a_5.G().maybeTrackAppOpenEvent();

            // If as().b() is true and e() is false, run goes straight on to as().a(). In every
            // other case it returns, unless c.a.h is set, the publisher is in debug mode and f()
            // is true, all three at once.
            if(!a_5.as().b() || a_5.e()) {
                if(!(a_5.a(com.applovin.impl.sdk.c.a.h) && Utils.isPubInDebugMode(com.applovin.impl.sdk.p.y(), a_5)
                        && a_5.f()))
                    return;
            }

            a_5.as().a();
        }
        catch ( Throwable th ) {
            // Catching Throwable means errors as well as exceptions end the sequence here: they
            // are logged, start-up is marked failed, and the finally block still runs.
            com.applovin.impl.sdk.y.c(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    th);

            a_5.a(false);
        } finally {
            // Runs on every path, including the early return at the as() check and the catch, so
            // ag().a() and the optional delay happen each time.
            a_5.ag().a();
            if (a_5.a(com.applovin.impl.sdk.c.b.aM)) {
                // Read only when aM is true; its long value is passed on unchanged to a_5.a.
                long initializationAdDelayMillis = a_5.a(com.applovin.impl.sdk.c.b.aN).longValue();

                a_5.a(initializationAdDelayMillis);
            }

            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + AppLovinSdk.VERSION
                        + StringDecoder.decode("", "") + (a_5.d() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""))
                        + StringDecoder.decode("", "") + (System.currentTimeMillis() - startTimeMillis)
                        + StringDecoder.decode("", ""));
            }
        }
    }

    private void b() {
        // Nothing is logged when e() is true. Otherwise the values are collected into one l
        // builder and logged once at the end.
        if(a_5.e()) return;

        boolean verboseLoggingEnabled = a_5.N().d();

        String endpoint;
        Map<String, Object> tokens;
        Map<String, Object> facts;
        if (a_5.S() != null) {
            // The endpoint is built from Q() or R() only when N().d() is true; otherwise a fixed
            // string takes its place.
            endpoint = verboseLoggingEnabled
                    ? (a_5.Q().d().b() + StringDecoder.decode("", ""))
                    : StringDecoder.decode("", "");
            tokens = a_5.S().b();
            facts = a_5.S().g();
        } else {
            endpoint = verboseLoggingEnabled
                    ? (a_5.R().k().b() + StringDecoder.decode("", ""))
                    : StringDecoder.decode("", "");
            tokens = a_5.R().d();
            facts = a_5.R().c();
        }

        com.applovin.impl.sdk.utils.l info = new com.applovin.impl.sdk.utils.l();

        info.a().a(StringDecoder.decode("", ""));

        info.a(StringDecoder.decode("", ""))
                .a(StringDecoder.decode("", ""), AppLovinSdk.VERSION)
                .a(StringDecoder.decode("", ""), a_5.a(com.applovin.impl.sdk.c.b.dT))
                .a(StringDecoder.decode("", ""), com.applovin.impl.sdk.g.a())
                .a(StringDecoder.decode("", ""), a_5.ag().c());

        info.a(StringDecoder.decode("", ""))
                .a(StringDecoder.decode("", ""), Utils.getAndroidOSInfo())
                .a(StringDecoder.decode("", ""), endpoint)
                .a(StringDecoder.decode("", ""), tokens.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), tokens.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), tokens.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), tokens.get(StringDecoder.decode("", "")));

        info.a(StringDecoder.decode("", ""))
                .a(StringDecoder.decode("", ""), facts.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), facts.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), Integer.valueOf(Utils.getExoPlayerVersionCode()));

        info.a(StringDecoder.decode("", ""))
                .a(StringDecoder.decode("", ""), a_5.B())
                .a(StringDecoder.decode("", ""), a_5.s())
                .a(StringDecoder.decode("", ""), com.applovin.impl.sdk.utils.q.a(a_5))
                .a(StringDecoder.decode("", ""), a_5.a(com.applovin.impl.sdk.c.b.ax))
                .a(StringDecoder.decode("", ""), a_5.a(com.applovin.impl.sdk.c.b.ay))
                .a(StringDecoder.decode("", ""), Boolean.valueOf(a_5.av().a()))
                .a(StringDecoder.decode("", ""), Boolean.valueOf(verboseLoggingEnabled));

        info.a(StringDecoder.decode("",
                "")).a(a_2.a(f()));

        com.applovin.impl.b.a.b extendedSettings = a_5.ae();
        boolean extendedSettingsUsed = extendedSettings.b();

        // This section is added only when ae().b() is true, so the flag it records is always true
        // when it appears.
        if (extendedSettingsUsed) {
            info.a(StringDecoder.decode("", ""))
                    .a(StringDecoder.decode("", ""), Boolean.valueOf(extendedSettingsUsed))
                    .a(StringDecoder.decode("", ""), extendedSettings.c())
                    .a(StringDecoder.decode("", ""), extendedSettings.d());
        }

        info.a();

        com.applovin.impl.sdk.y.f(StringDecoder.decode("", ""), info.toString());
    }

    private void a() {
        // Returns at once when ao().a() is already true, so ao() gets an activity only while that
        // check is false.
        if (a_5.ao().a()) return;

        final Activity activity = a_5.x();
        if (activity != null) {
            a_5.ao().a(activity);
        } else {
            // No current activity: look it up again after one second
            a_5.M().a(new z(a_5, true, new Runnable() {
                @Override
                public void run() {
                    // w().a() is read inside the runnable, so the activity that exists when the
                    // task runs is used, not the one at scheduling time.
                    a_5.ao().a(a_5.w().a());
                }
            }), o.a.a, TimeUnit.SECONDS.toMillis(1));
        }
    }

}
