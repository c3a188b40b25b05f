/*
 * Declares how a View's exposure is tracked: trackExposure takes the view, JSON properties, a
 * callback and onlyVisible and isVip flags, and ExposureCallback hands back the view, tracker,
 * properties and a VIP flag.
 */
package unnamed;

import android.view.View;

import org.json.JSONObject;

/**
 * ExposureTracker
 * 追踪 View 曝光的接口
 */
public interface ExposureTracker {

    void trackExposure(
            View view,
            JSONObject properties,
            ExposureCallback callback,
            boolean onlyVisible,
            boolean isVip
    );

    JSONObject getViewProperties(View view);

    /**
     * ExposureCallback
     * 曝光回调接口
     */
    public interface ExposureCallback {

        void onExposed(
                View view,
                ExposureTracker tracker,
                JSONObject properties,
                boolean isVipMode
        );
    }

}
