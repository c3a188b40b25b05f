/*
 * Static pass-throughs to a native ad load-config builder. One builds the config, the other sets a
 * bid string and returns the builder that call yields.
 */
package unnamed;

import com.facebook.ads.Ad;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.internal.bench.Benchmark;

/**
 * Facebook Native Ad 桥接类
 */
public final class NativeAdBridge {
  /**
   * 构建广告配置
   */
  @Benchmark(warnAtMillis = 1, failAtMillis = 5)
  public static Ad.LoadAdConfig buildConfig(NativeAdBase.NativeAdLoadConfigBuilder builder) {
    return builder.build();
  }

  /**
   * 设置竞价
   */
  public static Ad.LoadConfigBuilder withBid(NativeAdBase.NativeAdLoadConfigBuilder builder, String bid) {
    return builder.withBid(bid);
  }
}
