/*
 * Exercises ControlNetActivity's image path end to end. A real PNG is written to the cache, and
 * ControlNetViewModel.startCrop launches ucrop's crop activity for a result. That activity is
 * built from the captured intent and made to crop, and its output is handed to CropResultListener
 * as the picker would hand it, which sets the view model's cut path and shows the re-upload group.
 * Separate tests check how the view model maps a crop's width and height to a proportions index,
 * and that a config with two ControlNet models yields two rows. Native graphics mode makes bitmaps
 * really encode and decode.
 */
package com.syrovio.fantasy.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.google.gson.Gson;
import com.luck.picture.lib.config.Crop;
import com.luck.picture.lib.entity.LocalMedia;
import com.syrovio.fantasy.control.ControlNetActivity;
import com.syrovio.fantasy.control.ControlNetViewModel;
import com.syrovio.fantasy.control.CropResultListener;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The ControlNet screen: the picked picture goes through ucrop's crop screen and comes back as the control image. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ControlNetJobTest {

    // ucrop loads and crops on AsyncTask threads and reports on the main looper
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times with 20 ms sleeps, about five seconds, and idles the main looper
        // each round so results posted from the worker threads are delivered. If the condition
        // still fails, the assertion ends the test.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void thePickedPictureIsCroppedAndShownAsTheControlImage() throws Exception {
        ControlNetActivity activity = Robolectric.buildActivity(ControlNetActivity.class).setup().get();
        File picked = new File(activity.getCacheDir(), "picked.png");
        // A 160 by 120 solid red bitmap gives the crop screen a real picture to decode and load.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the picker's crop engine call, from the picker's fragment
        Fragment picker = new Fragment();
        // commitNow attaches the fragment at once, so it is already added when startCrop is called
        // with it.
        activity.getSupportFragmentManager().beginTransaction().add(picker, null).commitNow();
        ControlNetViewModel.startCrop(activity, picker, Uri.fromFile(picked),
                Uri.fromFile(new File(activity.getCacheDir(), "CROP_picked.png")), new ArrayList<>(), Crop.REQUEST_CROP);
        // The crop screen is started for a result. Its intent is taken from the shadow and used to
        // build the crop activity directly.
        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;

        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        UCropView cropView = crop.findViewById(R.id.ucrop);
        // Waits for the picture to load before pressing the crop menu item, then waits for the
        // crop screen to finish itself.
        waitFor(() -> cropView.getCropImageView().getDrawable() != null);
        shadowOf(crop).clickMenuItem(R.id.menu_crop);
        waitFor(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        // The output Uri in the result names the written crop file, which must not be empty.
        File cut = new File(Crop.getOutput(result).getPath());
        assertTrue(cut.length() > 0);
        // what the picker hands to the app's callback
        LocalMedia media = new LocalMedia();
        media.setCutPath(cut.getPath());
        media.setCropImageWidth(Crop.getOutputImageWidth(result));
        media.setCropImageHeight(Crop.getOutputImageHeight(result));
        ArrayList<LocalMedia> picks = new ArrayList<>();
        picks.add(media);
        // The listener receives a one-item list built like the picker's result, carrying the cut
        // path and the crop's width and height.
        new CropResultListener(activity.viewModel).onResult(picks);

        assertEquals(cut.getPath(), activity.viewModel.cutImagePath);
        assertEquals(View.VISIBLE, activity.binding.reUploadGroup.getVisibility());
        // ucrop opens on its 1:1 ratio, so the crop is square; its picture is laid out with a width
        assertEquals(Crop.getOutputImageWidth(result), Crop.getOutputImageHeight(result));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.selectImage.getWidth() > 0);
    }

    @Test
    public void aThreeByTwoCropIsSentAsThreeByTwoAndAFourByThreeAsFourByThree() {
        ControlNetViewModel viewModel = new ControlNetViewModel();
        // 600 by 400 reduces to 3:2 and maps to index 6; 640 by 480 reduces to 4:3 and maps to
        // index 4.
        viewModel.updateProportions(600, 400);
        assertEquals(6, viewModel.proportionsIndex);
        viewModel.updateProportions(640, 480);
        assertEquals(4, viewModel.proportionsIndex);
    }

    @Test
    public void aCollapsedListOfTwoModelsShowsBoth() {
        ControlFlags.getPromptStyleLiveData().setValue(
                new Gson().fromJson("{\"control_net_models\":[{\"name\":\"a\"},{\"name\":\"b\"}]}", PromptStyle.class));
        // visible() attaches the window, so the RecyclerView is laid out and its child count
        // reflects the rows actually bound.
        ControlNetActivity activity = Robolectric.buildActivity(ControlNetActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.binding.controlModelRecycler;
        // the list's layout manager swallows the bind's IndexOutOfBoundsException, so the row count shows the fault
        assertEquals(2, list.getLayoutManager().getItemCount());
        assertEquals(2, list.getChildCount());
    }
}
