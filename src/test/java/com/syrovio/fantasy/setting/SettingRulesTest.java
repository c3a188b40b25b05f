package com.syrovio.fantasy.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.alnoren.creator.nftartmaker.crypto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.DailyCheckManager;
import unnamed.SpHelper;

/** The rules the settings jobs rest on: refund states read from the shared key, the daily check-in's once-a-day rule. */
@RunWith(RobolectricTestRunner.class)
public class SettingRulesTest {

    @After
    public void forgetTheDialog() {
        DailyCheckManager.instance = null;
    }

    @Test
    public void refundCrashesOnOpenWhileTheSharedKeyHoldsTheUserId() {
        // a fresh start leaves the local user id under the shared key; refund reads it as its submit time, its
        // date pattern is hidden (empty), the date parses to null and the day count throws (RefundActivity:51)
        assertFalse(SpHelper.getString("", "").isEmpty());
        assertThrows(NullPointerException.class, () -> Robolectric.buildActivity(RefundActivity.class).setup());
    }

    @Test
    public void refund2ShowsSubmittedWhileTheSharedKeyHoldsAString() {
        Refund2Activity refund2 = Robolectric.buildActivity(Refund2Activity.class).setup().get();
        assertEquals(1, refund2.state);
        assertEquals(View.GONE, refund2.binding.createButton.getVisibility());
        assertEquals(View.VISIBLE, refund2.binding.submissionTime.getVisibility());
    }

    @Test
    public void refundWithoutAnOrderIdIsNotSubmitted() {
        SpHelper.putBoolean("", true);
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class).setup().get();
        refund.binding.createButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, refund.state);
        assertEquals(View.VISIBLE, refund.binding.createButton.getVisibility());
    }

    @Test
    public void checkInDialogShowsOnceADayFromHomeButAgainFromSettings() {
        DailyCheckManager manager = DailyCheckManager.getInstance();
        assertTrue(manager.needsCheckIn(""));
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        manager.showDialog(s, s.getLayoutInflater(), "", s, false);
        AlertDialog first = manager.dialog;
        assertTrue(first.isShowing());
        assertTrue(manager.shownToday);
        first.findViewById(R.id.close_btn).performClick();
        assertFalse(first.isShowing());
        // Home asks again the same day: nothing shows
        manager.showDialog(s, s.getLayoutInflater(), "", s, false);
        assertSame(first, manager.dialog);
        assertFalse(first.isShowing());
        // Settings asks again: a new dialog shows
        s.binding.checkView.performClick();
        assertNotSame(first, manager.dialog);
        assertTrue(manager.dialog.isShowing());
        assertSame(manager.dialog, ShadowDialog.getLatestDialog());
    }
}
