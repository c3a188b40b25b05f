/*
 * Declares three callbacks, each handing the implementer one object of a type from the
 * play_billing internal package.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzgd;

public interface BillingResultCallback {
    void onBillingResult(zzff billingResult);

    void onProductDetails(zzgd productDetails);

    void onPurchases(zzfb purchases);
}
