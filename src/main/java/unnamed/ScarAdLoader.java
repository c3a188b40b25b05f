/*
 * Loads SCAR interstitial and rewarded ads using a QueryInfo cache, keyed by each bid's request
 * id, that QueryInfoDelegate is given. Each show method builds the ad object from the cached
 * QueryInfo, the bid, the inherited errorHandler and the caller's listener, then posts the load to
 * the main thread. When onAdLoaded fires, the ad is stored under the request id in the inherited
 * handlers map. Both map accessors return that same map, so rewarded and interstitial ads share
 * one set of keys.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.v1950.scarads.d;

import java.util.Map;

public class ScarAdLoader extends AbstractSignalBridge {

    public QueryInfoStore<QueryInfo> queryInfoCache;

    @Override
    public void showRewarded(Context context, final BidInfo bidInfo, RewardedAdCallback listener) {
        final d loadedRewardedAd = new d(
                context,
                queryInfoCache.get(bidInfo.getRequestId()),
                bidInfo,
                errorHandler,
                listener
        );

        // Loading runs on the main thread, and the ad is stored only after onAdLoaded, so a lookup
        // before then finds no entry from this call.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                loadedRewardedAd.b(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        getLoadedInterstitialAds(ScarAdLoader.this)
                                .put(bidInfo.getRequestId(), loadedRewardedAd);
                    }
                });
            }
        });
    }

    public ScarAdLoader(AdConfig config) {
        super(config);
        // The cache is created before the delegate, so the delegate and the show methods share one
        // store.
        queryInfoCache = new QueryInfoStore<>();
        delegate = new QueryInfoDelegate(queryInfoCache);
    }

    @Override
    public void showInterstitial(Context context, final BidInfo bidInfo, AdEventListener listener) {
        final com.unity3d.scar.adapter.v1950.scarads.b loadedInterstitialAd = new com.unity3d.scar.adapter.v1950.scarads.b(
                context,
                queryInfoCache.get(bidInfo.getRequestId()),
                bidInfo,
                errorHandler,
                listener
        );

        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                loadedInterstitialAd.b(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        getLoadedRewardedAds(ScarAdLoader.this)
                                .put(bidInfo.getRequestId(), loadedInterstitialAd);
                    }
                });
            }
        });
    }

    /**
     * Gives the anonymous listeners access to the inherited handlers map; the accessor below
     * returns the same map.
     */
    public static Map getLoadedRewardedAds(ScarAdLoader loader) {
        return loader.handlers;
    }

    public static Map getLoadedInterstitialAds(ScarAdLoader loader) {
        return loader.handlers;
    }

}
