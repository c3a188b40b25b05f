package com.syrovio.fantasy.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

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
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** Home: opens on Create, its five tabs are built. */
@RunWith(RobolectricTestRunner.class)
public class HomeOpensTest {

    HomeNewActivity home;

    @Before
    public void openHome() {
        // the home screen runs endless animations: frames only advance with the clock
        ShadowChoreographer.setPaused(true);
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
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
    public void choosingATabMovesThePagerThenStopsAtItsHiddenTabColours() {
        // onPageSelected sets the tab colours with Color.parseColor of hidden (empty) strings
        assertThrows(StringIndexOutOfBoundsException.class, () -> home.binding.tabView2.performClick());
        assertEquals(1, home.binding.homePager.getCurrentItem());
    }
}
