/*
 * Tracks ad clicks of types 1 to 5, holds the delayed ones in a bounded LRU cache, retries their
 * tracking URLs on a main-thread Handler, and reports records that expire or run out of retries to
 * an analytics host. addClick turns the URL into a key, picks up any earlier record for that key
 * from pendingClicks or creates a new one, and then either caches it and schedules a retry or
 * reports it at once. Handler message 1 calls handleClick with STATUS_RETRY. Message 2 is sent
 * when the registered broadcast arrives, and it flushes every cached key with STATUS_FLUSH.
 * handleClick moves a cached record into pendingClicks and resends its tracking URL. Reports go
 * either to ReportBatcher or straight to an HTTP post, and a failed post is stored in the
 * database.
 */
package com.mbridge.msdk.click.retry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.click.TrackingSender;
import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.FailedReport;
import com.mbridge.msdk.foundation.same.GlobalParams;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportBatcher;
import com.mbridge.msdk.foundation.same.report.ReportRequestFactory;
import com.mbridge.msdk.foundation.same.report.http.HttpReportPoster;
import com.mbridge.msdk.foundation.same.report.http.ReportCallback;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.UrlUtils;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecoder;

public final class ClickManager {
   private static String logTag;
   public static String keySuffix;
   /**
    * Delay in milliseconds before a scheduled retry runs. It starts at 10000 and the constructor
    * replaces it with the configured poll count times 1000.
    */
   public static int messageDelay;
   public static int maxRetryCount;
   public static int cacheSize;
   /**
    * Lifetime of a record in milliseconds, counted from its create time. It starts at 600000 and
    * the constructor replaces it with the configured cache TTL times 1000.
    */
   public static int expireMillis;
   /**
    * Records that handleClick has taken out of the cache, keyed by the normalized URL. addClick
    * removes an entry from here so that a returning click continues the same record, keeping its
    * create time and retry count.
    */
   private ConcurrentHashMap<String, ClickRecord> pendingClicks;
   /**
    * Bounded store of records that are waiting for a retry message or a flush.
    */
   private LruCache2 clickCache;
   private final Handler handler;
   private BroadcastReceiver broadcastReceiver;
   /**
    * When nonzero, clicks of types 3 and 4 are cached and retried instead of being reported at
    * once. The value is set from the config's warmup count.
    */
   private static int typeThreeFourSwitch;
   /**
    * When nonzero, clicks of types 1 and 2 are cached and retried instead of being reported at
    * once. The value is set from the config's error retry value.
    */
   private static int typeOneTwoSwitch;
   public static int TYPE_NONE;
   public static int TYPE_FIRST;
   public static int TYPE_SECOND;
   public static int TYPE_THIRD;
   public static int TYPE_FOURTH;
   public static int TYPE_FIFTH;

   public static ClickManager getInstance() {
      return SingletonHolder.getInstance();
   }

   /**
    * Posts message 1 carrying the key after messageDelay ms. ClickHandler turns that message into
    * handleClick(key, STATUS_RETRY).
    */
   private void scheduleRetry(String key) {
      Message message = this.handler.obtainMessage();
      message.what = 1;
      message.obj = key;
      this.handler.sendMessageDelayed(message, (long)messageDelay);
   }

   /**
    * A cached key is removed from the cache. If it is still within expireMillis, it is parked in
    * pendingClicks and its URL is resent; if it has expired, it is reported unless this is a
    * flush. Example: with createTime 0 and expireMillis 600000, a retry at 599999 resends, while
    * one at 600001 reports. A key that is not cached but is pending, unexpired, under
    * maxRetryCount and not flushed is simply rescheduled.
    */
   private void handleClick(String key, int status) {
      if (this.clickCache != null) {
         ClickRecord record = this.clickCache.get(key);
         // Removing the key before the checks means each cache entry is handled at most once,
         // whichever branch runs.
         this.clickCache.remove(key);
         if (record != null) {
            if (System.currentTimeMillis() <= record.getCreateTime() + (long)expireMillis) {
               record.setStatus(status);
               // The record stays reachable through pendingClicks, so a later addClick for the
               // same key can continue it.
               this.pendingClicks.put(key, record);
               CampaignEx campaign = record.getCampaign();
               Context context = SdkContextHolder.getInstance().getAppContext();
               String trackingUrl;
               if (UrlUtils.paramCount(key) == 0) {
                  trackingUrl = key + StringDecoder.decode("", "") + keySuffix;
               } else {
                  trackingUrl = key + StringDecoder.decode("", "") + keySuffix;
               }

               // The record's own unit id, flags and type travel with the resent URL.
               TrackingSender.track(context, campaign, record.getUnitId(), trackingUrl, record.isReportEnabled(), record.isTrackingEnabled(), record.getType());
            } else if (status != ClickRecord.STATUS_FLUSH) {
               this.reportClick(record);
            }
         } else {
            record = this.pendingClicks.get(key);
            if (record != null && System.currentTimeMillis() <= record.getCreateTime() + (long)expireMillis && record.getRetryCount() < maxRetryCount && status != ClickRecord.STATUS_FLUSH) {
               this.scheduleRetry(key);
            }
         }
      }

   }

   /**
    * Collects the request ids, the result, the URL and the type, and hands them to buildAndReport.
    * When there is no campaign, the ids are empty strings, so buildAndReport leaves those parts
    * out.
    */
   private void reportClick(ClickRecord record) {
      try {
         CampaignEx campaign = record.getCampaign();
         String requestId;
         String requestIdNotice;
         if (campaign != null) {
            requestId = campaign.getRequestId();
            requestIdNotice = campaign.getRequestIdNotice();
         } else {
            requestId = "";
            requestIdNotice = "";
         }

         Context context = SdkContextHolder.getInstance().getAppContext();
         // If the result is null, this throws; the exception is caught below and nothing is
         // reported.
         String result = record.getResult().toString();
         String url = record.getUrl();
         int type = record.getType();
         buildAndReport(context, result, url, requestId, requestIdNotice, type);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private boolean isTypeOneOrTwo(int type) {
      boolean matches;
      if (type != TYPE_FIRST && type != TYPE_SECOND) {
         matches = false;
      } else {
         matches = true;
      }

      return matches;
   }

   private boolean isTypeThreeOrFour(int type) {
      boolean matches;
      if (type != TYPE_FOURTH && type != TYPE_THIRD) {
         matches = false;
      } else {
         matches = true;
      }

      return matches;
   }

   /**
    * Only types 1 to 5 with a non-empty URL are handled. TYPE_NONE and any other value are
    * ignored.
    */
   public final void addClick(String url, String unitId, CampaignEx campaign, String extraData, boolean reportEnabled, boolean trackingEnabled, int type) {
      boolean matched = true;
      boolean threeOrFour = this.isTypeThreeOrFour(type);
      int eligible;
      if (!threeOrFour && !this.isTypeOneOrTwo(type) && type != TYPE_FIFTH) {
         eligible = 0;
      } else {
         eligible = 1;
      }

      if (eligible != 0 && !TextUtils.isEmpty(url)) {
         // Removes the same suffix that handleClick appends, so a resent URL maps back to the key
         // of the original click.
         String key = url.replace(StringDecoder.decode("", "") + keySuffix, "").replace(StringDecoder.decode("", "") + keySuffix, "");
         if (this.pendingClicks == null) {
            this.pendingClicks = new ConcurrentHashMap<>();
         }

         // An existing record is taken out of pendingClicks and continued. For a record whose
         // status is not a flush, only its unit id is updated.
         ClickRecord record = this.pendingClicks.remove(key);
         if (record == null) {
            record = new ClickRecord(url, unitId);
            record.setType(type);
            record.setReportEnabled(reportEnabled);
            record.setTrackingEnabled(trackingEnabled);
            record.setCampaign(campaign);
            record.setExtraData(extraData);
         } else if (record.getStatus() != ClickRecord.STATUS_FLUSH) {
            record.setUnitId(unitId);
         }

         boolean delayed;
         // A click is delayed when its type group's switch is nonzero, or when its type is 5.
         // Example: a type 3 click with typeThreeFourSwitch 0 is reported right away, while a type
         // 5 click is always cached.
         if ((!this.isTypeThreeOrFour(type) || typeThreeFourSwitch == 0) && (!this.isTypeOneOrTwo(type) || typeOneTwoSwitch == 0) && type != TYPE_FIFTH) {
            delayed = false;
         } else {
            delayed = matched;
         }

         if (delayed) {
            long expiresAt = (long)expireMillis + record.getCreateTime();
            if (System.currentTimeMillis() < expiresAt) {
               if (this.clickCache == null) {
                  this.clickCache = new LruCache2(cacheSize);
               }

               this.clickCache.put(key, record);
               // Only records with STATUS_RETRY are scheduled here. Other records stay cached
               // until a flush or a later retry message.
               if (record.getStatus() == ClickRecord.STATUS_RETRY) {
                  // The check is inclusive, so with maxRetryCount 3 a count of 3 is still
                  // scheduled and a count of 4 is reported. handleClick uses a strict check when
                  // it reschedules pending records.
                  if (record.getRetryCount() <= maxRetryCount) {
                     this.scheduleRetry(key);
                  } else {
                     this.reportClick(record);
                  }
               }
            } else if (record.getStatus() == ClickRecord.STATUS_RETRY) {
               this.reportClick(record);
            }
         } else {
            this.reportClick(record);
         }

      }
   }

   /**
    * keys() returns a copy, so handleClick can remove entries during the loop. A flush resends
    * records that have not expired, and it neither reports nor reschedules expired ones.
    */
   public static void flushPending(ClickManager manager) {
      LruCache2 cache = manager.clickCache;
      if (cache != null) {
         Iterator<String> iterator = cache.keys().iterator();

         while(iterator.hasNext()) {
            String key = iterator.next();
            manager.handleClick(key, ClickRecord.STATUS_FLUSH);
         }
      }

   }

   static {
      logTag = StringDecoder.decode("", "");
      keySuffix = StringDecoder.decode("", "");
      messageDelay = 10000;
      maxRetryCount = 3;
      cacheSize = 50;
      expireMillis = 600000;
      typeThreeFourSwitch = 0;
      typeOneTwoSwitch = 0;
      TYPE_NONE = 0;
      TYPE_FIRST = 1;
      TYPE_SECOND = 2;
      TYPE_THIRD = 3;
      TYPE_FOURTH = 4;
      TYPE_FIFTH = 5;
   }

   /**
    * The constructor overwrites the static defaults with values from the device's config,
    * multiplying the seconds-based values by 1000. Example: a cache TTL of 600 gives 600000 ms.
    */
   private ClickManager() {
      this.pendingClicks = new ConcurrentHashMap<>();
      this.clickCache = new LruCache2(cacheSize);
      // Using the main looper keeps retries and flushes on one thread, one at a time.
      this.handler = new ClickManager.ClickHandler(Looper.getMainLooper());
      com.mbridge.msdk.config.SdkConfig config = ConfigManager.getInstance().getConfig(SdkContextHolder.getInstance().getDeviceId());
      maxRetryCount = config.getMaxRetries();
      messageDelay = config.getPollCount() * 1000;
      expireMillis = config.getCacheTtl() * 1000;
      typeThreeFourSwitch = config.getWarmupCount();
      typeOneTwoSwitch = config.getErrorRetry();

      try {
         // Any failure to register is caught, so the singleton is still built, though flushes then
         // never arrive by broadcast. With a null context, no receiver is registered.
         if (this.broadcastReceiver == null) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
               @Override
               public final void onReceive(Context context, Intent intent) {
                  if (StringDecoder.decode("", "").equals(intent.getAction())) {
                     ClickManager.handlerOf(ClickManager.this).sendEmptyMessage(2);
                  }

               }
            };
            this.broadcastReceiver = receiver;
            Context context = SdkContextHolder.getInstance().getAppContext();
            if (context != null) {
               context.registerReceiver(this.broadcastReceiver, new IntentFilter(StringDecoder.decode("", "")));
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static String getLogTag() {
      return logTag;
   }

   /**
    * Builds a query-style payload: the URL and the result are URL-encoded, and the custom, extra
    * and request-id parts are added only when they are non-empty. A null context or an empty
    * result sends nothing. Any Throwable is caught, so reporting never fails the caller.
    */
   private static void buildAndReport(Context context, String result, String url, String requestId, String requestIdNotice, int type) {
      try {
         if (context != null && !TextUtils.isEmpty(result)) {
            StringBuffer buffer = new StringBuffer();
            String part = StringDecoder.decode("", "");
            buffer.append(part);
            part = StringDecoder.decode("", "") + URLEncoder.encode(url, StringDecoder.decode("", "")) + StringDecoder.decode("", "");
            buffer.append(part);
            StringBuilder typeBuilder = new StringBuilder(StringDecoder.decode("", ""));
            typeBuilder.append(type);
            typeBuilder.append(StringDecoder.decode("", ""));
            String typePart = typeBuilder.toString();
            buffer.append(typePart);
            if (!TextUtils.isEmpty(GlobalParams.customParam)) {
               StringBuilder customBuilder = new StringBuilder(StringDecoder.decode("", ""));
               String customValue = GlobalParams.customParam;
               customBuilder.append(customValue);
               customBuilder.append(StringDecoder.decode("", ""));
               String customPart = customBuilder.toString();
               buffer.append(customPart);
            }

            if (!TextUtils.isEmpty(GlobalParams.extraParam)) {
               StringBuilder extraBuilder = new StringBuilder(StringDecoder.decode("", ""));
               String extraValue = GlobalParams.extraParam;
               extraBuilder.append(extraValue);
               extraBuilder.append(StringDecoder.decode("", ""));
               String extraPart = extraBuilder.toString();
               buffer.append(extraPart);
            }

            if (!TextUtils.isEmpty(requestId)) {
               String prefix = StringDecoder.decode("", "");
               buffer.append(prefix);
               buffer.append(requestId);
               String suffix = StringDecoder.decode("", "");
               buffer.append(suffix);
            }

            if (!TextUtils.isEmpty(requestIdNotice)) {
               String prefix = StringDecoder.decode("", "");
               buffer.append(prefix);
               buffer.append(requestIdNotice);
               String suffix = StringDecoder.decode("", "");
               buffer.append(suffix);
            }

            StringBuilder resultBuilder = new StringBuilder(StringDecoder.decode("", ""));
            // url now holds the encoded result; the original URL was already appended above.
            url = URLEncoder.encode(result, StringDecoder.decode("", ""));
            resultBuilder.append(url);
            String resultPart = resultBuilder.toString();
            buffer.append(resultPart);
            // When batching is enabled, the payload is queued in ReportBatcher instead of being
            // posted now.
            boolean batchEnabled = ReportBatcher.getInstance().isEnabled();
            String report = buffer.toString();
            if (batchEnabled) {
               ReportBatcher.getInstance().add(report);
            } else {
               postReport(context, report);
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Posts the payload to the analytics host. If the post fails, a FailedReport holding the
    * payload, the current time, status 0 and the host is inserted into the database.
    */
   private static void postReport(final Context context, final String report) {
      if (context != null && !TextUtils.isEmpty(report)) {
         try {
            RequestSender sender = new HttpReportPoster(context);
            RequestParams params = ReportRequestFactory.build(report, context);
            ReportCallback callback = new ReportCallback() {
               @Override
               public final void onSuccess(String response) {
                  String tag = ClickManager.getLogTag();
                  LogUtils.debug(tag, response);
               }

               @Override
               public final void onFailed(String error) {
                  FailedReport failedReport = new FailedReport();
                  failedReport.setData(report);
                  long now = System.currentTimeMillis();
                  failedReport.setTime(now);
                  failedReport.setStatus(0);
                  String category = StringDecoder.decode("", "");
                  failedReport.setCategory(category);
                  String host = DomainConfig.getInstance().analyticsHost;
                  failedReport.setUrl(host);
                  AppDatabase database = AppDatabase.getInstance(context);
                  ReportDao.getInstance(database).insert(failedReport);
               }
            };
            String host = DomainConfig.getInstance().analyticsHost;
            sender.post(0, host, params, callback);
         } catch (Exception e) {
            e.printStackTrace();
            String tag = logTag;
            LogUtils.debug(tag, e.getMessage());
         }

      }
   }

   /**
    * Gives ClickHandler a way into the private handleClick.
    */
   public static void dispatchClick(ClickManager manager, String key, int status) {
      manager.handleClick(key, status);
   }

   /**
    * Gives the broadcast receiver access to the private handler.
    */
   public static Handler handlerOf(ClickManager manager) {
      return manager.handler;
   }

   /**
    * Message 1 with a String key triggers a retry, message 2 triggers a flush, and any other
    * message is ignored. Both go through the singleton.
    */
   public static final class ClickHandler extends Handler {
      public ClickHandler(Looper looper) {
         super(looper);
      }

      @Override
      public final void handleMessage(Message message) {
         int what = message.what;
         if (what != 1) {
            if (what == 2) {
               ClickManager.flushPending(ClickManager.getInstance());
            }
         } else {
            Object obj = message.obj;
            if (obj instanceof String) {
               obj = message.obj;
               String key = (String)obj;
               ClickManager.dispatchClick(ClickManager.getInstance(), key, ClickRecord.STATUS_RETRY);
            }
         }

      }
   }

   /**
    * The instance is created when this holder class is first initialized, and JVM class
    * initialization makes that creation happen once.
    */
   public static final class SingletonHolder {
      private static ClickManager instance;

      public static ClickManager getInstance() {
         return instance;
      }

      static {
         ClickManager manager = new ClickManager();
         instance = manager;
      }
   }
}
