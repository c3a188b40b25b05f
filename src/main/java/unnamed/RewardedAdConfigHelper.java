/*
 * Turns an Audience Network rewarded interstitial show-config builder into the general full-screen
 * show config by calling build.
 */
package unnamed;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.RewardedInterstitialAd;

public final class RewardedAdConfigHelper {

    public static FullScreenAd.ShowAdConfig buildShowConfig(
            RewardedInterstitialAd.RewardedInterstitialAdShowConfigBuilder adShowConfigBuilder) {
        return adShowConfigBuilder.build();
    }
}
