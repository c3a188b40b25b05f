/*
 * Drives AvatarMakeActivity through photo selection, compression, the checks made before a task
 * starts, and a failed upload. The helpers build the activity with a gender extra and write small
 * real JPEG files into the cache directory. They then go through the example sheet to the picker
 * and hand photos straight to the picker's result listener. That call leaves the picker's
 * SelectorConfig in place, and tests use it to read minSelectNum and to run its compress engine.
 * The tests that wait on background work poll the main looper against a five-second wall-clock
 * deadline.
 */
package com.syrovio.fantasy.discover;

import com.syrovio.fantasy.Toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.syrovio.fantasy.avatar.AvatarMakeActivity;
import com.syrovio.fantasy.avatar.UploadResultHandler;
import com.syrovio.fantasy.subs.FantasyCreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.UserAccountManager;

/** AvatarMakeActivity as the gender sheet opens it: photos, compression, checks before the task, upload failure. */
@RunWith(RobolectricTestRunner.class)
public class AvatarMakeJobTest {

    /**
     * Gender 1 and 2 are the values used here. Gender 2 leads to the woman category hint.
     */
    static AvatarMakeActivity open(int gender) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarMakeActivity.class);
        intent.putExtra("", gender);
        AvatarMakeActivity activity = Robolectric.buildActivity(AvatarMakeActivity.class, intent).setup().get();
        // Drains the main looper so work posted during setup has run before the test touches the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Writes a 64 × 64 bitmap filled with one colour as a quality-90 JPEG, giving the compressor a
     * real, decodable file. Try-with-resources closes the stream before the file is used.
     */
    private static File makeImage(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static ArrayList<LocalMedia> makePhotos(int count) throws Exception {
        ArrayList<LocalMedia> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = makeImage("photo" + i + ".jpg");
            LocalMedia media = new LocalMedia();
            // Path and real path both point to the same absolute file, so whichever one the
            // activity or compressor reads, it finds it.
            media.setPath(file.getAbsolutePath());
            media.setRealPath(file.getAbsolutePath());
            media.setFileName(file.getName());
            photos.add(media);
        }
        return photos;
    }

    // Example sheet (what a granted photo permission opens) -> "like": the picker as the activity configures it
    // hands back the photos. (The upload area's permission request itself stops on the hidden permission names.)
    static SelectorConfig pickPhotos(AvatarMakeActivity activity, ArrayList<LocalMedia> photos) throws Exception {
        // The picker ignores a call within 600 ms of the last one (its static clock mark outlives each test's clock).
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        // The field is static, so it is set on null, and zeroing it clears the 600 ms guard left
        // by earlier tests.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // One simulated second of idle also lets any delayed setup work finish before the sheet
        // opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.showExampleDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.exampleDialog.isShowing());
        activity.exampleBinding.likeText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The like tap closes the example sheet and starts the picker activity.
        assertTrue(!activity.exampleDialog.isShowing());
        assertEquals(PictureSelectorSupporterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SelectorConfig config = SelectorProviders.getInstance().getSelectorConfig();
        // Calling the listener stands in for the picker returning its selection; the idle lets the
        // activity show the photos.
        config.onResultCallListener.onResult(photos);
        shadowOf(Looper.getMainLooper()).idle();
        return config;
    }

    @Test
    public void submitWithFewerThanFivePhotosDoesNothing() throws Exception {
        AvatarMakeActivity activity = open(1);
        SelectorConfig config = pickPhotos(activity, makePhotos(3));
        // Three photos fall short of the picker's minimum of five.
        assertEquals(5, config.minSelectNum);
        // A valid email and 5000 credits are set, so the photo count is the only check that can
        // block.
        activity.binding.emailEdit.setText("someone@example.com");
        UserAccountManager.getInstance().creditLiveData.setValue(5000);

        activity.binding.createBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowToast.getLatestToast());
        // No toast, no new dialog beyond the example sheet, and no started activity: the create
        // tap had no visible effect.
        assertSame(activity.exampleDialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void enoughPhotosAreCompressedAndLeadToTheCategorySheet() throws Exception {
        AvatarMakeActivity activity = open(2);
        ArrayList<LocalMedia> photos = makePhotos(5);
        SelectorConfig config = pickPhotos(activity, photos);
        assertEquals(View.VISIBLE, activity.binding.uploadPhotoRecycle.getVisibility());
        assertEquals(5, activity.photoAdapter.getItemCount());

        ArrayList<Uri> sources = new ArrayList<>();
        for (LocalMedia media : photos) {
            sources.add(Uri.fromFile(new File(media.getPath())));
        }
        Map<String, String> compressed = new HashMap<>();
        // Each compressed result is recorded as a source-to-output pair through the map's put.
        config.compressFileEngine.onStartCompress(activity, sources, compressed::put);
        // Compression may finish off the main thread, so this loop keeps idling the looper until
        // all five results arrive. It gives up after 5 × 10^9 ns, which is five seconds.
        for (long end = System.nanoTime() + 5_000_000_000L; compressed.size() < sources.size() && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(sources.size(), compressed.size());
        for (String path : compressed.values()) {
            assertNotNull(path);
            // Every output path must name a file that exists on disk, not just a non-null string.
            assertTrue(new File(path).exists());
        }

        activity.binding.emailEdit.setText("someone@example.com");
        UserAccountManager.getInstance().creditLiveData.setValue(5000);
        activity.binding.createBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog category = ShadowDialog.getLatestDialog();
        assertTrue(category.isShowing());
        TextView hint = category.findViewById(R.id.confirm_desc);
        // For gender 2 the category sheet shows the woman hint, confirming that the extra from
        // open reached this sheet.
        assertEquals(activity.getString(R.string.category_hint_woman), hint.getText().toString());
    }

    @Test
    public void failedUploadShowsTheToastAndHidesTheLoading() throws Exception {
        AvatarMakeActivity activity = open(1);
        pickPhotos(activity, makePhotos(5));
        // showLoading puts the blur overlay up; the assertion confirms the starting state before
        // the failure is triggered.
        activity.showLoading();
        assertEquals(View.VISIBLE, activity.binding.blurView.getVisibility());

        // The task was created: the handler uploads the photos, which fails (no storage client).
        new UploadResultHandler(activity).onSuccess("task");
        // The upload fails asynchronously, so this loop waits up to five seconds for the toast to
        // appear.
        for (long end = System.nanoTime() + 5_000_000_000L; ShadowToast.getLatestToast() == null && System.nanoTime() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals(activity.getString(R.string.toast_upload_failed), Toasts.latest());
        // On failure the overlay is hidden as well as the toast being shown, so the screen does
        // not stay blocked.
        assertEquals(View.GONE, activity.binding.blurView.getVisibility());
    }
}
