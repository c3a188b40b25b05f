/*
 * Defers one call for an executor or other Callable user: call() passes the stored request and
 * listener to the billing client's K method, then returns null, so the Callable's result carries
 * nothing.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class BillingCallback implements Callable {
    public final com.android.billingclient.api.b billingClient;
    public final ConsumeParams request;
    public final ConsumeResponseListener callback;

    public BillingCallback(com.android.billingclient.api.b billingClient2, ConsumeParams request2,
                    ConsumeResponseListener callback2) {
        this.billingClient = billingClient2;
        this.request = request2;
        this.callback = callback2;
    }

    @Override
    public final Object call() throws Exception {
        billingClient.K(request, callback);
        return null;
    }
}
