/*
 * Static pass-throughs on a native ad load config builder: one adds a bid payload, the other
 * builds the load config.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.internal.bench.Benchmark;

public final class NativeAdConfigHelper{

    public static Ad.LoadConfigBuilder withBid(NativeAdBase.NativeAdLoadConfigBuilder builder, String bidPayload) {
        return builder.withBid_2(bidPayload);
    }

    /**
     * Carries Benchmark limits of warnAtMillis 1 and failAtMillis 5.
     */
    @Benchmark(warnAtMillis = 1, failAtMillis = 5)
    public static Ad.LoadAdConfig buildConfig(NativeAdBase.NativeAdLoadConfigBuilder builder) {
        return builder.build_2();
    }
}
