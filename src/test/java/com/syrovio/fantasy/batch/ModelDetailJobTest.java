package com.syrovio.fantasy.batch;

import static com.syrovio.fantasy.batch.BatchScreens.holder;
import static com.syrovio.fantasy.batch.BatchScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.syrovio.fantasy.main.batch.BatchFragment;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.detail.ModelDetailActivity;
import com.syrovio.fantasy.main.detail.ModelExampleAdapter;
import com.syrovio.fantasy.main.detail.ModelItemFragment;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** From the Batch tab a model's details open; tapping an example hands it back to the Batch tab, which applies it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class ModelDetailJobTest {

    // a hidden model first: the detail pages skip it, and so must the page the result sends back
    private static final String MODELS = "{\"batchModelData\":{\"enc_data\":[{\"name\":\"old\",\"isHide\":true},{\"name\":\"anime\",\"desc\":\"d\","
            + "\"exampleList\":[{\"example\":\"a cat\",\"step\":20,\"scale\":7},"
            + "{\"example\":\"a dog\",\"step\":25,\"scale\":8,\"isNsfw\":%s}]},"
            + "{\"name\":\"ink\",\"exampleList\":[{\"example\":\"a fox\",\"step\":30},{\"example\":\"an owl\",\"step\":35}]}]}}";

    private BatchFragment batch;
    private Intent detailIntent;

    private ModelDetailActivity openDetailFromBatch(boolean secondIsNsfw) {
        batch = BatchScreens.openBatchTab();
        ControlFlags.getExploreData().setValue(BatchScreens.models("anime", "ink"));
        idle();
        batch.binding.modelDetails.performClick();
        detailIntent = shadowOf(batch.requireActivity()).getNextStartedActivity();
        assertEquals(ModelDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        ModelDetailActivity detail = Robolectric.buildActivity(ModelDetailActivity.class, detailIntent).setup().get();
        ControlFlags.getEncryptHomeData().setValue(new Gson().fromJson(String.format(MODELS, secondIsNsfw), EncryptHomeData.class));
        idle();
        return detail;
    }

    private static ModelExampleAdapter.ModelDetailHolder example(ModelDetailActivity detail, int index) {
        ModelItemFragment page = (ModelItemFragment) detail.pagerAdapter.getRegisteredFragment(0);
        assertNotNull(page.exampleAdapter);
        return (ModelExampleAdapter.ModelDetailHolder) holder(page.binding.modelListRecycler, index + 1);
    }

    @Test
    public void tappingAnExampleReturnsItToTheBatchTab() {
        ModelDetailActivity detail = openDetailFromBatch(false);

        example(detail, 1).binding.tryBtn.performClick();

        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // every extras key is the hidden "", so the last value put (the example index) is the one read back
        assertEquals(1, shadowOf(detail).getResultIntent().getIntExtra("", -1));

        shadowOf(batch.requireActivity()).receiveResult(detailIntent, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        idle();
        // so the Batch tab reads 1 as the page too: the second model ("ink") and its second example are applied
        assertEquals(1, batch.modelPosition);
        assertEquals("ink", batch.selectedItem.getModelFolder());
        assertEquals("an owl", batch.getArtAdapter().beans.get(0).getEditPrompt());
        assertEquals(35, batch.getArtAdapter().beans.get(0).getStep());
    }

    @Test
    public void aHiddenNsfwExampleIsNotReturnedUntilRevealed() {
        ModelDetailActivity detail = openDetailFromBatch(true);

        example(detail, 1).binding.tryBtn.performClick();

        // the hidden example asks first (a dialog) instead of being returned
        assertFalse(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
