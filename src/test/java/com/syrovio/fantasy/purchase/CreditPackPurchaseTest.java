/*
 * Builds the credits screen with no intent extras, records the account's credit balance, presses
 * purchase and idles one second. The purchase must end with the purchase_failed toast, the same
 * balance as before, and VipUtil still reporting no VIP. Frames are paused, so the screen's
 * animations advance only with the clock.
 */
package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.subs.FantasyCreditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.UserAccountManager;
import unnamed.VipUtil;

/** Buying a credit pack with no Play Store: the purchase ends with the app's message and no credits are added. */
@RunWith(RobolectricTestRunner.class)
public class CreditPackPurchaseTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void aCreditPackPurchaseEndsUnpaid() {
        FantasyCreditActivity credits = Robolectric.buildActivity(FantasyCreditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The balance is read after the 500 ms idle, so any change the screen makes while opening
        // is already included.
        int before = UserAccountManager.getInstance().getCredits();

        credits.binding.purchaseBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(credits.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(before, UserAccountManager.getInstance().getCredits());
        assertFalse(VipUtil.isVip());
    }
}
