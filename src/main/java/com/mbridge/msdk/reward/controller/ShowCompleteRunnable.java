/*
 * Runs after a show. It removes the unit's stored rows from the local database and, for type 1,
 * raises a per-placement counter in shared preferences.
 */
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.DbHelper;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SpUtils;

import unnamed.StringDecoder;

final class ShowCompleteRunnable implements Runnable {
    public final RewardAdController owner;
    public final int type;

    public ShowCompleteRunnable(RewardAdController owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void run() {
        try {
            // The database helper is created lazily from the SDK's application context and kept on
            // the controller for later runs.
            if (RewardAdController.getDbHelper(owner) == null) {
                RewardAdController.setDbHelper(owner,
                        AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext()));
            }
            DbHelper dbHelper = DbHelper.getInstance(RewardAdController.getDbHelper(owner));
            if (dbHelper != null) {
                dbHelper.deleteUnit(RewardAdController.getUnitId(owner));
            }
        } catch (Throwable th) {
            LogUtils.e(StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""));
        }
        if (type == 1) {
            // The key is placement id + decoded suffix + type. For example, with a cached count of
            // 3 the stored value becomes 4.
            SpUtils.putInt(RewardAdController.getContext(owner), RewardAdController.getPlacementId(owner) + StringDecoder.decode("", "") + type, RewardAdController.getCachedRewardCount(owner) + 1);
        }
    }
}
