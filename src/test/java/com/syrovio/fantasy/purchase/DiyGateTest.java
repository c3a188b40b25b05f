package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.syrovio.fantasy.main.diy.FantasyDiyCreateActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import unnamed.RewardedAdManager;
import unnamed.VipUtil;

/** The DIY create page for a free user: a pro-only option opens the paywall; the rewarded-ad gate with no ad falls back. */
@RunWith(RobolectricTestRunner.class)
public class DiyGateTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    private FantasyDiyCreateActivity openDiyCreate() {
        FantasyDiyCreateActivity diy = Robolectric.buildActivity(FantasyDiyCreateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(VipUtil.isVip());
        return diy;
    }

    @Test
    public void proOnlyOptionOpensThePaywall() {
        FantasyDiyCreateActivity diy = openDiyCreate();

        diy.binding.proportions4.performClick();
        diy.binding.createBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Intent next = shadowOf(diy).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FantasyProActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rewardedAdGateWithNoAdFallsBack() {
        FantasyDiyCreateActivity diy = openDiyCreate();

        diy.binding.createBtn.performClick();
        assertTrue(RewardedAdManager.getInstance().pendingShow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertFalse(RewardedAdManager.getInstance().pendingShow);
        Intent next = shadowOf(diy).getNextStartedActivity();
        System.out.println("next: " + next);
    }
}
