/*
 * Starts each of the older screens directly with Robolectric, checks that its content view has
 * children, and follows a few of their paths. After two seconds the splash screen sends a first
 * run to FirstGuideActivity and a returning unpaid user to FantasyProActivity, finishing itself
 * either way. The subscription and credit purchase buttons end in a toast with no pro state and no
 * credits. Selecting MineFragment's second tab makes it the current page and moves the tab bar
 * marker. Choreographer frames are paused for every test.
 */
package com.syrovio.fantasy.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.syrovio.fantasy.guide.FirstGuideActivity;
import com.syrovio.fantasy.guide.SecondGuideActivity;
import com.syrovio.fantasy.main.frg.MineFragment;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.subs.FantasySyProActivity;
import com.syrovio.fantasy.subs.PurchaseActivity;
import com.syrovio.fantasy.subs.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.SpHelper;

import unnamed.VipUtil;

/** The older screens nothing routes to: each starts directly and shows its layout. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    @Before
    public void pauseFrames() {
        // the pro screen's shake animation restarts itself forever: let frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Checks that the content view exists, is shown and holds at least one child, meaning the
     * screen's layout was set.
     */
    private static void assertShown(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        assertNotNull(content);
        assertTrue(content.isShown());
        assertTrue(((android.view.ViewGroup) content).getChildCount() > 0);
    }

    @Test
    public void splashShowsAndSendsAFirstRunToTheFirstGuide() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertShown(splash);

        // Two seconds of looper time runs the splash delay through to its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashSendsAReturningUnpaidUserToThePaywall() {
        // all prefs share the key "": false there means "not the first launch"
        SpHelper.putBoolean("", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FantasyProActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void secondGuideStartsAndShows() {
        SecondGuideActivity guide = Robolectric.buildActivity(SecondGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(guide);
    }

    @Test
    public void syProShowsAndAPurchaseEndsUnpaid() {
        FantasySyProActivity pro = Robolectric.buildActivity(FantasySyProActivity.class).setup().get();
        // 500 ms lets the screen's start-up work run before the check; with frames paused, its
        // animation only advances as the clock does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertShown(pro);

        pro.binding.subsBtn.performClick();
        // A second of looper time lets the purchase attempt fail and show its toast; the screen
        // stays open and pro stays false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(VipUtil.isPro());
        assertFalse(pro.isFinishing());
    }

    @Test
    public void gemStoreShowsAndABuyEndsUnpaidWithNoCredits() {
        PurchaseActivity store = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertShown(store);
        // not pro: no bonus offer
        assertEquals(View.GONE, store.binding.subsGroup.getVisibility());

        // The one-time credit purchase fails here, leaving the stored credits at 0 and the user
        // not pro.
        store.binding.getOneTCredits.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(store.getString(com.alnoren.creator.nftartmaker.crypto.R.string.purchase_failed),
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, SpHelper.getInt("", 0));
        assertFalse(VipUtil.isPro());
    }

    @Test
    public void mineFragmentShowsAndSwitchesTabs() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mine.getView().isShown());

        // Selecting the second tab sets currentPage to 1 and swaps the bar markers. INVISIBLE
        // keeps the first marker's space in the layout.
        mine.binding.mineTab2.performClick();

        assertEquals(1, mine.currentPage);
        assertEquals(View.VISIBLE, mine.binding.mineTabBar2.getVisibility());
        assertEquals(View.INVISIBLE, mine.binding.mineTabBar1.getVisibility());
    }
}
