/*
 * Static wrapper that turns an interstitial ad's show-config builder into a show config, under a
 * Benchmark annotation with 1 and 5 ms thresholds.
 */
package unnamed;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.internal.bench.Benchmark;

public final class InterstitialAdHelper {

    @Benchmark(failAtMillis = 5, warnAtMillis = 1)
    public static FullScreenAd.ShowAdConfig buildShowConfig(
            InterstitialAd.InterstitialAdShowConfigBuilder builder) {
        return builder.build_2();
    }
}
