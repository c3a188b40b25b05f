/*
 * Robolectric tests of how the Explore and Characters fragments filter and order the shared feed.
 * show() adds a fragment to a bare host activity, sets the feed LiveData in ControlFlags and idles
 * the main looper, so the fragment's lists are filled from FEED. ids() reduces any item list to
 * its ids so whole orders can be compared in one assert. The last test checks that an item
 * survives a Parcel round trip with its flags and availability.
 */
package com.syrovio.fantasy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.main.frg.CharacterFragment;
import com.syrovio.fantasy.main.frg.ExploreFragment;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The rules the Explore and Characters tabs sort and filter the feed by. */
@RunWith(RobolectricTestRunner.class)
public class ExploreFeedRulesTest {

    // a prompt liked 5 times in January, one liked 9 times with no date, one liked once in March,
    // an nsfw prompt liked most of all, and a character (type "")
    private static final String FEED = "{\"domain\":\"d/\",\"items\":["
            + "{\"id\":\"a\",\"type\":\"prompt\",\"likeCount\":5,\"createdAt\":\"2024-01-02 10:00:00\"},"
            + "{\"id\":\"b\",\"type\":\"prompt\",\"likeCount\":9},"
            + "{\"id\":\"c\",\"type\":\"prompt\",\"likeCount\":1,\"createdAt\":\"2024-03-01 10:00:00\"},"
            + "{\"id\":\"n\",\"type\":\"prompt\",\"likeCount\":100,\"nsfw\":true,\"createdAt\":\"2024-02-01 10:00:00\"},"
            + "{\"id\":\"ch\",\"type\":\"\",\"likeCount\":50},"
            + "{\"id\":\"chn\",\"type\":\"\",\"likeCount\":60,\"nsfw\":true}]}";

    /**
     * The fragment type is kept generic so each test gets back the concrete fragment and can read
     * its fields.
     */
    private static <F extends androidx.fragment.app.Fragment> F show(F fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously instead of on a later looper pass, so the
        // fragment is in place when the feed value is set.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ControlFlags.getExploreData().setValue(new Gson().fromJson(FEED, ExploreResponseBean.ExploreData.class));
        // One second of idling runs any work the feed update posts before the lists are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return fragment;
    }

    private static List<String> ids(List<ExploreResponseBean.ExploreItems> items) {
        List<String> ids = new ArrayList<>();
        for (ExploreResponseBean.ExploreItems item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    @Test
    public void exploreKeepsServerOrderAndDropsCharactersAndNsfw() {
        ExploreFragment explore = show(ExploreFragment.newInstance());
        // The nsfw prompt and both characters (type "") are gone. a, b and c keep FEED's order
        // both in allItems and in what the adapter shows.
        assertEquals(List.of("a", "b", "c"), ids(explore.allItems));
        assertEquals(List.of("a", "b", "c"), ids(explore.itemAdapter.items));
    }

    @Test
    public void popularOrderIsByLikesAndRecentOrderByDateWithUndatedLast() {
        ExploreFragment explore = show(ExploreFragment.newInstance());
        // By likes the order is b 9, a 5, c 1. b has no createdAt, so by date it sits at index 2,
        // after both dated items.
        assertEquals(List.of("b", "a", "c"), ids(explore.likeSortedItems));
        assertEquals("b", explore.dateSortedItems.get(2).getId());
    }

    @Test
    public void sortChipsStopAtTheirHiddenColoursBeforeReordering() {
        ExploreFragment explore = show(ExploreFragment.newInstance());
        // The click throws before any reordering, so selectedTab stays 1 and the adapter still
        // holds the server order.
        assertThrows(StringIndexOutOfBoundsException.class, () -> explore.binding.trendingTab.performClick());
        assertEquals(1, explore.selectedTab);
        assertEquals(List.of("a", "b", "c"), ids(explore.itemAdapter.items));
    }

    @Test
    public void charactersTabKeepsOnlyCharactersAndDropsNsfw() {
        CharacterFragment characters = show(CharacterFragment.newInstance());
        // Of the two characters only ch, the one without nsfw, is kept, and no prompt appears on
        // this tab.
        assertEquals(List.of("ch"), ids(characters.items));
    }

    @Test
    public void anItemParceledToAnotherScreenKeepsItsProHomeChatAndAvailability() {
        ExploreResponseBean.ExploreItems item = new Gson().fromJson(
                "{\"id\":\"ch\",\"pro\":true,\"showInHome\":true,\"isChatOnly\":true,\"availability\":3}",
                ExploreResponseBean.ExploreItems.class);
        // The item is written, the Parcel is rewound to position 0 and read back through CREATOR.
        // The four fields checked are the ones the JSON set to non-default values.
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ExploreResponseBean.ExploreItems read = ExploreResponseBean.ExploreItems.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(read.isPro() && read.isShowInHome() && read.isChatOnly());
        assertEquals(3, read.getAvailability());
    }
}
