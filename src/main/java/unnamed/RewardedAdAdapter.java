/*
 * Adapts a Google rewarded ad to the QueryInfoAdLoader base. The callback is wrapped in a
 * RewardedAdListener that supplies the load callback and the reward listener. loadAd requests an
 * ad for the placement id in bidInfo, and showAd shows the stored ad or reports a not-loaded
 * error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdAdapter extends QueryInfoAdLoader<RewardedAd> {
    public RewardedAdAdapter(Context context, QueryInfo queryInfo, BidInfo bidInfo, AdConfig adConfig, RewardedAdCallback adCallback) {
        super(context, bidInfo, queryInfo, adConfig);
        this.contentCallback = new RewardedAdListener(adCallback, this);
    }

    @Override
    public void loadAd(AdRequest request, AdLoadListener adLoadCallback) {
        RewardedAd.load(this.context, this.bidInfo.getPlacementId(), request, ((RewardedAdListener) this.contentCallback).getLoadCallback());
    }

    @Override
    public void showAd(Activity activity) {
        // Reads the ad field once, so the null check and the show call use the same reference.
        Object ad = this.ad;
        if (ad != null) {
            ((RewardedAd) ad).show(activity, ((RewardedAdListener) this.contentCallback).getRewardListener());
        } else {
            this.errorHandler.handleError(AdSdkError.adNotLoaded(this.bidInfo));
        }
    }
}
