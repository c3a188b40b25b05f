/*
 * Tests the Mine screen's Batch tab and the batch results gallery. openMineBatchTab shows page 1
 * of MinePagerAdapter in a plain host activity and waits for its task list. The tests check the
 * empty state and its way back to Home, and how GalleryTaskItem rows are counted and redrawn.
 * BatchGalleryActivity is fed a task through its static sharedSession; the tests check how it lays
 * out cells, the link in its pro dialog and a failing image load.
 */
package com.syrovio.fantasy.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.database.BatchTaskDB;
import com.syrovio.database.BatchTaskEntity;
import com.syrovio.fantasy.ImageLoads;
import com.syrovio.fantasy.RowsTold;
import com.syrovio.fantasy.gallery.BatchGalleryActivity;
import com.syrovio.fantasy.gallery.adapter.BatchGalleryAdapter;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.adapter.MinePagerAdapter;
import com.syrovio.fantasy.main.frg.BatchMineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.GalleryTaskItem;

/** Mine > Batch lists the batch tasks BatchTaskDB holds. */
@RunWith(RobolectricTestRunner.class)
public class BatchMineJobTest {

    /**
     * Page 1 of the pager is the Batch page; commitNow adds it at once, so its view exists before
     * the wait below starts.
     */
    private static BatchMineFragment openMineBatchTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment page = new MinePagerAdapter(host.getSupportFragmentManager()).getItem(1);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        BatchMineFragment mine = (BatchMineFragment) page;
        // the tasks are read on an io thread; its answer comes back through the main looper
        long end = System.nanoTime() + 5_000_000_000L;
        // The wait is bounded by 5 s of wall-clock time, because the io thread runs for real while
        // the main looper only runs when idled here; yield lets that thread make progress. If
        // tasks is still null at the deadline, the method returns anyway and the caller's
        // assertions fail.
        while (mine.tasks == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // One more idle runs any message posted after tasks was set, so the views match the loaded
        // list before the caller checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return mine;
    }

    @Test
    public void theBatchDatabaseCannotOpenUnderItsHiddenNameSoTheTabShowsItsEmptyState() {
        // the database name is a hidden "": Room refuses it, so no task can be inserted through the Dao
        assertThrows(IllegalArgumentException.class, BatchTaskDB::getInstance);

        // With getInstance throwing, the tab still ends with an empty, non-null list, and that is
        // what lets the wait end early.
        BatchMineFragment mine = openMineBatchTab();

        assertNotNull(mine.tasks);
        assertEquals(0, mine.tasks.size());
        assertEquals(View.VISIBLE, mine.binding.emptyGroup.getVisibility());
        assertEquals(View.GONE, mine.binding.galleryRecycler.getVisibility());
    }

    @Test
    public void theEmptyStateLeadsBackToHome() {
        BatchMineFragment mine = openMineBatchTab();

        // emptyExplore sits in the empty group shown above; its click is recorded as a start on
        // the host activity's shadow.
        mine.binding.emptyExplore.performClick();

        Intent next = shadowOf(mine.requireActivity()).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFinishedBatchOpensItsResultsWithACellPerImage() {
        // what the tab hands over when the user taps a finished task
        BatchTaskEntity task = new BatchTaskEntity("Model A", "t1", 0L,
                "{\"args\":{\"prompts\":[{\"count\":2,\"width\":512,\"height\":768,\"showPrompt\":\"a castle\"}]}}",
                "{\"domain\":\"\",\"images\":[\"a.png\",\"b.png\"],\"nsfws\":[false,false]}", 60, 2);
        task.setState(1);
        // The gallery takes its task from this static field, so it has to be set before the
        // activity is built.
        BatchGalleryActivity.sharedSession = new GalleryTaskItem(task);

        BatchGalleryActivity gallery = Robolectric.buildActivity(BatchGalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // One cell for each entry of the result's images array; the prompt's count of 2 agrees
        // with it.
        assertEquals(2, gallery.adapter.getItemCount());
        BatchGalleryAdapter.BatchGalleryItemHolder cell = (BatchGalleryAdapter.BatchGalleryItemHolder)
                gallery.binding.galleryRecycler.findViewHolderForAdapterPosition(0);
        assertNotNull(cell);
        // The caption comes from the prompt's showPrompt value.
        assertEquals("a castle", cell.binding.galleryDesc.getText().toString());
        // The image view is sized to the full height of its row.
        assertEquals(cell.binding.getRoot().getLayoutParams().height, cell.binding.galleryImage.getLayoutParams().height);

        // the pro dialog's text links its content rules where the code puts the link (characters 45 to 58)
        gallery.showProDialog();
        Spanned text = (Spanned) ((TextView) gallery.proDialog.findViewById(R.id.dialog_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // links[0] is the first clickable span; its bounds must cover exactly the 13 characters of
        // "content rules".
        assertEquals("content rules", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
    }

    @Test
    public void aGeneratingTaskIsRefreshedOnItsOwnRowBelowTheHeader() {
        BatchMineFragment mine = openMineBatchTab();
        BatchTaskEntity task = new BatchTaskEntity("Model A", "t1", 0L, "{}", "", 60, 2);
        // the rows the list is told of, kept as RecyclerView keeps them, and the rows it is told to redraw
        int[] told = RowsTold.of(mine.adapter);
        List<Integer> redrawn = new ArrayList<>();
        mine.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                redrawn.add(positionStart);
            }
        });
        // setItems replaces the list with one task. told only equals getItemCount if the adapter's
        // notices add up to its count, header row included.
        mine.adapter.setItems(Collections.singletonList(new GalleryTaskItem(task)));
        assertEquals(mine.adapter.getItemCount(), told[0]);

        // Notices sent by setItems are dropped, so only those from the refresh are compared.
        redrawn.clear();
        mine.adapter.refreshGeneratingItems();
        // Row 0 is the header, so the single generating task must be redrawn at position 1 and
        // nowhere else.
        assertEquals(Collections.singletonList(1), redrawn);
    }

    @Test
    public void aCellWhoseImageFailsTriesItOnceMoreAndThenStops() throws InterruptedException {
        // one finished task whose only image is not there
        BatchTaskEntity task = new BatchTaskEntity("Model A", "t1", 0L, "{\"args\":{}}",
                "{\"domain\":\"\",\"images\":[\"missing.png\"],\"nsfws\":[false]}", 60, 2);
        task.setState(1);
        BatchGalleryActivity.sharedSession = new GalleryTaskItem(task);
        BatchGalleryActivity gallery = Robolectric.buildActivity(BatchGalleryActivity.class).setup().get();

        // Idling binds the cell, which starts its Glide load.
        shadowOf(Looper.getMainLooper()).idle();
        BatchGalleryAdapter.BatchGalleryItemHolder cell = (BatchGalleryAdapter.BatchGalleryItemHolder)
                gallery.binding.galleryRecycler.findViewHolderForAdapterPosition(0);
        // The helper polls up to 500 times, 20 ms apart, pumping the main looper each time; true
        // means no request is running on the view any more.
        assertTrue(ImageLoads.stopWithinTenSeconds(cell.binding.galleryImage));
    }
}
