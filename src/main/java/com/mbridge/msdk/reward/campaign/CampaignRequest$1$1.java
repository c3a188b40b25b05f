/*
 * Runs on the main thread with an already parsed campaign unit and reports the result to the
 * enclosing request. A unit holding at least one ad goes to the load callback, and its ad count is
 * saved with the request time. Anything else raises a failure carrying the unit's message, or a
 * string read from the response JSON when that message is empty.
 */
package com.mbridge.msdk.reward.campaign;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignUnit;

import unnamed.StringDecoder;

final class CampaignRequest$1$1 implements Runnable {
    public final CampaignRequest$1 this$1;
    public final CampaignUnit val$unit;

    public CampaignRequest$1$1(CampaignRequest$1 task, CampaignUnit unit) {
        this$1 = task;
        val$unit = unit;
    }

    @Override
    public final void run() {
        CampaignUnit unit = val$unit;
        // A null unit, a null ad list and an empty ad list all take the failure branch.
        if (unit != null && unit.getAds() != null && val$unit.getAds().size() > 0) {
            CampaignRequest$1 task = this$1;
            task.this$0.onCampaignUnitLoaded(task.val$headers, val$unit);
            this$1.this$0.saveRequestTime(val$unit.getAds().size());
        } else {
            String message = null;
            CampaignUnit failedUnit = val$unit;
            if (failedUnit != null) {
                message = failedUnit.getMsg();
            }
            // The JSON fallback is used both when the unit is null and when its message is null or
            // empty.
            String reason = TextUtils.isEmpty(message) ? this$1.val$json.optString(StringDecoder.decode("", "")) : message;
            CampaignRequest$1 task = this$1;
            task.this$0.onFailure(task.val$code, reason);
        }
    }
}
