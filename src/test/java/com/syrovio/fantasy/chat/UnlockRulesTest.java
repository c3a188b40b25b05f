/*
 * Robolectric tests of UnlockRecordManager.purchase when no account is signed in. giveCredits
 * drains the main looper and sets the balance on the device. purchase is called with an id, an
 * empty string and a cost of 10, and the Result callback records which outcome fired. After
 * idling, each test checks the credits left and isPromptItemBought for prompt items built from
 * ids.
 */
package com.syrovio.fantasy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.syrovio.fantasy.main.bean.PromptStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiRequestManager;
import unnamed.UnlockRecordManager;
import unnamed.UserAccountManager;

/**
 * Unlocking with credits while signed out: the balance is checked and taken on the device, the unlock is kept.
 * Kept ids are joined by a hidden "" separator and split by it again, so one-digit ids are used here.
 */
@RunWith(RobolectricTestRunner.class)
public class UnlockRulesTest {

    /**
     * Records success and error in call order, so a single-element list proves exactly one outcome
     * fired. Loaded ids are ignored.
     */
    private static final class Result implements ApiRequestManager.ResourceCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess() {
            calls.add("success");
        }

        @Override
        public void onError(String message) {
            calls.add("error");
        }

        @Override
        public void onIdsLoaded(int[] unlockedIds, int[] inProgressIds) {
        }
    }

    /**
     * A PromptItem with only an id and a cost of 10, enough for isPromptItemBought to look it up
     * by id.
     */
    private static PromptStyle.PromptItem prompt(int id) {
        return new Gson().fromJson("{\"id\":" + id + ",\"costCredits\":10}", PromptStyle.PromptItem.class);
    }

    private static void giveCredits(int credits) {
        // Work already queued on the main looper runs first, so none of it runs after the test's
        // balance is set.
        shadowOf(Looper.getMainLooper()).idle();
        UserAccountManager.getInstance().localUserInfo.setCredit(credits);
        UserAccountManager.getInstance().creditLiveData.setValue(credits);
    }

    @Test
    public void tooFewCreditsFailsAndTakesNothing() {
        // 9 credits against a cost of 10: one error, the 9 credits untouched and nothing recorded
        // for id 1.
        giveCredits(9);
        Result result = new Result();
        UnlockRecordManager.getInstance().purchase(1, "", 10, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error"), result.calls);
        assertEquals(9, UserAccountManager.getInstance().getCredits());
        assertFalse(UnlockRecordManager.getInstance().isPromptItemBought(prompt(1)));
    }

    @Test
    public void exactCreditsUnlockAndAreTakenOnce() {
        // A balance equal to the cost is enough, and it is taken once, leaving 0.
        giveCredits(10);
        Result result = new Result();
        UnlockRecordManager.getInstance().purchase(2, "", 10, result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success"), result.calls);
        assertEquals(0, UserAccountManager.getInstance().getCredits());
        assertTrue(UnlockRecordManager.getInstance().isPromptItemBought(prompt(2)));
        // Id 6 was never bought, so the record answers per id rather than reporting every item as
        // bought.
        assertFalse(UnlockRecordManager.getInstance().isPromptItemBought(prompt(6)));
    }

    @Test
    public void twoUnlocksAreBothKept() {
        // 30 credits pay for two unlocks of 10 and leave 10. Both ids remain recorded, so the
        // second unlock adds to the kept list rather than replacing it.
        giveCredits(30);
        UnlockRecordManager.getInstance().purchase(3, "", 10, new Result());
        shadowOf(Looper.getMainLooper()).idle();
        UnlockRecordManager.getInstance().purchase(5, "", 10, new Result());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, UserAccountManager.getInstance().getCredits());
        assertTrue(UnlockRecordManager.getInstance().isPromptItemBought(prompt(3)));
        assertTrue(UnlockRecordManager.getInstance().isPromptItemBought(prompt(5)));
    }
}
