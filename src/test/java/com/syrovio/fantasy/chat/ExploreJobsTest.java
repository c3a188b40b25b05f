package com.syrovio.fantasy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.explore.ExploreDetailActivity;
import com.syrovio.fantasy.main.frg.ExploreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Explore tab and an item's detail, as a new user reaches them from Home. */
@RunWith(RobolectricTestRunner.class)
public class ExploreJobsTest {

    @Test
    public void exploreTabOpensAndListsAllButCharacters() {
        HomeNewActivity home = HomeFeed.startHome();
        ExploreFragment explore = (ExploreFragment) home.pagerAdapter.getRegisteredFragment(2);
        assertEquals(View.VISIBLE, explore.binding.loadingLottie.getVisibility());

        // the tab switches, then Home's tab colours (hidden "" colour strings) stop the click
        assertThrows(StringIndexOutOfBoundsException.class, () -> home.binding.tabExplore.performClick());
        assertEquals(2, home.binding.homePager.getCurrentItem());

        HomeFeed.postFeed();
        assertEquals(View.GONE, explore.binding.loadingLottie.getVisibility());
        assertEquals(View.VISIBLE, explore.binding.exploreRecycler.getVisibility());
        assertEquals(1, explore.allItems.size());
        assertEquals("p1", explore.allItems.get(0).getId());
    }

    @Test
    public void openingAnItemStartsItsDetailWhichClosesWithoutItsId() {
        HomeNewActivity home = HomeFeed.startHome();
        HomeFeed.postFeed();
        ExploreFragment explore = (ExploreFragment) home.pagerAdapter.getRegisteredFragment(2);

        explore.binding.exploreRecycler.getChildAt(0).findViewById(R.id.card_container).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ExploreDetailActivity.class.getName(), detail.getComponent().getClassName());
        // id, domain and item all go under the hidden key "": only the item is left
        assertEquals(1, detail.getExtras().size());
        assertEquals("p1", ((ExploreResponseBean.ExploreItems) detail.getParcelableExtra("")).getId());
        assertNull(detail.getStringExtra(""));

        ExploreDetailActivity screen = Robolectric.buildActivity(ExploreDetailActivity.class, detail).setup().get();
        // no explore id: the screen closes before binding, so its unlock and try buttons are never shown
        assertTrue(screen.isFinishing());
        assertNull(screen.imageBaseUrl);
    }
}
