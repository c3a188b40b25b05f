/*
 * Robolectric tests that drive ExploreActivity's prompt list, search, unlock and try flows.
 * startExplore puts a one-style PromptStyle into ControlFlags before building the activity, so the
 * list has a prompt with the chosen cost. openFirstPrompt clicks the first cell and returns the
 * newest dialog's view. giveCredits sets the balance in both places it is read from. Frames are
 * paused before each test, and idle() moves the main looper one second to run posted work.
 */
package com.syrovio.fantasy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.google.gson.Gson;
import com.syrovio.fantasy.ImageLoads;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.main.explore.ExploreActivity;
import com.syrovio.fantasy.main.explore.ExplorePromptAdapter;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;

/**
 * Search, unlocking a prompt and "try it" on the explore screen (main/explore/ExploreActivity; no screen
 * that is built opens it, so the test starts it). The prompt styles are handed in as the server's answer would be.
 */
@RunWith(RobolectricTestRunner.class)
public class ExplorePromptJobsTest {

    /**
     * A format template whose %d is the style's credit cost, so the same prompt can be free (0) or
     * cost 10. It also carries steps 20, which the try test reads back.
     */
    private static final String STYLES = "{\"styles\":[{\"id\":7,\"name\":\"n\",\"url\":\"u.png\",\"model\":\"m\","
            + "\"prompt\":\"a cat\",\"step\":20,\"width\":512,\"height\":512,\"costCredits\":%d}]}";

    @Before
    public void pauseFrames() {
        // Frame callbacks wait until a test unpauses them. Only the image-retry test does so, to
        // let cells attach and start their image loads.
        ShadowChoreographer.setPaused(true);
    }

    private ExploreActivity startExplore(int cost) {
        // The styles are set before the activity is built and set up, so they are present when the
        // screen first shows its list.
        ControlFlags.getPromptStyleLiveData().setValue(new Gson().fromJson(String.format(STYLES, cost), PromptStyle.class));
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        idle();
        return explore;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View openFirstPrompt(ExploreActivity explore) {
        // The list must already hold a child at index 0. The one-second idle lets the detail
        // dialog appear before the latest dialog is fetched.
        explore.binding.exploreRecycler.getChildAt(0).findViewById(R.id.card_container).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    private static void giveCredits(int credits) {
        // Both the stored user info and the credit LiveData get the value, so code reading either
        // one sees the same balance.
        UserAccountManager.getInstance().localUserInfo.setCredit(credits);
        UserAccountManager.getInstance().creditLiveData.setValue(credits);
    }

    @Test
    public void searchWithAnEmptyQueryKeepsThePromptList() {
        ExploreActivity explore = startExplore(0);
        // An empty query keeps the prompt list visible and the search loader hidden, and
        // searchQuery is recorded as empty.
        explore.binding.searchEdit.setText("");
        explore.binding.searchLogo.performClick();
        assertEquals(View.VISIBLE, explore.binding.exploreRecycler.getVisibility());
        assertEquals(View.GONE, explore.binding.searchLoadingContainer.getVisibility());
        assertEquals("", explore.searchQuery);
    }

    @Test
    public void searchWithARealQueryStopsAtItsEmptyAddress() {
        ExploreActivity explore = startExplore(0);
        explore.binding.searchEdit.setText("cat");
        // the request is built from the hidden "" address plus the query: OkHttp refuses it, and nothing catches that
        assertThrows(IllegalArgumentException.class, () -> explore.binding.searchLogo.performClick());
        assertEquals("cat", explore.searchQuery);
        assertEquals(View.VISIBLE, explore.binding.searchLoadingContainer.getVisibility());
        assertEquals(View.VISIBLE, explore.binding.searchLoading.getVisibility());
    }

    @Test
    public void unlockingWithTooFewCreditsOpensTheCreditsScreen() {
        ExploreActivity explore = startExplore(10);
        // Zero credits against a cost of 10: unlock opens FantasyCreditActivity and the balance
        // stays 0.
        giveCredits(0);
        View dialog = openFirstPrompt(explore);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.unlock_btn).getVisibility());

        dialog.findViewById(R.id.unlock_btn).performClick();
        Intent next = shadowOf(explore).getNextStartedActivity();
        assertEquals(FantasyCreditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, UserAccountManager.getInstance().getCredits());
    }

    @Test
    public void unlockingWithEnoughCreditsTakesThemAndShowsThePrompt() {
        ExploreActivity explore = startExplore(10);
        giveCredits(25);
        View dialog = openFirstPrompt(explore);

        dialog.findViewById(R.id.unlock_btn).performClick();
        idle();
        // The cost of 10 is taken from 25, leaving 15. The unlock is recorded, try appears, and
        // unlock turns invisible rather than gone, so the layout keeps its space.
        assertEquals(15, UserAccountManager.getInstance().getCredits());
        assertTrue(UnlockRecordManager.getInstance().isPromptItemBought(explore.promptStyle.getStyles().get(0)));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.try_btn).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.unlock_btn).getVisibility());
    }

    @Test
    public void tryItHandsThePromptBackAndCloses() {
        // A cost of 0 leaves try visible as soon as the dialog opens, with no unlock step.
        ExploreActivity explore = startExplore(0);
        View dialog = openFirstPrompt(explore);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.try_btn).getVisibility());

        dialog.findViewById(R.id.try_btn).performClick();
        // Try finishes the activity with RESULT_OK and closes the dialog. The 20 read back is the
        // step count from STYLES.
        assertTrue(explore.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(explore).getResultCode());
        Intent result = shadowOf(explore).getResultIntent();
        // prompt, model, negative prompt and steps all go under the hidden key "": only the steps are left
        assertEquals(20, result.getIntExtra("", 0));
        assertNull(result.getStringExtra(""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPromptImageThatFailsIsTriedOnceMoreAndThenStops() throws InterruptedException {
        // frames run, so the cells are attached and their posted image loads start
        ShadowChoreographer.setPaused(false);
        ExploreActivity explore = startExplore(0);
        // The holder exists only because frames ran and the list bound position 0.
        ExplorePromptAdapter.ExploreViewHolder cell = (ExplorePromptAdapter.ExploreViewHolder)
                explore.binding.exploreRecycler.findViewHolderForAdapterPosition(0);
        // u.png is not there
        assertTrue(ImageLoads.stopWithinTenSeconds(cell.binding.galleryImage));
    }

    @Test
    public void aCellReusedFromARecommendedItemShowsTheTypeIconAgain() {
        // The first style is a recommended entry (id -1, model app) and the second an ordinary
        // prompt.
        ControlFlags.getPromptStyleLiveData().setValue(new Gson().fromJson("{\"styles\":[{\"id\":-1,\"url\":\"r.png\","
                + "\"model\":\"app\",\"recommend\":true},{\"id\":7,\"url\":\"u.png\",\"model\":\"m\"}]}", PromptStyle.class));
        ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
        ExplorePromptAdapter adapter = explore.promptAdapter;
        // The holder is created and bound by hand, so the same holder is reused for both
        // positions.
        ExplorePromptAdapter.ExploreViewHolder cell = adapter.createViewHolder(explore.binding.exploreRecycler, 0);
        adapter.bindViewHolder(cell, 0);
        assertEquals(View.GONE, cell.binding.exploreIcon.getVisibility());

        // Rebinding the holder that hid the icon for the recommended entry must show it again, so
        // each bind has to set the icon's visibility rather than leave the earlier state.
        adapter.bindViewHolder(cell, 1);
        assertEquals(View.VISIBLE, cell.binding.exploreIcon.getVisibility());
    }
}
