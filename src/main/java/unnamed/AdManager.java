/*
 * Loads and shows one MAX interstitial ad at a time, and does nothing for VIP users. load waits
 * for SDK initialization by retrying every 3 seconds, then creates the ad and starts loading it.
 * showIfReady shows the ad if it is loaded, or sets showWhenReady so the listener shows it once it
 * loads. After the ad is hidden or fails, the listener destroys it and clears the field, so the
 * next load builds a new one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class AdManager {
  public static AdManager instance;
  public static String adUnitId = StringDecoder.decode("", "");

  /**
   * Bound to the main looper, so delayed load retries run on the UI thread.
   */
  public final Handler handler = new Handler(Looper.getMainLooper());
  public MaxInterstitialAd interstitialAd;
  public boolean showWhenReady = false;
  public boolean loading = false;

  public static AdManager getInstance() {
    if (instance == null) {
      instance = new AdManager();
    }
    return instance;
  }

  private void loadDelayed(AppCompatActivity activity) {
    load(activity);
  }

  public void load(AppCompatActivity activity) {
    if (AppLovinManager.getSdk() == null || VipUtil.isVip()) {
      return;
    }
    if (!AppLovinManager.isInitialized()) {
      // The retry calls load again, which posts another retry until initialization completes.
      handler.postDelayed(() -> loadDelayed(activity), 3000);
      return;
    }

    // An existing ad, whether still loading or already loaded, prevents a second one from being
    // created.
    if (interstitialAd != null) {
      return;
    }

    loading = true;
    AdManager _this = this;
    interstitialAd = new MaxInterstitialAd(adUnitId, AppLovinManager.getSdk(), activity);
    interstitialAd.setListener(new MaxAdListener() {
      @Override
      public void onAdLoaded(final MaxAd maxAd) {
        if (_this.showWhenReady) {
          _this.interstitialAd.showAd();
        }
      }

      @Override
      public void onAdDisplayed(final MaxAd maxAd) {
        _this.showWhenReady = false;
      }

      @Override
      public void onAdHidden(final MaxAd maxAd) {
        if (_this.interstitialAd != null)
          _this.interstitialAd.destroy();
        _this.interstitialAd = null;
      }

      @Override
      public void onAdClicked(final MaxAd maxAd) {
      }

      @Override
      public void onAdLoadFailed(final String s, final MaxError maxError) {
        _this.showWhenReady = false;
        if (_this.interstitialAd != null)
          _this.interstitialAd.destroy();
        _this.interstitialAd = null;
      }

      @Override
      public void onAdDisplayFailed(final MaxAd maxAd, final MaxError maxError) {
        _this.showWhenReady = false;
        if (_this.interstitialAd != null)
          _this.interstitialAd.destroy();
        _this.interstitialAd = null;
      }

    });
    interstitialAd.loadAd();
  }

  public void showIfReady() {
    if (showWhenReady || VipUtil.isVip()) {
      return;
    }
    // Clearing loading makes repeated calls act only once per load; e.g. calling showIfReady
    // before loading ends sets showWhenReady, and onAdLoaded then calls showAd.
    if (interstitialAd != null && loading) {
      loading = false;
      if (interstitialAd.isReady()) {
        interstitialAd.showAd();
      } else {
        showWhenReady = true;
      }
    }
  }
}
