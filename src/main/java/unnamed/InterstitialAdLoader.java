/*
 * Loads and shows a Google Mobile Ads interstitial for the ad unit held in adInfo. The constructor
 * wraps the event listener in an InterstitialAdListener, whose load callback load passes to
 * InterstitialAd.load along with the request. show2 displays loadedAd when one is held, otherwise
 * reports adNotLoaded through errorHandler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.query.QueryInfo;

public class InterstitialAdLoader extends BaseAdLoader2<InterstitialAd> {

    public InterstitialAdLoader(Context context, QueryInfo bid, BidInfo bidInfo, AdConfig adConfig, AdEventListener adEventListener) {
        super(context, bidInfo, bid, adConfig);

        adListener = new InterstitialAdListener(adEventListener, this);
    }

    @Override
    public void show2(Activity activity) {

        if (null != loadedAd) {
            (loadedAd).show(activity);
        } else {
            errorHandler.handleError(AdSdkError.adNotLoaded(adInfo));
        }

    }

    @Override
    public void load(AdRequest adRequest, AdLoadListener k) {
        InterstitialAd.load(context, (adInfo).getAdUnitId(), adRequest, ((InterstitialAdListener) adListener).getLoadCallback());

    }


}
