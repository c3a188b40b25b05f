/*
 * Builds AdMob ad requests. Each request uses the configuration's key as request agent and its
 * bundle as AdMobAdapter extras, and can also carry an ad string.
 */
package unnamed;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public class AdRequestFactory {

  public TrackingKey adConfig;

  public AdRequestFactory(TrackingKey adConfig) {
    this.adConfig = adConfig;
  }

  public AdRequest buildRequest() {
    return newBuilder().build();
  }

  public AdRequest buildRequestWithAdString(String adString) {
    return newBuilder().setAdString(adString).build();
  }

  /**
   * Both build methods start from here; a caller may add more before calling build().
   */
  public AdRequest.Builder newBuilder() {
    return new AdRequest.Builder()
        .setRequestAgent(adConfig.getKey())
        .addNetworkExtrasBundle(AdMobAdapter.class, adConfig.toBundle());
  }
}
