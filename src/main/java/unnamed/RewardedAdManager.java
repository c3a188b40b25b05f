/*
 * Loads and shows one rewarded ad through the AppLovin MAX SDK from a lazily created singleton,
 * posting retries and timeouts on a main-thread handler. loadAd creates the ad object once, sets
 * its listener and requests a load; a failed load or display destroys the ad and loads again after
 * a delay that grows with retryCount. showAd shows a ready ad, or sets pendingShow for onAdLoaded
 * to act on, with a timeout that reports failure.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

public class RewardedAdManager {
    public MaxRewardedAd rewardedAd;
    public AppCompatActivity activity;
    public ResultCallback listener;

    /**
     * All delayed work runs on the main thread, and onAdLoaded clears every callback posted here
     * at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int retryCount = 0;
    public boolean pendingShow = false;

    public static RewardedAdManager instance;
    public static String adUnitId =  StringDecoder.decode("", "");

    public interface ResultCallback {

        public void onResult(Boolean success);
    }

    public void cancelPendingShow() {
        pendingShow = false;
    }

    /**
     * Delay grows with the failure count: 2 s while retryCount is 0–4, 10 s for 5–9, and 30 s from
     * 10 on. After seven failures, the next retry waits 10000 ms.
     */
    public final long computeRetryDelay() {
        if (retryCount < 5) return 2000L;
        if (retryCount < 10) return 10000L;
        return 30000L;
    }

    public static RewardedAdManager getInstance() {
        if (instance == null) {
            instance = new RewardedAdManager();
        }
        return instance;
    }

    public void loadAd(AppCompatActivity act) {
        // Only the first activity given is kept; later calls reuse it to create and reload the ad.
        if (this.activity == null) {
            this.activity = act;
        }

        // SDK doesn't exist at all — nothing we can do
        if (AppLovinManager.getSdk() == null) {
            return;
        }

        if (VipUtil.isVip()) return;


        // If the SDK is not ready, start its initialization and try again in 3 s; retryCount rises
        // on each such pass and is reset once the SDK is initialized.
        if (!AppLovinManager.isInitialized()) {
            retryCount++;
            AppLovinManager.initialize();
            handler.postDelayed(this::reloadAd, 3000L);
            return;
        }

        retryCount = 0;

        try {
            if (rewardedAd == null) {
                rewardedAd = MaxRewardedAd.getInstance(adUnitId, AppLovinManager.getSdk(), this.activity);
                rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        retryCount = 0;
                        AnalyticsTracker.trackPrefixedSimple( StringDecoder.decode("", ""));

                        // A show requested during loading happens now; removing all handler
                        // callbacks also cancels the 10 s timeout, so it cannot report false
                        // afterwards.
                        if (pendingShow) {
                            pendingShow = false;
                            handler.removeCallbacksAndMessages(null);
                            rewardedAd.showAd();
                        }
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        // After the user closes the ad, report success, drop the used ad and load
                        // a fresh one for the next show.
                        if (listener != null) {
                            listener.onResult(true);
                        }
                        pendingShow = false;
                        if (rewardedAd != null) {
                            rewardedAd.destroy();
                        }
                        rewardedAd = null;
                        loadAd(activity);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                    }

                    @Override
                    public void onAdLoadFailed(String adUnitId, MaxError error) {
                        // The count rises before computeRetryDelay runs, so the first failure
                        // already uses retryCount 1, still inside the 2 s band.
                        retryCount++;
                        Runnable retryTask = () -> clearAndReloadRetry();
                        handler.postDelayed(retryTask, computeRetryDelay());
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        retryCount++;
                        Runnable retryTask = () -> clearAndReload();
                        handler.postDelayed(retryTask, computeRetryDelay());
                    }

                    private void clearAndReload() {
                        if (rewardedAd != null) {
                            rewardedAd.destroy();
                        }
                        rewardedAd = null;
                        loadAd(activity);
                    }

                    private void clearAndReloadRetry() {
                        if (rewardedAd != null) {
                            rewardedAd.destroy();
                        }
                        rewardedAd = null;
                        loadAd(activity);
                    }

                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {
                    }

                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {
                    }

                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    }
                });
                AnalyticsTracker.trackPrefixedSimple( StringDecoder.decode("", ""));
            }
            rewardedAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A ready ad is shown after 200 ms. Otherwise retries restart from zero, a load begins, and a
     * 10 s timeout is armed that ends in onResult(false) unless onAdLoaded shows the ad first. For
     * a VIP user loadAd returns at once, so this path ends in false.
     */
    public void showAd(final ResultCallback listener) {
        this.listener = listener;

        if (rewardedAd != null && rewardedAd.isReady()) {
            pendingShow = false;
            handler.postDelayed(this::showLoadedAd, 200L);
        } else {
            retryCount = 0;
            loadAd(activity);
            pendingShow = true;

            Runnable timeoutTask = () -> resetAndReload();
            handler.postDelayed(timeoutTask, 10000L);
        }
    }

    private void showLoadedAd() {
        rewardedAd.showAd();
    }

    /**
     * Does nothing once pendingShow is cleared, by cancelPendingShow or onAdLoaded. Otherwise it
     * reports false, discards the ad and reinitializes the SDK before loading again.
     */
    private void resetAndReload() {
        if (!pendingShow) return;

        listener.onResult(false);
        pendingShow = false;
        if (rewardedAd != null) {
            rewardedAd.destroy();
        }
        rewardedAd = null;

        AppLovinManager.initialize();
        loadAd(activity);
    }

    private void reloadAd() {
        loadAd(activity);
    }
}
