/*
 * Wraps the billing client in a process-wide singleton. It loads product details, launches
 * purchase screens, checks the purchases that come back and turns owned product ids into an
 * integer access level, kept in memory and in SpHelper preferences. init fills the static id lists
 * and builds the instance, whose constructor connects and, once connected, refreshes details and
 * owned purchases. Buy methods launch a flow and set flowState; onPurchasesUpdated later uses that
 * state to route the result to handleSinglePurchase, handlePromoPurchase or saveSubscriptionLevel.
 * Owned purchases are read with two chained queries that end in applyPurchases or, for a user
 * restore, applyRestoredPurchases, and static getters combine the live level, the cached level and
 * ConfigHub switches.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.syrovio.fantasy.base.MainApp;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implements PurchasesUpdatedListener so the billing client it builds reports purchase results
 * back to this same object; per-session state lives on the single object held in instance, while
 * the id lists and preference keys are static.
 */
public class PurchaseManager implements PurchasesUpdatedListener {

    /**
     * Preference key under which the order id of the latest accepted purchase is stored;
     * getStoredToken reads it back when no license is active.
     */
    public static String STORED_TOKEN_KEY = StringDecoder.decode("", "");
    /**
     * Preference key for the integer access level, where -1 means nothing owned; the value
     * survives restarts, so static getters can answer before any query has run.
     */
    public static String PURCHASE_LEVEL_KEY = StringDecoder.decode("", "");
    /**
     * Preference key of a flag that is set to true the first time applyPurchases or
     * applyRestoredPurchases completes.
     */
    public static String RESTORED_KEY = StringDecoder.decode("", "");
    /**
     * Level read from preferences in the constructor and not updated afterwards; the getters take
     * the max of it and subLevel, so within one process a level cached at startup still counts
     * even if subLevel later drops.
     */
    public int storedLevel = -1;

    static {
        StringDecoder.decode("", "");
    }

    /**
     * Preference key of a boolean derived from the accepted order id; hasActiveSubscription reads
     * it with a default of true.
     */
    public static String SUBSCRIPTION_FLAG_KEY = StringDecoder.decode("", "");

    /**
     * Configured one-time product ids; an id's position here decides the access level it grants
     * (see handleSinglePurchase), so reordering the array passed to init changes the levels.
     */
    public static List<String> productIds = new ArrayList<>();
    /**
     * Subscription ids; the id at index i grants level i + 2.
     */
    public static List<String> subscriptionIds = new ArrayList<>();
    /**
     * Ids that are bought and consumed rather than kept; on their own they never raise the level.
     */
    public static List<String> promoIds = new ArrayList<>();
    /**
     * Query entries built by init from productIds; querySubscriptionDetails sends them and
     * handleProduct stores the answers in productDetailsList.
     */
    public static List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
    /**
     * Query entries for subscription ids and promo ids together; queryProductDetailsAsync sends
     * them and handleSubscriptionDetails splits the answers.
     */
    public static List<QueryProductDetailsParams.Product> subList = new ArrayList<>();

    /**
     * Singleton set by init or lazily by the buy methods; static entry points that find it null do
     * nothing or return a default.
     */
    public static PurchaseManager instance = null;
    public final BillingClient billingClient;
    /**
     * Static twin of purchaseStateLiveData; both receive true after each applyPurchases pass so
     * observers can re-read the level.
     */
    public static MutableLiveData<Boolean> purchaseStateLive = new MutableLiveData<>();
    /**
     * Public key handed to SignatureVerifier; while it is empty verifySignature rejects every
     * purchase, so nothing is granted before init sets it.
     */
    public static String APP_KEY = "";
    /**
     * Wait before launchProduct retries when product details are missing; init clamps it to
     * 5000..10000 ms, and buy methods that create the instance use 5000.
     */
    public final long delayMs;
    /**
     * Level granted by this session's purchase checks, -1 when none.
     */
    public int subLevel = -1;
    public final MutableLiveData<Boolean> purchaseStateLiveData = new MutableLiveData<>();
    /**
     * First product id of the latest verified purchase seen in handleSinglePurchase; it keeps its
     * last value across flows.
     */
    public String currentProductSku = "";

    /**
     * 0 means no flow, 1 a product or subscription screen is open, 2 a promo screen is open; buy
     * methods ignore calls while it is non-zero, and both flow handlers reset it to 0 on every
     * path.
     */
    public int flowState = 0;
    /**
     * Promo id of the open promo flow; handlePromoPurchase tries to match it first.
     */
    public String pendingPromoId = "";
    /**
     * Callback of the open flow; it is set only when a launch succeeds and is not cleared
     * afterwards.
     */
    public PurchaseCallback callback = null;

    /**
     * One-time product details, one entry per id, filled by handleProduct and searched by
     * launchProduct and handleSinglePurchase.
     */
    public final List<ProductDetails> productDetailsList = new ArrayList<>();
    /**
     * Subscription details filled by handleSubscriptionDetails and searched by flowSubscription
     * and handleSinglePurchase.
     */
    public final List<ProductDetails> subscriptionDetailsList = new ArrayList<>();

    /**
     * Details for every id in the subList answer that is not a subscription id; used for promo
     * launches and promo prices.
     */
    public final List<ProductDetails> promoDetailsList = new ArrayList<>();

    public final MutableLiveData<List<ProductDetails>> productDetailsLiveData =
            new MutableLiveData<>();

    public final MutableLiveData<List<ProductDetails>> subscriptionDetailsLiveData =
            new MutableLiveData<>();

    /**
     * Connection attempt counter shared by both reconnect paths in the constructor; it is reset to
     * 0 only on a successful setup.
     */
    public int retryCount = 0;
    /**
     * Fallback that queryPurchasesAsync posts 70 s ahead; it re-runs the purchase query unless a
     * finished query stage removes it first.
     */
    public final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            queryPurchasesStatic();
        }
    };
    /**
     * Main-thread handler used for reconnects, for the fallback query and for moving purchase
     * updates onto the main thread.
     */
    public final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until an instance exists, so observers must check the result before subscribing.
     */
    public static MutableLiveData<List<ProductDetails>> getProductDetailsLive() {
        return instance != null ? instance.productDetailsLiveData : null;
    }

    public static MutableLiveData<Boolean> getPurchasedLive() {
        return instance != null ? instance.purchaseStateLiveData : null;
    }

    /**
     * Returns a fixed value from StringDecoder when ConfigHub reports a license; otherwise it
     * returns the order id saved by the last accepted purchase, or an empty string.
     */
    public static String getStoredToken() {
        if (ConfigHub.hasLicense()) {
            return StringDecoder.decode("", "");
        } else {
            return SpHelper.getString(STORED_TOKEN_KEY, "");
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later additions.
     */
    public static List<ProductDetails> getProductDetails() {
        if (instance != null) {
            return instance.productDetailsList;
        } else {
            return null;
        }
    }

    /**
     * ConfigHub.isEnabled forces level 2. Otherwise it returns the higher of the live and cached
     * levels, e.g. subLevel -1 with storedLevel 3 gives 3; with no instance only the preference is
     * read.
     */
    public static int getSubscriptionLevel() {
        if (ConfigHub.isEnabled()) {
            return 2;
        }
        if (instance != null) {
            int allowed = instance.subLevel;
            int cached = instance.storedLevel;
            return Math.max(allowed, cached);
        } else {
            return SpHelper.getInt(PURCHASE_LEVEL_KEY, -1);
        }
    }

    public static String getCurrentSku() {
        return instance != null ? instance.currentProductSku : "";
    }
    /**
     * Resolved once when the instance is built, so MainApp resources must be reachable by then;
     * used as the generic failure text.
     */
    public final String errorMessage =  MainApp.getResString(R.string.purchase_failed);
    /**
     * Failure counter shared by both stages of the owned-purchase query; stage one stops retrying
     * once it reaches 5, stage two once it reaches 8, and only a full success resets it.
     */
    public int queryAttempts = 0;
    /**
     * Collects the first stage's purchases, then the second's, and is handed whole to
     * applyPurchases, which clears it.
     */
    public List<Purchase> activePurchases = Collections.synchronizedList(new ArrayList<>());
    /**
     * Same role for the restore chain; applyRestoredPurchases clears it.
     */
    public List<Purchase> restoredPurchases = Collections.synchronizedList(new ArrayList<>());

    /**
     * Runs on the main thread through onPurchasesUpdated. flowState picks the handler: 1 and 2 go
     * to the flow handlers, and any other value means the update arrived outside a flow started
     * here, so it only recomputes the level on an OK result.
     */
    private void verifyAndDispatchPurchases(BillingResult billingResult,
            List<Purchase> purchaseList) {
        if (flowState == 1) {
            handleSinglePurchase(billingResult, purchaseList);
        } else if (flowState == 2) {
            handlePromoPurchase(billingResult, purchaseList);
        } else {
            boolean success = isOkResponse(billingResult.getResponseCode());
            if (success) {
                saveSubscriptionLevel(purchaseList);
            }
        }
    }

    /**
     * Merges product query results into productDetailsList by product id. An id already present
     * keeps its first object, so later price changes are not picked up. The same list object is
     * set on the LiveData each time, and setValue must run on the main thread. A null list changes
     * nothing, and the result code is not checked.
     */
    private void handleProduct(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        if (productDetailsList != null) {
            for (ProductDetails productBilling : productDetailsList) {
                if (productBilling == null) {
                    continue;
                }
                boolean isValid = false;
                for (ProductDetails saved : this.productDetailsList) {
                    if (saved.getProductId().equals(productBilling.getProductId())) {
                        isValid = true;
                        break;
                    }
                }
                if (!isValid) {
                    this.productDetailsList.add(productBilling);
                }
            }
            productDetailsLiveData.setValue(this.productDetailsList);
        }
    }

    /**
     * Second stage of the owned-purchase chain. On failure it drops the first stage's results and
     * restarts the whole chain, because queryPurchasesAsync begins again at stage one. On success
     * it resets the counter, cancels the fallback and applies the purchases from both stages.
     */
    private void onSecondPurchasesQueried(BillingResult br, List<Purchase> filtered) {
        if (!isOkResponse(br.getResponseCode())) {
            retryHandler.removeCallbacks(retryRunnable);
            activePurchases.clear();
            queryAttempts++;
            if (queryAttempts < 8) {
                queryPurchasesAsync();
            }
        } else {
            queryAttempts = 0;
            activePurchases.addAll(filtered);
            retryHandler.removeCallbacks(retryRunnable);
            applyPurchases(activePurchases);
        }
    }

    /**
     * First stage. It clears old results first, so a failed run leaves nothing behind. Because the
     * counter is shared, four earlier failures make this fifth failure the last one (5 < 5 is
     * false); the fallback is removed as well, so nothing retries until another caller starts a
     * query.
     */
    private void onPurchasesQueried(BillingResult br, List<Purchase> filtered) {
        activePurchases.clear();
        if (!isOkResponse(br.getResponseCode())) {
            retryHandler.removeCallbacks(retryRunnable);
            queryAttempts++;
            if (queryAttempts < 5) {
                queryPurchasesAsync();
            }
            return;
        }
        activePurchases.addAll(filtered);

        // Chains the query for the second product type; its results are appended to those of this
        // stage.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(StringDecoder.decode("", "")).build(),
                (billingResult, purchaseList) -> onSecondPurchasesQueried(billingResult, purchaseList));
    }

    /**
     * Restore counterpart of onPurchasesQueried, without retries; on failure the callback only
     * gets a toast, and onRestoreDone is not called.
     */
    private void onPurchasesQueriedRestore(PurchaseRestoreCallback cb, BillingResult br,
            List<Purchase> filtered) {
        restoredPurchases.clear();
        if (!isOkResponse(br.getResponseCode())) {
            cb.onToast(MainApp.getResString(R.string.toast_restore_failed));
        } else {
            restoredPurchases.addAll(filtered);

            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(StringDecoder.decode("", "")).build(),
                    (billingResult, purchaseList) ->
                            onPurchasesUpdatedRestore(cb, billingResult, purchaseList));
        }
    }

    /**
     * Second restore stage; only this success path reaches applyRestoredPurchases and
     * onRestoreDone.
     */
    private void onPurchasesUpdatedRestore(PurchaseRestoreCallback cb, BillingResult billingResult,
            List<Purchase> filtered) {
        if (!isOkResponse(billingResult.getResponseCode())) {
            cb.onToast(MainApp.getResString(R.string.toast_restore_failed));
            restoredPurchases.clear();
        } else {
            restoredPurchases.addAll(filtered);
            applyRestoredPurchases(restoredPurchases, cb);
        }
    }

    /**
     * Re-fetches both detail sets and the owned purchases; does nothing before an instance exists.
     */
    public static void refreshPurchases() {
        if (instance != null) {
            instance.querySubscriptionDetails();
            instance.queryProductDetailsAsync();
            queryPurchasesStatic();
        }
    }

    /**
     * Same refresh as refreshPurchases, but the owned-purchase result goes to cb; with no instance
     * cb is never called.
     */
    public static void restorePurchases(PurchaseRestoreCallback cb) {
        if (instance != null) {
            instance.querySubscriptionDetails();
            instance.queryProductDetailsAsync();
            instance.queryPurchasesRestored(cb);
        }
    }

    /**
     * Reports flow outcomes. onFlowStart and onFlowEnd bracket the wait in launchProduct, and
     * flowSubscription also calls onFlowEnd before its error.
     */
    public interface PurchaseCallback {

        void onFlowStart();

        void onFlowEnd();

        /**
         * The handlers below pass the currency code in the priceText position and the purchase
         * token twice, as purchaseToken and as token.
         */
        void onPurchased(String productId,
                String orderId,
                String purchaseToken,
                String priceText,
                double priceAmount,
                String signature,
                String token,
                long purchaseTimeMillis);

        /**
         * The buy methods call this with two nulls for an id missing from their configured list.
         */
        void onError(String errorText,
                String descriptionText);
    }

    /**
     * Used only by the restore chain started from restorePurchases.
     */
    public interface PurchaseRestoreCallback {

        void onToast(String message);

        void onRestoreDone();
    }

    /**
     * Completion target for the consume issued in handlePromoPurchase; it does nothing with the
     * result.
     */
    public static void onConsume(BillingResult billingResult, String purchaseToken) {
    }

    /**
     * Static entry used by retryRunnable; does nothing without an instance.
     */
    public static void queryPurchasesStatic() {
        if (instance != null) {
            instance.queryPurchasesAsync();
        }
    }

    /**
     * Response code 1 is the user cancelling; every other code, including unknown ones, maps to
     * the generic failure text.
     */
    public final String resultMessage(int response) {
        if (response == 1) return MainApp.getResString(R.string.canceled);
        return errorMessage;
    }

    /**
     * Detail text for each billing library response code from -3 to 8, with a default for any
     * other code; it becomes the second onError argument.
     */
    public final String responseDetail(int response) {
        String result;
        switch (response) {
            case -3 -> result = StringDecoder.decode("", "");
            case -2 -> result = StringDecoder.decode("", "");
            case -1 -> result = StringDecoder.decode("", "");
            case 1 -> result = StringDecoder.decode("", "");
            case 2 -> result = StringDecoder.decode("", "");
            case 3 -> result = StringDecoder.decode("", "");
            case 4 -> result = StringDecoder.decode("", "");
            case 5 -> result = StringDecoder.decode("", "");
            case 6 -> result = StringDecoder.decode("", "");
            case 7 -> result = StringDecoder.decode("", "");
            case 8 -> result = StringDecoder.decode("", "");
            default -> result = StringDecoder.decode("", "");
        }
        return result;
    }

    /**
     * Handles the result of a promo flow (flowState 2). A null result, a null list and non-OK
     * codes each report an error and end the flow. Otherwise it looks at purchased entries (state
     * 1) that verify and whose first product is a promo id, and consumes each one it reaches
     * before matching details. The first purchase with matching promo details is reported and ends
     * the method, so later entries in the list are not consumed here; if none matches, a generic
     * error is sent.
     */
    public final void handlePromoPurchase(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            if (callback != null) {
                callback.onError(errorMessage,
                        StringDecoder.decode("", ""));
            }
            flowState = 0;
            return;
        }

        if (purchases == null) {
            if (callback != null) {
                callback.onError(errorMessage,
                        StringDecoder.decode("", ""));
            }
            flowState = 0;
            return;
        }

        if (!isOkResponse(billingResult.getResponseCode())) {
            String detail = responseDetail(billingResult.getResponseCode());
            if (callback != null) {
                callback.onError(resultMessage(billingResult.getResponseCode()), detail);
            }
            flowState = 0;
            return;
        }

        boolean isValid;
        Purchase acceptedPurchase = null;
        ProductDetails acceptedDetails = null;
        String sku = null;
        for (Purchase purchase : purchases) {
            if (!purchase.getProducts().isEmpty()
                    && purchase.getPurchaseState() == 1) {
                boolean verified = verifySignature(purchase);
                if (!verified) {
                    continue;
                }
                // Only the first product id counts; a multi-product purchase is judged by it
                // alone.
                sku = purchase.getProducts().get(0);
                if (!promoIds.contains(sku)) {
                    continue;
                }
                // Consumed asynchronously so the promo can be bought again; the outcome goes to
                // onConsume.
                ConsumeParams.Builder params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());

                billingClient.consumeAsync(params.build(), (result, purchaseToken) ->
                        onConsume(result, purchaseToken));
                // The promo this flow launched is matched first; if its details are missing, the
                // loop moves on to the next purchase instead of trying the other branch.
                if (sku.equals(pendingPromoId)) {
                    for (int j = 0; j < promoDetailsList.size(); j++) {
                        ProductDetails details = promoDetailsList.get(j);
                        if (details.getProductId().equalsIgnoreCase(sku)) {
                            acceptedPurchase = purchase;
                            sku = details.getProductId();
                            // Converts price micros to units, e.g. 2_490_000 becomes 2.49; the
                            // price is 0.0 when the details carry no one-time offer.
                            double price = details.getOneTimePurchaseOfferDetails() == null
                                    ? 0.0
                                    : details.getOneTimePurchaseOfferDetails().getPriceAmountMicros() * 1.0 / 1_000_000;
                            String currency = details.getOneTimePurchaseOfferDetails() == null
                                    ? StringDecoder.decode("", "")
                                    : details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                            if (callback != null) {
                                callback.onPurchased(sku,
                                        acceptedPurchase.getOrderId(),
                                        acceptedPurchase.getPurchaseToken(),
                                        currency,
                                        price,
                                        acceptedPurchase.getSignature(),
                                        acceptedPurchase.getPurchaseToken(),
                                        acceptedPurchase.getPurchaseTime());
                            }
                            flowState = 0;
                            return;
                        }
                    }
                } else {
                    // For any other promo, the last case-insensitive match in promoDetailsList
                    // wins before the report.
                    isValid = false;
                    for (int i = 0; i < promoDetailsList.size(); i++) {
                        ProductDetails details = promoDetailsList.get(i);
                        if (details.getProductId().equalsIgnoreCase(sku)) {
                            acceptedPurchase = purchase;
                            acceptedDetails = details;
                            isValid = true;
                        }
                    }

                    if (isValid) {
                        double price = acceptedDetails.getOneTimePurchaseOfferDetails() == null
                                ? 0.0
                                : acceptedDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() * 1.0 / 1_000_000;
                        String currency = acceptedDetails.getOneTimePurchaseOfferDetails() == null
                                ? StringDecoder.decode("", "")
                                : acceptedDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                        if (callback != null) {
                            callback.onPurchased(acceptedDetails.getProductId(),
                                    acceptedPurchase.getOrderId(),
                                    acceptedPurchase.getPurchaseToken(),
                                    currency,
                                    price,
                                    acceptedPurchase.getSignature(),
                                    acceptedPurchase.getPurchaseToken(),
                                    acceptedPurchase.getPurchaseTime());
                        }
                        flowState = 0;
                        return;
                    }
                }
            }
        }
        // Reached when no purchase produced a report.
        if (callback != null) {
            callback.onError(errorMessage,
                    StringDecoder.decode("", ""));
        }
        flowState = 0;
    }

    /**
     * Creates an instance with a 5000 ms delay if init has not run; in that case the id lists are
     * empty and APP_KEY is unset. A call made while a flow is open is dropped without any
     * callback. An unknown id gets onError(null, null), and flowProduct still runs afterwards.
     */
    public static void buyPromo(String productId, Activity activity, PurchaseCallback callback) {
        if (instance == null) {
            instance = new PurchaseManager(activity, 5000L);
        }
        if (instance.flowState != 0) {
            return;
        }
        if (!promoIds.contains(productId)) {
            callback.onError(null, null);
        }
        instance.flowProduct(productId, activity, callback);
    }

    /**
     * Same guards as buyPromo; launchProduct is entered with isRetry false, so a missing detail
     * entry gets one delayed retry.
     */
    public static void buyProduct(String productId, Activity activity, PurchaseCallback callback) {
        if (instance == null) {
            instance = new PurchaseManager(activity, 5000L);
        }
        if (instance.flowState != 0) {
            return;
        }
        if (!productIds.contains(productId)) {
            callback.onError(null, null);
        }
        instance.launchProduct(productId, activity, callback, false);
    }

    /**
     * Accessors used by the anonymous connection listener in the constructor.
     */
    public static int getRetryCount(PurchaseManager purchaseManager) {
        return purchaseManager.retryCount;
    }

    /**
     * Returns the count before incrementing; callers ignore the return value and re-read the
     * field.
     */
    public static int incrementRetry(PurchaseManager p) {
        return p.retryCount++;
    }

    public static BillingClient getClient(PurchaseManager p) {
        return p.billingClient;
    }

    public static Handler getHandler(PurchaseManager p) {
        return p.retryHandler;
    }

    public static boolean isSuccess(PurchaseManager p, int type) {
        return p.isOkResponse(type);
    }

    public static int setRetryCount(PurchaseManager p, int t) {
        p.retryCount = t;
        return t;
    }

    /**
     * Called once the billing connection is set up.
     */
    public static void refreshPurchasesNow() {
        refreshPurchases();
    }

    /**
     * Handles the result of a product or subscription flow (flowState 1). After the same null and
     * response checks as the promo handler, each verified purchased entry whose first id is
     * configured may raise subLevel, is acknowledged if needed and picks up the matching details.
     * The final report uses the last accepted purchase and details; it needs details and a
     * non-negative subLevel, otherwise an error is sent.
     */
    public final void handleSinglePurchase(BillingResult billingResult, List<Purchase> purchases) {

        if (billingResult == null) {
            if (callback != null) {
                callback.onError(errorMessage,
                        StringDecoder.decode("", ""));
            }
            flowState = 0;
            return;
        }

        if (purchases == null) {
            if (callback != null) {
                callback.onError(errorMessage,
                        StringDecoder.decode("", ""));
            }
            flowState = 0;
            return;
        }

        if (!isOkResponse(billingResult.getResponseCode())) {
            String detail = responseDetail(billingResult.getResponseCode());
            if (callback != null) {
                callback.onError(resultMessage(billingResult.getResponseCode()), detail);
            }
            flowState = 0;
            return;
        }

        boolean isValid;
        Purchase acceptedPurchase = null;
        ProductDetails acceptedDetails = null;
        for (Purchase purchase : purchases) {

            // The empty check runs before get(0), so a purchase with no products is skipped rather
            // than indexed.
            if (!purchase.getProducts().isEmpty() && verifySignature(purchase)
                    && purchase.getPurchaseState() == 1) {
                currentProductSku = purchase.getProducts().get(0);
            } else {
                continue;
            }

            // contains is case-sensitive while the loops below ignore case, so an id that passes
            // here always has a match below.
            isValid = productIds.contains(currentProductSku)
                    || subscriptionIds.contains(currentProductSku);

            if (isValid) {
                int level = -1;
                int matchedLevel = -1;
                try {
                    // Map the product's position in the configured list to an access level
                    for (int i = 0; i < productIds.size(); i++) {
                        String productId = productIds.get(i);
                        if (productId.equalsIgnoreCase(currentProductSku)) {
                            acceptedPurchase = purchase;
                            // Index mapping: productIds index 2 gives 0, index 3 or 4 gives 1,
                            // index 5 or 6 gives 0, and any other index i gives i, so index 0
                            // gives 0 and index 8 gives 8.
                            if (i == 2) {
                                matchedLevel = 0;
                            } else if (i == 3 || i == 4) {
                                matchedLevel = 1;
                            } else if (i == 5 || i == 6) {
                                matchedLevel = 0;
                            } else {
                                matchedLevel = i;
                            }
                        }
                    }
                    // Runs after the product loop, so an id listed in both lists gets the
                    // subscription level i + 2, e.g. index 1 gives 3.
                    for (int i = 0; i < subscriptionIds.size(); i++) {
                        String Id = subscriptionIds.get(i);
                        if (Id.equalsIgnoreCase(currentProductSku)) {
                            acceptedPurchase = purchase;
                            matchedLevel = i + 2;
                        }
                    }
                    // Details are looked up in both lists; a match in the subscription list
                    // overrides one in the product list.
                    for (int i = 0; i < productDetailsList.size(); i++) {
                        ProductDetails details = productDetailsList.get(i);
                        if (details.getProductId().equalsIgnoreCase(currentProductSku)) {
                            acceptedDetails = details;
                        }
                    }

                    for (int i = 0; i < subscriptionDetailsList.size(); i++) {
                        ProductDetails details = subscriptionDetailsList.get(i);
                        if (details.getProductId().equalsIgnoreCase(currentProductSku)) {
                            acceptedDetails = details;
                        }
                    }
                    // Copied only after all loops complete; if one throws, level stays -1 and this
                    // purchase does not change subLevel.
                    level = matchedLevel;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An acknowledgement is requested for each unacknowledged accepted purchase; the
                // result goes to onAcknowledgeResult.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder params = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken());

                    billingClient.acknowledgePurchase(params.build(), result -> onAcknowledgeResult(result));
                }

                // Only raises the level; unlike saveSubscriptionLevel and applyPurchases, a lower
                // result here never lowers subLevel.
                if (level > subLevel) {
                    subLevel = level;
                }
                SpHelper.putInt(PURCHASE_LEVEL_KEY, subLevel);
            }
        }

        // Saving the order id and flag and updating analytics happen only inside this branch, so
        // with no callback the purchase only updates the level.
        if (callback != null) {
            // subLevel may come from earlier purchases, so a non-negative value does not by itself
            // show that this flow added a level.
            if (acceptedDetails != null && subLevel >= 0) {
                double price = 0;
                String currency = "";

                // The product type decides where the price comes from: the one-time offer, or the
                // first pricing phase of the first subscription offer.
                if (acceptedDetails.getProductType().equals(StringDecoder.decode("", ""))) {
                    if (acceptedDetails.getOneTimePurchaseOfferDetails() != null) {
                        price = acceptedDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros() * 1.0 / 1_000_000;
                    }
                    currency = acceptedDetails.getOneTimePurchaseOfferDetails() == null
                            ? StringDecoder.decode("", "")
                            : acceptedDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
                } else {
                    if (acceptedDetails.getSubscriptionOfferDetails() != null) {
                        // Micros divided by 1,000,000, e.g. 9_990_000 becomes 9.99.
                        price = (acceptedDetails.getSubscriptionOfferDetails()
                                .get(0)
                                .getPricingPhases()
                                .getPricingPhaseList()
                                .get(0)
                                .getPriceAmountMicros()) * 1.0 / 1_000_000;
                    }
                    currency = acceptedDetails.getSubscriptionOfferDetails() == null ? StringDecoder.decode("", "")
                            : acceptedDetails.getSubscriptionOfferDetails()
                                    .get(0)
                                    .getPricingPhases()
                                    .getPricingPhaseList()
                                    .get(0)
                                    .getPriceCurrencyCode();
                }
                // acceptedPurchase is non-null here, because acceptedDetails is set only for an id
                // whose id loop already set acceptedPurchase. The flag is true only when the order
                // id is non-null and starts with the prefix returned by StringDecoder, and
                // hasActiveSubscription requires that flag.
                boolean result = acceptedPurchase.getOrderId() != null
                        && acceptedPurchase.getOrderId().startsWith(StringDecoder.decode("", ""));
                SpHelper.putBoolean(SUBSCRIPTION_FLAG_KEY, result);
                SpHelper.putString(STORED_TOKEN_KEY, acceptedPurchase.getOrderId());
                Analytics.setUserProperties();
                callback.onPurchased(acceptedDetails.getProductId(),
                        acceptedPurchase.getOrderId(),
                        acceptedPurchase.getPurchaseToken(),
                        currency,
                        price,
                        acceptedPurchase.getSignature(),
                        acceptedPurchase.getPurchaseToken(),
                        acceptedPurchase.getPurchaseTime());
            } else {
                callback.onError(errorMessage, StringDecoder.decode("", ""));
            }
        }

        flowState = 0;
    }

    /**
     * Launches the billing screen for one details entry, adding the first subscription offer's
     * token when the details have subscription offers. flowState becomes 1 only on an OK launch,
     * so the eventual result goes to handleSinglePurchase with this callback.
     */
    private void launchFlow(ProductDetails product,
            Activity activity,
            PurchaseCallback callback2) {
        List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
        paramsList.add(product.getSubscriptionOfferDetails() == null
                ? BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()
                : BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(product)
                        .setOfferToken(product.getSubscriptionOfferDetails().get(0).getOfferToken()).build());
        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
        BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
        if (isOkResponse(result.getResponseCode())) {
            flowState = 1;
            callback = callback2;
        } else {
            flowState = 0;
            callback2.onError(resultMessage(result.getResponseCode()), responseDetail(result.getResponseCode()));
        }
    }

    /**
     * Second and last attempt from launchProduct; isRetry true makes a repeated miss report an
     * error instead of waiting again.
     */
    private void retryLaunchProduct(String productId, Activity activity, PurchaseCallback callback2) {
        launchProduct(productId, activity, callback2, true);
    }

    /**
     * Completion target for acknowledgements made in handleSinglePurchase; the result is not used.
     */
    public static void onAcknowledgeResult(BillingResult billingResult) {
    }

    /**
     * Must run before any purchase can verify, because it sets APP_KEY. The id arrays are appended
     * to the static lists, so a second call adds duplicates and extra query entries. Promo ids are
     * added to subList, so one query returns subscriptions and promos together. The delay is
     * clamped, e.g. 3000 becomes 5000, 7000 stays 7000 and 12000 becomes 10000; an existing
     * instance keeps its own delay.
     */
    public static void init(Context context, String[] productIds, String[] subscriptionIds,
            String[] promoIds, long loadPrice, String public_key) {
        if (productIds != null) {
            PurchaseManager.productIds.addAll(Arrays.asList(productIds));
        }
        if (subscriptionIds != null) {
            PurchaseManager.subscriptionIds.addAll(Arrays.asList(subscriptionIds));
        }
        if (promoIds != null) {
            PurchaseManager.promoIds.addAll(Arrays.asList(promoIds));
        }

        for (String id : PurchaseManager.productIds) {
            productList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(StringDecoder.decode("", ""))
                    .build());
        }
        for (String id : PurchaseManager.subscriptionIds) {
            subList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(StringDecoder.decode("", ""))
                    .build());
        }
        for (String id : PurchaseManager.promoIds) {
            subList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(StringDecoder.decode("", ""))
                    .build());
        }
        APP_KEY = public_key;

        if (instance == null) {
            instance = new PurchaseManager(context, Math.min(Math.max(5000, loadPrice), 10000));
        }
    }

    /**
     * Completion target for acknowledgements made in applyRestoredPurchases.
     */
    public static void onAcknowledgedPurchase(BillingResult result) {
    }

    /**
     * Same guards as buyPromo, then flowSubscription.
     */
    public static void buySubscription(String productId, Activity activity,
            PurchaseCallback callback) {
        if (instance == null) {
            instance = new PurchaseManager(activity, 5000L);
        }
        if (instance.flowState != 0) {
            return;
        }
        if (!subscriptionIds.contains(productId)) {
            callback.onError(null, null);
        }
        instance.flowSubscription(productId, activity, callback);
    }

    /**
     * With a license, ConfigHub.isEnabled decides. Otherwise it needs a level of at least 0 and
     * the stored flag, which counts as true when it was never written; e.g. level 0 from a
     * one-time product with the flag unset returns true.
     */
    public static boolean hasActiveSubscription() {
        if (ConfigHub.hasLicense()) {
            return ConfigHub.isEnabled();
        } else {
            int allowed = -1;
            if (instance != null) {
                int cached = instance.subLevel;
                allowed = instance.storedLevel;
                allowed = Math.max(cached, allowed);
            } else {
                allowed = SpHelper.getInt(PURCHASE_LEVEL_KEY, -1);
            }
            return allowed >= 0 && SpHelper.getBoolean(SUBSCRIPTION_FLAG_KEY, true);
        }
    }

    public static boolean isRestored() {
        return SpHelper.getBoolean(RESTORED_KEY, false);
    }

    /**
     * Builds the client with this object as the purchase listener and starts connecting at once;
     * storedLevel is read before any query, so the getters have a value in the meantime.
     */
    public PurchaseManager(Context context, long delayMs) {
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();

        this.delayMs = delayMs;
        storedLevel = SpHelper.getInt(PURCHASE_LEVEL_KEY, -1);
        try {
            var bcl = billingClient;
            bcl.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    // Lost connections and failed setups share retryCount, so together they allow
                    // reconnects only while the count stays below 10, which is nine attempts after
                    // the first.
                    incrementRetry(PurchaseManager.this);
                    if (getRetryCount(PurchaseManager.this) < 10) {

                        var handler = getHandler(PurchaseManager.this);
                        handler.postDelayed(
                                () -> {
                                    try {
                                        var bcl = getClient(PurchaseManager.this);
                                        // Inside the lambda, this still refers to the anonymous
                                        // listener, because a lambda does not rebind it; the same
                                        // listener therefore handles the new attempt.
                                        bcl.startConnection(this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                },
                                500);
                    }
                }

                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    if (isSuccess(PurchaseManager.this,
                            billingResult.getResponseCode())) {
                        // Resetting the counter gives a later disconnect a fresh set of attempts.
                        setRetryCount(PurchaseManager.this, 0);
                        // Подключение установлено, можно выполнить запросы
                        refreshPurchasesNow();
                    } else {
                        optRetryr1();
                    }
                }

                // A failed setup waits 1000 ms before reconnecting, while a disconnect waits 500
                // ms.
                private void optRetryr1() {
                    // Подключение не удалось, можно повторить попытку через некоторое
                    // время
                    incrementRetry(PurchaseManager.this);
                    if (getRetryCount(PurchaseManager.this) < 10) {

                        var handler = getHandler(PurchaseManager.this);
                        handler.postDelayed(
                                () -> {
                                    try {
                                        var bcl = getClient(PurchaseManager.this);
                                        bcl.startConnection(this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                },
                                1000);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Completion target for consumes made in applyRestoredPurchases.
     */
    public static void onConsumeResult(BillingResult billingResult, String purchaseToken) {
    }

    /**
     * True for any level below 2. For example, productIds index 3 gives level 1 and counts as
     * free, while subscriptions start at level 2 and never do.
     */
    public static boolean isFree() {
        return getSubscriptionLevel() < 2;
    }

    /**
     * Queries subList, the subscription and promo entries, and hands the result to
     * handleSubscriptionDetails.
     */
    public final void queryProductDetailsAsync() {
        QueryProductDetailsParams params2 = QueryProductDetailsParams.newBuilder()
                .setProductList(subList).build();

        billingClient.queryProductDetailsAsync(params2, this::handleSubscriptionDetails);
    }

    /**
     * Queries productList, the one-time product entries, and hands the result to handleProduct,
     * which fills productDetailsList.
     */
    public final void querySubscriptionDetails() {
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList).build();

        billingClient.queryProductDetailsAsync(params, this::handleProduct);
    }

    /**
     * Completion target for acknowledgements made in saveSubscriptionLevel.
     */
    public static void onAcknowledged(BillingResult billingResult) {
    }

    /**
     * Like hasActiveSubscription, but it ignores the stored flag, so any level of at least 0
     * counts.
     */
    public static boolean hasAnyPurchase() {
        if (ConfigHub.hasLicense()) {
            return ConfigHub.isEnabled();
        }
        if (instance != null) {
            return instance.subLevel >= 0 || instance.storedLevel >= 0;
        }
        return SpHelper.getInt(PURCHASE_LEVEL_KEY, -1) >= 0;
    }

    /**
     * Recomputes the level from an update that arrived outside a flow. Unknown verified ids are
     * consumed, and configured ids map to levels as in handleSinglePurchase but with
     * case-sensitive matching. Unlike handleSinglePurchase it overwrites subLevel, so a list with
     * no accepted purchase sets -1, and it does not touch the order id or flag; a null list
     * changes nothing.
     */
    public final void saveSubscriptionLevel(List<Purchase> purchases) {
        if (purchases == null) return;
        int level = -1;
        String sku;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == 1) {
                if (purchase.getProducts().isEmpty() || !verifySignature(purchase)) {
                    continue;
                }
                sku = purchase.getProducts().get(0);

                // Any id not in productIds or subscriptionIds, including promo ids not also listed
                // there, is consumed.
                if (!(productIds.contains(sku)
                        || subscriptionIds.contains(sku))) {
                    ConsumeParams.Builder params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());

                    billingClient.consumeAsync(params.build(), (result, purchaseToken) ->
                            onConsumedSubscription(result, purchaseToken));
                    continue;
                }

                int purchaseLevel = -1;
                for (int i = 0; i < productIds.size(); i++) {
                    String productId = productIds.get(i);
                    if (sku.equals(productId)) {
                        if (i == 2) {
                            purchaseLevel = 0;
                        } else if (i == 3 || i == 4) {
                            purchaseLevel = 1;
                        } else if (i == 5 || i == 6) {
                            purchaseLevel = 0;
                        } else {
                            purchaseLevel = i;
                        }
                    }
                }
                for (int i = 0; i < subscriptionIds.size(); i++) {
                    String id = subscriptionIds.get(i);
                    if (sku.equals(id)) {
                        purchaseLevel = i + 2;
                    }
                }
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder params =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken());

                    billingClient.acknowledgePurchase(params.build(), result -> onAcknowledged(result));
                }
                if (purchaseLevel > level) {
                    level = purchaseLevel;
                }
            }
        }
        subLevel = level;
        SpHelper.putInt(PURCHASE_LEVEL_KEY, level);
    }

    /**
     * Completion target for consumes made in saveSubscriptionLevel.
     */
    public static void onConsumedSubscription(BillingResult billingResult, String purchaseToken) {

    }

    /**
     * Completion target for consumes made in applyPurchases.
     */
    public static void onConsumedRestore(BillingResult result, String purchaseToken) {
    }

    /**
     * Completion target for acknowledgements made in applyPurchases.
     */
    public static void onAcknowledgedRestore(BillingResult billingResult) {
    }

    /**
     * Final step of the owned-purchase chain, given activePurchases itself. Each purchased entry
     * is tracked, verified and then either consumed (unlisted id) or mapped to a level and
     * acknowledged; pending or other states are only tracked. subLevel is overwritten with the
     * maximum found, e.g. entries at productIds index 4 and subscriptionIds index 0 give max(1, 2)
     * = 2, and an empty list gives -1.
     */
    public final void applyPurchases(List<Purchase> purchases) {
        int level = -1;
        String sku;
        Purchase acceptedPurchase = null;

        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == 1) {
                // verifySignature runs twice for each purchased entry, once for tracking and once
                // for the check below.
                AnalyticsTracker.trackListWithOption(purchase.getProducts(), verifySignature(purchase));
                if (purchase.getProducts().isEmpty() || !verifySignature(purchase)) {
                    continue;
                }
                sku = purchase.getProducts().get(0);

                if (!(productIds.contains(sku)
                        || subscriptionIds.contains(sku))) {
                    Analytics.trackListEntries(purchase.getProducts());
                    ConsumeParams.Builder params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());

                    billingClient.consumeAsync(params.build(), (result, purchaseToken)
                            -> onConsumedRestore(result, purchaseToken));
                    continue;
                }

                Analytics.trackItemsList(purchase.getProducts());
                int purchaseLevel = -1;
                for (int i = 0; i < productIds.size(); i++) {
                    String productId = productIds.get(i);
                    if (sku.equals(productId)) {
                        if (i == 2) {
                            purchaseLevel = 0;
                        } else if (i == 3 || i == 4) {
                            purchaseLevel = 1;
                        } else if (i == 5 || i == 6) {
                            purchaseLevel = 0;
                        } else {
                            purchaseLevel = i;
                        }
                    }
                }
                for (int i = 0; i < subscriptionIds.size(); i++) {
                    String id = subscriptionIds.get(i);
                    if (sku.equals(id)) {
                        purchaseLevel = i + 2;
                    }
                }

                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder params =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken());

                    billingClient.acknowledgePurchase(params.build(), result ->
                            onAcknowledgedRestore(result));
                }
                if (purchaseLevel > level) {
                    level = purchaseLevel;
                }
                // The last accepted entry in list order, not the one with the highest level,
                // supplies the stored order id and flag.
                acceptedPurchase = purchase;
            } else {
                Analytics.trackListItems(purchase.getProducts());
            }
        }
        // Clears the list it was given, since the caller passes activePurchases; iteration has
        // finished by this point.
        activePurchases.clear();
        subLevel = level;

        // Without an accepted purchase, the previously stored order id and flag remain.
        if (acceptedPurchase != null) {
            boolean result = acceptedPurchase.getOrderId() != null
                    && acceptedPurchase.getOrderId().startsWith(StringDecoder.decode("", ""));
            SpHelper.putBoolean(SUBSCRIPTION_FLAG_KEY, result);
            SpHelper.putString(STORED_TOKEN_KEY, acceptedPurchase.getOrderId());
        }
        SpHelper.putInt(PURCHASE_LEVEL_KEY, subLevel);
        // Marked after the first completed pass, whatever level it produced.
        if (!isRestored()) {
            SpHelper.putBoolean(RESTORED_KEY, true);
        }
        Analytics.setUserProperties();
        // postValue works from any thread; both the static and the instance LiveData get true
        // after each pass.
        purchaseStateLive.postValue(true);
        purchaseStateLiveData.postValue(true);
    }

    /**
     * Restore counterpart of applyPurchases with the same level rules and storage, but it clears
     * restoredPurchases, posts no LiveData and ends with onRestoreDone.
     */
    public final void applyRestoredPurchases(List<Purchase> purchases, PurchaseRestoreCallback callback1) {
        int level = -1;
        String sku;
        Purchase acceptedPurchase = null;

        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == 1) {
                AnalyticsTracker.trackListWithFlag(purchase.getProducts(), verifySignature(purchase));
                if (purchase.getProducts().isEmpty() || !verifySignature(purchase)) {
                    continue;
                }
                sku = purchase.getProducts().get(0);
                if (!(productIds.contains(sku)
                        || subscriptionIds.contains(sku))) {
                    AnalyticsTracker.trackJoinedList(purchase.getProducts());
                    ConsumeParams.Builder params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());

                    billingClient.consumeAsync(params.build(), (result, purchaseToken) ->
                            onConsumeResult(result, purchaseToken));
                    continue;
                }
                AnalyticsTracker.trackSummaryList(purchase.getProducts());
                int purchaseLevel = -1;
                for (int i = 0; i < productIds.size(); i++) {
                    String productId = productIds.get(i);
                    if (sku.equals(productId)) {
                        if (i == 2) {
                            purchaseLevel = 0;
                        } else if (i == 3 || i == 4) {
                            purchaseLevel = 1;
                        } else if (i == 5 || i == 6) {
                            purchaseLevel = 0;
                        } else {
                            purchaseLevel = i;
                        }
                    }
                }
                for (int i = 0; i < subscriptionIds.size(); i++) {
                    String id = subscriptionIds.get(i);
                    if (sku.equals(id)) {
                        purchaseLevel = i + 2;
                    }
                }
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams.Builder params =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken());
                    billingClient.acknowledgePurchase(params.build(), result -> onAcknowledgedPurchase(result));
                }
                if (purchaseLevel > level) {
                    level = purchaseLevel;
                }
                acceptedPurchase = purchase;
            } else {
                AnalyticsTracker.trackJoinedItems(purchase.getProducts());
            }
        }
        restoredPurchases.clear();
        subLevel = level;

        if (acceptedPurchase != null) {
            boolean result = acceptedPurchase.getOrderId() != null
                    && acceptedPurchase.getOrderId().startsWith(StringDecoder.decode("", ""));
            SpHelper.putBoolean(SUBSCRIPTION_FLAG_KEY, result);
            SpHelper.putString(STORED_TOKEN_KEY, acceptedPurchase.getOrderId());
        }
        SpHelper.putInt(PURCHASE_LEVEL_KEY, subLevel);
        if (!isRestored()) {
            SpHelper.putBoolean(RESTORED_KEY, true);
        }
        Analytics.setUserProperties();
        callback1.onRestoreDone();
    }

    /**
     * Billing library entry point for flow results and other purchase updates; posting to the main
     * handler puts dispatch on the main thread, so flowState and the detail lists are read there.
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult,
            List<Purchase> purchases) {
        retryHandler.post(() -> verifyAndDispatchPurchases(billingResult, purchases));
    }

    /**
     * Splits subList results: subscription ids go to subscriptionDetailsList and every other id to
     * promoDetailsList, each deduplicated by id with the first object kept. Only the subscription
     * list is published to LiveData, and a null list changes nothing.
     */
    private void handleSubscriptionDetails(BillingResult billingResult,
            List<ProductDetails> productDetailsList) {
        if (productDetailsList != null) {
            for (ProductDetails productBilling : productDetailsList) {
                if (productBilling == null) {
                    continue;
                }

                if (subscriptionIds.contains(productBilling.getProductId())) {
                    boolean exists = false;
                    for (ProductDetails saved : this.subscriptionDetailsList) {
                        if (saved.getProductId().equals(productBilling.getProductId())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        this.subscriptionDetailsList.add(productBilling);
                    }
                } else {
                    boolean exists = false;
                    for (ProductDetails saved : promoDetailsList) {
                        if (saved.getProductId().equals(productBilling.getProductId())) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        this.promoDetailsList.add(productBilling);
                    }
                }
            }
            subscriptionDetailsLiveData.setValue(this.subscriptionDetailsList);
        }
    }

    /**
     * Starts the two-stage restore chain; unlike queryPurchasesAsync it posts no fallback and
     * never retries.
     */
    public final void queryPurchasesRestored(PurchaseRestoreCallback callback) {
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(StringDecoder.decode("", "")).build(),
                (br, filtered) ->
                        onPurchasesQueriedRestore(callback, br, filtered));
    }

    /**
     * Launches a promo purchase from cached promoDetailsList, skipping entries without a one-time
     * offer. On an OK launch it records pendingPromoId, sets flowState 2 and keeps the callback.
     * If no usable entry exists, it refreshes the subList details for a later attempt and reports
     * an error at once, without waiting.
     */
    public final void flowProduct(String productId, Activity activity, PurchaseCallback callback2) {
        for (ProductDetails details : promoDetailsList) {
            if (details == null || !details.getProductId().equals(productId)) {
                continue;
            }
            if (details.getOneTimePurchaseOfferDetails() == null) {
                continue;
            }
            List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details).build();

            paramsList.add(params);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
            BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
            if (isOkResponse(result.getResponseCode())) {
                pendingPromoId = productId;
                flowState = 2;
                callback = callback2;
            } else {
                flowState = 0;
                callback2.onError(resultMessage(result.getResponseCode()), responseDetail(result.getResponseCode()));
            }
            return;
        }
        queryProductDetailsAsync();
        flowState = 0;
        callback2.onError(errorMessage,
                StringDecoder.decode("", ""));
    }

    /**
     * Launches a subscription from cached details without setting an offer token, unlike
     * launchFlow. A missing entry triggers a details refresh, then onFlowEnd and an error; there
     * is no delayed retry.
     */
    public final void flowSubscription(String productId, Activity activity, PurchaseCallback callback2) {
        for (ProductDetails details : subscriptionDetailsList) {
            if (details == null || !details.getProductId().equals(productId)) {
                continue;
            }
            List<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
            BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details).build();
            paramsList.add(params);
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build();
            BillingResult result = billingClient.launchBillingFlow(activity, flowParams);
            if (isOkResponse(result.getResponseCode())) {
                flowState = 1;
                callback = callback2;
            } else {
                flowState = 0;
                callback2.onError(resultMessage(result.getResponseCode()), responseDetail(result.getResponseCode()));
            }
            return;
        }
        queryProductDetailsAsync();
        flowState = 0;
        callback2.onFlowEnd();
        callback2.onError(errorMessage,
                StringDecoder.decode("", ""));
    }

    /**
     * Looks up cached one-time product details. A hit launches after 600 ms, and on a retry
     * onFlowEnd first closes the wait opened by onFlowStart. A miss refreshes productDetailsList
     * and, on the first try, waits delayMs before one retry; a second miss ends with an error.
     * flowState stays 0 until launchFlow succeeds.
     */
    public final void launchProduct(String productId, Activity activity, PurchaseCallback callback2,
            boolean isRetry) {
        for (ProductDetails details : productDetailsList) {
            if (details != null && details.getProductId().equals(productId)) {
                if (isRetry) {
                    callback2.onFlowEnd();
                }
                new Handler(Looper.getMainLooper()).postDelayed(
                        () -> launchFlow(details, activity, callback2), 600L);
                return;
            }
        }
        // Refreshes product details so the delayed retry can find them.
        querySubscriptionDetails();
        if (!isRetry) {
            // Details not loaded yet: try once more after the configured delay
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> retryLaunchProduct(productId, activity, callback2), delayMs);
            callback2.onFlowStart();
        } else {
            flowState = 0;
            callback2.onFlowEnd();
            callback2.onError(errorMessage,
                    StringDecoder.decode("", ""));
        }
    }

    /**
     * Checks the purchase JSON against its signature using APP_KEY; an empty key or an IOException
     * from the verifier gives false, so the purchase is treated as unverified.
     */
    public final boolean verifySignature(Purchase purchase) {
        if (TextUtils.isEmpty(APP_KEY)) {
            return false;
        }
        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        try {
            return SignatureVerifier.verify(APP_KEY, originalJson, signature);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts the owned-purchase chain: stage one here, then onPurchasesQueried and
     * onSecondPurchasesQueried. Each call posts another copy of the fallback; removeCallbacks
     * later drops all pending copies of retryRunnable at once.
     */
    public final void queryPurchasesAsync() {
        // Fallback refresh in case the query never answers
        retryHandler.postDelayed(retryRunnable, 70000);
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(StringDecoder.decode("", "")).build(),
                this::onPurchasesQueried);
    }

    /**
     * Only the billing library's OK code, 0, counts as success.
     */
    public final boolean isOkResponse(int responseCode) {
        return responseCode == 0;
    }

}
