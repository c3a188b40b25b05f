/*
 * End-to-end tests of Home's Batch tab. The tab opens with one prompt row and both adapters. A
 * two-prompt submit with a chosen model goes to FantasyCreditActivity when credits are 0, and
 * reaches the network request when credits are plentiful. A submit with an empty row stops at the
 * prompt check with a toast. Credits are set directly on UserAccountManager's creditLiveData.
 */
package com.syrovio.fantasy.batch;

import com.syrovio.fantasy.Toasts;

import static com.syrovio.fantasy.batch.BatchScreens.holder;
import static com.syrovio.fantasy.batch.BatchScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.batch.BatchFragment;
import com.syrovio.fantasy.main.batch.adapter.BatchArtAdapter;
import com.syrovio.fantasy.main.batch.adapter.BatchModelAdapter2;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.UserAccountManager;

/** Home's Batch tab: it opens, takes prompts and a model, and a submit goes through the credits check to the request. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BatchSubmitJobTest {

    @Test
    public void batchTabOpensWithOnePromptRowAndBothModes() {
        BatchFragment batch = BatchScreens.openBatchTab();

        assertNotNull(batch.getArtAdapter());
        assertNotNull(batch.getMatrixAdapter());
        assertEquals(1, batch.getArtAdapter().getBeans().size());
        // A non-null holder shows that row 0 is actually laid out, not just held in the adapter.
        assertNotNull(holder(batch.pagerAdapter.getRegisteredFragment(0).binding.batchArtRecycler, 0));
    }

    @Test
    public void twoPromptsAndAModelGoToTheCreditsCheckThenTheRequestFails() {
        BatchFragment batch = BatchScreens.openBatchTab();
        ControlFlags.getExploreData().setValue(BatchScreens.models("anime", "real"));
        idle();
        // One model entry for each item in the posted explore data.
        assertEquals(2, batch.mModel.size());

        // add a second prompt row and type both prompts
        BatchArtAdapter art = batch.getArtAdapter();
        androidx.recyclerview.widget.RecyclerView artList = batch.pagerAdapter.getRegisteredFragment(0).binding.batchArtRecycler;
        // Position 1 is the add row; clicking it adds the second prompt row.
        holder(artList, 1).itemView.performClick();
        assertEquals(2, art.getBeans().size());
        ((BatchArtAdapter.BatchArtViewHolder) holder(artList, 0)).getBinding().promptEdit.setText("a castle");
        ((BatchArtAdapter.BatchArtViewHolder) holder(artList, 1)).getBinding().promptEdit.setText("a lake");
        assertTrue(batch.inputsValid);

        // pick the second model
        ((BatchModelAdapter2.HomeStyleHolder) holder(batch.binding.modelImageRecycler, 1)).binding.cardContainer.performClick();
        // The click on the card at position 1 selects the second posted model.
        assertEquals("real", batch.selectedItem.getModelName());

        // no credits: the credits screen opens
        UserAccountManager.getInstance().creditLiveData.setValue(0);
        batch.binding.createBtn.performClick();
        // No idle is needed: the credits screen is started within the click itself.
        Intent next = shadowOf(batch.requireActivity()).getNextStartedActivity();
        assertEquals(FantasyCreditActivity.class.getName(), next.getComponent().getClassName());

        // with credits the request goes out; the empty address fails it and the error is shown
        UserAccountManager.getInstance().creditLiveData.setValue(10000);
        batch.binding.createBtn.performClick();
        // Idling delivers the failed request's callback on the main looper, which shows the toast.
        idle();
        assertEquals(MainApp.getResString(R.string.network_not_connect), Toasts.latest());
    }

    @Test
    public void submitWithAnEmptyPromptRowIsStoppedByTheCodesOwnCheck() {
        BatchFragment batch = BatchScreens.openBatchTab();
        ControlFlags.getExploreData().setValue(BatchScreens.models("anime"));
        idle();
        UserAccountManager.getInstance().creditLiveData.setValue(10000);
        androidx.recyclerview.widget.RecyclerView artList = batch.pagerAdapter.getRegisteredFragment(0).binding.batchArtRecycler;
        // An empty second row is added and left blank.
        holder(artList, 1).itemView.performClick();

        batch.binding.createBtn.performClick();
        idle();

        // The prompt check runs before the credits and request steps, so its toast is the last one
        // shown.
        assertEquals(MainApp.getResString(R.string.input_all_prompt), Toasts.latest());
        // No screen was started, not even the credits screen.
        assertEquals(null, shadowOf(batch.requireActivity()).getNextStartedActivity());
    }
}
