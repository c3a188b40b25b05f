/*
 * Runs SDK startup as one task: a fixed sequence of calls on the core sdk object inside a try
 * block. run() records the start time and calls a series of sdk components. It then logs a session
 * summary through logSessionDetails(), sets up activity attachment through
 * ensureActivityAttached(), and finally calls sdk.a(true). If anything throws, sdk.a(false) is
 * called instead. The finally block runs in both cases: it calls ag().a(), may pass a configured
 * delay to sdk.a(long), and logs the elapsed time.
 */
package com.applovin.impl.sdk.task;

import android.app.Activity;

import com.applovin.impl.b.a_2;
import com.applovin.impl.sdk.af;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public class SdkStartupTask extends com.applovin.impl.sdk.e.a
{
    /**
     * This holds the constructor argument that is also passed to super, and the sdk calls in this
     * class go through it.
     */
    private final com.applovin.impl.sdk.p sdk;

    public SdkStartupTask(com.applovin.impl.sdk.p coreImpl)
    {
        super(StringDecoder.decode("", ""), coreImpl);
        sdk = coreImpl;
    }

    @Override
    public void run()
    {
        // The start time is taken before any startup work, so the closing log in finally covers
        // the whole run, including a run that failed.
        final long initializeStartTimeMillis = System.currentTimeMillis();

        if (com.applovin.impl.sdk.y.a())
        {
            h_3.b(g_3, StringDecoder.decode("", "") + AppLovinSdk.VERSION + StringDecoder.decode("", ""));
        }

        // The steps run in order. A Throwable from any of them skips every later step in this
        // block, sdk.a(true) included.
        try
        {
            sdk.P().d();
            sdk.P().c(com.applovin.impl.sdk.d.f.e);
            sdk.P().c(com.applovin.impl.sdk.d.f.f);
            sdk.W().a(f());
            sdk.W().b(f());

            sdk.M().a(new com.applovin.impl.sdk.e.b(sdk), com.applovin.impl.sdk.e.o.a.a);

            if (sdk.S() != null)
            {
                sdk.S().c();
            }
            else
            {
                sdk.R().e();
            }

            sdk.ac().a();
            sdk.af().a();

            if (Utils.isPubInDebugMode(f(), sdk))
            {
                sdk.i();
            }

            // Load app hub data
            sdk.ai().collectAppHubData();

            logSessionDetails();

            // When this flag is true, af.a is wrapped in a Runnable so that it runs on the UI
            // thread.
            if (sdk.a(com.applovin.impl.sdk.c.b.eo).booleanValue())
            {
                AppLovinSdkUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        af.a(sdk);
                    }
                });
            }

            // This runs before sdk.a(true), so the activity is either attached or its delayed
            // retry is scheduled before that call.
            ensureActivityAttached();

            sdk.a(true);
            sdk.al().c();

            // Track app open
            sdk.G().maybeTrackAppOpenEvent();

            // Because && binds tighter than ||, there are two separate ways in. One is as().b()
            // true with e() false. The other is the a.h flag true, debug mode on and f() true. For
            // example, with b() false, a.h true, debug mode on and f() true, as().a() still runs.
            if ((sdk.as().b() && !sdk.e()) || sdk.a(com.applovin.impl.sdk.c.a.h).booleanValue() && Utils.isPubInDebugMode(com.applovin.impl.sdk.p.y(), sdk) && sdk.f())
            {
                sdk.as().a();
            }

        } catch (Throwable th)
        {
            com.applovin.impl.sdk.y.c(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), th);
            // The failure is passed on through a(false) and is not rethrown, so whoever calls
            // run() never sees the exception.
            sdk.a(false);
        } finally
        {
            // Code in finally runs after both success and failure, so these calls do not depend on
            // the outcome.
            sdk.ag().a();

            if (sdk.a(com.applovin.impl.sdk.c.b.aM).booleanValue())
            {
                // The delay is read only when aM is true, and it is passed to sdk.a(long)
                // unchanged.
                final long initializeDelay = sdk.a(com.applovin.impl.sdk.c.b.aN).longValue();
                sdk.a(initializeDelay);
            }

            if (com.applovin.impl.sdk.y.a())
            {
                // The outcome word is chosen by sdk.d(), and the elapsed milliseconds are measured
                // from initializeStartTimeMillis.
                h_3.b(g_3, StringDecoder.decode("", "") + AppLovinSdk.VERSION + StringDecoder.decode("", "") + (sdk.d() ? StringDecoder.decode("", "") :
                        StringDecoder.decode("", "")) + StringDecoder.decode("", "") + (System.currentTimeMillis() - initializeStartTimeMillis) + StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Returns at once when ao().a() is true. If sdk.x() is not null, it is attached right away.
     * Otherwise a task is scheduled 1000 ms later, and that task attaches whatever w().a() returns
     * at the moment it runs.
     */
    private void ensureActivityAttached()
    {
        if (sdk.ao().a()) return;

        Activity currentActivity = sdk.x();
        if (currentActivity != null)
        {
            sdk.ao().a(currentActivity);
        }
        else
        {
            sdk.M().a(new com.applovin.impl.sdk.e.z(sdk, true, new Runnable()
            {
                @Override
                public void run()
                {
                    sdk.ao().a(sdk.w()
                                     .a());
                }
            }), com.applovin.impl.sdk.e.o.a.a, TimeUnit.SECONDS.toMillis(1));
        }
    }

    private void logSessionDetails()
    {
        // The whole summary is skipped when sdk.e() is true.
        if (sdk.e())
        {
            return;
        }

        final boolean isMaxBuild = sdk.N().d();

        final String variantName;
        final Map<String, Object> initConfig;
        final Map<String, Object> venturePayload;

        if (sdk.S() != null)
        {
            // With isMaxBuild true, the name comes from the Q() chain with a suffix added; with it
            // false, a fixed string is used.
            variantName = isMaxBuild ? sdk.Q().d()
                    .b() + StringDecoder.decode("", "") : StringDecoder.decode("", "");
            initConfig = sdk.S().b();
            venturePayload = sdk.S().g();
        }
        else
        {
            variantName = isMaxBuild ? sdk.R().k()
                    .b() + StringDecoder.decode("", "") : StringDecoder.decode("", "");
            initConfig = sdk.R().d();
            venturePayload = sdk.R().c();
        }

        com.applovin.impl.sdk.utils.l builder = new com.applovin.impl.sdk.utils.l();
        builder.a()
                .a(StringDecoder.decode("", ""));
        builder.a(StringDecoder.decode("", ""))
                .a(StringDecoder.decode("", ""), AppLovinSdk.VERSION)
                .a(StringDecoder.decode("", ""), sdk.a(com.applovin.impl.sdk.c.b.dT))
                .a(StringDecoder.decode("", ""), com.applovin.impl.sdk.g.a())
                .a(StringDecoder.decode("", ""), sdk.ag().c());

        builder.a(StringDecoder.decode("", ""))
                .a(StringDecoder.decode("", ""), Utils.getAndroidOSInfo())
                .a(StringDecoder.decode("", ""), variantName)
                .a(StringDecoder.decode("", ""), initConfig.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), initConfig.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), initConfig.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), initConfig.get(StringDecoder.decode("", "")));
        builder.a(StringDecoder.decode("", ""))
                .a(StringDecoder.decode("", ""), venturePayload.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), venturePayload.get(StringDecoder.decode("", "")))
                .a(StringDecoder.decode("", ""), Integer.valueOf(Utils.getExoPlayerVersionCode()));
        builder.a(StringDecoder.decode("", ""))
                .a(StringDecoder.decode("", ""), sdk.B())
                .a(StringDecoder.decode("", ""), sdk.s())
                .a(StringDecoder.decode("", ""), com.applovin.impl.sdk.utils.q.a(sdk))
                .a(StringDecoder.decode("", ""), sdk.a(com.applovin.impl.sdk.c.b.ax))
                .a(StringDecoder.decode("", ""), sdk.a(com.applovin.impl.sdk.c.b.ay))
                .a(StringDecoder.decode("", ""), Boolean.valueOf(sdk.av()
                        .a()))
                .a(StringDecoder.decode("", ""), Boolean.valueOf(isMaxBuild));

        builder.a(StringDecoder.decode("", ""))
                .a(a_2.a(f()));

        com.applovin.impl.b.a.b consentInfo = sdk.ae();
        final boolean hasConsentData = consentInfo.b();
        // The consent group is added only when b() is true, so the first value it writes is always
        // true.
        if (hasConsentData)
        {
            builder.a(StringDecoder.decode("", ""))
                    .a(StringDecoder.decode("", ""), Boolean.valueOf(hasConsentData))
                    .a(StringDecoder.decode("", ""), consentInfo.c())
                    .a(StringDecoder.decode("", ""), consentInfo.d());
        }
        // This closing a() call matches the opening a() at the start of the builder, and the text
        // is then written in a single log call.
        builder.a();

        com.applovin.impl.sdk.y.f(StringDecoder.decode("", ""), builder.toString());
    }
}
