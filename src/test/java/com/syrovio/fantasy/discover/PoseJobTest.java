/*
 * Opens ControlPoseActivity with three pose styles set on the config LiveData, then tests picking
 * a style, the submit checks and the steps-to-credits pricing. At the default 8 steps the cost is
 * 96 credits. The create button opens the credit shop when the balance is below the cost.
 * Otherwise it fills an empty prompt with the example prompt and sends the request, which here
 * fails with the network toast while the loading dialog closes and the screen stays open. The
 * steps buttons change both the cost and whether the original price is shown.
 */
package com.syrovio.fantasy.discover;

import com.syrovio.fantasy.Toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.google.gson.Gson;
import com.syrovio.fantasy.control.ControlPoseActivity;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserAccountManager;

/** The pose screen: styles from the config, picking one, steps and their cost, submitting. */
@RunWith(RobolectricTestRunner.class)
public class PoseJobTest {

    /**
     * Three styles, the last marked nsfw; the screen selects the first, Walk, when it opens.
     */
    private static final String STYLES = "{\"control_net_style\":["
            + "{\"name\":\"Walk\",\"description\":\"walking\",\"negative_prompt\":\"bad\",\"model\":\"m1\","
            + "\"pose_thumb\":\"t1\",\"pose_args_img\":\"a1\",\"nsfw\":false},"
            + "{\"name\":\"Sit\",\"description\":\"sitting\",\"negative_prompt\":\"bad\",\"model\":\"m2\","
            + "\"pose_thumb\":\"t2\",\"pose_args_img\":\"a2\",\"nsfw\":false},"
            + "{\"name\":\"Lie\",\"description\":\"lying\",\"negative_prompt\":\"bad\",\"model\":\"m3\","
            + "\"pose_thumb\":\"t3\",\"pose_args_img\":\"a3\",\"nsfw\":true}]}";

    // The pose styles as the remote config delivers them, then the screen as Discover opens it.
    private static ControlPoseActivity openWithStyles() {
        // Set before the activity is built, so the styles are there when the screen starts.
        ControlFlags.getPromptStyleLiveData().setValue(new Gson().fromJson(STYLES, PromptStyle.class));
        ControlPoseActivity activity = Robolectric.buildActivity(ControlPoseActivity.class,
                new Intent().putExtra("", "")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void pickAPoseAndSubmitEndsInTheRequestError() {
        ControlPoseActivity activity = openWithStyles();
        assertEquals("Walk", activity.selectedStyle.getName());

        RecyclerView recycler = activity.binding.modelImageRecycler;
        // Scrolling, then measuring and laying out at 1080 by 600, creates a holder for position 1
        // so its card can be clicked.
        recycler.scrollToPosition(1);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 600);
        View second = recycler.findViewHolderForAdapterPosition(1).itemView;
        second.findViewById(R.id.card_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(activity.styles.get(1), activity.selectedStyle);
        assertEquals(1, activity.styleAdapter.selectedPosition);

        activity.binding.promptEdit.setText("a knight");
        // 1000 credits clears the 96-credit cost, so the click reaches the request.
        UserAccountManager.getInstance().creditLiveData.setValue(1000);
        activity.binding.createBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.network_not_connect), Toasts.latest());
        assertFalse(activity.loadingDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void submitWithTooFewCreditsOpensTheCreditShop() {
        ControlPoseActivity activity = openWithStyles();
        // 95 is one credit under the 96 cost of 8 steps, so the shop opens and no toast is shown.
        UserAccountManager.getInstance().creditLiveData.setValue(95);

        activity.binding.createBtn.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FantasyCreditActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void anEmptyPromptIsFilledWithTheExampleBeforeTheRequest() {
        ControlPoseActivity activity = openWithStyles();
        // Exactly 96 credits passes the check, so a balance equal to the cost counts as enough.
        UserAccountManager.getInstance().creditLiveData.setValue(96);
        assertEquals(0, activity.binding.promptEdit.getText().length());

        activity.binding.createBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.default_example_prompt), activity.binding.promptEdit.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.network_not_connect), Toasts.latest());
    }

    @Test
    public void stepsSetTheCostWithTheDiscountFromItsThreshold() {
        ControlPoseActivity activity = openWithStyles();
        // The asserted figures fit 12 credits a step. 8 steps cost 96 and 4 cost 48, with no
        // original price shown. 16 steps would be 192 but cost 172, so 192 appears as the original
        // price.
        assertEquals(8, activity.steps);
        assertEquals(96, activity.credits);
        assertEquals(View.GONE, activity.binding.costCreditsOrigin.getVisibility());

        activity.binding.addCount.performClick();
        assertEquals(16, activity.steps);
        assertEquals(172, activity.credits);
        assertEquals("192", activity.binding.costCreditsOrigin.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.costCreditsOrigin.getVisibility());
        // A second add leaves 16, so 16 is the upper limit.
        activity.binding.addCount.performClick();
        assertEquals(16, activity.steps);

        // Three reductions from 16 end at 4, where no discount applies, so the original price
        // hides again.
        activity.binding.reduceCount.performClick();
        activity.binding.reduceCount.performClick();
        activity.binding.reduceCount.performClick();
        assertEquals(4, activity.steps);
        assertEquals(48, activity.credits);
        assertEquals("4", activity.binding.countEdit.getText().toString());
        assertEquals(View.GONE, activity.binding.costCreditsOrigin.getVisibility());
    }
}
