/*
 * Robolectric tests cover where the launcher and guide screens send the user. The launcher goes to
 * the paywall or home depending on PurchaseManager's subLevel. The first guide goes straight to
 * the paywall when the config flag is set. The guide pager ignores a tap while a page is turning
 * and holds its last page until the sample image shows. Time moves only through idle and
 * drawFrames, and nextScreen reads the intent an activity started. PurchaseManager.instance is
 * static and survives between tests, so tearDown restores its unpaid value of -1.
 */
package com.syrovio.fantasy.onboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.syrovio.fantasy.RowsTold;
import com.syrovio.fantasy.guide.FirstGuideActivity;
import com.syrovio.fantasy.guide.GuideNewActivity;
import com.syrovio.fantasy.guide.LaunchFantasyActivity;
import com.syrovio.fantasy.guide.adapter.GuidePagerAdapter;
import com.syrovio.fantasy.guide.adapter.GuideStyleAdapter;
import com.syrovio.fantasy.guide.fragment.Guide3Fragment;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

import unnamed.ConfigHub;
import unnamed.PurchaseManager;
import unnamed.SpHelper;
import unnamed.StringDecoder;

/** The routing rules of the launcher and the guide screens. */
@RunWith(RobolectricTestRunner.class)
public class GuideRulesTest {

    @Before
    public void setUp() {
        // Paused frames make page turns and delays progress only as the tests advance the clock.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // PurchaseManager.instance outlives the test's application
        PurchaseManager.instance.subLevel = -1;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The method advances time in 16 ms steps and draws the decor view into an offscreen bitmap
     * after each one, so work that advances during drawing, such as a smooth page scroll, moves
     * with the clock. For millis 600 the loop runs 38 times, for t from 0 to 592.
     */
    private static void drawFrames(Activity activity, long millis) {
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, and the decor may not be laid out
        // yet, so each size is at least 1.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 16) {
            idle(16);
            decor.draw(canvas);
        }
    }

    private static String nextScreen(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null means the activity started nothing; the first-guide test depends on this.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String launchAgain() {
        // An earlier run left its first-run flag off (every prefs key is the hidden "")
        SpHelper.putBoolean(StringDecoder.decode("", ""), false);
        // The launcher is built after the first-run flag is turned off, so it routes as it would
        // for a returning user.
        LaunchFantasyActivity launcher = Robolectric.buildActivity(LaunchFantasyActivity.class).setup().get();
        // 3.5 s covers the launcher's wait before it routes and finishes.
        idle(3_500);
        assertTrue(launcher.isFinishing());
        return nextScreen(launcher);
    }

    @Test
    public void returningUserWithoutProGetsThePaywall() {
        assertEquals(FantasyProActivity.class.getName(), launchAgain());
    }

    @Test
    public void returningProUserGoesHome() {
        // With subLevel 0 the user counts as paid, so routing picks home instead of the paywall.
        PurchaseManager.instance.subLevel = 0; // test-only paid state
        assertEquals(HomeNewActivity.class.getName(), launchAgain());
    }

    @Test
    public void configThatSkipsTheGuidePagesSendsFirstGuideToThePaywall() {
        // With this config flag the guide pages are skipped, so the first click leads to the
        // paywall.
        ConfigHub.controlCenter.config.setSwsfensgde(true);
        FirstGuideActivity firstGuide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        firstGuide.binding.update.performClick();
        idle(3_500);
        assertEquals(FantasyProActivity.class.getName(), nextScreen(firstGuide));
        assertTrue(firstGuide.isFinishing());
    }

    @Test
    public void firstGuideWaitsForTheClickAndIgnoresBack() {
        FirstGuideActivity firstGuide = Robolectric.buildActivity(FirstGuideActivity.class).setup().get();
        // Five idle seconds without a click show that nothing advances on its own.
        idle(5_000);
        firstGuide.onBackPressed();
        assertNull(nextScreen(firstGuide));
        assertTrue(!firstGuide.isFinishing());
    }

    @Test
    public void aSecondClickWhileThePageTurnsIsIgnored() {
        GuideNewActivity guide = Robolectric.buildActivity(GuideNewActivity.class).setup().get();
        guide.binding.update.performClick();
        // This second click comes before any frame is drawn, while the first turn is still
        // running, so it must not push the pager to page 2.
        guide.binding.update.performClick();
        drawFrames(guide, 600);
        assertEquals(1, guide.binding.guidePage.getCurrentItem());
    }

    @Test
    public void lastPageHoldsTheGuideUntilTheSampleImageShows() {
        GuideNewActivity guide = Robolectric.buildActivity(GuideNewActivity.class).setup().get();
        // Two clicks, each followed by 600 ms of drawn frames, bring the pager to index 2, the
        // last page.
        for (int page = 1; page <= 2; page++) {
            guide.binding.update.performClick();
            drawFrames(guide, 600);
        }
        GuidePagerAdapter adapter = (GuidePagerAdapter) guide.binding.guidePage.getAdapter();
        Guide3Fragment last = (Guide3Fragment) adapter.getRegisteredFragment(2);
        last.binding.iconSend.performClick();
        assertEquals(View.VISIBLE, last.binding.textSendView.getVisibility());

        guide.binding.update.performClick();
        // Right after send, the sample image is not shown yet, so the click starts nothing.
        assertNull(nextScreen(guide));

        // After 400 ms the sample image is shown, and the same click now routes to the paywall.
        idle(400);
        guide.binding.update.performClick();
        assertEquals(FantasyProActivity.class.getName(), nextScreen(guide));
    }

    @Test
    public void switchingTheStyleGroupReportsItsStylesAsInserted() {
        GuideStyleAdapter styles = new GuideStyleAdapter(Arrays.asList("Anime"), Arrays.asList("anime.png"), i -> { });
        // RowsTold.of watches the adapter, and its first slot collects the row count the adapter
        // reports. Switching from one style to two should report 2, matching getItemCount.
        int[] rows = RowsTold.of(styles);
        styles.updateData(Arrays.asList("Photo", "Oil"), Arrays.asList("photo.png", "oil.png"));
        assertEquals(styles.getItemCount(), rows[0]);
    }
}
