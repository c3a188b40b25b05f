/*
 * Deletes the cached video of the campaign held by a playback controller, unless a stored
 * preference flag says to keep the cache. When the controller is valid and has a download task, it
 * first removes the download database row keyed by the campaign's encoded video URL. It then
 * deletes the file at the task's path. Exceptions are caught and printed rather than propagated
 * out of run.
 */
package com.mbridge.msdk.video.module.control;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.VideoDownloadDao;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PreferenceHelper;

import java.io.File;

import unnamed.StringDecoder;

final class CacheFileCleaner implements Runnable {
    private final CampaignPlaybackController playback;

    CacheFileCleaner(CampaignPlaybackController playback) {
        this.playback = playback;
    }

    @Override
    public final void run() {
        try {
            // The preference defaults to false, so cleanup goes ahead unless the flag was stored
            // as true.
            boolean isKeepCache = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("", ""), false);

            if (isKeepCache) {
                return;
            }

            if (this.playback.valid) {
                if (this.playback.downloadTask != null) {
                    if (this.playback.downloadTask.getCampaign() != null && !TextUtils.isEmpty(this.playback.downloadTask.getCampaign().getVideoUrlEncode())) {
                        String videoKey = this.playback.downloadTask.getCampaign().getVideoUrlEncode();
                        VideoDownloadDao.getInstance(AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext())).deleteByVideoUrl(videoKey);
                    }

                    if (!TextUtils.isEmpty(this.playback.downloadTask.getFilePath())) {
                        String fileName = this.playback.downloadTask.getFilePath();
                        File file = new File(fileName);
                        // delete runs only after exists and isFile pass, so directories and
                        // missing paths are skipped, and the debug line is logged only when
                        // deletion succeeds.
                        if (file.exists() && file.isFile() && file.delete()) {
                            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + file.getAbsolutePath());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
