/*
 * Tracks ad click URLs and either reports them to an analytics endpoint or holds them for a
 * delayed second attempt. addClick strips the suffix from the URL to form a key, then either
 * reports the click at once or parks its record in the LRU cache and posts a delayed main-looper
 * message. When that message arrives, processClick takes the record out of the cache, moves it to
 * pendingClicks and passes the suffixed URL to CampaignUrlHandler, or reports it if it has
 * expired. A broadcast receiver triggers flushAll over every cached key. Limits are static and are
 * overwritten from unit settings when the single instance is built.
 */
package com.mbridge.msdk.click.pending;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.cache.SdkSettings;
import com.mbridge.msdk.click.CampaignUrlHandler;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ReportRecord;
import com.mbridge.msdk.foundation.same.SdkConstants;
import com.mbridge.msdk.foundation.same.net.helper.DomainConfig;
import com.mbridge.msdk.foundation.same.net.params.HttpRequestSender;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.report.ReportDispatcher;
import com.mbridge.msdk.foundation.same.report.ReportParamsBuilder;
import com.mbridge.msdk.foundation.same.report.request.ReportCallback;
import com.mbridge.msdk.foundation.same.report.request.ReportHttpSender;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.StringHelper;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecoder;

public final class ClickManager {
    private static String logTag = StringDecoder.decode("", "");
    public static String suffix = StringDecoder.decode("", "");
    /**
     * Delay in milliseconds before a queued key is processed. The default of 10000 is replaced in
     * the constructor.
     */
    public static int handlerDelay = 10000;
    public static int maxRetryCount = 3;
    public static int cacheSize = 50;
    /**
     * Age in milliseconds, measured from a record's timestamp, after which the record counts as
     * expired. The default is 600000.
     */
    public static int expireMillis = 600000;
    /**
     * When nonzero, clicks of type 3 or 4 are cached and retried instead of being reported at
     * once. clickSwitchB does the same for types 1 and 2.
     */
    private static int clickSwitchA = 0;
    private static int clickSwitchB = 0;
    public static int TYPE_DEFAULT = 0;
    public static int TYPE_IMMEDIATE = 1;
    public static int TYPE_RETRY = 2;
    public static int TYPE_DELAYED = 3;
    public static int TYPE_FINAL = 4;
    public static int TYPE_FORCED = 5;
    /**
     * Records that have been dispatched through processClick, keyed the same way as the cache.
     * addClick removes a key from here to reuse its record.
     */
    private ConcurrentHashMap<String, ClickRecord> pendingClicks = new ConcurrentHashMap<>();
    private ClickLruCache clickCache = new ClickLruCache(cacheSize);
    /**
     * Bound to the main looper, so processClick and flushAll run on the main thread when triggered
     * by messages.
     */
    private final Handler handler = new ClickHandler(Looper.getMainLooper());
    private BroadcastReceiver networkReceiver;


    /**
     * The instance is created, and the constructor runs, when this holder class is first
     * initialized through getInstance.
     */
    public static final class InstanceHolder {
        private static ClickManager instance = new ClickManager();

        public static ClickManager getInstance() {
            return instance;
        }
    }

    public static final class ClickHandler extends Handler {
        public ClickHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            int what = message.what;
            // A message with what 1 carries a key and processes that one record as pending. A
            // message with what 2 flushes the whole cache. Other values are ignored.
            if (what != 1) {
                if (what == 2) {
                    ClickManager.flushAll(ClickManager.getInstance());
                }
            } else {
                Object obj = message.obj;
                if (obj instanceof String) {
                    ClickManager.getInstance().processClick((String) obj, ClickRecord.STATE_PENDING);
                }
            }
        }
    }

    private ClickManager() {
        // Settings are looked up by the advertising id, and the static limits are overwritten
        // here. Example: a batch limit of 10 gives a handlerDelay of 10000 ms, and a delay value
        // of 600 gives an expireMillis of 600000 ms.
        SdkSettings unitSettingsOrDefault = ConfigCache.getInstance().getUnitSettingsOrDefault(AppInfoManager.getInstance().getAdvertisingId());
        maxRetryCount = unitSettingsOrDefault.getRetryLimit();
        handlerDelay = unitSettingsOrDefault.getBatchLimit() * 1000;
        expireMillis = unitSettingsOrDefault.getDelayMs() * 1000;
        clickSwitchA = unitSettingsOrDefault.getErrorCount();
        clickSwitchB = unitSettingsOrDefault.getFailCount();
        try {
            // Registration failures are caught and printed, leaving the manager running without
            // the flush trigger. If no context is available, the receiver is created but not
            // registered.
            if (this.networkReceiver == null) {
                this.networkReceiver = new BroadcastReceiver() {
                    @Override // android.content.BroadcastReceiver
                    public final void onReceive(Context context, Intent intent) {
                        if (StringDecoder.decode("", "").equals(intent.getAction())) {
                            // The flush is posted to the handler rather than run inside onReceive,
                            // so it runs as a message on the main looper.
                            ClickManager.this.handler.sendEmptyMessage(2);
                        }
                    }
                };
                Context context = AppInfoManager.getInstance().getContext();
                if (context != null) {
                    context.registerReceiver(this.networkReceiver, new IntentFilter(StringDecoder.decode("", "")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ClickManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * A missing campaign gives empty request ids, which sendReport then leaves out of the report.
     */
    private void reportClick(ClickRecord clickRecord) {
        String requestIdNotice;
        String requestId;
        try {
            CampaignEx campaign = clickRecord.getCampaign();
            if (campaign != null) {
                requestId = campaign.getRequestId();
                requestIdNotice = campaign.getRequestIdNotice();
            } else {
                requestIdNotice = "";
                requestId = requestIdNotice;
            }
            sendReport(AppInfoManager.getInstance().getContext(), clickRecord.getUrl().toString(), clickRecord.getUnitId(), requestId, requestIdNotice, clickRecord.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isImmediateType(int type) {
        return type == TYPE_IMMEDIATE || type == TYPE_RETRY;
    }

    private static void sendReport(Context context, String url, String unitId, String requestId, String requestIdNotice, int type) {
        try {
            // A null context or an empty URL sends nothing.
            if (context == null || TextUtils.isEmpty(url)) {
                return;
            }
            // Builds a query-style string from the URL-encoded unit id, the click type, the two
            // SDK tokens when set, the request ids when set, and finally the URL-encoded click
            // URL.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(StringDecoder.decode("", ""));
            stringBuffer.append(StringDecoder.decode("", "") + URLEncoder.encode(unitId, StringDecoder.decode("", "")) + StringDecoder.decode("", ""));
            stringBuffer.append(StringDecoder.decode("", "") + type + StringDecoder.decode("", ""));
            if (!TextUtils.isEmpty(SdkConstants.tokenA)) {
                stringBuffer.append(StringDecoder.decode("", "") + SdkConstants.tokenA + StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(SdkConstants.tokenB)) {
                stringBuffer.append(StringDecoder.decode("", "") + SdkConstants.tokenB + StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(requestId)) {
                stringBuffer.append(StringDecoder.decode("", ""));
                stringBuffer.append(requestId);
                stringBuffer.append(StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(requestIdNotice)) {
                stringBuffer.append(StringDecoder.decode("", ""));
                stringBuffer.append(requestIdNotice);
                stringBuffer.append(StringDecoder.decode("", ""));
            }
            stringBuffer.append(StringDecoder.decode("", "") + URLEncoder.encode(url, StringDecoder.decode("", "")));
            // The dispatcher queue is used when it is available; otherwise the string is posted
            // directly.
            if (ReportDispatcher.getInstance().isAvailable()) {
                ReportDispatcher.getInstance().enqueue(stringBuffer.toString());
            } else {
                postReport(context, stringBuffer.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private static void postReport(final Context context, final String data) {
        if (context == null || TextUtils.isEmpty(data)) {
            return;
        }
        try {
            HttpRequestSender reportHttpSender = new ReportHttpSender(context);
            RequestParams params = ReportParamsBuilder.build(data, context);
            // Posted with request type 0 to the analytics host. On failure, the data is saved to
            // the report table as a ReportRecord with status 0, the current time and the host.
            reportHttpSender.post(0, DomainConfig.getInstance().analyticsHost, params, new ReportCallback() {
                @Override // com.mbridge.msdk.foundation.same.report.request.ReportCallback
                public final void onFailed(String response) {
                    ReportRecord reportRecord = new ReportRecord();
                    reportRecord.setUrl(data);
                    reportRecord.setTime(System.currentTimeMillis());
                    reportRecord.setStatus(0);
                    reportRecord.setMethod(StringDecoder.decode("", ""));
                    reportRecord.setHost(DomainConfig.getInstance().analyticsHost);
                    ReportDao.forHelper(DatabaseHelper.getInstance(context)).insert(reportRecord);
                }

                @Override // com.mbridge.msdk.foundation.same.report.request.ReportCallback
                public final void onSuccess(String response) {
                    LogUtil.d(ClickManager.getLogTag(), response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(logTag, e.getMessage());
        }
    }

    private void scheduleQueue(String key) {
        // The key travels as the message object and is handled by ClickHandler as what 1 after
        // handlerDelay ms.
        Message message = this.handler.obtainMessage();
        message.what = 1;
        message.obj = key;
        this.handler.sendMessageDelayed(message, handlerDelay);
    }

    /**
     * state is STATE_PENDING when driven by the handler and STATE_DONE when driven by flushAll.
     */
    private void processClick(String key, int state) {
        String targetUrl;
        ClickLruCache clickLruCache = this.clickCache;
        if (clickLruCache != null) {
            ClickRecord clickRecord = clickLruCache.get(key);
            // The record leaves the cache whether or not it is used, so each cached key is
            // processed once per scheduling.
            this.clickCache.remove(key);
            if (clickRecord != null) {
                // Example: with expireMillis at 600000 and a record stamped at T, a call at
                // T+599999 dispatches the record, while a call at T+600001 falls to the expired
                // branch.
                if (System.currentTimeMillis() <= clickRecord.getTimestamp() + expireMillis) {
                    clickRecord.setState(state);
                    this.pendingClicks.put(key, clickRecord);
                    // Both branches append a decoded separator and then the suffix. Which
                    // separator is used depends on StringHelper.getCodeFlag for the key.
                    if (StringHelper.getCodeFlag(key) == 0) {
                        targetUrl = key + StringDecoder.decode("", "") + suffix;
                    } else {
                        targetUrl = key + StringDecoder.decode("", "") + suffix;
                    }
                    CampaignUrlHandler.handle(AppInfoManager.getInstance().getContext(), clickRecord.getCampaign(), clickRecord.getSettingId(), targetUrl, clickRecord.isFlagA(), clickRecord.isFlagB(), clickRecord.getType());
                    return;
                } else if (state == ClickRecord.STATE_DONE) {
                    return;
                } else {
                    reportClick(clickRecord);
                    return;
                }
            }
            // With no cached record, a record already in pendingClicks is rescheduled only while
            // it is unexpired, below maxRetryCount and not being flushed.
            ClickRecord pendingRecord = this.pendingClicks.get(key);
            if (pendingRecord != null && System.currentTimeMillis() <= pendingRecord.getTimestamp() + expireMillis && pendingRecord.getRetryCount() < maxRetryCount && state != ClickRecord.STATE_DONE) {
                scheduleQueue(key);
            }
        }
    }

    private boolean isDelayedType(int type) {
        return type == TYPE_FINAL || type == TYPE_DELAYED;
    }

    public final void addClick(String url, String unitId, CampaignEx campaignEx, String extra, boolean flagA, boolean flagB, int type) {
        // Only types 1 to 5 with a non-empty URL are handled; anything else is ignored.
        if ((isDelayedType(type) || isImmediateType(type) || type == TYPE_FORCED) && !TextUtils.isEmpty(url)) {
            // Both suffix forms are removed, so a URL that already carries the suffix maps to the
            // same key as the bare URL.
            String key = url.replace(StringDecoder.decode("", "") + suffix, "").replace(StringDecoder.decode("", "") + suffix, "");
            if (this.pendingClicks == null) {
                this.pendingClicks = new ConcurrentHashMap<>();
            }
            // A record left in pendingClicks by processClick is reused here, keeping its
            // timestamp, type and retry count. Only its unit id is refreshed, and only if its
            // state is not STATE_DONE.
            ClickRecord record = this.pendingClicks.remove(key);
            if (record == null) {
                record = new ClickRecord(url, unitId);
                record.setType(type);
                record.setFlagA(flagA);
                record.setFlagB(flagB);
                record.setCampaign(campaignEx);
                record.setExtra(extra);
            } else if (record.getState() != ClickRecord.STATE_DONE) {
                record.setUnitId(unitId);
            }
            // The click is reported immediately unless the switch for its type is on or the type
            // is TYPE_FORCED. Example: type 3 with clickSwitchA at 0 is reported now; with
            // clickSwitchA at 1 it goes on to the expiry check.
            if ((!isDelayedType(type) || clickSwitchA == 0) && ((!isImmediateType(type) || clickSwitchB == 0) && type != TYPE_FORCED)) {
                reportClick(record);
            } else if (System.currentTimeMillis() >= record.getTimestamp() + expireMillis) {
                if (record.getState() == ClickRecord.STATE_PENDING) {
                    reportClick(record);
                }
            } else {
                if (this.clickCache == null) {
                    this.clickCache = new ClickLruCache(cacheSize);
                }
                this.clickCache.put(key, record);
                if (record.getState() == ClickRecord.STATE_PENDING) {
                    // A record whose retry count is at most maxRetryCount is scheduled; one with a
                    // higher count is reported instead.
                    if (record.getRetryCount() <= maxRetryCount) {
                        scheduleQueue(key);
                    } else {
                        reportClick(record);
                    }
                }
            }
        }
    }

    public static void flushAll(ClickManager clickManager) {
        ClickLruCache clickLruCache = clickManager.clickCache;
        if (clickLruCache != null) {
            // keys returns a copy, so processClick can remove each key from the cache during the
            // loop.
            for (String key : clickLruCache.keys()) {
                clickManager.processClick(key, ClickRecord.STATE_DONE);
            }
        }
    }
}
