/*
 * Drives AvatarMakeActivity under Robolectric through the checks made when the create button is
 * pressed. A malformed email stops at a toast and the example dialog. Too few credits for the
 * current price opens the credit shop, and enough credits opens the category dialog. The HD switch
 * changes the cost that this credit check reads, and confirming the category dialog checks the
 * credits again. Other tests cover the error handler hiding the loading overlay, the back button
 * being held while the overlay shows, and the photo row's count after a second pick and a removal.
 */
package com.syrovio.fantasy.discover;

import com.syrovio.fantasy.RowsTold;
import com.syrovio.fantasy.Toasts;

import static com.syrovio.fantasy.discover.AvatarMakeJobTest.makePhotos;
import static com.syrovio.fantasy.discover.AvatarMakeJobTest.open;
import static com.syrovio.fantasy.discover.AvatarMakeJobTest.pickPhotos;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.syrovio.fantasy.avatar.AvatarMakeActivity;
import com.syrovio.fantasy.avatar.UploadResultHandler;
import com.syrovio.fantasy.avatar.adapter.SelectPhotoAdapter;
import com.syrovio.fantasy.subs.FantasyCreditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.UserAccountManager;

/** The checks AvatarMakeActivity makes before it asks for an avatar task, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class AvatarMakeRulesTest {

    @Test
    public void aMissingOrMalformedEmailIsRefused() throws Exception {
        AvatarMakeActivity activity = open(1);
        pickPhotos(activity, makePhotos(5));
        // 5000 credits is above either price, so only the email can stop the request here.
        UserAccountManager.getInstance().creditLiveData.setValue(5000);

        activity.binding.emailEdit.setText("not-an-email");
        activity.binding.createBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.toast_correct_email), Toasts.latest());
        // The latest dialog is still the activity's example dialog, not the category dialog, and
        // nothing was started.
        assertSame(activity.exampleDialog, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theHdSwitchSetsTheCostTheCreditCheckUses() throws Exception {
        AvatarMakeActivity activity = open(1);
        pickPhotos(activity, makePhotos(5));
        activity.binding.emailEdit.setText("someone@example.com");
        // 1200 credits sits between the two prices. It is below the standard 1500, so the first
        // click opens the shop, and above the HD 1000, so the click after the switch passes.
        UserAccountManager.getInstance().creditLiveData.setValue(1200);

        activity.binding.createBtn.performClick();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(FantasyCreditActivity.class.getName(), shop.getComponent().getClassName());

        activity.binding.hdSwitch.performClick();
        assertFalse(activity.isStandardPrice);
        assertEquals(1000, activity.creditCost);
        // With the lower cost the same click now reaches the category dialog. Its hint is the man
        // text because the screen was opened with gender 1.
        activity.binding.createBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog category = ShadowDialog.getLatestDialog();
        assertTrue(category.isShowing());
        TextView hint = category.findViewById(R.id.confirm_desc);
        assertEquals(activity.getString(R.string.category_hint_man), hint.getText().toString());

        // A second click returns to the standard price, so the switch toggles between exactly
        // these two costs.
        activity.binding.hdSwitch.performClick();
        assertTrue(activity.isStandardPrice);
        assertEquals(1500, activity.creditCost);
    }

    @Test
    public void confirmingTheCategoryWithoutEnoughCreditsOpensTheShopInstead() throws Exception {
        AvatarMakeActivity activity = open(2);
        pickPhotos(activity, makePhotos(6));
        activity.binding.emailEdit.setText("someone@example.com");
        UserAccountManager.getInstance().creditLiveData.setValue(5000);
        activity.binding.createBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog category = ShadowDialog.getLatestDialog();

        // The credits drop to 1499 after the dialog has opened, one short of the 1500 standard
        // price. The confirm button therefore has to check the balance again rather than rely on
        // the earlier pass.
        UserAccountManager.getInstance().creditLiveData.setValue(1499);
        category.findViewById(R.id.confirm_text).performClick();
        // Advancing the main looper 300 ms lets the work posted after the confirm click run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertFalse(category.isShowing());
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(FantasyCreditActivity.class.getName(), shop.getComponent().getClassName());
        // The loading overlay is hidden again when the shop opens instead of a request.
        assertEquals(View.GONE, activity.binding.blurView.getVisibility());
    }

    @Test
    public void aFailedTaskRequestShowsItsMessageAndHidesTheLoading() {
        AvatarMakeActivity activity = open(1);
        activity.showLoading();

        // The handler is built on the activity and fed an error message as a failed task request
        // would deliver it. The message becomes the toast text unchanged.
        new UploadResultHandler(activity).onError("no task");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("no task", Toasts.latest());
        assertEquals(View.GONE, activity.binding.blurView.getVisibility());
    }

    @Test
    public void backIsIgnoredWhileTheLoadingOverlayShows() {
        AvatarMakeActivity activity = open(1);
        activity.showLoading();

        // While the overlay shows, back does not finish the activity; after hideLoading the same
        // click does.
        activity.binding.backBtn.performClick();
        assertFalse(activity.isFinishing());

        activity.hideLoading();
        activity.binding.backBtn.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePhotoRowFollowsASecondPickAndARemoval() throws Exception {
        AvatarMakeActivity activity = open(1);
        pickPhotos(activity, makePhotos(5));
        // RowsTold starts watching after the first pick, so only the later changes are compared
        // with rows[0].
        int[] rows = RowsTold.of(activity.photoAdapter);
        pickPhotos(activity, makePhotos(6));
        assertEquals(6, rows[0]);
        // removing one of six leaves five: the remove buttons go and every row is rebound
        RecyclerView list = activity.binding.uploadPhotoRecycle;
        // Measuring with spec 0 and laying out 2000 by 400 gives the list real holders, since
        // findViewHolderForAdapterPosition only finds laid-out rows.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 400);
        ((SelectPhotoAdapter.SelectPhotoHolder) list.findViewHolderForAdapterPosition(0)).binding.cancelImage.performClick();
        assertEquals(5, rows[0]);
    }
}
