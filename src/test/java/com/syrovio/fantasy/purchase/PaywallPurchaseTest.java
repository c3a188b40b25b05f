/*
 * Opens the paywall from an intent built like the one FantasyProActivity.start gives for
 * EVENT_PRO, idles 500 ms, then clicks subscribe or restore and idles one second. A purchase must
 * end with the purchase_failed toast while VipUtil reports neither VIP nor Pro and the paywall
 * stays open. Restore must end with toast_restore_failed and the restoring flag cleared.
 */
package com.syrovio.fantasy.purchase;

import com.syrovio.fantasy.Toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoren.creator.nftartmaker.crypto.R;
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

import unnamed.VipUtil;

/** The paywall with no Play Store: a purchase starts and ends unpaid with the app's message; restore finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class PaywallPurchaseTest {

    @Before
    public void pauseFrames() {
        // the paywall's shake animation restarts itself forever: let frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
    }

    private FantasyProActivity openPaywall() {
        // what FantasyProActivity.start(context, EVENT_PRO) puts in its intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FantasyProActivity.class)
                .putExtra("", FantasyProActivity.EVENT_PRO);
        // setup() takes the activity through create, start and resume, so its binding and buttons
        // are ready when the test clicks them.
        FantasyProActivity paywall = Robolectric.buildActivity(FantasyProActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return paywall;
    }


    @Test
    public void subscribeEndsUnpaidWithPurchaseFailedMessage() {
        FantasyProActivity paywall = openPaywall();
        // Checks the starting state, so the later isVip check shows that the purchase changed
        // nothing.
        assertFalse(VipUtil.isVip());

        paywall.binding.subsBtn.performClick();
        // One second of clock lets the purchase flow's posted callbacks run before the toast and
        // VIP state are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(paywall.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(VipUtil.isVip());
        assertFalse(VipUtil.isPro());
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void restoreFindsNothing() {
        FantasyProActivity paywall = openPaywall();

        paywall.binding.restoreBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(paywall.getString(R.string.toast_restore_failed), Toasts.latest());
        // The restoring flag must be false once restore has ended, or the screen would still treat
        // a restore as in progress.
        assertFalse(paywall.restoring);
        assertFalse(VipUtil.isVip());
        assertFalse(paywall.isFinishing());
    }
}
