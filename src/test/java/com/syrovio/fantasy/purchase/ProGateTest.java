/*
 * Checks the subscription banner on the credits screen for a free and a paid user. The banner
 * reads get_additional_credits for a free user and got_additional_credits when
 * PurchaseManager.instance.subLevel is 2. Clicking its container starts FantasyProActivity only in
 * the free case. Frames are paused, and tearDown puts subLevel back to -1 because that singleton
 * is shared across tests.
 */
package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import unnamed.PurchaseManager;
import unnamed.VipUtil;

/** The credits page's "more credits with Pro" banner: for a free user it opens the paywall; a paid user stays. */
@RunWith(RobolectricTestRunner.class)
public class ProGateTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        PurchaseManager.instance.subLevel = -1;
    }

    private FantasyCreditActivity openCredits() {
        FantasyCreditActivity credits = Robolectric.buildActivity(FantasyCreditActivity.class).setup().get();
        // 500 ms of clock lets the screen's setup work settle before the banner text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return credits;
    }

    @Test
    public void aFreeUserIsSentToThePaywall() {
        assertFalse(VipUtil.isVip());
        FantasyCreditActivity credits = openCredits();
        assertEquals(credits.getString(R.string.get_additional_credits), credits.binding.purchaseSubs.getText().toString());

        credits.binding.subsContainer.performClick();

        // The paywall start is read straight after the click, with no idle in between.
        Intent next = shadowOf(credits).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FantasyProActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPaidUserSetByTheTestIsNotSentToThePaywall() {
        // Set before the screen opens; the banner text checked right after opening already
        // reflects it.
        PurchaseManager.instance.subLevel = 2;
        FantasyCreditActivity credits = openCredits();
        assertEquals(credits.getString(R.string.got_additional_credits), credits.binding.purchaseSubs.getText().toString());

        credits.binding.subsContainer.performClick();

        // Null means the click started no activity, so a paid user stays on the credits screen.
        assertNull(shadowOf(credits).getNextStartedActivity());
    }
}
