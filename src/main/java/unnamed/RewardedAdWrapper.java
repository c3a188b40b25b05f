/*
 * Wraps a Google Mobile Ads rewarded ad. A RewardedAdListener built in the constructor supplies
 * the callbacks for both loading and showing. show displays the held ad, or reports an error built
 * from adConfig when no ad is held.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.rewarded.RewardedAd;

public class RewardedAdWrapper extends BaseAdWrapper<RewardedAd> {

    public RewardedAdWrapper(Context context, QueryInfo queryInfo, AdConfig adConfig, AdErrorListener errorHandler, AdEventHandler eventHandler) {
        super(context, adConfig, queryInfo, errorHandler);
        rewardedListener = new RewardedAdListener(eventHandler, this);
    }

    @Override
    public void show(Activity activity) {
        Object adObj = ad;
        if (adObj != null) {
            ((RewardedAd) adObj).show(activity, ((RewardedAdListener)rewardedListener).getShowCallback());
        } else {
            errorHandler.handleError(AdErrorFactory.create(adConfig));
        }
    }

    @Override
    public void load(AdRequest adRequest, AdLoadCallback callback) {
        // The load outcome goes to the listener's load callback, not to the callback parameter.
        RewardedAd.load(context, adConfig.getAdUnitId(), adRequest, ((RewardedAdListener)rewardedListener).getLoadCallback());
    }
}
