/*
 * Static front over PurchaseManager. The status checks read its subscription level and flags, and
 * the purchase overloads route a product id to the matching buy call. restore turns
 * PurchaseManager's restore callback into a RestoreListener. The two listener interfaces adapt
 * PurchaseManager.PurchaseCallback through default methods, so implementers write only their own
 * four callbacks.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public class VipUtil {

    public static String firstOpenKey = StringDecoder.decode("", "");

    // Posted by PurchaseManager once billing has answered the purchase query
    public static final MutableLiveData<Boolean> vipStatus = PurchaseManager.purchaseStateLive;

    public enum ChatMode {
        ARTWORK,
        CHAT,
        SVIP
    }

    /**
     * Flow start and end become showing and hiding a loading state. The price text arrives as the
     * currency argument, and the error description arrives as errorCode.
     */
    public interface PaymentCallback extends PurchaseManager.PurchaseCallback {

        void onPurchaseSuccess(String productId, String orderId, String purchaseToken, String currency,
                double price, String signature, String token, long purchaseTime);

        void onPurchaseFailed(String message, String errorCode);

        void onShowLoading();

        void onHideLoading();

        @Override
        default void onFlowStart() {
            onShowLoading();
        }

        @Override
        default void onFlowEnd() {
            onHideLoading();
        }

        @Override
        default void onPurchased(String productId, String orderId, String purchaseToken, String priceText,
                double priceAmount, String signature, String token, long purchaseTimeMillis) {
            onPurchaseSuccess(productId, orderId, purchaseToken, priceText, priceAmount, signature, token,
                    purchaseTimeMillis);
        }

        @Override
        default void onError(String errorText, String descriptionText) {
            onPurchaseFailed(errorText, descriptionText);
        }
    }

    // The older listener of the pro screens: purchased, failed, started, finished.
    public interface PurchaseListener extends PurchaseManager.PurchaseCallback {

        void onPurchased(String productId, String purchaseToken, String orderId, double price);

        void onPurchaseFailed(String error, String subsKey);

        void onPurchaseStarted();

        void onPurchaseFinished();

        @Override
        default void onFlowStart() {
            onPurchaseStarted();
        }

        @Override
        default void onFlowEnd() {
            onPurchaseFinished();
        }

        @Override
        default void onPurchased(String productId, String orderId, String purchaseToken, String priceText,
                double priceAmount, String signature, String token, long purchaseTimeMillis) {
            // Only four fields pass through. orderId and purchaseToken swap places to match this
            // interface's order, and signature, token and purchase time are dropped.
            onPurchased(productId, purchaseToken, orderId, priceAmount);
        }

        @Override
        default void onError(String errorText, String descriptionText) {
            onPurchaseFailed(errorText, descriptionText);
        }
    }

    public interface RestoreListener {

        void onRestored();

        void onFailed(String error);
    }

    public static int getProType() {
        return PurchaseManager.getSubscriptionLevel();
    }

    public static boolean isVip() {
        // Only a negative level means no subscription; level 0 already counts as VIP.
        return getProType() >= 0;
    }

    public static boolean isPro() {
        // Unlike isVip, which reads the subscription level, this asks PurchaseManager whether any
        // purchase exists.
        return PurchaseManager.hasAnyPurchase();
    }

    public static boolean isSubscriptionActive() {
        return PurchaseManager.hasActiveSubscription();
    }

    public static boolean isVipStatusKnown() {
        return PurchaseManager.isRestored();
    }

    public static boolean isModeEnabled(ChatMode mode) {
        return isVip();
    }

    public static String getModeKey(ChatMode mode) {
        // Yields the text "true" or "false" from isModeEnabled.
        return String.valueOf(isModeEnabled(mode));
    }

    public static boolean isNsfwAllowed() {
        return isVip();
    }

    public static boolean shouldShowProButton() {
        return !isVip();
    }

    // Types 2 and 3 are lifetime
    public static boolean canOfferLifetime() {
        // True for every level below 2, including the negative no-subscription level, so only
        // lifetime holders are not offered it.
        return getProType() < 2;
    }

    public static boolean isBillingAvailable() {
        // The null check comes first, so the billing client is never read before PurchaseManager
        // has an instance.
        return PurchaseManager.instance != null && PurchaseManager.instance.billingClient.isReady();
    }

    public static String getOrderId() {
        return PurchaseManager.getStoredToken();
    }

    public static boolean isRefundAvailable() {
        // A null or empty stored token both mean no refund is offered.
        return !TextUtils.isEmpty(getOrderId());
    }

    public static String getActiveSku() {
        return PurchaseManager.getCurrentSku();
    }

    public static List<ProductDetails> getProductDetails() {
        return PurchaseManager.getProductDetails();
    }

    public static MutableLiveData<List<ProductDetails>> getProductsLiveData() {
        return PurchaseManager.getProductDetailsLive();
    }

    public static MutableLiveData<Boolean> getSubscribeState() {
        return PurchaseManager.getPurchasedLive();
    }

    public static void purchase(String productId, Activity activity, ChatMode mode, PaymentCallback callback) {
        purchase(productId, activity, callback);
    }

    public static void purchase(String productId, Activity activity, PaymentCallback callback) {
        // Membership is checked in this order, so an id in both subscriptionIds and promoIds goes
        // through buySubscription. An id in neither set is bought as a one-off product.
        if (PurchaseManager.subscriptionIds.contains(productId)) {
            PurchaseManager.buySubscription(productId, activity, callback);
        } else if (PurchaseManager.promoIds.contains(productId)) {
            PurchaseManager.buyPromo(productId, activity, callback);
        } else {
            PurchaseManager.buyProduct(productId, activity, callback);
        }
    }

    public static void purchase(String productId, Activity activity, PurchaseListener listener) {
        // Same routing as the PaymentCallback overload, for the older listener type.
        if (PurchaseManager.subscriptionIds.contains(productId)) {
            PurchaseManager.buySubscription(productId, activity, listener);
        } else if (PurchaseManager.promoIds.contains(productId)) {
            PurchaseManager.buyPromo(productId, activity, listener);
        } else {
            PurchaseManager.buyProduct(productId, activity, listener);
        }
    }

    public static void restore(RestoreListener listener) {
        // Every toast message PurchaseManager sends during a restore is reported to the listener
        // as a failure.
        PurchaseManager.restorePurchases(new PurchaseManager.PurchaseRestoreCallback() {
            @Override
            public void onToast(String message) {
                listener.onFailed(message);
            }

            @Override
            public void onRestoreDone() {
                listener.onRestored();
            }
        });
    }
}
