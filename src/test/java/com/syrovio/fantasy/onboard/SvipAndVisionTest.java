/*
 * Covers two purchase screens reached from outside the paywall: the SVIP upgrade that
 * FantasyProActivity.start opens for a user who is already Pro, and the vision packs opened from
 * an intent. The SVIP test sets the PurchaseManager singleton to subLevel 0 and stores true under
 * the key StringDecoder gives, so VipUtil reports VIP before start is called. Both purchases end
 * with the purchase_failed toast and no loading dialog left showing, and the SVIP one leaves
 * subLevel at 0. tearDown puts subLevel back to -1 for later tests.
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
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.subs.FantasySVIPActivity;
import com.syrovio.fantasy.subs.FantasyVisionActivity;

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

import unnamed.PlanIdProvider;
import unnamed.PurchaseManager;
import unnamed.SpHelper;
import unnamed.StringDecoder;
import unnamed.VipUtil;

/** The SVIP upgrade (opened by FantasyProActivity.start for a Pro user) and the vision packs (opened from a picture). */
@RunWith(RobolectricTestRunner.class)
public class SvipAndVisionTest {

    private Application app;

    @Before
    public void setUp() {
        // These screens run endless animations; frames must wait for the clock
        ShadowChoreographer.setPaused(true);
        // Used to resolve the purchase_failed string the toasts are compared with.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // PurchaseManager.instance outlives the test's application
        PurchaseManager.instance.subLevel = -1;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void proUserIsOfferedSvipAndItsPurchaseEndsUnpaid() {
        // Test-only paid state: a Pro subscriber with the SVIP offer switched on
        PurchaseManager.instance.subLevel = 0;
        SpHelper.putBoolean(StringDecoder.decode("", ""), true);
        // isVip is checked before start so that a failure here points at the setup rather than at
        // start's choice of screen.
        assertTrue(VipUtil.isVip());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // For a VIP user, start with planIdSvip produces an intent for FantasySVIPActivity instead
        // of the paywall.
        FantasyProActivity.start(caller, FantasyProActivity.planIdSvip);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(FantasySVIPActivity.class.getName(), intent.getComponent().getClassName());

        FantasySVIPActivity svip = Robolectric.buildActivity(FantasySVIPActivity.class, intent).setup().get();
        // 300 ms of clock lets the screen's posted setup work run before the upgrade button is
        // clicked.
        idle(300);
        ShadowToast.reset();
        svip.binding.sVipUpgradeBtn.performClick();
        idle(500);
        assertEquals(app.getString(R.string.purchase_failed), Toasts.latest());
        // Still Pro, not raised to SVIP
        assertEquals(0, PurchaseManager.instance.subLevel);
        assertTrue(svip.loadingDialog == null || !svip.loadingDialog.isShowing());
    }

    @Test
    public void visionPackPurchaseEndsUnpaid() {
        // As the gallery's upscale dialog opens it
        Intent intent = new Intent(app, FantasyVisionActivity.class);
        intent.putExtra("", "");
        FantasyVisionActivity vision = Robolectric.buildActivity(FantasyVisionActivity.class, intent).setup().get();
        idle(300);
        // The vision screen opens on tierLarge, shown by item 3's selected background being
        // visible.
        assertEquals(PlanIdProvider.tierLarge, vision.selectedTier);
        assertEquals(View.VISIBLE, vision.binding.layoutVisionItem3.selectedBg.getVisibility());

        // Clicking item 1 moves the selection to tierSmall; only the selected item's background
        // stays visible, so item 3's becomes GONE.
        vision.binding.layoutVisionItem1.itemNormal.performClick();
        assertEquals(PlanIdProvider.tierSmall, vision.selectedTier);
        assertEquals(View.VISIBLE, vision.binding.layoutVisionItem1.selectedBg.getVisibility());
        assertEquals(View.GONE, vision.binding.layoutVisionItem3.selectedBg.getVisibility());

        ShadowToast.reset();
        // The purchase is started with tierSmall selected and must end with the screen still open.
        vision.binding.purchaseBtn.performClick();
        idle(500);
        assertEquals(app.getString(R.string.purchase_failed), Toasts.latest());
        assertFalse(vision.isFinishing());
        assertTrue(vision.loadingDialog == null || !vision.loadingDialog.isShowing());
    }
}
