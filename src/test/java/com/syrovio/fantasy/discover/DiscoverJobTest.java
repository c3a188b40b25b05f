/*
 * Hosts DiscoverFragment in a bare AppCompatActivity and drives its banners. The avatar banner
 * opens a gender bottom sheet. Choosing female or male marks that choice, and after a short wait
 * it closes the sheet and starts AvatarMakeActivity for a result with gender 2 or 1. An OK result
 * from that screen leads to MineActivity with tab value 1, and the pose banner starts
 * ControlPoseActivity with a plain start.
 */
package com.syrovio.fantasy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.syrovio.fantasy.avatar.AvatarMakeActivity;
import com.syrovio.fantasy.control.ControlPoseActivity;
import com.syrovio.fantasy.main.frg.DiscoverFragment;
import com.syrovio.fantasy.setting.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Home's Discover tab: the tools hub, the gender sheet and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobTest {

    private static DiscoverFragment openDiscover(AppCompatActivity host) {
        DiscoverFragment discover = DiscoverFragment.newInstance();
        // The fragment goes into the activity's content view with commitNow. The looper is then
        // idled so its view setup and posted work finish before any click.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discover).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return discover;
    }

    @Test
    public void avatarBannerThenGenderOpensAvatarMakeForThatGender() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment discover = openDiscover(host);

        discover.binding.bannerAvatar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(discover.bottomSheetDialog.isShowing());
        // The sheet opens with no gender marked.
        assertEquals(View.GONE, discover.genderBinding.femaleSelected.getVisibility());

        discover.genderBinding.genderSelectFemale.performClick();
        assertEquals(View.VISIBLE, discover.genderBinding.femaleSelected.getVisibility());
        assertEquals(View.GONE, discover.genderBinding.maleSelected.getVisibility());
        // Advancing 250 ms runs the posted launch, after which the sheet is no longer showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        ShadowActivity.IntentForResult next = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(AvatarMakeActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2, next.intent.getIntExtra("", 0));
        assertTrue(!discover.bottomSheetDialog.isShowing());
    }

    @Test
    public void maleChoiceSendsGenderOne() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment discover = openDiscover(host);

        discover.binding.bannerAvatar.performClick();
        // No idle between banner and choice: the sheet's buttons work straight after the banner
        // click.
        discover.genderBinding.genderSelectMale.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));

        Intent next = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AvatarMakeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("", 0));
    }

    @Test
    public void aMadeAvatarTaskLeadsToMineOnTheAvatarTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment discover = openDiscover(host);
        discover.binding.bannerAvatar.performClick();
        discover.genderBinding.genderSelectMale.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        ShadowActivity.IntentForResult make = shadowOf(host).getNextStartedActivityForResult();
        // A start for a result is also recorded in the plain started-activity queue, so the same
        // start is read and taken from there too before the result arrives.
        assertEquals(AvatarMakeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // After RESULT_OK for that request is delivered to the host, the next started activity is
        // the follow-up to it.
        shadowOf(host).receiveResult(make.intent, Activity.RESULT_OK, null);
        Intent mine = shadowOf(host).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("", 0));
    }

    @Test
    public void poseBannerOpensThePoseScreen() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DiscoverFragment discover = openDiscover(host);

        discover.binding.bannerControlPose.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ControlPoseActivity.class.getName(), next.getComponent().getClassName());
    }
}
