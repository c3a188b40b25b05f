/*
 * Tests the checks BatchFragment makes before a batch submit, each on a fresh Batch tab from
 * BatchScreens. A submit with no model only shows a toast. inputsValid tracks empty prompt rows in
 * list mode and in matrix mode. creditCost and the original price follow the image count. A quick
 * second submit is throttled, and the insert and remove notices of both adapters stay in step with
 * their counts.
 */
package com.syrovio.fantasy.batch;

import com.syrovio.fantasy.RowsTold;
import com.syrovio.fantasy.Toasts;

import static com.syrovio.fantasy.batch.BatchScreens.holder;
import static com.syrovio.fantasy.batch.BatchScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.main.batch.BatchFragment;
import com.syrovio.fantasy.main.batch.adapter.BatchArtAdapter;
import com.syrovio.fantasy.main.batch.adapter.BatchMatrixAdapter;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.UserAccountManager;

/** The rules a batch submit rests on: a model must be chosen, every row needs a prompt, the price and its discount, the throttle. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class BatchRulesTest {

    /**
     * Page 0 of the tab's pager is the list mode; its fragment is only registered once
     * openBatchTab has idled.
     */
    private static RecyclerView artList(BatchFragment batch) {
        return batch.pagerAdapter.getRegisteredFragment(0).binding.batchArtRecycler;
    }

    private static BatchArtAdapter.BatchArtViewHolder row(BatchFragment batch, int position) {
        return (BatchArtAdapter.BatchArtViewHolder) holder(artList(batch), position);
    }

    @Test
    public void withoutAModelTheSubmitAsksForOne() {
        BatchFragment batch = BatchScreens.openBatchTab();
        // Plenty of credits, so the missing model is the only thing left to stop the submit.
        UserAccountManager.getInstance().creditLiveData.setValue(10000);

        batch.binding.createBtn.performClick();
        idle();

        // No explore data was posted, so no model could be selected.
        assertNull(batch.selectedItem);
        assertEquals(MainApp.getResString(R.string.select_model), Toasts.latest());
        // Null: neither the credits screen nor any other screen was started.
        assertNull(shadowOf(batch.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void anEmptyRowMakesTheInputInvalidAndDeletingItMakesItValidAgain() {
        BatchFragment batch = BatchScreens.openBatchTab();
        // Posting explore data fills the model list; idle lets the LiveData observer deliver it.
        ControlFlags.getExploreData().setValue(BatchScreens.models("anime"));
        idle();
        // The text change alone updates inputsValid; no idle is needed before the check.
        row(batch, 0).getBinding().promptEdit.setText("a castle");
        assertTrue(batch.inputsValid);

        // Position 1 is the add row after the single prompt row; clicking it appends an empty
        // prompt row.
        holder(artList(batch), 1).itemView.performClick();
        assertFalse(batch.inputsValid);

        // Deleting the empty row leaves only the filled one.
        row(batch, 1).getBinding().deleteItem.performClick();
        assertEquals(1, batch.getArtAdapter().getBeans().size());
        assertTrue(batch.inputsValid);
    }

    @Test
    public void moreImagesCostMoreAndLargeOrdersGetADiscount() {
        BatchFragment batch = BatchScreens.openBatchTab();
        ControlFlags.getExploreData().setValue(BatchScreens.models("anime"));
        idle();

        // a row starts at 40 images, 6 credits each: 240 reaches the 240 threshold, 15% off
        batch.getArtAdapter().notifyStateChanged();
        // 240 × 0.85 = 204.
        assertEquals(204, batch.creditCost);
        assertEquals(View.VISIBLE, batch.binding.costCreditsOrigin.getVisibility());
        assertEquals("240", batch.binding.costCreditsOrigin.getText().toString());

        // 20 images: 120 credits is below every threshold, the full price shows alone
        row(batch, 0).getBinding().reduceCount.performClick();
        assertEquals(120, batch.creditCost);
        assertEquals(20, batch.batchCount);
        assertEquals(View.GONE, batch.binding.costCreditsOrigin.getVisibility());

        // 60 images: 360 credits, still the 240 tier
        row(batch, 0).getBinding().addCount.performClick();
        row(batch, 0).getBinding().addCount.performClick();
        // 20 + 20 + 20 = 60 images, 60 × 6 = 360, and 360 × 0.85 = 306.
        assertEquals(306, batch.creditCost);
        assertEquals("360", batch.binding.costCreditsOrigin.getText().toString());
    }

    @Test
    public void aSecondSubmitWithinTwoSecondsIsTurnedAway() {
        BatchFragment batch = BatchScreens.openBatchTab();
        ControlFlags.getExploreData().setValue(BatchScreens.models("anime"));
        idle();
        UserAccountManager.getInstance().creditLiveData.setValue(10000);
        row(batch, 0).getBinding().promptEdit.setText("a castle");

        // The first submit passes every check and sends the request; the toast that follows is
        // that request failing.
        batch.binding.createBtn.performClick();
        idle();
        assertEquals(MainApp.getResString(R.string.network_not_connect), Toasts.latest());

        // Only about 500 ms of looper time have passed since the first click, so this one falls
        // inside the throttle window.
        batch.binding.createBtn.performClick();
        idle();
        assertEquals(MainApp.getResString(R.string.try_again_later), Toasts.latest());
    }

    @Test
    public void theListIsToldOfEveryRowThatComesOrGoes() {
        BatchFragment batch = BatchScreens.openBatchTab();
        BatchArtAdapter art = batch.getArtAdapter();
        // RowsTold tracks the count the list has been told of, for comparison after each change.
        int[] told = RowsTold.of(art);

        // the tenth row takes the add row's place, deleting one brings it back
        while (art.getBeans().size() < 10) {
            holder(artList(batch), art.getBeans().size()).itemView.performClick();
        }
        // Equality holds only if every insert and remove notice matches the change in count.
        assertEquals(art.getItemCount(), told[0]);
        row(batch, 9).getBinding().deleteItem.performClick();
        assertEquals(art.getItemCount(), told[0]);

        // an example the user tries replaces the rows with one
        art.resetBeans("a castle", "", "", 15);
        assertEquals(art.getItemCount(), told[0]);
    }

    @Test
    public void theSixteenthTestPromptTakesAwayTheAddRowAndDeletingARowBringsItBack() {
        BatchFragment batch = BatchScreens.openBatchTab();
        BatchMatrixAdapter matrix = batch.getMatrixAdapter();
        int[] told = RowsTold.of(matrix);

        matrix.addArt();
        for (int i = 0; i < 16; i++) {
            // i % 2 alternates between art 0 and art 1, so the 16 calls give each art eight test
            // prompts.
            matrix.updateTestPrompt(i % 2, -1, "test " + i);
        }
        assertEquals(matrix.getItemCount(), told[0]);
        // Removing art 1 must be notified along with the add row coming back, or told drifts from
        // the count.
        matrix.removeArt(1);
        assertEquals(matrix.getItemCount(), told[0]);
    }

    @Test
    public void clearingTheOnlyMatrixPromptMakesTheInputInvalid() {
        BatchFragment batch = BatchScreens.openBatchTab();
        // Page 1 of the pager is the matrix mode.
        RecyclerView matrixList = batch.pagerAdapter.getRegisteredFragment(1).binding.batchArtRecycler;
        BatchMatrixAdapter.BatchArtViewHolder row = (BatchMatrixAdapter.BatchArtViewHolder) holder(matrixList, 0);

        // Typing first and then clearing makes the watcher see a change to empty, not just an
        // already-empty field.
        row.binding.diyText.setText("a castle");
        row.binding.diyText.setText("");
        assertFalse(batch.inputsValid);
    }
}
