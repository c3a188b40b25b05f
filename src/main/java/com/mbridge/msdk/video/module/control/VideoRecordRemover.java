/*
 * Deletes the stored video records for the controller's current campaign id, reading the campaign
 * when run rather than when constructed. reportImpression starts it on a new thread. Any failure,
 * including a null campaign, is caught and logged as an error.
 */
package com.mbridge.msdk.video.module.control;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.VideoRecordDao;
import com.mbridge.msdk.foundation.tools.LogUtils;

import unnamed.StringDecoder;

final class VideoRecordRemover implements Runnable {
    private final CampaignPlaybackController playback;

    VideoRecordRemover(CampaignPlaybackController playback) {
        this.playback = playback;
    }

    @Override
    public final void run() {
        try {
            VideoRecordDao videoDao = VideoRecordDao.getInstance(AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext()));
            videoDao.deleteByCampaignId(this.playback.campaign.getId());
        } catch (Throwable t) {
            LogUtils.error(StringDecoder.decode("", ""), t.getMessage(), t);
        }

    }
}
