package com.syrovio.fantasy.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.database.ArtworkDB;
import com.syrovio.database.UserGalleryArt;
import com.syrovio.fantasy.RowsTold;
import com.syrovio.fantasy.databinding.ItemGalleryImageBinding;
import com.syrovio.fantasy.gallery.GalleryFolderActivity;
import com.syrovio.fantasy.gallery.adapter.GalleryPreviewAdapter;
import com.syrovio.fantasy.gallery.vm.GalleryItemViewModel;
import com.syrovio.fantasy.history.GalleryAdapter;
import com.syrovio.fantasy.history.HistoryActivity;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.frg.ArtworkFragment;
import com.syrovio.fantasy.preview.GalleryPreviewActivity;
import com.syrovio.fantasy.preview.PreviewViewModel;
import com.syrovio.fantasy.preview.adapter.GalleryItemAdapter;
import com.syrovio.fantasy.setting.MineActivity;
import com.syrovio.fantasy.setting.SettingActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.zhpan.bannerview.BannerViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import unnamed.GalleryTaskItem;
import unnamed.ImageShareHelper;
import unnamed.SpHelper;

/** Mine -> Artwork, the gallery preview with its folder and delete actions, and the history, as a new user walks them. */
@RunWith(RobolectricTestRunner.class)
public class MineArtworkTest {

    @After
    public void forgetTheSelection() {
        ArtworkDB.selectGalleryGroup = null;
    }

    /** Idles the main looper until the view's visibility is reached: the lists load on utilcode's IO threads. */
    static void idleUntil(View view, int visibility) {
        long end = System.currentTimeMillis() + 5000;
        while (view.getVisibility() != visibility && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }

    static Bitmap testBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(64, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    static UserGalleryArt artOnDisk() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "art.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            testBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new UserGalleryArt(file.getPath(), "model", "My art", "a red square", 64, 96, -1, "", "", "", "",
                0.5f, 20, 0, 0, "", 1, 0);
    }

    @Test
    public void mineOpensOnArtworkAndASavedArtworkCannotReachTheList() {
        Bitmap bitmap = testBitmap();
        // the save path: MediaStore has no provider here, so opening its output stream fails and the helper answers null
        Uri uri = ImageShareHelper.saveBitmapToGallery("art.png", bitmap, RuntimeEnvironment.getApplication());
        assertNull(uri);
        // the record: the database name is a hidden (empty) string, so Room refuses to build the database
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new PreviewViewModel().insertArtwork2("/sdcard/art.png", "model", "", "a red square", 64, 96,
                        "", "", "", "", 0.5f, 1, false));
        assertTrue(e.getMessage().contains("empty name"));

        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, mine.binding.minePager.getCurrentItem());
        ArtworkFragment artwork = (ArtworkFragment) mine.pagerAdapter.getRegisteredFragment(0);
        assertEquals(View.VISIBLE, mine.binding.mineTabBar1.getVisibility());
        // the list reads the same database: its failure leaves the empty state
        idleUntil(artwork.binding.galleryRecycler, View.GONE);
        assertEquals(View.VISIBLE, artwork.binding.emptyGroup.getVisibility());
        assertEquals(View.GONE, artwork.binding.galleryRecycler.getVisibility());
        assertEquals("0", artwork.binding.limitGalleryText.getText().toString());
        // the empty state leads to Home
        artwork.binding.emptyExplore.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void previewShowsTheArtworkMakesAFolderMovesItInAndDeletesIt() throws Exception {
        UserGalleryArt art = artOnDisk();
        ArtworkDB.selectGalleryGroup = new GalleryTaskItem(art);
        // opened as the Artwork tab opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GalleryPreviewActivity.class).putExtra("", "");
        GalleryPreviewActivity preview = Robolectric.buildActivity(GalleryPreviewActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("My art", preview.binding.nameEdit.getText().toString());
        assertEquals(art.getMediaPath(), preview.mediaPath);
        // the source extra and the value it is compared with are both hidden: the delete button shows, the tool menu not
        assertEquals(View.VISIBLE, preview.binding.icDel.getVisibility());
        assertEquals(View.GONE, preview.binding.galleryTool.getVisibility());

        // make a folder: the folder sheet lists what the shared key holds, split by the empty separator
        SpHelper.putBoolean("", true); // (the last write under the shared key was a flag: no folders yet)
        preview.showFolderDialog();
        RecyclerView list = preview.folderBinding.folderList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, preview.folderAdapter.getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(preview.createFolderDialog.isShowing());
        preview.createFolderBinding.folderEditText.setText("Cats");
        // move the artwork in: the name is kept in prefs, then the database update throws (no error path)
        IllegalArgumentException moved = assertThrows(IllegalArgumentException.class,
                () -> preview.createFolderBinding.saveBtn.performClick());
        assertTrue(moved.getMessage().contains("empty name"));
        assertEquals(" C a t s ", preview.currentFolder);
        assertEquals(" C a t s ", art.getFolderList());
        assertEquals(" C a t s ", SpHelper.getString("", ""));
        preview.createFolderDialog.dismiss();

        // delete: select, select all, delete, confirm -> the database delete throws (no error path)
        preview.binding.icDel.performClick();
        assertEquals(View.VISIBLE, preview.binding.textCancelDel.getVisibility());
        preview.binding.downloadBtn.performClick();
        assertEquals(1, preview.previewAdapter.getSelectedItems().size());
        preview.binding.shareBtn.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        IllegalArgumentException deleted = assertThrows(IllegalArgumentException.class,
                () -> confirm.findViewById(R.id.left_btn).performClick());
        assertTrue(deleted.getMessage().contains("empty name"));
        assertTrue(new File(art.getMediaPath()).exists());
    }

    @Test
    public void withTheNsfwSwitchOffAPreviewTapOpensThePictureAndADeletedThumbnailTakesItsBlurAlong() throws Exception {
        UserGalleryArt flagged = artOnDisk();
        flagged.setIsNSfw(1);
        UserGalleryArt plain = artOnDisk();
        GalleryTaskItem group = new GalleryTaskItem(flagged);
        group.getArts().add(plain);
        ArtworkDB.selectGalleryGroup = group;
        SpHelper.putBoolean("", false); // the NSFW switch off: flagged pictures are blurred
        GalleryPreviewActivity preview = Robolectric.buildActivity(GalleryPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryPreviewActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ControlFlags.shouldBlurNsfw());
        // the preview pages get no flags: a tap on the current one opens it large
        preview.binding.galleryBanner.findViewById(R.id.gallery_banner_image).performClick();
        assertEquals(View.VISIBLE, preview.binding.scaleImageContainer.getVisibility());
        // the thumbnails blur the flagged one; once it is deleted, the plain one that moves up is not blurred
        preview.itemAdapter.removeItems(Collections.singletonList(flagged));
        RecyclerView thumbs = preview.binding.galleryItem;
        thumbs.measure(0, 0);
        thumbs.layout(0, 0, 1000, 200);
        assertEquals(View.GONE, ((GalleryItemAdapter.GalleryItemHolder) thumbs.findViewHolderForAdapterPosition(0)).binding.nsBlur.getVisibility());
    }

    @Test
    public void historyListsFromSettings() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.binding.historyView.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), next.getComponent().getClassName());

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // the history reads the database: its failure lists nothing
        idleUntil(history.binding.icDel, View.GONE);
        assertEquals(View.VISIBLE, history.binding.emptyGroup.getVisibility());
        assertEquals(View.GONE, history.binding.galleryRecycler.getVisibility());
        assertEquals(View.GONE, history.binding.icDel.getVisibility());
        // a card of the list shows the artwork's model and prompt
        GalleryTaskItem item = new GalleryTaskItem(artOnDisk());
        history.adapter.setItems(Collections.singletonList(item));
        RecyclerView cards = history.binding.galleryRecycler;
        cards.setVisibility(View.VISIBLE);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        ItemGalleryImageBinding card = ((GalleryAdapter.GalleryViewHolder) cards.findViewHolderForAdapterPosition(0)).binding;
        assertEquals(item.getPrompt(), card.galleryDesc.getText().toString());
        history.binding.emptyExplore.performClick();
        assertEquals(HomeNewActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        assertTrue(history.isFinishing());
    }

    @Test
    public void aFolderPageAndGalleryPagesReportTheirRefilledRows() throws Exception {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), GalleryFolderActivity.class).putExtra("", "Cats");
        GalleryFolderActivity folder = Robolectric.buildActivity(GalleryFolderActivity.class, it).setup().get();
        idleUntil(folder.binding.galleryRecycler, View.GONE);
        // the folder's load posts one artwork, then three
        folder.viewModel.artworkList.setValue(Collections.singletonList(artOnDisk()));
        int[] cards = RowsTold.of(folder.adapter);
        folder.viewModel.artworkList.setValue(Arrays.asList(artOnDisk(), artOnDisk(), artOnDisk()));
        assertEquals(3, cards[0]);
        // the gallery preview pages: deleting one of two leaves one
        UserGalleryArt first = artOnDisk();
        GalleryPreviewAdapter pages = new GalleryPreviewAdapter(false, false, null);
        new BannerViewPager<UserGalleryArt>(RuntimeEnvironment.getApplication()).setAdapter(pages).setCanLoop(false)
                .create(Arrays.asList(first, artOnDisk()));
        int[] shown = RowsTold.of(pages);
        assertTrue(pages.removeItems(Collections.singletonList(first)));
        assertEquals(1, shown[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOf1024PixelsOrMoreIsShownAsItIs() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "large.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1024, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GalleryItemViewModel viewModel = new GalleryItemViewModel();
        viewModel.upscaleUrlAndShow(file.getPath(), "", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1536, viewModel.previewBitmap.getValue().getHeight());
        viewModel.upscaleAndShow(file.getPath(), true, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1024, viewModel.previewBitmap.getValue().getWidth());
    }

    @Test
    public void sharingASavedArtworkToTheNamedAppOpensTheChooser() throws Exception {
        // the named app (its hidden package name is "") is installed
        PackageInfo app = new PackageInfo();
        app.packageName = "";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        ArtworkDB.selectGalleryGroup = new GalleryTaskItem(artOnDisk());
        GalleryPreviewActivity preview = Robolectric.buildActivity(GalleryPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GalleryPreviewActivity.class)).setup().get();
        // the app's share button was tapped, and the picture is saved
        preview.shareType = 2;
        preview.viewModel.savedUriResult.setValue("content://media/external/images/media/1");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
    }
}
