/*
 * Turns the result of caching one campaign, started by a CampaignLoadRunnable, into one of two
 * outcomes on the controller's show-state dispatcher. On a cache success, the listener's readiness
 * checker looks at the runnable's campaign list. If the list is ready, load success is reported
 * and play start is fired. If not, the code takes the same path as a cache failure. That path
 * first saves the controller's unfiltered campaigns under the placement id, then reports and
 * notifies the failure. The controller flags isEndcardClosed (success) and isCallbackSent
 * (failure) are set here and never cleared, so each outcome is sent at most once.
 */
package com.mbridge.msdk.reward.loader;

import com.mbridge.msdk.reward.adapter.RewardLoadAdapter;
import com.mbridge.msdk.reward.report.RewardReporter;
import com.mbridge.msdk.videocommon.ResourceCache;

import unnamed.StringDecoder;

/**
 * Campaign缓存结果的回调
 */
final class CampaignLoadCallback implements RewardLoadAdapter.OnCacheListener {

    /**
     * 保存campaign缓存的runnable
     */
    public final CampaignLoadRunnable runnable;

    /**
     * 构造方法
     *
     * @param runnable  缓存runnable
     */
    public CampaignLoadCallback(CampaignLoadRunnable runnable) {
        // Later calls reach the controller and the readiness checker only through
        // runnable.listener, and the failure report reads runnable.campaign, so the runnable must
        // carry both when a result arrives.
        this.runnable = runnable;
    }

    /**
     * Campaign缓存结果，成功
     *
     * @param msg       信息
     * @param unitId    广告位id
     * @param placementId   占位id
     * @param requestId     请求id
     */
    @Override
    public final void onCacheSuccess(String msg, String unitId, String placementId, String requestId, String id, ResourceCache.CacheType type) {
        // The checker receives the runnable's own campaign list plus the listener's bidding flag
        // and count. A null checker counts as not ready, which sends a cache success down the
        // failure branch.
        if (runnable.listener.dispatcher != null && runnable.listener.dispatcher.isReady(runnable.campaigns, runnable.listener.isBidding, runnable.listener.count)) {
            // isEndcardClosed works as a once-only latch: the first ready result sets it, and
            // later ready results for this controller send nothing. With no dispatcher, nothing is
            // reported and the flag stays clear.
            if (RewardVideoController.getDispatcher(runnable.listener.controller) != null && !runnable.listener.controller.isEndcardClosed) {
                runnable.listener.controller.isEndcardClosed = true;
                RewardReporter.reportLoadSuccess(RewardVideoController.getContext(runnable.listener.controller), runnable.campaigns, RewardVideoController.getPlacementId(runnable.listener.controller), 0L);
                RewardVideoController.ShowStateDispatcher.notifyPlayStart(RewardVideoController.getDispatcher(runnable.listener.controller), unitId, placementId);
            }
        } else {
            // 存缓存
            RewardVideoController.saveCampaignsToDb(runnable.listener.controller, placementId, RewardVideoController.getUnfilteredCampaigns(runnable.listener.controller));
            // 回调事件
            if (RewardVideoController.getDispatcher(runnable.listener.controller) != null) {
                // isCallbackSent is shared with the other callbacks and both listeners, so only
                // the first failure to arrive for this controller is reported.
                if (!runnable.listener.controller.isCallbackSent) {
                    runnable.listener.controller.isCallbackSent = true;
                    if (RewardVideoController.getCampaigns(runnable.listener.controller) != null && RewardVideoController.getCampaigns(runnable.listener.controller).size() > 0) {
                        // The report is tied to the first campaign in the controller's list, not
                        // the one just cached, and is skipped when that list is null or empty. The
                        // request-id notice still comes from the runnable's campaign.
                        RewardReporter.reportLoadFailed(RewardVideoController.getCampaigns(runnable.listener.controller).get(0), RewardVideoController.getContext(runnable.listener.controller), StringDecoder.decode("", ""), RewardVideoController.getPlacementId(runnable.listener.controller), RewardVideoController.isBidding(runnable.listener.controller), requestId, runnable.campaign.getRequestIdNotice());
                    }
                    // The dispatcher is told of the failure even when the report above was
                    // skipped.
                    RewardVideoController.ShowStateDispatcher.notifyVideoLoadFail(RewardVideoController.getDispatcher(runnable.listener.controller), StringDecoder.decode("", ""));
                }
            }
        }
    }

    /**
     * Campaign缓存结果，失败
     *
     * @param msg       错误信息
     * @param unitId    广告位id
     * @param placementId   占位id
     * @param requestId     请求id
     * @param errorCode  错误码
     */
    @Override
    public final void onCacheFailed(String msg, String unitId, String placementId, String requestId, String id, ResourceCache.CacheType type, String errorCode) {
        // 存缓存
        RewardVideoController.saveCampaignsToDb(runnable.listener.controller, placementId, RewardVideoController.getUnfilteredCampaigns(runnable.listener.controller));
        // 回调事件
        if (RewardVideoController.getDispatcher(runnable.listener.controller) != null) {
            // Cache failures skip the readiness check and go straight to the once-only failure
            // path guarded by isCallbackSent.
            if (!runnable.listener.controller.isCallbackSent) {
                runnable.listener.controller.isCallbackSent = true;
                if (RewardVideoController.getCampaigns(runnable.listener.controller) != null && RewardVideoController.getCampaigns(runnable.listener.controller).size() > 0) {
                    // The message is the decoded prefix followed by errorCode; Java string
                    // concatenation turns a null errorCode into the text "null".
                    RewardReporter.reportLoadFailed(RewardVideoController.getCampaigns(runnable.listener.controller).get(0), RewardVideoController.getContext(runnable.listener.controller), StringDecoder.decode("", "") + errorCode, RewardVideoController.getPlacementId(runnable.listener.controller), RewardVideoController.isBidding(runnable.listener.controller), requestId, runnable.campaign.getRequestIdNotice());
                }
                // The failure notification carries the same prefix plus error code as the report.
                RewardVideoController.ShowStateDispatcher.notifyVideoLoadFail(RewardVideoController.getDispatcher(runnable.listener.controller), StringDecoder.decode("", "") + errorCode);
            }
        }
    }
}
