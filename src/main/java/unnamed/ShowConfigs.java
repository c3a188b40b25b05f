/*
 * Turns a rewarded video show-config builder into a show config by returning its build_2() result.
 */
package unnamed;

import com.facebook.ads.FullScreenAd;
import com.facebook.ads.RewardedVideoAd;

public final class ShowConfigs {
    public static FullScreenAd.ShowAdConfig buildShowConfig(RewardedVideoAd.RewardedVideoAdShowConfigBuilder builder) {
       return builder.build_2();
    }
}
