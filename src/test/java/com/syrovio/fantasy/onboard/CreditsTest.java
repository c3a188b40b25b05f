package com.syrovio.fantasy.onboard;

import com.syrovio.fantasy.Toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.subs.FantasyCreditActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.VipUtil;

/** From home, the credits screen: buy a pack (unpaid), and redeem a promo code. */
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

    private Application app;

    @Before
    public void setUp() {
        // The credits screen's shake animation restarts itself; frames must wait for the clock
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens credits with the intent home's credits button sends (HomeNewActivity.openCredit: the screen, and one extra
     * whose key and value are hidden, so both ""). Home itself is walked under its own issue.
     */
    private FantasyCreditActivity openFromHome() {
        Intent intent = new Intent(app, FantasyCreditActivity.class);
        intent.putExtra("", "");
        FantasyCreditActivity credits = Robolectric.buildActivity(FantasyCreditActivity.class, intent).setup().get();
        idle(300);
        return credits;
    }

    private AlertDialog openPromoDialog(FantasyCreditActivity credits) {
        credits.binding.promoCode.performClick();
        idle(100);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pickingAPackEndsUnpaid() {
        FantasyCreditActivity credits = openFromHome();
        credits.binding.oneKBg.performClick();
        assertEquals(0, credits.selectedIndex);
        assertEquals(app.getString(R.string.get_credits, "500"), credits.binding.purchaseBtnDesc.getText().toString());
        ShadowToast.reset();
        credits.binding.purchaseBtn.performClick();
        idle(500);
        assertEquals(app.getString(R.string.purchase_failed), Toasts.latest());
        assertFalse(VipUtil.isVip());
        assertFalse(credits.isFinishing());
    }

    @Test
    public void emptyPromoCodeIsNotSent() {
        FantasyCreditActivity credits = openFromHome();
        AlertDialog dialog = openPromoDialog(credits);
        dialog.findViewById(R.id.submit_btn).performClick();
        idle(100);
        assertFalse(credits.purchasing);
        assertTrue(credits.loadingDialog == null || !credits.loadingDialog.isShowing());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void promoCodeRequestHasNoAddress() {
        FantasyCreditActivity credits = openFromHome();
        AlertDialog dialog = openPromoDialog(credits);
        ((EditText) dialog.findViewById(R.id.promo_edit)).setText("GIFT2024");
        // The redeem request is built on an empty address; OkHttp refuses it and nothing catches that
        assertThrows(IllegalArgumentException.class, () -> dialog.findViewById(R.id.submit_btn).performClick());
        assertTrue(credits.purchasing);
        assertTrue(credits.loadingDialog.isShowing());
    }
}
