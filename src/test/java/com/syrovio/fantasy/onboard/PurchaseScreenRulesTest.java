/*
 * Checks how the paywall and the credits screen can be left, and the credit amounts the credits
 * screen shows for each pack. The paywall opens through startWithImage, and the credits screen is
 * built from an intent carrying one extra. Tests that change PurchaseManager.instance.subLevel
 * depend on tearDown putting it back to -1, because that singleton outlives each test's
 * application. Amounts are compared through the get_credits format: for a free user the
 * preselected pack reads 6500, and with subLevel 0 it reads 13000, with 1000, 3600 and 6000 for
 * the other packs.
 */
package com.syrovio.fantasy.onboard;

import com.syrovio.fantasy.Toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;

import org.junit.After;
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
import unnamed.PurchaseManager;

/** Rules of the paywall and the credits screen: leaving them, and what each pack gives. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseScreenRulesTest {

    private Application app;

    @Before
    public void setUp() {
        // With frames paused, animations on these screens move only when idle advances the clock.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Runs after every test, failing ones included, so a subLevel set by one test cannot carry
     * into the next.
     */
    @After
    public void tearDown() {
        // PurchaseManager.instance outlives the test's application
        PurchaseManager.instance.subLevel = -1;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private FantasyProActivity openPaywall() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FantasyProActivity.startWithImage(caller, FantasyProActivity.planIdMonthly, "");
        FantasyProActivity paywall = Robolectric.buildActivity(FantasyProActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // Lets work the paywall posts during setup run before back is pressed.
        idle(300);
        return paywall;
    }

    private FantasyCreditActivity openCredits() {
        Intent intent = new Intent(app, FantasyCreditActivity.class);
        intent.putExtra("", "");
        FantasyCreditActivity credits = Robolectric.buildActivity(FantasyCreditActivity.class, intent).setup().get();
        idle(300);
        return credits;
    }

    @Test
    public void backLeavesThePaywallForHomeWhileATrialIsOffered() {
        FantasyProActivity paywall = openPaywall();
        // With the default config, back starts home and finishes the paywall.
        paywall.onBackPressed();
        assertEquals(HomeNewActivity.class.getName(), shadowOf(paywall).getNextStartedActivity().getComponent().getClassName());
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void backIsIgnoredOnThePaywallWithoutATrial() {
        // With tswy set to 1 before opening, back neither starts anything nor finishes the
        // paywall.
        ConfigHub.controlCenter.config.setTswy(1);
        FantasyProActivity paywall = openPaywall();
        paywall.onBackPressed();
        assertNull(shadowOf(paywall).getNextStartedActivity());
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void aProUserIsOfferedTwiceTheCreditsOfEachPack() {
        // subLevel 0 is read as a paid user by the credits screen, which doubles each pack's
        // count.
        PurchaseManager.instance.subLevel = 0; // test-only paid state
        FantasyCreditActivity credits = openCredits();
        // The preselected pack shows 13000; the taps below show 1000, 3600 and 6000, which are
        // twice 500, 1800 and 3000.
        assertEquals(app.getString(R.string.get_credits, "13000"), credits.binding.purchaseBtnDesc.getText().toString());
        credits.binding.oneKBg.performClick();
        assertEquals(app.getString(R.string.get_credits, "1000"), credits.binding.purchaseBtnDesc.getText().toString());
        credits.binding.threeKBg.performClick();
        assertEquals(app.getString(R.string.get_credits, "3600"), credits.binding.purchaseBtnDesc.getText().toString());
        credits.binding.fiveKBg.performClick();
        assertEquals(app.getString(R.string.get_credits, "6000"), credits.binding.purchaseBtnDesc.getText().toString());
    }

    @Test
    public void tappingTheSelectedPackBuysIt() {
        FantasyCreditActivity credits = openCredits();
        assertEquals(app.getString(R.string.get_credits, "6500"), credits.binding.purchaseBtnDesc.getText().toString());
        ShadowToast.reset();
        // tenKBg is the pack already selected (index 3, showing 6500), so tapping it starts a
        // purchase rather than only reselecting, and the selection stays at 3.
        credits.binding.tenKBg.performClick();
        idle(500);
        assertEquals(app.getString(R.string.purchase_failed), Toasts.latest());
        assertEquals(3, credits.selectedIndex);
    }

    @Test
    public void creditsIgnoreBackAndCloseWithTheCloseButton() {
        FantasyCreditActivity credits = openCredits();
        // Back leaves the credits screen open; only the close button finishes it.
        credits.onBackPressed();
        assertFalse(credits.isFinishing());
        credits.binding.closeBtn.performClick();
        assertTrue(credits.isFinishing());
    }
}
