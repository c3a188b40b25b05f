/*
 * Loads interstitial and rewarded ads from stored query info: each load looks up the info by ad
 * unit id, builds a wrapper, starts its load through ThreadHelper, and on success files the
 * wrapper in loadedAds under that id.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;

public class QueryInfoAdLoader extends BaseAdLoader {

    public QueryInfoAdLoader(AdErrorListener adErrorListener) {
        super(adErrorListener);
        // queryInfoHolder is already set here even though it is declared below, because instance
        // field initializers run right after super() and before the rest of the constructor body.
        this.provider = new QueryInfoProvider(queryInfoHolder);
    }

    public ObjectCache<QueryInfo> queryInfoHolder = new ObjectCache<>();

    @Override
    public void loadInterstitial(Context context, final AdConfig config, InterstitialAdHandler handler) {
        final InterstitialAdWrapper wrapper = new InterstitialAdWrapper(context, queryInfoHolder.get(config.getAdUnitId()), config, settings, handler);
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                // This callback handles only success; nothing here touches loadedAds on failure,
                // and a later success for the same ad unit id is put under the same key.
                wrapper.load(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(config.getAdUnitId(), wrapper);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewarded(Context context, final AdConfig config, AdEventHandler handler) {
        final RewardedAdWrapper wrapper = new RewardedAdWrapper(context, queryInfoHolder.get(config.getAdUnitId()), config, settings, handler);
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                wrapper.load(new AdLoadCallback() {
                    @Override
                    public void onAdLoaded() {
                        loadedAds.put(config.getAdUnitId(), wrapper);
                    }
                });
            }
        });
    }
}
