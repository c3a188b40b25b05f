/*
 * Does database bookkeeping for the controller's placement and, for type 1, bumps a stored show
 * counter. The database helper is created lazily from the application context and stored on the
 * controller. The subscription state for the placement id is then updated. Any throwable in that
 * part is logged and dropped, so the counter step still runs.
 */
package com.mbridge.msdk.reward.loader;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.SubscriptionState;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.SharedPreferencesUtils;

import unnamed.StringDecoder;

/**
 * 初始化数据库的runnable
 */
final class InitDbRunnable implements Runnable {
    /**
     * 控制器
     */
    public final RewardVideoController controller;
    /**
     * 类型
     */
    public final int type;

    public InitDbRunnable(RewardVideoController controller, int type) {
        this.controller = controller;
        this.type = type;
    }

    @Override
    public final void run() {
        try {
            // The check means the helper is created once and then reused by later runs on the same
            // controller.
            if (RewardVideoController.getDbHelper(controller) == null) {
                RewardVideoController.setDbHelper(controller, DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext()));
            }
            SubscriptionState subscriptionState = SubscriptionState.getInstance(RewardVideoController.getDbHelper(controller));
            if (subscriptionState != null) {
                subscriptionState.update(RewardVideoController.getPlacementId(controller));
            }
        } catch (Throwable e) {
            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        // Only type 1 writes the counter. The key is the unit id, a decoded infix and the type, so
        // it ends in 1. The value is the controller's current show count plus one; for example, 4
        // is stored as 5.
        if (type == 1) {
            SharedPreferencesUtils.put(RewardVideoController.getContext(controller), RewardVideoController.getUnitId(controller) + StringDecoder.decode("", "") + type, RewardVideoController.getShowCount(controller) + 1);
        }
    }
}
