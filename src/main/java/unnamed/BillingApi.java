/*
 * Declares the abstract billing entry point, whose operations launch a purchase flow, query
 * product details and purchases, acknowledge and consume purchases, and open a connection; the
 * asynchronous ones report through a listener. Clients are made only through Builder: newBuilder
 * wraps a context, setListener and enablePendingPurchases fill in required fields, and build
 * checks them before constructing the concrete client.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.android.billingclient.api.c;
import com.android.billingclient.api.d;

/**
 * Entry point for billing operations. Instances are created through {@link Builder}.
 */
public abstract class BillingApi {

    /**
     * Launches the billing flow.
     *
     * @param activity the activity used to launch the flow
     * @param params the parameters for the billing flow to launch
     * @return result of the operation
     */
    @NonNull
    @UiThread
    public abstract d launchBillingFlow(@NonNull Activity activity, @NonNull c params);

    @AnyThread
    public abstract void queryProductDetailsAsync(@NonNull ProductDetailsParams query, @NonNull ProductDetailsListener listener);

    @AnyThread
    public abstract void queryPurchasesAsync(@NonNull com.android.billingclient.api.f queryParams, @NonNull PurchaseQueryListener listener);

    @AnyThread
    public abstract void acknowledgePurchase(@NonNull AcknowledgeParams params,
                                             @NonNull AcknowledgeListener listener);

    @AnyThread
    public abstract void consumePurchase(@NonNull ValueContainer consumeParams,
                                         @NonNull ConsumeListener listener);

    @AnyThread
    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // Starts a builder with no listener or product catalog; both must be set before build
        // succeeds.
        return new Builder(context, null);
    }

    @AnyThread
    public abstract void startConnection(@NonNull ConnectionStateListener listener);

    /** Builder to configure and create a BillingApi instance. */
    @AnyThread
    public static final class Builder {

        /**
         * Stores the purchase listener, which build requires, and returns this builder for
         * chaining.
         */
        @NonNull
        public Builder setListener(@NonNull PurchaseListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Creates a catalog through ProductCatalogBuilder with enable() applied; build fails
         * without a catalog, so call this before build.
         */
        @NonNull
        public Builder enablePendingPurchases() {
            ProductCatalogBuilder catalogBuilder = new ProductCatalogBuilder(null);
            catalogBuilder.enable();
            productCatalog = catalogBuilder.build();
            return this;
        }

        /**
         * Creates a {@link BillingApi} instance with the configuration set on this builder.
         */
        @NonNull
        public BillingApi build() {
            // The first three checks throw IllegalArgumentException when the context, listener or
            // product catalog is missing, in that order, so only the first missing field is
            // reported.
            if (appContext == null) {
                throw new IllegalArgumentException( StringDecoder.decode("",
                        ""));
            }
            if (listener == null) {
                throw new IllegalArgumentException( StringDecoder.decode("",
                        ""));
            }
            if (productCatalog == null) {
                throw new IllegalArgumentException( StringDecoder.decode("",
                        ""));
            }
            if (listener == null && pendingConfig != null) {
                throw new IllegalArgumentException( StringDecoder.decode("",
                        ""));
            }
            // Passes the catalog, context, listener and pendingConfig to the concrete client's
            // constructor.
            if (listener != null) {
                return new com.android.billingclient.api.b(
                        null, productCatalog, appContext, listener, pendingConfig, null);
            } else {
                return new com.android.billingclient.api.b(
                        null, productCatalog, appContext, null, null);
            }
        }

        public Builder(Context appContext, ConfigProvider configProvider) {
            this.appContext = appContext;
        }

        /**
         * These fields are volatile, so a write from one thread is visible to build running on
         * another.
         */
        public volatile PurchaseListener listener;


        public final Context appContext;

        public volatile PendingConfig pendingConfig;
        public volatile ProductCatalog productCatalog;
    }

}
