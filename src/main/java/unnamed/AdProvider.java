/*
 * Bridges bid-based interstitial and rewarded ads. The constructor builds one AdLoaderFactory from
 * the given string and shares it with the QueryInfoGenerator delegate and with every loader
 * created later. Each show call builds a loader and posts its load to MainThreadExecutor. Once the
 * load succeeds, the loader is stored in the inherited handlers map under the bid's request id.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public class AdProvider extends AbstractSignalBridge {

    public AdLoaderFactory requestLoader;

    public AdProvider(final AdConfig config, final String cp) {
        super(config);
        // Signal collection and ad display both build their requests from this one factory
        // instance, so they share the same request parameters.
        this.requestLoader = new AdLoaderFactory(new AdRequestParams(cp));
        this.delegate = new QueryInfoGenerator(this.requestLoader);
    }

    @Override
    public void showInterstitial(final Context context, final BidInfo bidInfo, final AdEventListener listener) {
        final InterstitialAdLoader2 interstitialAdLoader = new InterstitialAdLoader2(context, this.requestLoader, bidInfo, this.errorHandler, listener);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                interstitialAdLoader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // A loader is registered only from the loaded callback, so a load that
                        // never succeeds leaves no entry. A later success with the same request id
                        // replaces the earlier loader.
                        AdProvider.getInterstitialAds(AdProvider.this).put(bidInfo.getRequestId(), interstitialAdLoader);
                    }
                });
            }
        });
    }

    @Override
    public void showRewarded(final Context context, final BidInfo bidInfo, final RewardedAdCallback cb) {
        final RewardedAdLoader rewardedAdLoader = new RewardedAdLoader(context, requestLoader, bidInfo, errorHandler, cb);
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                rewardedAdLoader.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        AdProvider.getRewardedAds(AdProvider.this).put(bidInfo.getRequestId(), rewardedAdLoader);
                    }
                });
            }
        });
    }

    /**
     * This method and getRewardedAds return the same handlers map, so interstitial and rewarded
     * loaders share one keyspace of request ids.
     */
    public static Map getInterstitialAds(AdProvider adProvider) {
        return adProvider.handlers;
    }

    public static Map getRewardedAds(AdProvider adProvider) {
        return adProvider.handlers;
    }
}
