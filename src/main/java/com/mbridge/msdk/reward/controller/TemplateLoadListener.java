/*
 * Receives the template load result for a campaign that CampaignLoadCallback sent through a
 * TemplateLoadRunnable in its non-bidding path. A ready campaign list produces a campaign list
 * report and one play message. A list that is not ready, or a failed template load, saves
 * campaigns and produces one failure notice. The owner's isClosing and isCallbackSent flags are
 * shared with the other callbacks, so these notices are not repeated by other paths.
 */
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.b.RewardReporter;
import com.mbridge.msdk.videocommon.TemplateInfo;

import unnamed.StringDecoder;

final class TemplateLoadListener implements
        RewardAdapter.TemplateCallback {

    public final TemplateLoadRunnable runnable;

    public TemplateLoadListener(TemplateLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void onLoadSuccess(String p1, String p2, String p3, String p4, String p5,
            TemplateInfo.Template p6) {
        // Readiness is judged on the runnable's campaigns, with bidding and requestCount taken
        // from the callback.
        if (this.runnable.callback.adapter != null && this.runnable.callback.adapter.isReady(runnable.campaigns, runnable.callback.bidding, runnable.callback.requestCount)) {
            if (RewardAdController.getListenerHolder(runnable.callback.owner) != null && !runnable.callback.owner.isClosing) {
                // Unlike the bidding listeners, this path writes no debug log before reporting.
                runnable.callback.owner.isClosing = true;
                RewardReporter.reportCampaignList(RewardAdController.getContext(runnable.callback.owner), runnable.campaigns, RewardAdController.getUnitId(runnable.callback.owner), 0L);
                RewardAdController.BannerAdCache.sendPlayMessage(RewardAdController.getListenerHolder(runnable.callback.owner), p2, p3);
            }
        } else {
            // When the list is not ready, campaigns are saved under p3 whether or not a failure
            // notice follows.
            RewardAdController.saveCampaigns(runnable.callback.owner, p3, RewardAdController.getSecondaryCampaigns(runnable.callback.owner));
            if (RewardAdController.getListenerHolder(runnable.callback.owner) != null && !runnable.callback.owner.isCallbackSent) {
                runnable.callback.owner.isCallbackSent = true;
                if (RewardAdController.getCampaigns(runnable.callback.owner) != null && RewardAdController.getCampaigns(runnable.callback.owner).size() > 0) {
                    // The request id notice comes from the runnable's campaign rather than the
                    // callback's.
                    RewardReporter.reportCampaignEvent((CampaignEx) RewardAdController.getCampaigns(runnable.callback.owner).get(0), RewardAdController.getContext(runnable.callback.owner), StringDecoder.decode("", ""),
                            RewardAdController.getUnitId(runnable.callback.owner), RewardAdController.isBiddingAd(runnable.callback.owner), p4, runnable.campaign.getRequestIdNotice());
                }
                RewardAdController.BannerAdCache.notifyFailure(RewardAdController.getListenerHolder(runnable.callback.owner), StringDecoder.decode("", ""));
            }
        }
    }

    @Override
    public final void onLoadFailed(String p1, String p2, String p3, String p4, String p5,
            TemplateInfo.Template p6, String p7) {
        // The save happens before the guard, so it runs on every failure, even after a notice was
        // already sent.
        RewardAdController.saveCampaigns(runnable.callback.owner, p3, RewardAdController.getSecondaryCampaigns(runnable.callback.owner));
        if (RewardAdController.getListenerHolder(runnable.callback.owner) != null && !runnable.callback.owner.isCallbackSent) {
            runnable.callback.owner.isCallbackSent = true;
            if (RewardAdController.getCampaigns(runnable.callback.owner) != null && RewardAdController.getCampaigns(runnable.callback.owner).size() > 0) {
                // p7 is appended to the decoded code in both the report and the notice, so a null
                // p7 becomes "null".
                RewardReporter.reportCampaignEvent((CampaignEx) RewardAdController.getCampaigns(runnable.callback.owner).get(0), RewardAdController.getContext(runnable.callback.owner), StringDecoder.decode("", "") + p7,
                        RewardAdController.getUnitId(runnable.callback.owner), RewardAdController.isBiddingAd(runnable.callback.owner), p4, runnable.campaign.getRequestIdNotice());
            }
            RewardAdController.BannerAdCache.notifyFailure(RewardAdController.getListenerHolder(runnable.callback.owner), StringDecoder.decode("", "") + p7);
        }
    }
}
