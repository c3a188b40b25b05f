/*
 * Static pass-throughs that return the load and show config builders from a RewardedVideoAdApi,
 * using its buildLoadAdConfig_2 and buildShowAdConfig_2 methods with no other work.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;
import com.facebook.ads.internal.api.RewardedVideoAdApi;

public final class RewardedVideoConfigs {

    public static Ad.LoadConfigBuilder buildLoadConfig(final RewardedVideoAdApi api) {
        return api.buildLoadAdConfig_2();
    }

    public static FullScreenAd.ShowConfigBuilder buildShowConfig(final RewardedVideoAdApi api) {
        return api.buildShowAdConfig_2();
    }
}
