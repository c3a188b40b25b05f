/*
 * Handles the result of the video request. A success sets controller.isAdClicked. If the campaign
 * side has already succeeded (isAdShown) and nothing has claimed isRewardReached, it claims that
 * flag and posts a PlayableLoadRunnable on the controller's handler. The fields kept here give
 * that runnable's cache callback its campaigns, campaign, checker and count. A failure clears
 * isAdClicked, saves the unfiltered campaigns and reports once through isCallbackSent.
 */
package com.mbridge.msdk.reward.loader;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.adapter.CampaignReadyChecker;
import com.mbridge.msdk.reward.adapter.RewardLoadAdapter;
import com.mbridge.msdk.reward.report.RewardReporter;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringDecoder;

/**
 * 请求Video的listener
 */
final class VideoLoadListener implements RewardLoadAdapter.OnVideoLoadListener {
    /**
     * 控制器
     */
    public final RewardVideoController controller;
    /**
     * campaign
     */
    public final CampaignEx campaign;
    /**
     * campaigns
     */
    public final CopyOnWriteArrayList campaigns;
    /**
     * campaigns校验器
     */
    public final CampaignReadyChecker dispatcher;
    /**
     * 是否是Bidding流程
     */
    public final boolean isBidding;
    /**
     * Passed on, with the stored list and bidding flag, to the checker's isReady in the playable
     * cache callback.
     */
    public final int count;

    public VideoLoadListener(RewardVideoController controller, CampaignEx campaign, CopyOnWriteArrayList campaigns, CampaignReadyChecker dispatcher, boolean isBidding, int count) {
        this.controller = controller;
        this.campaign = campaign;
        this.campaigns = campaigns;
        this.dispatcher = dispatcher;
        this.isBidding = isBidding;
        this.count = count;
    }

    /**
     * 请求video结果
     *
     * @param unitId            广告位id
     * @param placementId       占位id
     * @param requestId         请求id
     */
    @Override
    public final void onLoadSuccess(String unitId, String placementId, String requestId, String relF) {
        // Set before the check so that a campaign success arriving later can post its own next
        // step in bidding.
        controller.isAdClicked = true;
        // Both requests must have succeeded and no step may have been claimed yet. Setting
        // isRewardReached next keeps CampaignLoadListener from also posting a VideoLoadRunnable.
        if (controller.isAdShown && !controller.isRewardReached && RewardVideoController.getHandler(controller) != null) {
            controller.isRewardReached = true;
            RewardVideoController.getHandler(controller).post(new PlayableLoadRunnable(this, requestId, unitId, placementId));
        }
    }

    /**
     * video缓存结果失败
     *
     * @param msg               错误信息
     * @param unitId            广告位id
     * @param placementId       占位id
     * @param requestId         请求id
     */
    @Override
    public final void onLoadFailed(String msg, String unitId, String placementId, String relF, String requestId) {
        RewardVideoController.saveCampaignsToDb(controller, unitId, RewardVideoController.getUnfilteredCampaigns(controller));
        // Clearing isAdClicked stops a later bidding campaign success from posting its next step,
        // since that step requires this flag.
        controller.isAdClicked = false;
        // 回调事件
        if (RewardVideoController.getDispatcher(controller) != null && !controller.isCallbackSent) {
            controller.isCallbackSent = true;
            if (RewardVideoController.getCampaigns(controller) != null && RewardVideoController.getCampaigns(controller).size() > 0) {
                RewardReporter.reportLoadFailed(RewardVideoController.getCampaigns(controller).get(0), RewardVideoController.getContext(controller), "" + requestId, RewardVideoController.getPlacementId(controller), RewardVideoController.isBidding(controller), placementId, campaign.getRequestIdNotice());
            }
            // Notified even when the controller's campaign list was empty and no report was sent.
            RewardVideoController.ShowStateDispatcher.notifyVideoLoadFail(RewardVideoController.getDispatcher(controller), StringDecoder.decode("", ""));
        }
    }
}
