/*
 * Covers GalleryFolderActivity opened with a folder name. With the artwork database failing here,
 * the list is empty and the empty view's explore button closes the page; without the name, the
 * page closes at once. Rename takes a name from a bottom sheet that stays open on empty text, and
 * delete asks in a confirm dialog before closing. Other tests cover GalleryPreviewActivity closing
 * with no gallery group selected, FolderAdapter ending its list with a new-folder card, and both
 * adapters reporting their new row counts after setItems and setFolders.
 */
package com.syrovio.fantasy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.database.ArtworkDB;
import com.syrovio.fantasy.RowsTold;
import com.syrovio.fantasy.gallery.GalleryFolderActivity;
import com.syrovio.fantasy.history.GalleryAdapter;
import com.syrovio.fantasy.main.adapter.FolderAdapter;
import com.syrovio.fantasy.main.bean.FolderGroup;
import com.syrovio.fantasy.preview.GalleryPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.GalleryTaskItem;
import unnamed.SpHelper;

/** The rules the gallery jobs rest on: folder page open, rename, delete; preview without a selection; folder cards. */
@RunWith(RobolectricTestRunner.class)
public class GalleryFolderRulesTest {

    private static GalleryFolderActivity openFolder(String name) {
        // as the Folder tab opens it: the folder name is the only extra
        Intent it = new Intent(RuntimeEnvironment.getApplication(), GalleryFolderActivity.class).putExtra("", name);
        // The page is handed back once idleUntil has been given the gallery list and GONE, so each
        // test asserts after the load has settled.
        GalleryFolderActivity folder = Robolectric.buildActivity(GalleryFolderActivity.class, it).setup().get();
        MineArtworkTest.idleUntil(folder.binding.galleryRecycler, View.GONE);
        return folder;
    }

    @Test
    public void folderPageShowsItsNameAndAnEmptyListWhenTheDatabaseFails() {
        GalleryFolderActivity folder = openFolder("Cats");
        assertEquals("Cats", folder.binding.galleryTitle.getText().toString());
        assertEquals(View.VISIBLE, folder.binding.emptyGroup.getVisibility());
        // When the load fails, the view model's list is an empty list, not null.
        assertEquals(0, folder.viewModel.artworkList.getValue().size());
        folder.binding.emptyExplore.performClick();
        assertTrue(folder.isFinishing());
    }

    @Test
    public void folderPageWithoutAFolderNameCloses() {
        // Built with no extra at all, the activity finishes during setup.
        GalleryFolderActivity folder = Robolectric.buildActivity(GalleryFolderActivity.class).setup().get();
        assertTrue(folder.isFinishing());
    }

    @Test
    public void renameTakesANewNameAndRefusesAnEmptyOne() {
        // The saved folder list holds Cats before the page opens.
        SpHelper.putString("", "Cats");
        GalleryFolderActivity folder = openFolder("Cats");
        folder.binding.toolEditNameText.performClick();
        // The sheet opens prefilled with the current folder name.
        assertTrue(folder.bottomSheetDialog.isShowing());
        assertEquals("Cats", folder.bottomDialogBinding.folderEditText.getText().toString());
        // the hidden separator is "": every name contains it, so the new name is spaced out
        folder.bottomDialogBinding.folderEditText.setText("Dogs");
        folder.bottomDialogBinding.saveBtn.performClick();
        assertFalse(folder.bottomSheetDialog.isShowing());
        assertEquals(" D o g s ", folder.folderName);
        assertEquals(" D o g s ", folder.binding.galleryTitle.getText().toString());
        // the saved list is split by the hidden (empty) pattern, one letter a folder, and joined back
        assertEquals("Cats", SpHelper.getString("", ""));
        // empty text: the rename is not taken
        folder.binding.toolEditName.performClick();
        folder.bottomDialogBinding.folderEditText.setText("");
        folder.bottomDialogBinding.saveBtn.performClick();
        // With empty text, the save button leaves the sheet open and keeps the old name.
        assertTrue(folder.bottomSheetDialog.isShowing());
        assertEquals(" D o g s ", folder.folderName);
    }

    @Test
    public void deleteFolderConfirmsThenCloses() {
        SpHelper.putString("", "Cats");
        GalleryFolderActivity folder = openFolder("Cats");
        folder.binding.toolDelete.performClick();
        // The confirm is an AlertDialog with cancel on the left button and delete on the right.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(folder.getString(R.string.cancel), ((TextView) confirm.findViewById(R.id.left_btn)).getText().toString());
        assertEquals(folder.getString(R.string.delete), ((TextView) confirm.findViewById(R.id.right_btn)).getText().toString());
        confirm.findViewById(R.id.right_btn).performClick();
        // Advancing 300 ms runs the work posted after the delete click, after which the page is
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(folder.isFinishing());
        // removing "Cats" from a list split letter by letter leaves every letter
        assertEquals("Cats", SpHelper.getString("", ""));
    }

    @Test
    public void previewWithoutASelectedArtworkCloses() {
        // selectGalleryGroup is static and shared between tests, so it is cleared here before the
        // preview opens.
        ArtworkDB.selectGalleryGroup = null;
        GalleryPreviewActivity preview = Robolectric.buildActivity(GalleryPreviewActivity.class).setup().get();
        assertTrue(preview.isFinishing());
    }

    @Test
    public void folderCardsEndWithTheNewFolderCard() {
        List<Object> clicks = new ArrayList<>();
        FolderAdapter adapter = new FolderAdapter(new FolderAdapter.FolderActionListener() {
            @Override
            public void onFolderClick(int position, FolderGroup folder) {
                clicks.add(folder);
            }

            @Override
            public void onNewFolderClick() {
                clicks.add("new");
            }
        });
        FolderGroup cats = new FolderGroup("Cats");
        adapter.setFolders(Arrays.asList(cats));
        // One folder gives two items: the folder card and the trailing new-folder card.
        assertEquals(2, adapter.getItemCount());
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = new androidx.recyclerview.widget.RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        list.setAdapter(adapter);
        // The list is put into a real activity so it gets laid out when the looper idles.
        host.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cats", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.folder_name)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_bg).performClick();
        // each card fills the list's height: bring the last one in
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_bg).performClick();
        // Clicks are recorded in order. The folder card passes the FolderGroup itself, and the
        // new-folder card calls onNewFolderClick with nothing.
        assertSame(cats, clicks.get(0));
        assertEquals("new", clicks.get(1));
    }

    @Test
    public void artworkTabRefreshReportsTheNewArtworksAndFoldersAsInserted() throws Exception {
        // what the Artwork tab's refresh hands both lists
        GalleryAdapter gallery = new GalleryAdapter(null);
        int[] galleryRows = RowsTold.of(gallery);
        gallery.setItems(Arrays.asList(new GalleryTaskItem(MineArtworkTest.artOnDisk()),
                new GalleryTaskItem(MineArtworkTest.artOnDisk())));
        // Watching starts before setItems, so the count reported for the two new artworks must
        // match the adapter's item count.
        assertEquals(gallery.getItemCount(), galleryRows[0]);

        FolderAdapter folders = new FolderAdapter(null);
        folders.setFolders(Arrays.asList(new FolderGroup("Cats")));
        int[] folderRows = RowsTold.of(folders);
        folders.setFolders(Arrays.asList(new FolderGroup("Cats"), new FolderGroup("Dogs")));
        // Watching starts after the first setFolders, so only the change from one folder to two is
        // checked: with the trailing card that makes three items.
        assertEquals(folders.getItemCount(), folderRows[0]);
    }
}
