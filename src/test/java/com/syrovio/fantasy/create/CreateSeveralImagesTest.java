/*
 * Checks how Create prices a batch by its image count and what the create button does when the
 * price is out of reach. Each test opens Home, takes Create from the pager's first slot and hands
 * it Home's data parsed from CreateImageTest.HOME_JSON. It then presses the count buttons and
 * reads the count, the cost and the two price labels. The order in the setup matters: Create has
 * to exist before the data arrives, and the main looper is idled after each step so its observers
 * run.
 */
package com.syrovio.fantasy.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.frg.CreateFragment;
import com.syrovio.fantasy.subs.FantasyCreditActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The image count on Create: its credit cost with the volume discount, and the credit check before a batch. */
@RunWith(RobolectricTestRunner.class)
public class CreateSeveralImagesTest {

    HomeNewActivity home;
    CreateFragment create;

    @Before
    public void openHomeWithData() {
        // Frames are paused, so the only clock that drives animation is the one the idle helper
        // advances.
        ShadowChoreographer.setPaused(true);
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        idle();
        create = (CreateFragment) home.pagerAdapter.getRegisteredFragment(0);
        // Setting the shared LiveData is how Create receives Home's data; the idle after it
        // delivers the value to Create's observer.
        ControlFlags.getEncryptHomeData().setValue(new Gson().fromJson(CreateImageTest.HOME_JSON, EncryptHomeData.class));
        idle();
    }

    /**
     * Runs main-looper tasks that are due within the next 500 ms of the simulated clock, including
     * delayed posts.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void moreImagesCostSixCreditsEachAndADiscountFromTheFirstTier() {
        // The first add goes from 1 to 20 images, and 20 × 6 = 120 credits. No tier applies, so
        // the struck-through original price stays hidden.
        create.binding.addCount.performClick();
        assertEquals(20, create.imageCount);
        assertEquals(120, create.creditCost);
        assertEquals(View.GONE, create.binding.costCreditsOrigin.getVisibility());

        create.binding.addCount.performClick();
        assertEquals(40, create.imageCount);
        // At 40 images the base is 240, and 204 is 85% of it. The original label now shows 240.
        assertEquals(204, create.creditCost);
        assertEquals(View.VISIBLE, create.binding.costCreditsOrigin.getVisibility());
        assertEquals("240", create.binding.costCreditsOrigin.getText().toString());
        assertEquals("Costs 204 credits", create.binding.costCreditsText.getText().toString());

        create.binding.reduceCount.performClick();
        create.binding.reduceCount.performClick();
        // Two reduces step back from 40 through 20 to 1, which costs 6.
        assertEquals(1, create.imageCount);
        assertEquals(6, create.creditCost);

        // the tiers are tried in the order they are put: from base 1080 the cost is three quarters
        for (int i = 0; i < 9; i++) {
            create.binding.addCount.performClick();
        }
        // From 1, the first add gives 20 and eight more give 180. The base is 180 × 6 = 1080.
        assertEquals(180, create.imageCount);
        assertEquals("1080", create.binding.costCreditsOrigin.getText().toString());
        assertEquals("Costs 810 credits", create.binding.costCreditsText.getText().toString());
        for (int i = 0; i < 3; i++) {
            create.binding.addCount.performClick();
        }
        // 240 × 6 = 1440, and three quarters of that is 1080. So 240 images still fall in the same
        // tier as 180.
        assertEquals(240, create.imageCount);
        assertEquals("1440", create.binding.costCreditsOrigin.getText().toString());
        assertEquals("Costs 1080 credits", create.binding.costCreditsText.getText().toString());
    }

    @Test
    public void aBatchWithoutEnoughCreditsOpensTheCreditShop() {
        create.binding.promptEdit.setText("a castle on a hill");
        create.binding.addCount.performClick();
        // A prompt is set and 20 images cost 120. This test gives the account no credits, so the
        // create button opens the credit shop instead of starting a batch.
        create.binding.createBtn.performClick();
        assertEquals(FantasyCreditActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
