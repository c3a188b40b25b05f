package com.syrovio.fantasy.setting;

import com.syrovio.fantasy.Toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.syrovio.fantasy.base.MainApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.DailyCheckManager;
import unnamed.SpHelper;
import unnamed.UserAccountManager;

/** The jobs of Settings as a new user walks them. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private static int shownRes(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @After
    public void signOutAndForgetTheDialog() {
        // the app keeps these singletons in static fields, which outlive one test
        UserAccountManager.getInstance().account.setGoogleAccount(null);
        DailyCheckManager.instance = null;
    }


    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nsfwSwitchesTurnOnAndOffAndAreKeptAcrossARestart() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity s = c.get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.ns_display_group).getVisibility());
        ImageView nsfw = s.findViewById(R.id.nsfw_switch);
        ImageView vibrate = s.findViewById(R.id.vibrate_switch);
        assertEquals(R.mipmap.new_ui_switch_open, shownRes(nsfw));
        assertEquals(R.mipmap.new_ui_switch_open, shownRes(vibrate));

        // off: both switches read and write the one hidden key, so turning one off turns the other off too
        nsfw.performClick();
        assertEquals(R.mipmap.new_ui_switch_close, shownRes(nsfw));
        c.pause().stop().destroy();
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.mipmap.new_ui_switch_close, shownRes((ImageView) again.findViewById(R.id.nsfw_switch)));
        assertEquals(R.mipmap.new_ui_switch_close, shownRes((ImageView) again.findViewById(R.id.vibrate_switch)));

        // on: the NSFW switch asks first; its dialog's positive button turns it on
        ((ImageView) again.findViewById(R.id.nsfw_switch)).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.right_btn).performClick();
        idle();
        assertEquals(R.mipmap.new_ui_switch_open, shownRes((ImageView) again.findViewById(R.id.nsfw_switch)));
        // the vibrate switch turns off and on by itself
        ImageView vib2 = again.findViewById(R.id.vibrate_switch);
        vib2.performClick();
        assertEquals(R.mipmap.new_ui_switch_close, shownRes(vib2));
        vib2.performClick();
        assertEquals(R.mipmap.new_ui_switch_open, shownRes(vib2));
        SettingActivity third = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(R.mipmap.new_ui_switch_open, shownRes((ImageView) third.findViewById(R.id.nsfw_switch)));
    }

    @Test
    public void refundThenRefund2Submit() {
        // Settings keeps the refund entry hidden for an unpaid user
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, s.findViewById(R.id.refund_group).getVisibility());
        // a switch click leaves a boolean under the shared hidden key, so refund reads no submit time: the order form
        s.findViewById(R.id.vibrate_switch).performClick();

        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class).setup().get();
        assertEquals(0, refund.state);
        refund.binding.createButton.performClick();
        idle();
        assertEquals(MainApp.getResString(R.string.input_order_id), Toasts.latest());
        ((EditText) refund.findViewById(R.id.order_id_input)).setText("GPA.1234");
        refund.binding.createButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, refund.state);
        assertEquals(View.VISIBLE, refund.findViewById(R.id.refund_submitted).getVisibility());
        assertEquals(View.GONE, refund.binding.createButton.getVisibility());

        Refund2Activity refund2 = Robolectric.buildActivity(Refund2Activity.class).setup().get();
        assertEquals(0, refund2.state);
        ((EditText) refund2.findViewById(R.id.order_id_input)).setText("GPA.1234");
        refund2.binding.createButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, refund2.state);
        assertEquals(View.VISIBLE, refund2.findViewById(R.id.patient_text).getVisibility());
    }

    @Test
    public void reportSubmitsThenCloses() {
        ReportActivity r = Robolectric.buildActivity(ReportActivity.class).setup().get();
        r.findViewById(R.id.reason3).performClick();
        assertEquals(3, r.reportReason);
        r.binding.tryButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(r.isFinishing());
        // the success text is a hidden (empty) string: ToastUtils shows its own placeholder for it
        assertEquals("toast nothing", Toasts.latest());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertTrue(r.isFinishing());
    }

    @Test
    public void dailyCheckInClaimTodayThenAgain() throws InterruptedException {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.check_in_group).getVisibility());
        s.findViewById(R.id.check_view).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // signed out: the dialog asks to sign in first
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.group_google_sign).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.check_in_btn).getVisibility());
        // claim: sign-in first registers the user; the request's hidden (empty) address throws out of the click
        // (ApiRequestManager.postRegister has no error path for it)
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> dialog.findViewById(R.id.sign_in_btn).performClick());
        assertTrue(e.getMessage().contains("URL scheme"));
        assertTrue(DailyCheckManager.getInstance().claimed);
        shadowOf(Looper.getMainLooper()).idle();
        // claimed: the close button does nothing while a claim runs
        dialog.findViewById(R.id.close_btn).performClick();
        assertTrue(dialog.isShowing());
        // claim again: the dialog already shows, so the manager only refreshes it
        s.findViewById(R.id.check_view).performClick();
        assertSame(dialog, DailyCheckManager.getInstance().dialog);
        assertTrue(dialog.isShowing());

        // a registered user (the registered flag's hidden key is ""): Google's sign-in starts under the check-in's code
        SpHelper.putBoolean("", true);
        dialog.findViewById(R.id.sign_in_btn).performClick();
        ShadowActivity.IntentForResult google = shadowOf(s).getNextStartedActivityForResult();
        assertEquals(2789, google.requestCode);
        // it fails: once Google's sign-out ends on its own thread, Settings drops the claim, and the dialog closes
        shadowOf(s).receiveResult(google.intent, Activity.RESULT_CANCELED, new Intent());
        for (int i = 0; i < 100 && DailyCheckManager.getInstance().claimed; i++) {
            idle();
            Thread.sleep(20);
        }
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signOut() {
        UserAccountManager.getInstance().account.setGoogleAccount(GoogleSignInAccount.createDefault());
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, s.findViewById(R.id.delete_group).getVisibility());
        s.findViewById(R.id.sign_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(UserAccountManager.getInstance().isSignedIn());
        assertEquals(MainApp.getResString(R.string.sign_out_success), Toasts.latest());
        assertEquals(View.GONE, s.findViewById(R.id.delete_group).getVisibility());
    }

    @Test
    public void deleteAccountConfirmRequestFails() {
        UserAccountManager.getInstance().account.setGoogleAccount(GoogleSignInAccount.createDefault());
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.delete_view).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // confirm: the account signs out, then the delete request's hidden (empty) address throws
        // (ApiRequestManager.postFetch has no error path for it)
        confirm.findViewById(R.id.right_btn).performClick();
        // Google's sign-out finishes on its own thread: idle until its callback reaches the main looper (2 s at most)
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> {
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        });
        assertTrue(e.getMessage().contains("URL scheme"));
        assertFalse(UserAccountManager.getInstance().isSignedIn());
    }
}
