/*
 * Handles the result of loading a list of campaigns and decides what happens next. Without bidding
 * it walks the list. A campaign with a usable template URL gets a TemplateLoadRunnable posted to
 * the controller's handler. Any other campaign leads straight to a readiness check that sends a
 * play message or a failure notice. With bidding it sets isClicked and waits for BidLoadCallback's
 * success, posting a BidShowRunnable only once both have succeeded.
 */
package com.mbridge.msdk.reward.controller;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.reward.adapter.CampaignReadyChecker;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.b.RewardReporter;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringDecoder;

final class CampaignLoadCallback implements
        RewardAdapter.CampaignLoadListener {

    public final RewardAdController owner;
    public final boolean bidding;
    public final CampaignEx campaign;
    public final CampaignReadyChecker adapter;
    public final int requestCount;

    public CampaignLoadCallback(
            RewardAdController owner, boolean bidding,
            CampaignEx campaign, CampaignReadyChecker adapter, int requestCount) {
        this.owner = owner;
        this.bidding = bidding;
        this.campaign = campaign;
        this.adapter = adapter;
        this.requestCount = requestCount;
    }

    @Override
    public final void onLoadSuccess(String p1, String p2, String p3,
            CopyOnWriteArrayList<CampaignEx> p4) {
        // The flag is set on every success, bidding or not. BidLoadCallback reads it to tell
        // whether the campaign side is already done.
        owner.isClicked = true;
        if (!bidding) {
            // Each campaign is handled on its own, so one list can post several template runs and
            // also reach the readiness branch. isClosing and isCallbackSent cap that at one play
            // message and one failure notice. An empty list does nothing here.
            for (CampaignEx value: p4) {
                // The template URL must be non-null, non-empty and free of the decoded marker, and
                // a handler must exist. If the handler is null, the campaign falls through to the
                // readiness check instead.
                if (value != null && value.getRewardTemplateMode() != null
                        && !TextUtils.isEmpty(value.getRewardTemplateMode().getTemplateUrl())
                        && !value.getRewardTemplateMode().getTemplateUrl().contains(StringDecoder.decode("", "")) && RewardAdController.getHandler(owner) != null) {
                    RewardAdController.getHandler(owner).post(new TemplateLoadRunnable(this, value, p4, p1, p2, p3));
                } else {
                    // isReady receives the whole list p4, not just the current campaign.
                    if (adapter != null && adapter.isReady(p4, bidding, requestCount)) {
                        if (RewardAdController.getListenerHolder(owner) != null && !owner.isClosing) {
                            owner.isClosing = true;
                            LogUtils.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            RewardReporter.reportCampaignList(RewardAdController.getContext(owner), p4, RewardAdController.getUnitId(owner), 0L);
                            RewardAdController.BannerAdCache.sendPlayMessage(RewardAdController.getListenerHolder(owner), p1, p2);
                        }
                    } else {
                        RewardAdController.saveCampaigns(owner, p2, RewardAdController.getSecondaryCampaigns(owner));
                        if (RewardAdController.getListenerHolder(owner) != null && !owner.isCallbackSent) {
                            owner.isCallbackSent = true;
                            LogUtils.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            if (RewardAdController.getCampaigns(owner) != null && RewardAdController.getCampaigns(owner).size() > 0) {
                                RewardReporter.reportCampaignEvent((CampaignEx) RewardAdController.getCampaigns(owner).get(0),
                                        RewardAdController.getContext(owner), StringDecoder.decode("", ""),
                                        RewardAdController.getUnitId(owner), RewardAdController.isBiddingAd(owner), p3, campaign.getRequestIdNotice());
                            }
                            RewardAdController.BannerAdCache.notifyFailure(RewardAdController.getListenerHolder(owner), StringDecoder.decode("", ""));
                        }
                    }
                }
            }
        } else if (owner.isEndcardRendered && !owner.isVideoReady && RewardAdController.getHandler(owner) != null) {
            owner.isVideoReady = true;
            RewardAdController.getHandler(owner).post(new BidShowRunnable(this, p3, p1, p2, p4));
        }
    }

    @Override
    public final void onLoadFailed(String p1, String p2, String p3,
            CopyOnWriteArrayList<CampaignEx> p4, String p5) {
        // Clearing isClicked stops a later BidLoadCallback success from posting its follow-up for
        // this failed load.
        owner.isClicked = false;
        RewardAdController.saveCampaigns(owner, p2, RewardAdController.getSecondaryCampaigns(owner));
        if (RewardAdController.getListenerHolder(owner) != null && !owner.isCallbackSent) {
            owner.isCallbackSent = true;
            if (RewardAdController.getCampaigns(owner) != null && RewardAdController.getCampaigns(owner).size() > 0) {
                // "" + p5 gives the text "null" for a null error code. The notice below uses only
                // the decoded text, not p5.
                RewardReporter.reportCampaignEvent((CampaignEx) RewardAdController.getCampaigns(owner).get(0), RewardAdController.getContext(owner),
                        "" + p5, RewardAdController.getUnitId(owner), RewardAdController.isBiddingAd(owner), p3, campaign.getRequestIdNotice());
            }
            RewardAdController.BannerAdCache.notifyFailure(RewardAdController.getListenerHolder(owner), StringDecoder.decode("", ""));
        }
    }
}
