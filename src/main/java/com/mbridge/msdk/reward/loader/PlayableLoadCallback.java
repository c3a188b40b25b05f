/*
 * Turns the cache result of a PlayableLoadRunnable into the controller's one-time ready or failure
 * notification. Unlike the campaign and video callbacks, it takes both the campaign list and the
 * notice campaign from runnable.listener rather than from the runnable. A success the readiness
 * checker accepts reports load success and fires play start once, gated by isEndcardClosed. A
 * rejected success or a cache failure saves the unfiltered campaigns under the placement id and
 * reports failure once, gated by isCallbackSent.
 */
package com.mbridge.msdk.reward.loader;

import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.reward.adapter.RewardLoadAdapter;
import com.mbridge.msdk.reward.report.RewardReporter;
import com.mbridge.msdk.videocommon.ResourceCache;

import unnamed.StringDecoder;

/**
 * playable缓存结果的回调
 */
final class PlayableLoadCallback implements RewardLoadAdapter.OnCacheListener {

    /**
     * playable缓存的runnable
     */
    public final PlayableLoadRunnable runnable;

    /**
     * 构造方法
     *
     * @param runnable  playable缓存runnable
     */
    public PlayableLoadCallback(PlayableLoadRunnable runnable) {
        // Every later read of the controller, checker, count and campaigns goes through
        // runnable.listener.
        this.runnable = runnable;
    }

    /**
     * 缓存成功
     *
     * @param msg       信息
     * @param unitId    广告位id
     * @param placementId   占位id
     * @param requestId     请求id
     */
    @Override
    public final void onCacheSuccess(String msg, String unitId, String placementId, String requestId, String id, ResourceCache.CacheType type) {
        // Checks the listener's stored campaign list with its bidding flag and count; a null
        // checker counts as not ready.
        if (runnable.listener.dispatcher != null && runnable.listener.dispatcher.isReady(runnable.listener.campaigns, runnable.listener.isBidding, runnable.listener.count)) {
            // Success is sent only while a dispatcher exists and isEndcardClosed is clear. Setting
            // the flag first makes any later ready result on this controller a no-op.
            if (RewardVideoController.getDispatcher(runnable.listener.controller) != null && !runnable.listener.controller.isEndcardClosed) {
                runnable.listener.controller.isEndcardClosed = true;
                LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                RewardReporter.reportLoadSuccess(RewardVideoController.getContext(runnable.listener.controller), runnable.listener.campaigns, RewardVideoController.getPlacementId(runnable.listener.controller), 0L);
                // Play start carries the ids delivered with this cache result, not ids stored on
                // the listener.
                RewardVideoController.ShowStateDispatcher.notifyPlayStart(RewardVideoController.getDispatcher(runnable.listener.controller), unitId, placementId);
            }
        } else {
            // 存缓存
            RewardVideoController.saveCampaignsToDb(runnable.listener.controller, placementId, RewardVideoController.getUnfilteredCampaigns(runnable.listener.controller));
            // 回调事件
            if (RewardVideoController.getDispatcher(runnable.listener.controller) != null && !runnable.listener.controller.isCallbackSent) {
                // This fallback shares isCallbackSent with every other failure path, so it is
                // skipped if any of them has already reported.
                runnable.listener.controller.isCallbackSent = true;
                if (RewardVideoController.getCampaigns(runnable.listener.controller) != null && RewardVideoController.getCampaigns(runnable.listener.controller).size() > 0) {
                    // Skipped when the controller's campaign list is null or empty; the dispatcher
                    // is still notified below.
                    RewardReporter.reportLoadFailed(RewardVideoController.getCampaigns(runnable.listener.controller).get(0), RewardVideoController.getContext(runnable.listener.controller), StringDecoder.decode("", ""), RewardVideoController.getPlacementId(runnable.listener.controller), RewardVideoController.isBidding(runnable.listener.controller), requestId, runnable.listener.campaign.getRequestIdNotice());
                }
                RewardVideoController.ShowStateDispatcher.notifyVideoLoadFail(RewardVideoController.getDispatcher(runnable.listener.controller), StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * 缓存失败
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
        if (RewardVideoController.getDispatcher(runnable.listener.controller) != null && !runnable.listener.controller.isCallbackSent) {
            // Cache failures need no readiness check and go straight to the once-only failure
            // report.
            runnable.listener.controller.isCallbackSent = true;
            if (RewardVideoController.getCampaigns(runnable.listener.controller) != null && RewardVideoController.getCampaigns(runnable.listener.controller).size() > 0) {
                // The message is the decoded prefix followed by errorCode; Java concatenation
                // turns a null errorCode into the text "null".
                RewardReporter.reportLoadFailed(RewardVideoController.getCampaigns(runnable.listener.controller).get(0), RewardVideoController.getContext(runnable.listener.controller), StringDecoder.decode("", "") + errorCode, RewardVideoController.getPlacementId(runnable.listener.controller), RewardVideoController.isBidding(runnable.listener.controller), requestId, runnable.listener.campaign.getRequestIdNotice());
            }
            // The notification carries the same prefix plus error code as the report, even when
            // the report was skipped.
            RewardVideoController.ShowStateDispatcher.notifyVideoLoadFail(RewardVideoController.getDispatcher(runnable.listener.controller), StringDecoder.decode("", "") + errorCode);
        }
    }
}
