/*
 * Checks the paywall activity on its own. Each test opens it through
 * FantasyProActivity.startWithImage from a blank caller, clicks one button and then advances the
 * main looper clock. In this environment every plan's purchase ends with the purchase_failed
 * toast, VipUtil still reports no VIP, the paywall stays open and no loading dialog is left
 * showing. Restore ends with exactly one toast_restore_failed toast. The plan codes checked are 1
 * at open, 6 after one switch click, and 0 after the same click when the shared ConfigHub config
 * has the monthly plan off.
 */
package com.syrovio.fantasy.onboard;

import com.syrovio.fantasy.Toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.main.HomeNewActivity;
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

/** The paywall the guide opens: each plan starts a purchase that ends unpaid, restore, close -> home. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    /**
     * Used to resolve the expected string resources for the toast and description checks.
     */
    private Application app;

    @Before
    public void setUp() {
        // The paywall's shake animation restarts itself when it ends; frames must wait for the clock
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the paywall the way the last guide page does. */
    private FantasyProActivity openFromGuide() {
        // A plain Activity is the caller so that the intent startWithImage builds can be read from
        // its shadow and checked before the paywall is built from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FantasyProActivity.startWithImage(caller, FantasyProActivity.planIdMonthly, "");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(FantasyProActivity.class.getName(), intent.getComponent().getClassName());
        FantasyProActivity paywall = Robolectric.buildActivity(FantasyProActivity.class, intent).setup().get();
        // 300 ms of clock lets work the paywall posts during setup run before any button is
        // clicked.
        idle(300);
        return paywall;
    }

    private void assertPurchaseEndsUnpaid(FantasyProActivity paywall) {
        // Clears the toast history so the latest toast checked below can only come from this
        // click.
        ShadowToast.reset();
        paywall.binding.subsBtn.performClick();
        idle(500);
        assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(VipUtil.isVip());
        assertFalse(paywall.isFinishing());
        // The loading dialog may never have been created (null) or may have been created and then
        // dismissed; either state passes.
        assertTrue(paywall.loadingDialog == null || !paywall.loadingDialog.isShowing());
    }

    @Test
    public void yearlyPlanPurchaseEndsUnpaid() {
        FantasyProActivity paywall = openFromGuide();
        // Although it is opened with planIdMonthly, the paywall starts on planType 1 and shows
        // yearlyPrice in the switch price text.
        assertEquals(1, paywall.planType);
        assertEquals(paywall.yearlyPrice, paywall.binding.switchPrice.getText().toString());
        assertPurchaseEndsUnpaid(paywall);
    }

    @Test
    public void monthlyPlanPurchaseEndsUnpaid() {
        FantasyProActivity paywall = openFromGuide();
        // One switch click moves from planType 1 to 6 and shows the billed-monthly description.
        paywall.binding.switchBtn.performClick();
        assertEquals(6, paywall.planType);
        assertEquals(app.getString(R.string.billed_monthly), paywall.binding.switchDesc.getText().toString());
        assertPurchaseEndsUnpaid(paywall);
    }

    @Test
    public void weeklyPlanPurchaseEndsUnpaid() {
        // The config server may turn the monthly plan off; the switch then offers the weekly plan
        ConfigHub.controlCenter.config.setSpsbmonth(false);
        FantasyProActivity paywall = openFromGuide();
        paywall.binding.switchBtn.performClick();
        assertEquals(0, paywall.planType);
        assertEquals(app.getString(R.string.billed_weekly), paywall.binding.switchDesc.getText().toString());
        assertPurchaseEndsUnpaid(paywall);
    }

    @Test
    public void restoreFindsNothingToRestore() {
        FantasyProActivity paywall = openFromGuide();
        ShadowToast.reset();
        paywall.binding.restoreBtn.performClick();
        // Nine seconds are idled so that a delayed timeout toast would already have fired and
        // raised the count above 1.
        idle(9_000);
        // Billing answers at once that nothing can be restored: one message, no later timeout message
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(app.getString(R.string.toast_restore_failed), Toasts.latest());
        assertFalse(paywall.restoring);
        assertFalse(paywall.loadingDialog.isShowing());
        assertFalse(VipUtil.isVip());
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void closeGoesHome() {
        FantasyProActivity paywall = openFromGuide();
        // No idle runs between the click and the checks, so the start of home and the finishing
        // both happen within the click itself.
        paywall.binding.closeBtn.performClick();
        Intent next = shadowOf(paywall).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(paywall.isFinishing());
    }
}
