/*
 * Checks VipUtil's gates against the two levels PurchaseManager holds, and how the purchase result
 * handlers report failures. setUp takes the shared PurchaseManager.instance and installs a
 * callback that records error texts and purchased product ids. tearDown puts subLevel and
 * storedLevel back to -1, drops the callback and sets flowState back to 0, because the singleton
 * outlives each test. Each test sets a level or feeds a billing result in directly, then reads
 * VipUtil's static answers.
 */
package com.syrovio.fantasy.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alnoren.creator.nftartmaker.crypto.R;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.syrovio.fantasy.base.MainApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.PurchaseManager;
import unnamed.VipUtil;

/** VipUtil over PurchaseManager: unpaid by default; only a level set by test code flips the Pro gates. */
@RunWith(RobolectricTestRunner.class)
public class VipRulesTest {

    private PurchaseManager billing;
    /**
     * Error texts in the order onError received them. The asserts compare whole lists, so an extra
     * or duplicate call would make them fail.
     */
    private final List<String> errors = new ArrayList<>();
    private final List<String> purchased = new ArrayList<>();

    @Before
    public void setUp() {
        // The instance has to exist already once the app is up under Robolectric; the test fails
        // here and not with a null pointer later.
        billing = PurchaseManager.instance;
        assertNotNull(billing);
        billing.callback = new PurchaseManager.PurchaseCallback() {
            @Override public void onFlowStart() { }
            @Override public void onFlowEnd() { }
            @Override public void onPurchased(String productId, String orderId, String purchaseToken, String priceText,
                    double priceAmount, String signature, String token, long purchaseTimeMillis) {
                purchased.add(productId);
            }
            @Override public void onError(String errorText, String descriptionText) { errors.add(errorText); }
        };
    }

    @After
    public void tearDown() {
        // -1 is the unpaid value for both levels, as aNewUserIsUnpaid shows through getProType.
        billing.subLevel = -1;
        billing.storedLevel = -1;
        billing.callback = null;
        billing.flowState = 0;
    }

    @Test
    public void aNewUserIsUnpaid() {
        assertEquals(-1, VipUtil.getProType());
        assertFalse(VipUtil.isVip());
        assertFalse(VipUtil.isPro());
        assertFalse(VipUtil.isSubscriptionActive());
        assertFalse(VipUtil.isNsfwAllowed());
        assertFalse(VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT));
        assertTrue(VipUtil.shouldShowProButton());
        assertTrue(VipUtil.canOfferLifetime());
        assertTrue(PurchaseManager.isFree());
    }

    @Test
    public void aSubscriptionLevelSetByTheTestOpensTheGates() {
        billing.subLevel = 2;

        // getProType returns the subscription level as it was set, 2 here.
        assertEquals(2, VipUtil.getProType());
        assertTrue(VipUtil.isVip());
        assertTrue(VipUtil.isModeEnabled(VipUtil.ChatMode.CHAT));
        assertTrue(VipUtil.isNsfwAllowed());
        assertFalse(VipUtil.shouldShowProButton());
        assertFalse(VipUtil.canOfferLifetime());
        assertFalse(PurchaseManager.isFree());
        // the licence tier stays in force over billing's own level
        assertFalse(VipUtil.isPro());
    }

    @Test
    public void aCreditPackLevelIsVipButStillOffersLifetime() {
        // storedLevel 0 with subLevel -1 makes the user a VIP, yet isFree stays true and the
        // lifetime offer is still made. These gates therefore read the two levels differently.
        billing.storedLevel = 0;

        assertTrue(VipUtil.isVip());
        assertTrue(VipUtil.canOfferLifetime());
        assertTrue(PurchaseManager.isFree());
    }

    @Test
    public void aCancelledFlowEndsWithTheCanceledMessageAndNoLevel() {
        // flowState 1 marks a flow in progress. Response code 1 is Play Billing's user-cancel
        // code, and it has to bring flowState back to 0.
        billing.flowState = 1;
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(1).build(), Collections.emptyList());
        // Runs whatever the handler posted to the main looper before errors is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(List.of(MainApp.getResString(R.string.canceled)), errors);
        assertEquals(0, billing.flowState);
        assertFalse(VipUtil.isVip());
    }

    @Test
    public void aFailedFlowEndsWithThePurchaseFailedMessage() {
        // Response code 6 (Play Billing's ERROR) and a null result both end in purchase_failed,
        // one error for each call, so the two calls give two entries.
        billing.handleSinglePurchase(BillingResult.newBuilder().setResponseCode(6).build(), Collections.emptyList());
        billing.handleSinglePurchase(null, null);

        String failed = MainApp.getResString(R.string.purchase_failed);
        assertEquals(List.of(failed, failed), errors);
        assertFalse(VipUtil.isVip());
    }

    @Test
    public void aPurchaseWithoutAValidSignatureIsNotAccepted() throws Exception {
        // The raw purchaseState 0 reads back as 1 from getPurchaseState, which maps the raw value
        // to the library's PURCHASED constant.
        Purchase purchase = new Purchase("{\"productId\":\"\",\"purchaseState\":0,\"purchaseToken\":\"t\",\"orderId\":\"o\"}",
                "not-a-signature");
        assertEquals(1, purchase.getPurchaseState());
        assertFalse(billing.verifySignature(purchase));

        // The response code is OK (0), but the failed signature check still turns the purchase
        // away: onPurchased is never called, subLevel stays -1 and purchase_failed is reported
        // once.
        billing.handleSinglePurchase(BillingResult.newBuilder().setResponseCode(0).build(), List.of(purchase));

        assertEquals(List.of(MainApp.getResString(R.string.purchase_failed)), errors);
        assertTrue(purchased.isEmpty());
        assertEquals(-1, billing.subLevel);
        assertFalse(VipUtil.isVip());
    }
}
