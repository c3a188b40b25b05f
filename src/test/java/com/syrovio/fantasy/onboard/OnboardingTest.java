/*
 * Drives the whole first-run flow in one Robolectric test. Each screen is built from the intent
 * the previous screen started, and the test checks the target class and, where a screen should
 * close, that it is finishing. Frames are paused in setup, so the clock moves only through idle,
 * which runs due main-looper tasks and frame callbacks together. drawFrames also draws the decor
 * view after every tick, because the guide pager advances only while it is drawn. Each started
 * intent is taken from the shadow queue by next before the new screen is built.
 */
package com.syrovio.fantasy.onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syrovio.fantasy.guide.FirstGuideActivity;
import com.syrovio.fantasy.guide.GuideNewActivity;
import com.syrovio.fantasy.guide.LaunchFantasyActivity;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** A first run as a new user walks it: launcher, first guide, the three guide pages, the paywall, home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Before
    public void framesFollowTheClock() {
        // The paywall's shake animation restarts itself when it ends; frames must wait for the clock
        ShadowChoreographer.setPaused(true);
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's fake clock forward by the given span and runs every task
        // and paused frame callback that falls due within it; with frames paused, nothing animates
        // unless this is called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the clock frame by frame and draws each frame, as the screen would (pagers scroll on draw). */
    private static void drawFrames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps the bitmap at least 1x1, because createBitmap rejects a zero
        // width or height, which an unlaid-out decor view can report.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        // Ticks are 16 ms, about one frame at 60 Hz; for 600 ms the loop runs 38 times (t = 0, 16,
        // ..., 592), idling 608 ms, so the total can slightly exceed millis when it is not a
        // multiple of 16.
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            decor.draw(canvas);
        }
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent from the shadow's queue, so two calls on one
        // activity check two different starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstRunWalksTheGuideToThePaywallAndHome() {
        LaunchFantasyActivity launcher = Robolectric.buildActivity(LaunchFantasyActivity.class).setup().get();
        // Gives the launcher five seconds of clock before checking that it has started the first
        // guide.
        idle(5_000);
        Intent toFirstGuide = next(launcher, FirstGuideActivity.class);

        FirstGuideActivity firstGuide = Robolectric.buildActivity(FirstGuideActivity.class, toFirstGuide).setup().get();
        firstGuide.binding.update.performClick();
        // 3.5 s of clock is idled after the click before the start of the guide and the first
        // guide's finishing are checked.
        idle(3_500);
        Intent toGuide = next(firstGuide, GuideNewActivity.class);
        assertTrue(firstGuide.isFinishing());

        GuideNewActivity guide = Robolectric.buildActivity(GuideNewActivity.class, toGuide).setup().get();
        // Two clicks move the pager from page 0 to 1 and then 2; after each, the pager's current
        // item and the activity's own currentPage field must agree on the new page.
        for (int page = 1; page <= 2; page++) {
            guide.binding.update.performClick();
            drawFrames(guide, 600);
            assertEquals(page, guide.binding.guidePage.getCurrentItem());
            assertEquals(page, guide.currentPage);
        }
        // A third click on the last page starts the paywall instead of scrolling further.
        guide.binding.update.performClick();
        idle(500);
        Intent toPaywall = next(guide, FantasyProActivity.class);

        FantasyProActivity paywall = Robolectric.buildActivity(FantasyProActivity.class, toPaywall).setup().get();
        idle(500);
        // Closing the paywall starts home and finishes the paywall in the same click.
        paywall.binding.closeBtn.performClick();
        next(paywall, HomeNewActivity.class);
        assertTrue(paywall.isFinishing());
    }
}
