/*
 * Holds one campaign's playback context and sends its impression, page-view, video-event and
 * signal reports, while writing cache and database records about it. The constructor sets valid
 * only when its required arguments pass, and the impression, page-view, playback and record
 * methods do nothing while valid is false. Private flags make each impression and page-view report
 * one-shot per instance. ImpressionCache.reportedUrls keeps an only-impression URL from being sent
 * twice across instances. Cache and record writes run on the default pool or inline, as
 * SdkInitializer decides, and events go to both the base module and the listener.
 */
package com.mbridge.msdk.video.module.control;

import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.click.TrackingSender;
import com.mbridge.msdk.click.retry.ClickManager;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.controller.SdkInitializer;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.BidRecordDao;
import com.mbridge.msdk.foundation.db.CampaignRecordDao;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.BidRecord;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.entity.SignalEntity;
import com.mbridge.msdk.foundation.same.cache.ImpressionCache;
import com.mbridge.msdk.foundation.same.report.SignalReporter;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.NetworkUtils;
import com.mbridge.msdk.foundation.tools.StringUtils3;
import com.mbridge.msdk.video.module.listener.ModuleEventListener;
import com.mbridge.msdk.video.module.report.NativeVideoTracker;
import com.mbridge.msdk.videocommon.cache.CampaignCache;
import com.mbridge.msdk.videocommon.download.CampaignDownloadTask;
import com.mbridge.msdk.videocommon.setting.UnitSetting;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class CampaignPlaybackController extends BaseVideoModule {
   /**
    * Current campaign. applyCampaignIndex can replace it, and the runnables read it when they
    * execute rather than when they are created.
    */
   public CampaignEx campaign;
   /**
    * Can be null for dynamic offers, which the constructor accepts without a task; stopDownload
    * and CacheFileCleaner check for null.
    */
   public CampaignDownloadTask downloadTask;
   public String placementId;
   public String unitId;
   /**
    * Set only by the constructor, and only when its argument checks pass; otherwise every field
    * keeps its default.
    */
   public boolean valid;
   public boolean dynamicOffer = false;
   public UnitSetting unitSetting;
   /**
    * The default gives dispatchEvent a non-null target even when the constructor rejects its
    * arguments, and the constructor only replaces it with a non-null listener.
    */
   public ModuleEventListener listener = new BaseVideoModule();
   public List<CampaignEx> campaigns;
   /**
    * Appended to impression URLs and passed to video tracking; stays 1 when the constructor
    * rejects its arguments.
    */
   public int sourceType = 1;
   /**
    * One-shot guards: once set, the matching report method sends nothing more from this instance.
    */
   private boolean impressionSent = false;
   private boolean onlyImpressionSent = false;
   private boolean pvUrlsSent = false;

   public CampaignPlaybackController(CampaignEx campaignEx, CampaignDownloadTask downloadTask, UnitSetting unitSetting, String unitId, String placementId, ModuleEventListener listener, int sourceType, boolean dynamicOffer) {
      // Non-dynamic offers need a download task, dynamic ones may pass null. In both branches a
      // null campaign or listener, or an empty placement id, leaves the instance invalid; unitId
      // and unitSetting are stored unchecked.
      if (!dynamicOffer) {
         if (campaignEx != null && StringUtils3.isNotEmpty(placementId) && downloadTask != null && listener != null) {
            this.setCampaign(campaignEx);
            this.unitId = unitId;
            this.placementId = placementId;
            this.downloadTask = downloadTask;
            this.unitSetting = unitSetting;
            this.listener = listener;
            this.valid = true;
            this.sourceType = sourceType;
            this.dynamicOffer = false;
         }
      } else if (campaignEx != null && StringUtils3.isNotEmpty(placementId) && listener != null) {
         this.setCampaign(campaignEx);
         this.unitId = unitId;
         this.placementId = placementId;
         this.downloadTask = downloadTask;
         this.unitSetting = unitSetting;
         this.listener = listener;
         this.valid = true;
         this.sourceType = sourceType;
         this.dynamicOffer = true;
      }

   }

   public final void setCampaign(CampaignEx campaign) {
      this.campaign = campaign;
   }

   /**
    * Only reasons 1 and 2 change the notice URL; a null campaign, an empty URL or any other reason
    * leaves it as it is.
    */
   public final void updateNoticeUrl(int reason) {
      CampaignEx campaign = this.campaign;
      if (campaign != null) {
         String additionalInfo = campaign.getNoticeUrl();
         if (!TextUtils.isEmpty(additionalInfo) && (reason == 1 || reason == 2)) {
            // If the URL already holds the first decoded token, a decoded substring chosen by
            // reason is replaced in place. Otherwise a decoded suffix and the reason digit are
            // appended, the suffix picked by whether a second token is present, so reason 2 ends
            // the URL in 2.
            if (additionalInfo.contains(StringDecoder.decode("", ""))) {
               if (reason == 2) {
                  if (additionalInfo.contains(StringDecoder.decode("", ""))) {
                     additionalInfo = additionalInfo.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                  }
               } else if (additionalInfo.contains(StringDecoder.decode("", ""))) {
                  additionalInfo = additionalInfo.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
               }
            } else {
               StringBuilder newAdditionalInfo = new StringBuilder(additionalInfo);
               if (additionalInfo.contains(StringDecoder.decode("", ""))) {
                  newAdditionalInfo.append(StringDecoder.decode("", ""));
                  newAdditionalInfo.append(reason);
               } else {
                  newAdditionalInfo.append(StringDecoder.decode("", ""));
                  newAdditionalInfo.append(reason);
               }

               additionalInfo = newAdditionalInfo.toString();
            }

            // The result is stored even when no replacement matched, leaving the URL unchanged in
            // that case.
            this.campaign.setNoticeUrl(additionalInfo);
         }
      }

   }

   /**
    * Updates the cached campaign for this placement, then the unit entry with the campaign's ad
    * type. Each step has its own try block, so a failure in the first does not skip the second.
    */
   public final void updateCampaignCache() {
      try {
         Runnable runnable = new Runnable() {
            @Override
            public final void run() {
               try {
                  if (CampaignPlaybackController.this.valid && CampaignPlaybackController.this.campaign != null && StringUtils3.isNotEmpty(CampaignPlaybackController.this.placementId)) {
                     CampaignCache.getInstance().updateCampaign(CampaignPlaybackController.this.campaign, CampaignPlaybackController.this.placementId);
                  }
               } catch (Exception e) {
                  if (MBridgeConstans.DEBUG) {
                     e.printStackTrace();
                  }
               }

               try {
                  // Runs even when valid is false, unlike the first step; a null campaign throws
                  // here and is caught below.
                  CampaignCache.getInstance().updateUnit(CampaignPlaybackController.this.unitId, CampaignPlaybackController.this.campaign.getAdType());
               } catch (Exception e) {
                  if (MBridgeConstans.DEBUG) {
                     e.printStackTrace();
                  }
               } catch (Throwable t) {
                  // Throwables that are not Exceptions are logged with their message only, while
                  // Exceptions print only in debug builds.
                  LogUtils.debug(StringDecoder.decode("", ""), t.getMessage());
               }

            }
         };
         // Run on the shared pool when the SDK allows it, otherwise inline
         if (SdkInitializer.getInstance().isFirstRun()) {
            ThreadPools.getDefaultPool().execute(runnable);
         } else {
            runnable.run();
         }
      } catch (Throwable t) {
         LogUtils.error(StringDecoder.decode("", ""), t.getMessage(), t);
      }

   }

   public final void stopDownload() {
      // Does nothing without a task, which dynamic offers may lack.
      if (this.downloadTask != null) {
         this.downloadTask.stop(true);
      }

   }

   public final void reportOnlyImpression() {
      try {
         // Dynamic-view offers that are not filtered are reported elsewhere
         if (this.campaign != null && this.campaign.isDynamicView() && this.dynamicOffer && !this.campaign.isCampaignIsFiltered()) {
            this.onlyImpressionSent = true;
            return;
         }

         // The URL is put in the shared map with the current time before it is sent, so another
         // controller holding the same URL skips it while the map keeps that entry.
         if (this.valid && !TextUtils.isEmpty(this.campaign.getOnlyImpressionURL()) && ImpressionCache.reportedUrls != null && !ImpressionCache.reportedUrls.containsKey(this.campaign.getOnlyImpressionURL()) && !this.onlyImpressionSent) {
            ImpressionCache.reportedUrls.put(this.campaign.getOnlyImpressionURL(), System.currentTimeMillis());
            String onlyImpressionUrl = this.campaign.getOnlyImpressionURL();
            if (this.campaign.getSpareOfferFlag() == 1) {
               // The cbt value and sourceType are appended with decoded strings between them; with
               // sourceType 1 the URL ends in 1.
               onlyImpressionUrl = onlyImpressionUrl + StringDecoder.decode("", "") + this.campaign.getCbt() + StringDecoder.decode("", "") + this.sourceType;
            } else {
               onlyImpressionUrl = onlyImpressionUrl + StringDecoder.decode("", "") + this.campaign.getCbt() + StringDecoder.decode("", "") + this.sourceType;
            }

            // A non-filtered dynamic offer reaches here only when it is not a dynamic view: its
            // URL is marked in the map and the flag is set, but no request is sent.
            if (!this.dynamicOffer || this.campaign.isCampaignIsFiltered()) {
               TrackingSender.sendTracking(SdkContextHolder.getInstance().getAppContext(), this.campaign, this.placementId, onlyImpressionUrl, false, true, ClickManager.TYPE_SECOND);
               this.updateCampaignCache();
            }

            this.onlyImpressionSent = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Sends the main impression once per instance. For bid campaigns it first writes stored bid
    * values into both impression URLs, then appends cbt and sourceType, sends tracking, starts
    * native video tracking, deletes video records on a new thread and records the impression.
    */
   public final void reportImpression() {
      try {
         if (this.valid && !this.impressionSent && !TextUtils.isEmpty(this.campaign.getImpressionURL())) {
            // The flag is set before any work, so if a later step throws, this instance does not
            // retry the impression.
            this.impressionSent = true;
            if (this.campaign.isBidCampaign()) {
               String ext_s1 = StringDecoder.decode("", "");
               String ext_s2 = StringDecoder.decode("", "");
               if (this.campaign != null) {
                  try {
                     Map<String, String> params = new HashMap<>();
                     List<BidRecord> list = BidRecordDao.getInstance(SdkContextHolder.getInstance().getAppContext()).findByUnitAndRequest(this.campaign.getCampaignUnitId(), this.campaign.getRequestId());
                     // Only the first bid record for this unit and request id is consulted.
                     if (list != null && list.size() > 0 && list.get(0) != null) {
                        // Substitute the stored bid values into both impression URLs
                        if (list.get(0).getStatus() == 1) {
                           params.put(ext_s1, ext_s1 + list.get(0).getValue());
                           params.put(ext_s2, ext_s2 + "1");

                           for (Map.Entry<String, String> param : params.entrySet()) {
                              String paramK = param.getKey();
                              String paramV = param.getValue();
                              // replaceAll reads each key as a regular expression. Both URLs are
                              // rewritten, so a later reportOnlyImpression carries the same
                              // values.
                              this.campaign.setImpressionURL(this.campaign.getImpressionURL().replaceAll(paramK, paramV));
                              this.campaign.setOnlyImpressionURL(this.campaign.getOnlyImpressionURL().replaceAll(paramK, paramV));
                           }
                        }

                        // The count of bid records for the request id is only logged and does not
                        // change what is sent.
                        int count = BidRecordDao.getInstance(SdkContextHolder.getInstance().getAppContext()).countByRequestId(this.campaign.getRequestId());
                        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + count);
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }
            }

            String impressionUrl = this.campaign.getImpressionURL();
            if (this.campaign.getSpareOfferFlag() == 1) {
               impressionUrl = impressionUrl + StringDecoder.decode("", "") + this.campaign.getCbt() + StringDecoder.decode("", "") + this.sourceType;
            } else {
               impressionUrl = impressionUrl + StringDecoder.decode("", "") + this.campaign.getCbt() + StringDecoder.decode("", "") + this.sourceType;
            }

            TrackingSender.sendTracking(SdkContextHolder.getInstance().getAppContext(), this.campaign, this.placementId, impressionUrl, false, true, ClickManager.TYPE_FIRST);
            NativeVideoTracker.track(SdkContextHolder.getInstance().getAppContext(), this.campaign);
            (new Thread(new VideoRecordRemover(this))).start();
            // The impression is recorded for this placement only when the shared records map
            // exists and the campaign has an id.
            if (this.valid && ImpressionCache.records != null && !TextUtils.isEmpty(this.campaign.getId())) {
               ImpressionCache.addRecord(this.placementId, this.campaign, StringDecoder.decode("", ""));
            }
         }
      } catch (Throwable t) {
         LogUtils.error(StringDecoder.decode("", ""), t.getMessage(), t);
      }

   }

   public final void reportPvUrls() {
      try {
         if (this.valid && !this.pvUrlsSent && this.campaign != null) {
            this.pvUrlsSent = true;
            // The flag is set before this check, so a dynamic, non-filtered offer marks its page
            // views as reported without sending any.
            if (this.campaign.isDynamicView() && this.dynamicOffer && !this.campaign.isCampaignIsFiltered()) {
               return;
            }

            List<String> pvUrls = this.campaign.getPv_urls();
            if (pvUrls != null && pvUrls.size() > 0) {
               // Each URL gets its own tracking request; a null or empty list sends nothing.
               for (String pvUrl : pvUrls) {
                  TrackingSender.sendTracking(SdkContextHolder.getInstance().getAppContext(), this.campaign, this.placementId, pvUrl, false, true);
               }
            }
         }
      } catch (Throwable t) {
         LogUtils.warn(StringDecoder.decode("", ""), t.getMessage());
      }

   }

   public final void reportNativeVideoTracking() {
      // Sends under the campaign's own unit id rather than placementId, and does not require
      // valid.
      if (this.campaign != null && !TextUtils.isEmpty(this.campaign.getCampaignUnitId()) && this.campaign.getNativeVideoTracking() != null && this.campaign.getNativeVideoTracking().getTrackingUrls() != null) {
         TrackingSender.sendTracking(SdkContextHolder.getInstance().getAppContext(), this.campaign, this.campaign.getCampaignUnitId(), this.campaign.getNativeVideoTracking().getTrackingUrls(), false, false);
      }

   }

   public final void setCampaigns(List<CampaignEx> campaigns) {
      this.campaigns = campaigns;
   }

   @Override
   public void dispatchEvent(int event, Object data) {
      // The base module handles the event first, then the same event and data go to the listener.
      super.dispatchEvent(event, data);
      this.listener.dispatchEvent(event, data);
   }

   public final void reportVideoEvent(int reason) {
      // Only reasons 1 and 2 are forwarded, together with sourceType; other values are ignored.
      if (this.campaign != null && (reason == 1 || reason == 2)) {
         NativeVideoTracker.track(SdkContextHolder.getInstance().getAppContext(), this.campaign, reason, this.sourceType);
      }

   }

   public final void reportPlayback() {
      if (this.valid && this.campaign != null) {
         int networkType = NetworkUtils.getNetworkType(SdkContextHolder.getInstance().getAppContext());
         // The signal carries campaign and request ids, placement id and current network type, and
         // is typed MRAID or default by the campaign.
         SignalEntity signalEntity = new SignalEntity(StringDecoder.decode("", ""), this.campaign.getId(), this.campaign.getRequestId(), this.campaign.getRequestIdNotice(), this.placementId, networkType);
         signalEntity.setType(this.campaign.isMraid() ? SignalEntity.TYPE_MRAID : SignalEntity.TYPE_DEFAULT);
         SignalReporter.reportPlayback(signalEntity, SdkContextHolder.getInstance().getAppContext(), this.placementId);
      }

   }

   public final void reportError(int code, String msg) {
      // Unlike reportPlayback, this runs even when valid is false, needing only a campaign.
      if (this.campaign != null) {
         int networkType = NetworkUtils.getNetworkType(SdkContextHolder.getInstance().getAppContext());
         SignalEntity signalEntity = new SignalEntity(StringDecoder.decode("", ""), this.campaign.getId(), this.campaign.getRequestId(), this.campaign.getRequestIdNotice(), this.placementId, networkType, code, msg);
         SignalReporter.reportError(signalEntity, SdkContextHolder.getInstance().getAppContext(), this.placementId);
      }

   }

   public final void saveRecord() {
      Runnable runnable = new Runnable() {
         @Override
         public final void run() {
            try {
               // The checks run inside the runnable, so they see the state at execution time,
               // which can be later when the pool is used.
               if (CampaignPlaybackController.this.valid && CampaignPlaybackController.this.campaign != null && StringUtils3.isNotEmpty(CampaignPlaybackController.this.placementId) && SdkContextHolder.getInstance().getAppContext() != null) {
                  CampaignRecordDao installCampaignRecordDao = CampaignRecordDao.getInstance(AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext()));
                  CampaignRecord record = new CampaignRecord();
                  record.setTimestamp(System.currentTimeMillis());
                  record.setPlacementId(CampaignPlaybackController.this.placementId);
                  record.setCampaignId(CampaignPlaybackController.this.campaign.getId());
                  installCampaignRecordDao.insert(record);
               }
            } catch (Throwable t) {
               LogUtils.error(StringDecoder.decode("", ""), t.getMessage(), t);
            }

         }
      };
      if (SdkInitializer.getInstance().isFirstRun()) {
         ThreadPools.getDefaultPool().execute(runnable);
      } else {
         runnable.run();
      }

   }

   public final void saveReportRecord(String clickTime) {
      try {
         if (this.valid) {
            ReportDao reportDao = ReportDao.getInstance(AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext()));
            SignalEntity reportEntity = null;
            int netType;
            // The notice URL is preferred and the click URL is the fallback; when both are empty
            // no entity is built and nothing is inserted.
            if (!TextUtils.isEmpty(this.campaign.getNoticeUrl())) {
               netType = NetworkUtils.getNetworkType(SdkContextHolder.getInstance().getAppContext());
               reportEntity = new SignalEntity(StringDecoder.decode("", ""), netType, this.campaign.getNoticeUrl(), clickTime, NetworkUtils.getNetworkTypeName(SdkContextHolder.getInstance().getAppContext(), netType));
            } else if (!TextUtils.isEmpty(this.campaign.getClickURL())) {
               netType = NetworkUtils.getNetworkType(SdkContextHolder.getInstance().getAppContext());
               reportEntity = new SignalEntity(StringDecoder.decode("", ""), netType, this.campaign.getClickURL(), clickTime, NetworkUtils.getNetworkTypeName(SdkContextHolder.getInstance().getAppContext(), netType));
            }

            if (reportEntity != null) {
               reportEntity.setCampaignId(this.campaign.getId());
               reportEntity.setVideoUrl(this.campaign.getVideoUrlEncode());
               reportEntity.setClickTime(clickTime);
               reportEntity.setRequestId(this.campaign.getRequestId());
               reportEntity.setRequestIdNotice(this.campaign.getRequestIdNotice());
               reportEntity.setPlacementId(this.placementId);
               reportDao.insert(reportEntity);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Replaces campaign with the entry of campaigns at the index read from the JSON data, when its
    * key is present. It needs a current campaign and a non-empty list; for example index 2 on a
    * three-item list selects the third campaign, and later reports use it.
    */
   public final void applyCampaignIndex(String data) {
      if (this.campaign != null) {
         if (this.campaigns != null) {
            if (this.campaigns.size() != 0) {
               try {
                  JSONObject jsonObject = new JSONObject(data);
                  if (jsonObject.has(StringDecoder.decode("", ""))) {
                     int campaignIndex = jsonObject.getInt(StringDecoder.decode("", ""));
                     this.campaign = this.campaigns.get(campaignIndex);
                  }
               } catch (JSONException e) {
                  // Malformed JSON leaves the current campaign unchanged.
                  e.printStackTrace();
               }

            }
         }
      }
   }
}
