/*
 * Assembles two Play Billing proto messages: one nests a zzfj info filled from the result's b()
 * and a() values plus et, and the other carries a single code.
 */
package unnamed;

import com.android.billingclient.api.d;
import com.google.android.gms.internal.play_billing.zzfa;
import com.google.android.gms.internal.play_billing.zzfb;
import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.android.gms.internal.play_billing.zzfh;
import com.google.android.gms.internal.play_billing.zzfj;

public final class BillingProtoBuilder {

    public static zzfb buildPurchaseRecord(int et, int ec, d result) {
        zzfa record = zzfb.zzv();
        zzfh info = zzfj.zzv();
        info.zzj(result.b());
        info.zzi(result.a());
        info.zzk(et);
        // The inner info is attached first, then ec is set on the outer record, and the object
        // returned by zzc() is cast to zzfb.
        record.zzi(info);
        record.zzk(ec);
        return (zzfb) record.zzc();
    }

    public static zzff buildRecordWithCode(int code) {
        zzfe record = zzff.zzv();
        record.zzj(code);
        return (zzff) record.zzc();
    }

}
