/*
 * Interface for a component that is initialized with a SignalCallback and then requests
 * permissions, shows a rationale with a title and description, and shows interstitial or rewarded
 * ads for a given BidInfo.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public interface PermissionHandler {

    void initialize(Context context, SignalCallback signalCallback);

    void requestPermissions(Context context, String[] permissions, String[] requestedPermissions, SignalCallback signalCallback);

    void showRationale(Activity activity, String permissionTitle, String permissionDescription);

    void showInterstitial(Context context, BidInfo bidInfo, AdEventListener listener);

    void showRewarded(Context context, BidInfo bidInfo, RewardedAdCallback rewardedAdCallback);
}
