package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.subs.FantasyProActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import unnamed.SpHelper;
import unnamed.UserAccountManager;

/** The paywall's Google sign-in prompt: Google's flow starts, and a cancelled result leaves the user signed out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void cancelledGoogleSignInLeavesUserSignedOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FantasyProActivity.class)
                .putExtra("", FantasyProActivity.EVENT_PRO);
        FantasyProActivity paywall = Robolectric.buildActivity(FantasyProActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(UserAccountManager.getInstance().isSignedIn());

        // a user whose registration went through earlier: the registered flag (its key is hidden, so "") is set;
        // a user without it goes to ApiRequestManager.postRegister first, which throws on the hidden server address
        SpHelper.putBoolean("", true);
        paywall.showSignIn();
        assertNotNull(paywall.signInDialog);
        paywall.signInDialog.findViewById(R.id.sign_in_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        ShadowActivity.IntentForResult started = shadowOf(paywall).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(2777, started.requestCode);
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                started.intent.getComponent().getClassName());

        shadowOf(paywall).receiveResult(started.intent, Activity.RESULT_CANCELED, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertFalse(UserAccountManager.getInstance().isSignedIn());
        assertNull(UserAccountManager.getInstance().account.getGoogleAccount());
        // the "sign in failed" message follows once Google's sign-out task ends on its own thread
    }
}
