/*
 * Handles the result of one resource load in the bidding flow and coordinates it with
 * CampaignLoadCallback through flags on the shared RewardAdController. On success it sets
 * isEndcardRendered and, if the campaign load has already succeeded, posts a BidLoadRunnable to
 * the controller's handler. On failure it clears that flag, saves campaigns and sends at most one
 * failure notice to the listener holder.
 */
package com.mbridge.msdk.reward.controller;

import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.reward.adapter.CampaignReadyChecker;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.b.RewardReporter;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringDecoder;

final class BidLoadCallback implements RewardAdapter.ResourceLoadListener {

    public final RewardAdController owner;
    public final CampaignEx campaign;
    public final CopyOnWriteArrayList campaigns;
    public final CampaignReadyChecker adapter;
    public final boolean bidding;
    public final int requestCount;

    public BidLoadCallback(RewardAdController owner, CampaignEx campaign,
            CopyOnWriteArrayList campaigns, CampaignReadyChecker adapter, boolean bidding,
            int requestCount) {
        this.owner = owner;
        this.campaign = campaign;
        this.campaigns = campaigns;
        this.adapter = adapter;
        this.bidding = bidding;
        this.requestCount = requestCount;
    }

    @Override
    public final void onLoadSuccess(String p1, String p2, String p3, String p4) {
        // This pairs with CampaignLoadCallback: whichever of the two successes arrives second sees
        // the other's flag and posts the follow-up. isVideoReady lets only one of the two paths
        // post. If the handler is null, nothing is posted and isVideoReady stays false.
        owner.isEndcardRendered = true;
        if (owner.isClicked && !owner.isVideoReady && RewardAdController.getHandler(owner) != null) {
            owner.isVideoReady = true;
            RewardAdController.getHandler(owner).post(new BidLoadRunnable(this, p3, p1, p2));
        }
    }

    @Override
    public final void onLoadFailed(String id, String s, String message,
            String adSourceId, String errorCode) {
        RewardAdController.saveCampaigns(owner, s, RewardAdController.getSecondaryCampaigns(owner));
        // Clearing the flag stops a later bidding success in CampaignLoadCallback from posting
        // BidShowRunnable.
        owner.isEndcardRendered = false;
        if (RewardAdController.getListenerHolder(owner) != null && !owner.isCallbackSent) {
            owner.isCallbackSent = true;
            if (RewardAdController.getCampaigns(owner) != null && RewardAdController.getCampaigns(owner).size() > 0) {
                // "" + errorCode turns a null code into the text "null". The report needs at least
                // one stored campaign, but the failure notice below is sent either way.
                RewardReporter.reportCampaignEvent((CampaignEx) RewardAdController.getCampaigns(owner).get(0), RewardAdController.getContext(owner),
                        "" + errorCode, RewardAdController.getUnitId(owner), RewardAdController.isBiddingAd(owner), message,
                        campaign.getRequestIdNotice());
            }
            RewardAdController.BannerAdCache.notifyFailure(RewardAdController.getListenerHolder(owner), StringDecoder.decode("", ""));
        }
    }
}
