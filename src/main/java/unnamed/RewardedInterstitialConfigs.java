/*
 * Static pass-throughs that obtain the load and show config builders from a rewarded interstitial
 * ad API object, adding no logic of their own.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedInterstitialAdApi;

public final class RewardedInterstitialConfigs {
  public static Ad.LoadConfigBuilder createLoadAdConfigBuilder(RewardedInterstitialAdApi adApi) {
    return adApi.buildLoadAdConfig_2();
  }

  public static FullScreenAd.ShowConfigBuilder createShowAdConfigBuilder(RewardedInterstitialAdApi adApi) {
    return adApi.buildShowAdConfig_2();
  }
}
