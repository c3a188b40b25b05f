/*
 * Robolectric tests of the Create tab on HomeNewActivity. openHome starts Home with frames paused
 * and takes the Create fragment from the pager. loadHomeData feeds one model with three styles
 * through ControlFlags, and the tests type a prompt, pick a style and press create. The clock
 * moves only through idle(ms), so the ad gate's wait, dialogs and list binding happen only when a
 * test advances it. Outcomes are read from the next started activity, Home's pro-limit dialog and
 * PreviewActivity's views.
 */
package com.syrovio.fantasy.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.google.gson.Gson;
import com.syrovio.fantasy.RowsTold;
import com.syrovio.fantasy.main.HomeNewActivity;
import com.syrovio.fantasy.main.adapter.HomeStyleAdapter;
import com.syrovio.fantasy.main.bean.EncryptHomeData;
import com.syrovio.fantasy.main.frg.CreateFragment;
import com.syrovio.fantasy.preview.PreviewActivity;
import com.syrovio.fantasy.tool.control.ControlFlags;

import org.junit.Before;
import unnamed.PurchaseManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Create one image from a prompt on the home Create tab. */
@RunWith(RobolectricTestRunner.class)
public class CreateImageTest {

    // what the home request would bring: one model with three styles
    static final String HOME_JSON = "{\"home_model\":[{\"name\":\"Model A\",\"model\":\"model-a\",\"type\":0,"
            + "\"homeStyleData\":{\"enc_data\":[{\"id\":1,\"name\":\"Anime\",\"description\":\"anime\"},"
            + "{\"id\":2,\"name\":\"Photo\",\"description\":\"photo\"},{\"id\":3,\"name\":\"Oil\",\"description\":\"oil\"}]}}]}";

    /**
     * Both are set again before every test, so no state carries from one test to the next.
     */
    HomeNewActivity home;
    CreateFragment create;

    @Before
    public void openHome() {
        // Home's animations would otherwise keep frames running; paused, they advance only as idle
        // moves the clock.
        ShadowChoreographer.setPaused(true);
        home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
        idle(500);
        // Create is the fragment registered at pager position 0.
        create = (CreateFragment) home.pagerAdapter.getRegisteredFragment(0);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void loadHomeData() {
        // setValue delivers to active observers at once. The idle then lets the style list bind
        // its three rows.
        ControlFlags.getEncryptHomeData().setValue(new Gson().fromJson(HOME_JSON, EncryptHomeData.class));
        idle(500);
    }

    void clickStyle(int position) {
        // A position that is not bound gives null, which the assert message reports with the
        // position.
        RecyclerView.ViewHolder holder = create.binding.styleRecycler.findViewHolderForAdapterPosition(position);
        assertNotNull("style " + position + " shown", holder);
        ((HomeStyleAdapter.HomeStyleHolder) holder).binding.cardContainer.performClick();
    }

    @Test
    public void promptAndStyleThenCreateGoesThroughTheAdGateToPreview() {
        loadHomeData();
        create.binding.promptEdit.setText("a castle on a hill");
        idle(100);
        // Picks the second style, index 1, which the next assert checks.
        clickStyle(1);
        idle(100);
        // the ratio and model lists cannot be bound (HomeRatioAdapter / HomeModelAdapter.onBindViewHolder parse a
        // hidden, empty colour): the first ratio and model stay picked
        assertEquals(1, create.selectedStyleIndex);
        assertEquals(0, create.binding.modelRecycler.getChildCount());

        create.binding.createBtn.performClick();
        // no rewarded ad loads here: after its 10 s wait the ad gate lets the free image through
        idle(11000);

        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PreviewActivity.class.getName(), next.getComponent().getClassName());

        // every extras key is the hidden (empty) key, the last put (a boolean) wins: PreviewActivity reads null
        // strings and stops at its request (tags.isEmpty() in requestGeneration)
        assertEquals(1, next.getExtras().size());
        NullPointerException stop = assertThrows(NullPointerException.class,
                () -> Robolectric.buildActivity(PreviewActivity.class, next).setup());
        // The top stack frame must be requestGeneration, so the test pins where PreviewActivity
        // stops, not only that it throws.
        assertEquals("requestGeneration", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void previewShowsALongPromptAndItsStyleOnThePromptLine() {
        // every extras key is hidden (""): the one string extra is read as prompt, style name and the rest alike
        String prompt = "a castle on a hill at dusk, golden light, mist in the valley, highly detailed";
        // The same string fills every string the screen reads, so the prompt doubles as the style
        // name.
        Intent intent = new Intent(home, PreviewActivity.class).putExtra("", prompt);
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent);
        // the prompt line is set before the request, which stops at its hidden (empty) address
        IllegalArgumentException stop = assertThrows(IllegalArgumentException.class, controller::setup);
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(f -> f.getMethodName().equals("requestGeneration")));
        PreviewActivity preview = controller.get();

        Spanned line = (Spanned) preview.binding.promptText.getText();
        // The line is the prompt, " in ", the style name and " style".
        assertEquals(prompt + " in " + prompt + " style", line.toString());
        ClickableSpan[] style = line.getSpans(0, line.length(), ClickableSpan.class);
        assertEquals(1, style.length);
        // The one clickable span starts after the prompt and the four characters of " in ", so at
        // prompt.length() + 4, on the style name.
        assertEquals(prompt.length() + 4, line.getSpanStart(style[0]));
    }

    @Test
    public void anEmptyPromptTakesTheExamplePromptAndStyleAndStillCreates() {
        loadHomeData();
        create.binding.promptEdit.setText("");
        create.binding.createBtn.performClick();

        // The empty prompt is replaced by the default example prompt and style index 1 is picked,
        // and the same ad wait still leads to PreviewActivity.
        assertEquals(create.getString(R.string.default_example_prompt), create.binding.promptEdit.getText().toString());
        assertEquals(1, create.selectedStyleIndex);
        idle(11000);
        assertEquals(PreviewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVipWhoseDayIsMarkedGetsTheProLimitDialog() {
        // The purchase manager exists once Home has started. Setting subLevel to 1 makes this user
        // a VIP for the test.
        assertNotNull(PurchaseManager.instance);
        PurchaseManager.instance.subLevel = 1;
        loadHomeData();
        create.binding.promptEdit.setText("a castle on a hill");
        create.binding.createBtn.performClick();
        idle(500);

        // The pro-limit dialog appears on Home and no activity is started.
        assertNotNull(home.proLimitDialog);
        assertTrue(home.proLimitDialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void createBeforeHomeDataLoadedStartsNothing() {
        create.binding.promptEdit.setText("a castle on a hill");
        create.binding.createBtn.performClick();
        idle(11000);
        // Without loadHomeData, create starts nothing even after the full ad wait.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theRatingDialogShowsAndItsCancelClosesIt() {
        // The rating dialog is opened directly with an empty argument, and its five_star_cancel
        // button must close it.
        create.showRatingDialog("");
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.five_star_cancel).performClick();
        assertFalse(rating.isShowing());
    }

    @Test
    public void refreshingTheModelReportsItsStylesAsInserted() {
        loadHomeData();
        RecyclerView.Adapter<?> styles = create.binding.styleRecycler.getAdapter();
        int[] rows = RowsTold.of(styles);
        // as picking a model does
        create.refreshModelState();
        // Refreshing the model must report all three style rows as inserted, so the count RowsTold
        // collected equals the adapter's item count.
        assertEquals(3, styles.getItemCount());
        assertEquals(styles.getItemCount(), rows[0]);
    }
}
