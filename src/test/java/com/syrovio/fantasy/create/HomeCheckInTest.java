package com.syrovio.fantasy.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.gson.Gson;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import unnamed.ConfigHub;
import unnamed.DailyCheckManager;
import unnamed.SpHelper;
import unnamed.UserAccountManager;

/** The daily check-in dialog that Home's Create tab shows a signed-out user, and its Google sign-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeCheckInTest {

    ActivityController<HomeNewActivity> controller;
    HomeNewActivity home;
    AlertDialog dialog;

    @Before
    public void openHomeAndItsCheckIn() {
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
        home = controller.get();
        idle();
        // a new user: logged in to the app, never checked in; once Home's data comes, Create observes both
        ConfigHub.resultLiveData.setValue(true);
        UserAccountManager.getInstance().checkinLiveData.setValue("");
        ControlFlags.getEncryptHomeData().setValue(new Gson().fromJson(CreateImageTest.HOME_JSON, EncryptHomeData.class));
        idle();
        dialog = DailyCheckManager.getInstance().dialog;
        assertTrue(dialog.isShowing());
        // a registered user (the flag's hidden key is ""), signed out: the dialog's sign-in asks Google, under the
        // code whose result checks in
        SpHelper.putBoolean("", true);
        dialog.findViewById(R.id.sign_in_btn).performClick();
    }

    @After
    public void signOutAndForgetTheDialog() {
        // the app keeps these singletons (and the LiveData Create observes) in static fields, which outlive one test
        controller.destroy();
        UserAccountManager.getInstance().account.setGoogleAccount(null);
        DailyCheckManager.instance = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private Intent googleAsked() {
        ShadowActivity.IntentForResult google = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(2789, google.requestCode);
        return google.intent;
    }

    @Test
    public void cancelledSignInLetsTheDialogClose() throws InterruptedException {
        shadowOf(home).receiveResult(googleAsked(), Activity.RESULT_CANCELED, new Intent());
        // Home drops the claim once Google's sign-out ends on its own thread
        for (int i = 0; i < 100 && DailyCheckManager.getInstance().claimed; i++) {
            idle();
            Thread.sleep(20);
        }
        dialog.findViewById(R.id.close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void signInWithAnAccountChecksIn() {
        // the login request's hidden address would throw and fail the sign-in; a user without an id skips it, and
        // the sign-in reports success all the same
        String userId = UserAccountManager.getInstance().localUserId;
        UserAccountManager.getInstance().localUserId = "";
        Intent account = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.createDefault());
        shadowOf(home).receiveResult(googleAsked(), Activity.RESULT_OK, account);
        // with the id back, the check-in request stops at its hidden address once Google's sign-out ends
        UserAccountManager.getInstance().localUserId = userId;
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> {
            for (int i = 0; i < 100; i++) {
                idle();
                Thread.sleep(20);
            }
        });
        assertTrue(e.getMessage().contains("URL scheme"));
    }
}
