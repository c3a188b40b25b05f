/*
 * Covers the prompt optimiser and the DIY template screens, each driven through Robolectric
 * activities on a simulated main looper. Some tests start from Home and follow the intent it fires
 * into the next screen, which is built from that same intent. Others build OptimizeActivity or
 * FantasyDiyActivity directly. The last test feeds explore data into ControlFlags before the DIY
 * screen opens, because the DIY items are read from that state. Each result is checked as a toast,
 * a view's visibility, a finishing activity or the next started activity.
 */
package com.syrovio.fantasy.create;

import com.syrovio.fantasy.Toasts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.diy.FantasyDiyActivity;
import com.syrovio.fantasy.main.diy.FantasyDiyCreateActivity;
import com.syrovio.fantasy.subs.FantasyProActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.syrovio.client.bean.ExploreResponseBean;
import com.google.gson.Gson;
import com.syrovio.fantasy.main.frg.CreateFragment;
import com.syrovio.fantasy.main.gpt.OptimizeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Optimise a prompt (opened from Create) and open DIY templates. */
@RunWith(RobolectricTestRunner.class)
public class OptimizeAndDiyTest {

    @Before
    public void pauseFrames() {
        // Runs before every test, so animated screens advance only when the looper's clock is
        // moved.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Advances the simulated main-looper clock by ms, running every task that falls due in that
     * span.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }


    @Test
    public void optimiseOpensFromCreateAndSendsThePrompt() {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        idle(500);
        CreateFragment create = (CreateFragment) home.pagerAdapter.getRegisteredFragment(0);
        // Tapping Create's explore text starts OptimizeActivity. The intent is captured, not
        // launched, so the test builds the activity from it.
        create.binding.exploreText.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OptimizeActivity.class.getName(), next.getComponent().getClassName());

        // Building from the captured intent gives the optimiser the same extras Create sent.
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class, next).setup().get();
        idle(100);
        ((TextView) optimize.findViewById(R.id.prompt_edit)).setText("a castle");
        optimize.findViewById(R.id.create_btn).performClick();
        // Three seconds lets the optimise request reach its error path and post the toast.
        idle(3000);
        // the request has no address here: the view model's error path hides the loading and toasts
        assertEquals(optimize.getString(R.string.optimize_failed), Toasts.latest());
        // The create button is visible again after the failure, so the user can retry.
        assertTrue(optimize.findViewById(R.id.create_btn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void optimiseWithAnEmptyPromptAsksForOne() {
        // Built with no intent at all; with the prompt left empty, the tap is rejected before any
        // request is made.
        OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class).setup().get();
        idle(100);
        optimize.findViewById(R.id.create_btn).performClick();
        idle(100);
        assertEquals(optimize.getString(R.string.please_input_prompt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diyOpensFromHomeAndATemplateWithoutDiyItemsClosesIt() {
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        idle(500);
        // openDiy is called directly and only starts FantasyDiyActivity, which is then built from
        // the captured intent.
        home.openDiy();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FantasyDiyActivity.class.getName(), next.getComponent().getClassName());

        FantasyDiyActivity diy = Robolectric.buildActivity(FantasyDiyActivity.class, next).setup().get();
        idle(500);
        // Without explore data the guide tap finds no DIY items, and the activity finishes itself.
        diy.findViewById(R.id.diy_guide_click_lottie).performClick();
        // the DIY items come with the explore data, which is not fetched here: the code closes the screen
        assertTrue(diy.isFinishing());
    }

    // what the explore request would bring: one DIY item with three style stages
    static final String EXPLORE_JSON = "{\"domain\":\"d\",\"items\":[{\"modelName\":\"model-a\",\"prompt\":\"p\",\"step\":20,"
            + "\"diyListData\":[{\"type\":\"Outfit\",\"styles\":["
            + "{\"subtype\":\"a\",\"items\":[{\"id\":\"1\",\"name\":\"s1\",\"type\":\"t\"}]},"
            + "{\"subtype\":\"b\",\"items\":[{\"id\":\"2\",\"name\":\"s2\",\"type\":\"t\"}]},"
            + "{\"subtype\":\"c\",\"items\":[{\"id\":\"3\",\"name\":\"s3\",\"type\":\"t\"}]}]}]}]}";

    @Test
    public void aDiyTemplateOpensItsCreatorWhoseCreateGoesToTheProGate() {
        // Parses the one-item explore sample and publishes it through ControlFlags as both the
        // explore data and the character items. This happens before the DIY screen is built, so
        // the screen can read them when it opens.
        ExploreResponseBean.ExploreData explore = new Gson().fromJson(EXPLORE_JSON, ExploreResponseBean.ExploreData.class);
        ControlFlags.getExploreData().setValue(explore);
        ControlFlags.setCharacterItems(explore.getItems());

        FantasyDiyActivity diy = Robolectric.buildActivity(FantasyDiyActivity.class).setup().get();
        idle(500);
        // With an item present, the guide tap now starts the template's creator instead of
        // finishing.
        diy.findViewById(R.id.diy_guide_click_lottie).performClick();
        Intent next = shadowOf(diy).getNextStartedActivity();
        assertEquals(FantasyDiyCreateActivity.class.getName(), next.getComponent().getClassName());

        FantasyDiyCreateActivity creator = Robolectric.buildActivity(FantasyDiyCreateActivity.class, next).setup().get();
        idle(500);
        // The create tap goes through the pro check first; half a second of idle lets any posted
        // work settle before the next started activity is read.
        creator.findViewById(R.id.create_btn).performClick();
        idle(500);
        // the day-mark and the create flag share the hidden (empty) prefs key: a free user is sent to the pro page
        Intent gate = shadowOf(creator).getNextStartedActivity();
        // A free user's create is redirected to FantasyProActivity rather than producing an image.
        assertEquals(FantasyProActivity.class.getName(), gate.getComponent().getClassName());
    }
}
