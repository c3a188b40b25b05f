/*
 * Robolectric tests check the subscription paywalls when the config's showact flag is on. In that
 * case a banner replaces the process image, and tapping subscribe still ends in the
 * purchase-failed toast with no VIP granted. Each test launches a paywall from a bare caller
 * activity: it takes the intent the caller started and builds the target activity from it. The
 * test then advances the paused main-looper clock in fixed steps before asserting.
 */
package com.syrovio.fantasy.onboard;

import com.syrovio.fantasy.Toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.subs.FantasyNsProActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ConfigHub;
import unnamed.VipUtil;

/** When the config turns the banner on (showact), the paywalls show sample banners instead of the sample image. */
@RunWith(RobolectricTestRunner.class)
public class BannerPaywallTest {

    private Application app;

    @Before
    public void setUp() {
        // With the choreographer paused, frame callbacks run only when idle() moves the looper's
        // fake clock, so animations cannot run ahead of the test.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        // The flag lives on shared static config, so it is set before any paywall is built in the
        // test.
        ConfigHub.controlCenter.config.setShowact(true);
    }

    /**
     * idleFor advances the main looper's clock by millis and runs every message and frame callback
     * due inside that window.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void paywallShowsTheBannerAndStillEndsUnpaid() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FantasyProActivity.startWithImage(caller, FantasyProActivity.planIdMonthly, "");
        FantasyProActivity paywall = Robolectric.buildActivity(FantasyProActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Frame by frame: the banner is set up from a post on the scroll view, run on a later frame
        for (int frame = 0; frame < 60; frame++) {
            // Sixty 16 ms steps advance about 960 ms one frame interval at a time, so a post that
            // queues further frame work gets a turn on each later frame.
            idle(16);
        }
        assertEquals(View.VISIBLE, paywall.binding.bannerView.getVisibility());
        assertEquals(View.INVISIBLE, paywall.binding.processImage.getVisibility());
        // Clearing earlier toasts makes Toasts.latest report only the toast caused by this click.
        ShadowToast.reset();
        paywall.binding.subsBtn.performClick();
        idle(500);
        assertEquals(app.getString(R.string.purchase_failed), Toasts.latest());
        // The failed purchase must leave the user unpaid.
        assertFalse(VipUtil.isVip());
    }

    @Test
    public void nsEventOpensTheNsPaywallWhichEndsUnpaidAndCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The EVENT_NS_1 event routes to the separate NS paywall, as the next assertion checks.
        FantasyProActivity.start(caller, FantasyProActivity.EVENT_NS_1);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(FantasyNsProActivity.class.getName(), intent.getComponent().getClassName());

        FantasyNsProActivity ns = Robolectric.buildActivity(FantasyNsProActivity.class, intent).setup().get();
        // The close button is expected to be visible after 1.2 s.
        idle(1_200);
        assertEquals(View.VISIBLE, ns.binding.closeBtn.getVisibility());
        ShadowToast.reset();
        ns.binding.subsContainer.performClick();
        idle(500);
        assertEquals(app.getString(R.string.purchase_failed), Toasts.latest());
        ns.binding.closeBtn.performClick();
        assertTrue(ns.isFinishing());
    }
}
