/*
 * Drives RewardedAdManager on Robolectric's main looper to check that showAd reports false exactly
 * once and clears pendingShow when no ad can be shown. One case runs with no ad SDK at all. The
 * other lets MainApp start the SDK and gets no ad back. tearDown clears the manager singleton and
 * AppLovinManager's static SDK fields, which would otherwise carry from one test into the next.
 */
package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppLovinManager;
import unnamed.RewardedAdManager;

/** A rewarded-ad gate (as the upscale, unlock and DIY gates call it) with no ad to show: the gate gets false. */
@RunWith(RobolectricTestRunner.class)
public class RewardedAdGateTest {

    /**
     * Holds each value the gate passes to its callback, so the asserts check the value and also
     * that it came only once.
     */
    private final List<Boolean> results = new ArrayList<>();

    @After
    public void tearDown() {
        RewardedAdManager.instance = null;
        AppLovinManager.sdk = null;
        AppLovinManager.initialized = false;
    }

    /**
     * loadAd needs a host activity, so a fully set-up AppCompatActivity is built. Because tearDown
     * nulls the instance, getInstance gives a fresh manager in each test.
     */
    private RewardedAdManager ads() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RewardedAdManager ads = RewardedAdManager.getInstance();
        ads.loadAd(host);
        return ads;
    }

    @Test
    public void withoutTheAdSdkTheGateFallsBackAfterItsTimeout() {
        // as when the SDK failed to start
        AppLovinManager.sdk = null;
        RewardedAdManager ads = ads();

        ads.showAd(results::add);
        assertTrue(ads.pendingShow);
        // Idling 9 s and then 2 s more brackets the timeout: no result by 9 s and false by 11 s,
        // so the fallback fires between those two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(List.of(false), results);
        assertFalse(ads.pendingShow);
    }

    @Test
    public void withTheAdSdkButNoFillTheGateFallsBack() {
        // MainApp started the SDK for this unpaid user
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppLovinManager.isInitialized());
        RewardedAdManager ads = ads();
        assertNotNull(ads.rewardedAd);

        ads.showAd(results::add);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(List.of(false), results);
        assertFalse(ads.pendingShow);
        // A retryCount above zero shows that the failed load was retried at least once while the
        // show waited.
        assertTrue(ads.retryCount > 0);
    }
}
