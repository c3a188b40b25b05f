/*
 * Reacts to playback events for one video campaign by sending tracking reports, stopping the
 * campaign's download, saving records and cleaning up video files, then passes each event on to
 * dataForwarder. One-shot flags make each tracking report fire at most once per instance. The
 * completion time comes from the campaign and can be replaced later by event 130. When the
 * playback progress reaches that time, the progress event is forwarded as event 17 instead of 15.
 * If any step throws, the error is logged and that event is not forwarded.
 */
package com.mbridge.msdk.video.module.campaign;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.controller.InitController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.thread.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.video.module.MBridgeVideoView;
import com.mbridge.msdk.video.module.listener.ModuleListener;
import com.mbridge.msdk.video.module.report.VideoTrackingReporter;
import com.mbridge.msdk.videocommon.config.SettingItem;
import com.mbridge.msdk.videocommon.download.DownloadManager;
import com.mbridge.msdk.videocommon.download.DownloadTask;

import java.util.Map;

import unnamed.StringDecoder;

public class VideoEventHandler extends VideoCampaignHandler {
   /**
    * Set once a progress event has been turned into event 17, so completion is signalled only
    * once.
    */
   private boolean completeFired = false;
   private boolean progressReported;
   private boolean startReported;
   private boolean pauseReported;
   /**
    * Shared by events 2, 6 and 16, so only the first of them to arrive cancels the download and
    * sends the pause report.
    */
   private boolean endReported;
   /**
    * Stays null when the handler is not valid, and is passed that way to the keyed progress
    * report.
    */
   private Map<Integer, String> advImpList;
   public int videoCompleteTime = 0;
   private int lastPosition = -1;

   /**
    * advImpList is only read when the superclass marks this handler valid, but the completion time
    * is always read from the campaign.
    */
   public VideoEventHandler(CampaignEx campaignEx, SettingItem settingItem, DownloadTask downloadTask, String unitId, String templateUrl, ModuleListener dataForwarder, int type, boolean enableMuteControl) {
      super(campaignEx, downloadTask, settingItem, unitId, templateUrl, dataForwarder, type, enableMuteControl);
      if (this.valid) {
         this.advImpList = campaignEx.getAdvImpList();
      }

      this.videoCompleteTime = campaignEx.getVideoCompleteTime();
   }

   @Override
   public void onEvent(int event, final Object args) {
      try {
         switch (event) {
            case 2:
            case 6:
               if (this.valid && !endReported) {
                  endReported = true;
                  this.cancelDownload();
                  VideoTrackingReporter.reportVideoPause(AppInfoManager.getInstance().getContext(), this.campaign);
               }
               break;
            case 7:
               // The instanceof check also rejects null, so a missing or non-Integer state is
               // ignored.
               if (this.valid && args != null && args instanceof Integer) {
                  int state = ((Integer) args).intValue();
                  // State 2 sends the start report once and state 1 sends the end report once,
                  // each guarded by its own flag; any other state only gets forwarded.
                  if (state == 2) {
                     if (!this.pauseReported) {
                        this.pauseReported = true;
                        VideoTrackingReporter.reportVideoStart(AppInfoManager.getInstance().getContext(), this.campaign);
                     }
                  } else if (state == 1 && !this.startReported) {
                     this.startReported = true;
                     VideoTrackingReporter.reportVideoEnd(AppInfoManager.getInstance().getContext(), this.campaign);
                  }
               }
               break;
            case 11:
               DownloadManager.getInstance().setActive(false);
               this.cancelDownload();
               break;
            case 12:
               // Saving the record runs on the default pool when init is enabled, otherwise inline
               // on the calling thread, so it may still be running while the steps below execute.
               Runnable cleanRecordTask = new Runnable() {
                  @Override
                  public final void run() {
                     if (args != null && args instanceof String) {
                        VideoEventHandler.this.saveEventRecord((String) args);
                     }

                  }
               };
               if (InitController.getInstance().isEnabled()) {
                  ThreadPools.getDefaultPool().execute(cleanRecordTask);
               } else {
                  cleanRecordTask.run();
               }

               this.cancelDownload();
               this.saveCampaignRecord();
               this.updateCampaignCache();
               Runnable cleanTask = new VideoFileCleanupTask(this);
               if (InitController.getInstance().isEnabled()) {
                  ThreadPools.getDefaultPool().execute(cleanTask);
               } else {
                  cleanTask.run();
               }

               DownloadManager.getInstance().setActive(false);
               break;
            case 13:
               this.saveCampaignRecord();
               this.updateCampaignCache();
               break;
            case 15:
               this.reportPvUrls();
               this.reportImpression();
               this.reportOnlyImpression();
               // Without a ProgressInfo argument, progress stays 0 and the duration is taken from
               // the campaign.
               int progress = 0;
               int duration = 0;
               if (args != null && args instanceof MBridgeVideoView.ProgressInfo) {
                  progress = ((MBridgeVideoView.ProgressInfo) args).progress;
                  duration = ((MBridgeVideoView.ProgressInfo) args).duration;
               }

               if (duration == 0 && this.campaign != null) {
                  duration = this.campaign.getVideoLength();
               }

               VideoTrackingReporter.reportProgress(AppInfoManager.getInstance().getContext(), this.campaign, progress, duration, this.adType);
               VideoTrackingReporter.reportKeyedProgress(this.campaign, this.advImpList, this.adUnit, progress);
               // The ad URLs are reported on the first progress event only; the other reports
               // above run on every progress event.
               if (!this.progressReported) {
                  this.progressReported = true;
                  VideoTrackingReporter.reportAdUrls(this.campaign, this.adUnit);
               }

               if (!this.completeFired) {
                  // A completion time of 0 means the full duration counts. For example, with a
                  // completion time of 0 and a duration of 30, progress 30 fires; with a
                  // completion time of 15, progress 15 fires. If the duration is 0 and campaign is
                  // null, checkTime is 0, so the first progress event fires at once.
                  int checkTime = this.videoCompleteTime == 0 ? duration : this.videoCompleteTime;
                  if (progress >= checkTime) {
                     this.completeFired = true;
                     // once the completion time is reached, the progress event is forwarded as event 17
                     event = 17;
                  }
               }

               LogUtil.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + String.valueOf(progress));
               this.lastPosition = progress;
               break;
            case 16:
               if (this.valid && !endReported) {
                  endReported = true;
                  this.cancelDownload();
                  VideoTrackingReporter.reportVideoPause(AppInfoManager.getInstance().getContext(), this.campaign);
               }
               break;
            case 130:
               // Replaces the completion threshold used by later progress events; it has no effect
               // once completion has fired.
               if (args instanceof Integer) {
                  this.videoCompleteTime = (Integer) args;
               }
         }

         // Forwards the possibly rewritten event code together with the original args.
         this.dataForwarder.onEvent(event, args);
      } catch (Throwable e) {
         // Catching Throwable keeps playback callbacks from failing, but the event is then never
         // forwarded.
         LogUtil.error(StringDecoder.decode("", ""), e.getMessage(), e);
      }

   }
}
