/*
 * Exercises UserAccountManager's credit methods for a local user holding 10 credits with no server
 * user. Each test puts a new manager into the static instance field, so no state or pending post
 * from an earlier test carries over. Results are read only after idling the main looper, because
 * the callbacks and balance updates arrive through posts to it. spendCredits reports true with the
 * cost, or false with 0; addCredits raises the balance; updateCredits sets the server, local and
 * reported balances to the value given.
 */
package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.syrovio.client.bean.UserResponseBean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import unnamed.SpHelper;
import unnamed.UserAccountManager;

/** UserAccountManager's credit rules for a user who is not registered with the server. */
@RunWith(RobolectricTestRunner.class)
public class CreditRulesTest {

    private UserAccountManager account;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        // a fresh manager: the one kept from an earlier test may hold a LiveData post whose looper was reset
        UserAccountManager.instance = new UserAccountManager();
        account = UserAccountManager.getInstance();
        account.serverUserInfo = null;
        // Every test starts from this balance of 10.
        account.localUserInfo = new UserInfo("local-user", 10);
        // the registered flag shares the hidden key "" with every other setting: here it holds no boolean
        SpHelper.putString("", "");
    }

    @Test
    public void spendingWithinTheBalanceTakesTheCost() {
        // 4 taken from 10 leaves 6; the callback gets true and the cost 4.
        account.spendCredits(4, "create", (success, credits) -> results.add(success + " " + credits));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("true 4"), results);
        assertEquals(6, account.localUserInfo.getCredit());
        assertEquals(6, account.getCredits());
    }

    @Test
    public void spendingMoreThanTheBalanceIsRefusedAndKeepsIt() {
        // 11 is more than the 10 held, so the callback gets false with 0 and the balance stays at
        // 10.
        account.spendCredits(11, "create", (success, credits) -> results.add(success + " " + credits));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("false 0"), results);
        assertEquals(10, account.localUserInfo.getCredit());
    }

    @Test
    public void addedAndServerCreditsReachTheHeader() {
        // 10 plus 5 gives 15.
        account.addCredits(5);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, account.getCredits());

        account.serverUserInfo = new UserInfo("local-user", 15);
        // updateCredits replaces the balance rather than adding to it: 15 becomes 3 in the server
        // record, the local record and getCredits.
        account.updateCredits(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, account.getCredits());
        assertEquals(3, account.serverUserInfo.getCredit());
        assertEquals(3, account.localUserInfo.getCredit());
    }

    @Test
    public void aSignedOutUserHasNoTokenOrEmail() {
        // With no sign-in, the token and email are empty strings rather than null, and a local
        // user id is still available.
        assertFalse(account.isSignedIn());
        assertEquals("", account.getIdToken());
        assertEquals("", account.getAccountEmail());
        assertTrue(account.getLocalUserId() != null);
    }
}
