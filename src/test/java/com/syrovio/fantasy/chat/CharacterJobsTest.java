package com.syrovio.fantasy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.character.CharacterDetailActivity;
import com.syrovio.fantasy.main.frg.CharacterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Characters tab and a character's detail, as a new user reaches them from Home. */
@RunWith(RobolectricTestRunner.class)
public class CharacterJobsTest {

    @Test
    public void charactersTabOpensAndListsOnlyCharacters() {
        HomeNewActivity home = HomeFeed.startHome();
        CharacterFragment characters = (CharacterFragment) home.pagerAdapter.getRegisteredFragment(1);
        // the feed request has an empty address: the tab keeps its loading animation
        assertEquals(View.VISIBLE, characters.binding.loadingLottie.getVisibility());

        // the tab switches, then Home's tab colours (hidden "" colour strings) stop the click
        assertThrows(StringIndexOutOfBoundsException.class, () -> home.binding.tabView2.performClick());
        assertEquals(1, home.binding.homePager.getCurrentItem());

        HomeFeed.postFeed();
        assertEquals(View.GONE, characters.binding.loadingLottie.getVisibility());
        assertEquals(1, characters.items.size());
        assertEquals("c1", characters.items.get(0).getId());
        assertEquals(1, characters.binding.characterList.getAdapter().getItemCount());
    }

    @Test
    public void openingACharacterStartsItsDetailWhichClosesWithoutItsId() {
        HomeNewActivity home = HomeFeed.startHome();
        HomeFeed.postFeed();
        CharacterFragment characters = (CharacterFragment) home.pagerAdapter.getRegisteredFragment(1);

        characters.binding.characterList.getChildAt(0).findViewById(R.id.card_container).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CharacterDetailActivity.class.getName(), detail.getComponent().getClassName());
        // every extra goes under the hidden key "": the last one put, the item's pro flag, is all that is left
        assertEquals(1, detail.getExtras().size());
        assertNull(detail.getStringExtra(""));

        CharacterDetailActivity screen = Robolectric.buildActivity(CharacterDetailActivity.class, detail).setup().get();
        // no character id: the screen closes before asking for the detail, so like and chat are never shown
        assertTrue(screen.isFinishing());
        assertNull(screen.detailData);
    }
}
