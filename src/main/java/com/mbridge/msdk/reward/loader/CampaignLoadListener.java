/*
 * Handles the result of the campaign request and decides the next step. Outside bidding, each
 * returned campaign whose reward template passes a check is posted to the controller's handler as
 * a CampaignLoadRunnable for caching. Every other campaign triggers an immediate readiness check
 * of the whole list, ending in a one-time ready or failure notification. In bidding, the next step
 * also waits for the video request: this listener sets controller.isAdShown and the video listener
 * sets isAdClicked. Whichever success finds the other flag already set claims isRewardReached and
 * posts the next runnable. A failure clears isAdShown, saves the unfiltered campaigns and reports
 * once through isCallbackSent.
 */
package com.mbridge.msdk.reward.loader;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.reward.adapter.CampaignReadyChecker;
import com.mbridge.msdk.reward.adapter.RewardLoadAdapter;
import com.mbridge.msdk.reward.report.RewardReporter;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringDecoder;

/**
 * 请求Campaign的listener
 */
final class CampaignLoadListener implements RewardLoadAdapter.OnCampaignLoadListener {
    /**
     * 控制器
     */
    public final RewardVideoController controller;
    /**
     * 是否是bidding流程
     */
    public final boolean isBidding;
    /**
     * campaign
     */
    public final CampaignEx campaign;
    /**
     * campaigns校验器
     */
    public final CampaignReadyChecker dispatcher;
    /**
     * Passed unchanged to the checker's isReady together with the campaign list and bidding flag;
     * the cache callbacks read it back through their runnable's listener.
     */
    public final int count;

    /**
     * All fields are fixed here; campaign supplies the request-id notice for the failure report in
     * onLoadFailed.
     */
    public CampaignLoadListener(RewardVideoController controller, boolean isBidding, CampaignEx campaign, CampaignReadyChecker dispatcher, int count) {
        this.controller = controller;
        this.isBidding = isBidding;
        this.campaign = campaign;
        this.dispatcher = dispatcher;
        this.count = count;
    }

    /**
     * campaign返回
     *
     * @param unitId     广告位id
     * @param placmentId 占位id
     * @param requestId  请求id
     * @param campaigns  返回的campaigns
     */
    @Override
    public final void onLoadSuccess(String unitId, String placmentId, String requestId, CopyOnWriteArrayList<CampaignEx> campaigns) {
        // Set before any branch, so VideoLoadListener.onLoadSuccess, which requires this flag, can
        // post its next step even when this call posts nothing.
        controller.isAdShown = true;
        // 非bidding流程：逐个处理返回的campaign
        if (!isBidding) {
            // Because the list is a CopyOnWriteArrayList, the loop walks a snapshot and is not
            // disturbed by concurrent changes to it.
            for (CampaignEx campaignEx : campaigns) {
                // A campaign takes the cache path only if it is non-null, has a reward template
                // mode with a non-empty template that lacks the decoded marker, and the controller
                // has a handler. Failing any of these, including a missing handler, leads to the
                // else branch.
                if (campaignEx != null && campaignEx.getRewardTemplateMode() != null && !TextUtils.isEmpty(campaignEx.getRewardTemplateMode().getTemplate()) && !campaignEx.getRewardTemplateMode().getTemplate().contains(StringDecoder.decode("", "")) && RewardVideoController.getHandler(controller) != null) {
                    // Caching runs later on the handler. The runnable keeps this listener so its
                    // callback can reach the checker, count and controller.
                    RewardVideoController.getHandler(controller).post(new CampaignLoadRunnable(this, campaignEx, campaigns, unitId, placmentId, requestId));
                } else {
                    // The whole returned list is checked, not just this campaign, so several
                    // campaigns that skip caching repeat the same check. The latches below stop
                    // that from sending duplicate notifications.
                    if (dispatcher != null && dispatcher.isReady(campaigns, isBidding, count)) {
                        if (RewardVideoController.getDispatcher(controller) != null && !controller.isEndcardClosed) {
                            controller.isEndcardClosed = true;
                            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            RewardReporter.reportLoadSuccess(RewardVideoController.getContext(controller), campaigns, RewardVideoController.getPlacementId(controller), 0L);
                            RewardVideoController.ShowStateDispatcher.notifyPlayStart(RewardVideoController.getDispatcher(controller), unitId, placmentId);
                        }
                    } else {
                        // 存缓存
                        RewardVideoController.saveCampaignsToDb(controller, placmentId, RewardVideoController.getUnfilteredCampaigns(controller));
                        // 回调事件
                        if (RewardVideoController.getDispatcher(controller) != null && !controller.isCallbackSent) {
                            // Claiming isCallbackSent before reporting means a later failure from
                            // a cache callback or the video listener is not reported again.
                            controller.isCallbackSent = true;
                            LogUtil.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            if (RewardVideoController.getCampaigns(controller) != null && RewardVideoController.getCampaigns(controller).size() > 0) {
                                // Reported against the controller's first campaign, with the
                                // notice taken from the campaign currently being looped over.
                                RewardReporter.reportLoadFailed(RewardVideoController.getCampaigns(controller).get(0), RewardVideoController.getContext(controller), StringDecoder.decode("", ""), RewardVideoController.getPlacementId(controller), RewardVideoController.isBidding(controller), requestId, campaignEx.getRequestIdNotice());
                            }
                            RewardVideoController.ShowStateDispatcher.notifyVideoLoadFail(RewardVideoController.getDispatcher(controller), StringDecoder.decode("", ""));
                        }
                    }
                }
            }
        } else if (controller.isAdClicked && !controller.isRewardReached && RewardVideoController.getHandler(controller) != null) {
            // Reached only in bidding, once the video request has already succeeded and no one has
            // claimed isRewardReached. Claiming it here stops VideoLoadListener from also posting
            // a PlayableLoadRunnable.
            controller.isRewardReached = true;
            // The runnable carries this listener, the ids and the full campaign list for the next
            // caching step.
            RewardVideoController.getHandler(controller).post(new VideoLoadRunnable(this, requestId, unitId, placmentId, campaigns));
        }
    }

    /**
     * 请求广告失败
     * @param errorMsg                错误信息
     * @param unitId                  广告位id
     * @param placementId             占位id
     * @param unfilteredCampaigns     未处理的campaigns
     * @param requestId               请求id
     */
    @Override
    public final void onLoadFailed(String errorMsg, String unitId, String placementId, CopyOnWriteArrayList<CampaignEx> unfilteredCampaigns, String requestId) {
        // Clearing isAdShown keeps a later video success from posting its next step, since that
        // step requires this flag.
        controller.isAdShown = false;
        // Here the unfiltered campaigns are saved under unitId, whereas the cache callbacks save
        // them under placementId.
        RewardVideoController.saveCampaignsToDb(controller, unitId, RewardVideoController.getUnfilteredCampaigns(controller));
        // 回调事件
        if (RewardVideoController.getDispatcher(controller) != null) {
            // Same once-only rule as the cache callbacks. With no dispatcher, nothing is reported
            // and isCallbackSent stays clear.
            if (!controller.isCallbackSent) {
                controller.isCallbackSent = true;
                if (RewardVideoController.getCampaigns(controller) != null && RewardVideoController.getCampaigns(controller).size() > 0) {
                    RewardReporter.reportLoadFailed(RewardVideoController.getCampaigns(controller).get(0), RewardVideoController.getContext(controller), "" + requestId, RewardVideoController.getPlacementId(controller), RewardVideoController.isBidding(controller), placementId, campaign.getRequestIdNotice());
                }
                RewardVideoController.ShowStateDispatcher.notifyVideoLoadFail(RewardVideoController.getDispatcher(controller), StringDecoder.decode("", ""));
            }
        }
    }
}
