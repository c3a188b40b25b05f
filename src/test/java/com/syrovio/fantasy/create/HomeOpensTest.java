package com.syrovio.fantasy.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.batch.BatchFragment;
import com.syrovio.fantasy.main.frg.CharacterFragment;
import com.syrovio.fantasy.main.frg.CreateFragment;
import com.syrovio.fantasy.main.frg.DiscoverFragment;
import com.syrovio.fantasy.main.frg.ExploreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import unnamed.AdManager;
import unnamed.AppLovinManager;

/** Home: opens on Create, its five tabs are built; asks for an interstitial; the app's return from the background. */
@RunWith(RobolectricTestRunner.class)
public class HomeOpensTest {

    ActivityController<HomeNewActivity> controller;
    HomeNewActivity home;

    @Before
    public void openHome() {
        // the home screen runs endless animations: frames only advance with the clock
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
        home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void homeOpensOnCreateAndEachTabIsBuilt() {
        assertEquals(0, home.binding.homePager.getCurrentItem());
        Class<?>[] tabs = {CreateFragment.class, CharacterFragment.class, ExploreFragment.class,
                BatchFragment.class, DiscoverFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = home.pagerAdapter.getRegisteredFragment(i);
            assertEquals(tabs[i], fragment.getClass());
            assertNotNull(tabs[i].getSimpleName() + " has its view", fragment.getView());
        }
    }

    @Test
    public void backWithThePromptPanelHiddenLeavesHome() {
        // Create covers Home until its data comes (none here), then takes the cover down
        home.hideLoadingCover();
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void choosingATabMovesThePagerThenStopsAtItsHiddenTabColours() {
        // onPageSelected sets the tab colours with Color.parseColor of hidden (empty) strings
        assertThrows(StringIndexOutOfBoundsException.class, () -> home.binding.tabView2.performClick());
        assertEquals(1, home.binding.homePager.getCurrentItem());
    }

    @Test
    public void homeAsksForAnAdAndTheReturnFromTheBackgroundMakesTheOfferAndTheAdDue() {
        // MainApp started the ad SDK for this unpaid user; Home, which asked before it was up, asks again 3 s later
        // for an interstitial (the stand-in never fills)
        assertTrue(AppLovinManager.isInitialized());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(AdManager.getInstance().loading);
        assertEquals(0, MainApp.lifetimeDialogState);
        assertFalse(MainApp.showAdOnResume);

        controller.pause().stop();
        controller.restart();
        assertEquals(1, MainApp.lifetimeDialogState);
        assertTrue(MainApp.showAdOnResume);
        controller.resume();
        // Home's resume takes the ad (none is loaded) and shows the lifetime offer
        assertFalse(MainApp.showAdOnResume);
        assertEquals(2, MainApp.lifetimeDialogState);
        assertTrue(home.lifeSubsDialog.isShowing());
    }
}
