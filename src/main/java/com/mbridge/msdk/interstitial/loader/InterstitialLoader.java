/*
 * Loads interstitial ad campaigns for one unit. load() checks its inputs and reports success at
 * once if CampaignCache already holds entries for the unit; otherwise it builds request parameters
 * and sends a request whose callback passes the response to onUnitLoaded. onUnitLoaded filters the
 * campaigns and updates the per-unit shown count and session id in InterstitialCache. On a new
 * thread it then writes MRAID pages to cache files, stores the usable campaigns in CampaignCache
 * and records campaign ids in the database. Results reach the listener only through a main-looper
 * Handler, so listener calls run on the main thread.
 */
package com.mbridge.msdk.interstitial.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.config.ConfigManager;
import com.mbridge.msdk.config.SdkConfig;
import com.mbridge.msdk.config.UnitConfig;
import com.mbridge.msdk.pagecache.PageCache;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.net.DownloadCallback;
import com.mbridge.msdk.foundation.same.net.helper.HeaderUtils;
import com.mbridge.msdk.foundation.same.net.params.RequestParams;
import com.mbridge.msdk.foundation.same.net.params.RequestSender;
import com.mbridge.msdk.foundation.same.report.ReportHelper;
import com.mbridge.msdk.foundation.same.SameConstants;
import com.mbridge.msdk.foundation.same.util.SignUtils;
import com.mbridge.msdk.foundation.tools.ContentUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.SameMD5;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.interstitial.cache.CampaignCache;
import com.mbridge.msdk.interstitial.controller.InterstitialCache;
import com.mbridge.msdk.interstitial.controller.InterstitialCache.InterstitialListener;
import com.mbridge.msdk.interstitial.request.InterstitialCallbackAdapter;
import com.mbridge.msdk.interstitial.request.InterstitialRequest;
import com.safedk.android.internal.partials.MintegralFilesBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import unnamed.StringDecoder;

public final class InterstitialLoader {
    private Context context;
    private String unitId;
    private String placementId;
    private String extraData;
    private InterstitialListener listener;
    /**
     * Set by load() to the unit config's height, at least 1; it bounds filterCampaigns and is
     * added to the shown count in onUnitLoaded.
     */
    private int adLimit;
    /**
     * Count read by load() before the request and advanced by onUnitLoaded after a response.
     */
    private int shownCount;
    private boolean bidding;
    private Handler handler;
    /**
     * Per-unit config looked up by device id and unit id; its width and height drive the request
     * and the filter limit.
     */
    private UnitConfig setting;

    /**
     * If no unit config is found, a minimal one is built, so setting is non-null after
     * construction even though load() still checks it.
     */
    public InterstitialLoader(Context context, String unitId, String placementId, String extraData, boolean bidding) {
        this.context = context;
        this.unitId = unitId;
        this.placementId = placementId;
        this.extraData = extraData;
        this.bidding = bidding;
        String deviceId = SdkContextHolder.getInstance().getDeviceId();
        setting = ConfigManager.getInstance().getUnitConfig(deviceId, unitId);
        if (setting == null) {
            setting = UnitConfig.createMinimal(this.unitId);
        }

        // what 3 reports a successful load, what 4 a failed one
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                // The listener is read when the message is handled, not when it is sent, so a
                // listener set after load() but before delivery still receives the result.
                try {
                    switch (message.what) {
                        case 3:
                            if (listener != null) {
                                Object result = message.obj;
                                // A message whose obj is null or not a String is dropped, and the
                                // listener gets no call for it.
                                if (result != null && result instanceof String) {
                                    String requestId = (String) result;
                                    listener.onLoadSuccess(bidding, requestId);
                                }
                            }
                            break;
                        case 4:
                            if (listener != null) {
                                Object result = message.obj;
                                if (result != null && result instanceof String) {
                                    String errorMsg = (String) result;
                                    listener.onLoadFailed(bidding, errorMsg);
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Returns null when there is no CampaignCache instance or the lookup throws; callers treat
     * null and an empty list the same way.
     */
    private List<CampaignEx> getCachedCampaigns() {
        try {
            if (CampaignCache.getInstance() != null) {
                return CampaignCache.getInstance().getCampaigns(unitId, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the per-unit cap from InterstitialCache.caps, defaulting to 1. A stored value of 0 or
     * less is raised to 1, and a null value throws on unboxing, is caught, and leaves 1, so caps
     * {unit: 0} gives 1 and {unit: 5} gives 5.
     */
    private int getCap() {
        int cap = 1;
        try {
            Map<String, Integer> caps = InterstitialCache.caps;
            if (!TextUtils.isEmpty(unitId) && caps != null && caps.containsKey(unitId)) {
                cap = caps.get(unitId);
            }
            if (cap <= 0) {
                cap = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cap;
    }

    /**
     * Returns the stored count, or 0 once it exceeds the cap. With cap 3, a stored 4 gives 0 and a
     * stored 3 stays 3.
     */
    private int getShownCount() {
        int count = 0;
        try {
            if (!TextUtils.isEmpty(unitId)) {
                count = InterstitialCache.getCount(unitId);
            }
            if (count > getCap()) {
                count = 0;
            }
            LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Called on each failed request so that the next load starts the shown count from 0.
     */
    private void resetCacheCount() {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                InterstitialCache.setCount(unitId, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps, in order, campaigns that have a page to show. It drops offer type 1 without an
     * encoded video URL, campaigns with neither an HTML URL nor the MRAID flag, and offer type 99.
     * An app campaign whose package is installed and whose wtick is not 1 is kept only if it is an
     * rtins campaign; otherwise it is reported and dropped.
     */
    private List<CampaignEx> filterCampaigns(List<CampaignEx> campaigns) {
        List<CampaignEx> filtered = new ArrayList<>();
        if (campaigns != null && campaigns.size() > 0) {
            try {
                int cacheLimit = adLimit;
                // The index bound i < adLimit is at least as tight as the size bound, so skipped
                // entries are not replaced by later ones. With adLimit 2 and [A of type 99, B, C],
                // only B is kept.
                for (int i = 0; i < campaigns.size() && i < adLimit && filtered.size() < cacheLimit; i++) {
                    CampaignEx campaign = campaigns.get(i);
                    if (campaign != null) {
                        if (campaign.getOfferType() == 1) {
                            if (TextUtils.isEmpty(campaign.getVideoUrlEncode())) {
                                continue;
                            }
                        }
                        if ((TextUtils.isEmpty(campaign.getHtmlUrl()) && !campaign.isMraid())
                            || campaign.getOfferType() == 99) {
                            continue;
                        }
                        if (StringUtils2.isRtinsCampaign(campaign)) {
                            // Rtins campaigns are tagged 1 when their package is installed and 2
                            // otherwise, before the install check below.
                            int type = StringUtils2.isAppInstalled(context, campaign.getPackageName()) ? 1 : 2;
                            campaign.setRtinsType(type);
                        }
                        if (campaign.getWtick() != 1 && StringUtils2.isAppInstalled(context, campaign.getPackageName())) {
                            if (StringUtils2.isRtinsCampaign(campaign)) {
                                filtered.add(campaign);
                            } else {
                                StringUtils2.reportFilteredCampaign(unitId, campaign, SameConstants.STATUS_FLAG);
                            }
                        } else {
                            filtered.add(campaign);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filtered;
    }

    /**
     * Returns "" when the unit's JSON array is empty or the call throws; the result is sent under
     * RequestParams.imeiKey.
     */
    private String getAdCacheJson() {
        String json = "";
        try {
            JSONArray array = StringUtils2.getUnitJsonArray(context, unitId);
            if (array.length() > 0) {
                json = StringUtils2.jsonArrayToString(array);
            }
            LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Returns the session id stored by onUnitLoaded from an earlier response, or "" if there is
     * none yet.
     */
    private String getSessionId() {
        String sessionId = "";
        try {
            if (!TextUtils.isEmpty(InterstitialCache.sessionId)) {
                sessionId = InterstitialCache.sessionId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sessionId;
    }

    /**
     * Sets the unit's cache expiry to the config refresh interval times 1000, so an interval of 60
     * gives 60000. When no config exists for the device id, the default config is used.
     */
    private void refreshCache() {
        try {
            if (CampaignCache.getInstance() != null) {
                SdkConfig config = ConfigManager.getInstance()
                    .getConfig(SdkContextHolder.getInstance().getDeviceId());
                if (config == null) {
                    config = ConfigManager.getInstance().getDefaultConfig();
                }
                long expire = config.getRefreshInterval() * 1000L;
                CampaignCache.getInstance().setExpireTime(expire, unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isBidding() {
        return bidding;
    }

    public final void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Checks context, unit id, setting and a positive width first, and each failure is reported
     * through the handler. A cache hit ends the call with success; otherwise a request is sent and
     * its result arrives later through the callback.
     */
    public final void load() {
        if (context == null) {
            sendFailure(StringDecoder.decode("", ""));
            return;
        } else if (TextUtils.isEmpty(unitId)) {
            sendFailure(StringDecoder.decode("", ""));
            return;
        } else if (setting == null) {
            sendFailure(StringDecoder.decode("", ""));
            return;
        } else if (setting.getWidth() <= 0) {
            sendFailure(StringDecoder.decode("", ""));
            return;
        }
        // Refreshing before the read makes the cache apply the current interval before it is
        // queried.
        refreshCache();
        List<CampaignEx> cachedCampaigns = getCachedCampaigns();
        // On a cache hit, success carries the first cached campaign's request id and no request is
        // sent; a null first entry gives "".
        if (cachedCampaigns != null && cachedCampaigns.size() > 0) {
            CampaignEx campaignEx = cachedCampaigns.get(0);
            String requestId = campaignEx != null ? campaignEx.getRequestId() : "";
            sendSuccess(requestId);
            return;
        }
        try {
            if (context == null) {
                sendFailure(StringDecoder.decode("", ""));
                return;
            }
            if (TextUtils.isEmpty(unitId)) {
                sendFailure(StringDecoder.decode("", ""));
                return;
            }
            if (setting == null) {
                sendFailure(StringDecoder.decode("", ""));
                return;
            }
            String deviceId = SdkContextHolder.getInstance().getDeviceId();
            String deviceIdMd5 = SameMD5.getMD5(SdkContextHolder.getInstance().getDeviceId()
                + SdkContextHolder.getInstance().getAlternateId());
            // Bidding loaders send ad type 3, others 2.
            int adType = bidding ? 3 : 2;
            int width;
            // Height gives the ad count and width the second size value; both fall back to 1 when
            // not positive.
            adLimit = 1;
            if (setting.getHeight() > 0) {
                adLimit = setting.getHeight();
            }

            width = 1;
            if (setting.getWidth() > 0) {
                width = setting.getWidth();
            }

            String key = StringDecoder.decode("", "");
            String val = StringDecoder.decode("", "");
            String oaid = SignUtils.sign(unitId, StringDecoder.decode("", ""));
            // Kept in the field because onUnitLoaded adds adLimit to this value and stores the
            // sum.
            shownCount = getShownCount();
            String sessionId = getSessionId();
            if (TextUtils.isEmpty(extraData)) {
                extraData = StringDecoder.decode("", "");
            }

            RequestParams paramsHelper = new RequestParams();
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), deviceId);
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), unitId);
            if (!TextUtils.isEmpty(placementId)) {
                HeaderUtils.setHeader(paramsHelper, MBridgeConstans.PLACEMENT_ID, placementId);
            }
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), deviceIdMd5);
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), extraData);
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), adType + "");
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), width + "");
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), adLimit + "");
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), key + "");
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), val);
            HeaderUtils.setHeader(paramsHelper, RequestParams.oaidKey, oaid);
            HeaderUtils.setHeader(paramsHelper, RequestParams.imeiKey, getAdCacheJson());
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), 1 + "");
            HeaderUtils.setHeader(paramsHelper, RequestParams.androidIdKey, sessionId);
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), 279 + "");
            HeaderUtils.setHeader(paramsHelper, StringDecoder.decode("", ""), shownCount + "");
            String userData = StringUtils2.getUserData(unitId);
            // User data is added as a plain parameter, and only when non-empty.
            if (!TextUtils.isEmpty(userData)) {
                paramsHelper.addParam(StringDecoder.decode("", ""), userData);
            }
            RequestSender requestSender = new InterstitialRequest(context);
            // Both failure paths report the failure and reset the shown count, so a failed request
            // does not advance it. An exception thrown by onUnitLoaded is handled the same way.
            DownloadCallback callback = new InterstitialCallbackAdapter() {
                @Override
                public final void onAdLoaded(CampaignUnit ad) {
                    try {
                        onUnitLoaded(InterstitialLoader.this, ad);
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendFailure(StringDecoder.decode("", ""));
                        resetCacheCount();
                    }
                }

                @Override
                public final void onAdLoadFailed(int status,
                    String errorMessage) {
                    LogUtils.e(StringDecoder.decode("", ""), errorMessage);
                    sendFailure(errorMessage);
                    resetCacheCount();
                }
            };
            callback.setUnitId(unitId);
            callback.setPlacementId(placementId);
            callback.setAdType(279);
            requestSender.choiceV3OrV5BySetting(1, paramsHelper, callback, "");
        } catch (Exception e) {
            e.printStackTrace();
            sendFailure(StringDecoder.decode("", ""));
            resetCacheCount();
        }
    }

    /**
     * Static entry point for the request callback. A response with no ads sends one failure;
     * otherwise filtering and count updates run on the calling thread and file and database work
     * runs on a new thread.
     */
    public static void onUnitLoaded(InterstitialLoader loader, CampaignUnit ad) {
        if (ad != null && ad.getAds() != null && ad.getAds().size() > 0) {
            ArrayList<CampaignEx> campaigns = ad.getAds();
            List<CampaignEx> firstValidCampaigns = loader.filterCampaigns(campaigns);

            String sessionId = ad.getSessionId();
            if (!TextUtils.isEmpty(sessionId)) {
                LogUtils.i(StringDecoder.decode("", ""), StringDecoder.decode("", "") + sessionId);
                // Stored globally so that the next request for any unit sends this session id.
                InterstitialCache.sessionId = sessionId;
            }

            try {
                // Advances the count by the ads requested and wraps to 0 past the cap. With count
                // 2, adLimit 1 and cap 3 it stores 3; on the next response 3 + 1 = 4 > 3 stores 0.
                loader.shownCount = loader.shownCount + loader.adLimit;
                int cap = loader.getCap();
                if (loader.shownCount > cap) {
                    loader.shownCount = 0;
                }
                if (!TextUtils.isEmpty(loader.unitId)) {
                    InterstitialCache.setCount(loader.unitId, loader.shownCount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            new Thread(new Runnable() {
                @Override
                public final void run() {
                    if (firstValidCampaigns != null && firstValidCampaigns.size() > 0) {
                        String unitId = loader.unitId;
                        // Campaigns whose MRAID file could not be written or read are left out
                        // here, and each one has already sent a failure.
                        List<CampaignEx> filtered = loader.cacheMraidFiles(firstValidCampaigns);
                        if (CampaignCache.getInstance() != null) {
                            CampaignCache campaignCache = CampaignCache.getInstance();
                            try {
                                if (!TextUtils.isEmpty(unitId) && filtered != null && filtered.size() > 0) {
                                    for (CampaignEx campaign : filtered) {
                                        campaignCache.saveCampaign(campaign, unitId);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The request id comes from the first filtered campaign even if
                        // cacheMraidFiles dropped it.
                        CampaignEx campaignEx = firstValidCampaigns.get(0);
                        String requestId = campaignEx != null ? campaignEx.getRequestId() : "";
                        // Success is sent only when at least one campaign survived, so a load can
                        // send failures from cacheMraidFiles followed by a success.
                        if (filtered.size() > 0) {
                            loader.sendSuccess(requestId);
                        }
                    } else {
                        loader.sendFailure(StringDecoder.decode("", ""));
                    }

                    CampaignDao campaignRecordDao = CampaignDao.getInstance(AppDatabase.getInstance(loader.context));
                    // Expired records are cleared before the new ones are saved.
                    campaignRecordDao.clearExpired();

                    if (campaigns != null && campaigns.size() > 0) {
                        // Every campaign in the response is recorded, not only the ones kept by
                        // the filters.
                        saveCampaigns(loader, campaigns);
                    }
                }
            }).start();
        } else {
            loader.sendFailure(StringDecoder.decode("", ""));
        }
    }

    // Writes each MRAID page to a cache file and points the campaign at that file.
    private List<CampaignEx> cacheMraidFiles(List<CampaignEx> filtered) {
        // Non-MRAID campaigns pass through unchanged. An MRAID campaign is kept only if its cache
        // file exists and can be read afterwards, so one call can send several failure messages.
        List<CampaignEx> result = new ArrayList<CampaignEx>(filtered.size());
        for (CampaignEx campaign : filtered) {
            if (campaign.isMraid() && !TextUtils.isEmpty(campaign.getMraid())) {
                FileOutputStream fos = null;
                try {
                    String cacheDir = DirectoryManager.getPath(Constants.CACHE_DIR);
                    String originContent = ContentUtils.read(campaign.getMraid());
                    // The file is named by the MD5 of the content read through the MRAID value,
                    // with the current time as the name when the MD5 is empty.
                    String originMd5 = SameMD5.getMD5(originContent);
                    if (TextUtils.isEmpty(originMd5)) {
                        originMd5 = String.valueOf(System.currentTimeMillis());
                    }
                    String cacheFileName = originMd5 + StringDecoder.decode("", "");
                    File cacheFile = new File(cacheDir, cacheFileName);
                    fos = MintegralFilesBridge.fileOutputStreamCtor(cacheFile);
                    StringBuilder htmlSB = new StringBuilder();
                    String configContent = PageCache.getInstance().getContent();
                    // Page-cache content, when present, is wrapped and written before the
                    // campaign's own MRAID page.
                    if (!TextUtils.isEmpty(configContent)) {
                        htmlSB.append(StringDecoder.decode("", ""))
                            .append(configContent)
                            .append(StringDecoder.decode("", ""));
                    }
                    htmlSB.append(campaign.getMraid());
                    fos.write(htmlSB.toString().getBytes());
                    fos.flush();

                    campaign.setMraid(cacheFile.getAbsolutePath());
                    ReportHelper.report(campaign, "", unitId, StringDecoder.decode("", ""));
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Clearing the value makes the check below see a File for "", which does not
                    // exist, so the campaign is dropped.
                    campaign.setMraid("");
                    ReportHelper.report(campaign, exception.getMessage(), unitId, StringDecoder.decode("", ""));

                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception exception2) {
                            exception2.printStackTrace();
                        }
                    }
                }

                File mraidFile = new File(campaign.getMraid());
                if (!mraidFile.exists() || !mraidFile.isFile() || !mraidFile.canRead()) {
                    sendFailure(StringDecoder.decode("", ""));
                    continue;
                }
            }
            result.add(campaign);
        }
        return result;
    }

    /**
     * The string sent is an error message; the listener receives it through what 4. Exceptions are
     * caught here, unlike in sendSuccess.
     */
    private void sendFailure(String reqId) {
        try {
            if (handler != null) {
                Message message = Message.obtain();
                message.obj = reqId;
                message.what = 4;
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendSuccess(String reqId) {
        if (handler != null) {
            Message message = Message.obtain();
            message.obj = reqId;
            message.what = 3;
            handler.sendMessage(message);
        }
    }

    /**
     * Returns the first cached campaign that has an HTML URL or MRAID value, or null when the unit
     * id is empty, nothing is cached or the lookup throws.
     */
    public final CampaignEx getReadyCampaign() {
        CampaignEx campaignEx = null;
        try {
            if (TextUtils.isEmpty(unitId)) {
                return null;
            }
            refreshCache();
            List<CampaignEx> cachedCampaigns = getCachedCampaigns();
            if (cachedCampaigns == null || cachedCampaigns.size() <= 0) {
                return null;
            }
            for (int index = 0; index < cachedCampaigns.size(); index++) {
                CampaignEx readyCampaign = cachedCampaigns.get(index);
                if (readyCampaign != null
                    && (!TextUtils.isEmpty(readyCampaign.getHtmlUrl()) || !TextUtils.isEmpty(readyCampaign.getMraid()))) {
                    campaignEx = readyCampaign;
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return campaignEx;
    }

    /**
     * Inserts one record per non-null campaign whose id is not already in the DAO, with status 0,
     * type 0 and the current time. It does nothing without a context or campaigns.
     */
    public static void saveCampaigns(InterstitialLoader loader, List<CampaignEx> campaigns) {
        if (loader.context != null && campaigns != null && campaigns.size() != 0) {
            CampaignDao campaignRecordDao = CampaignDao.getInstance(AppDatabase.getInstance(loader.context));
            for (int i = 0; i < campaigns.size(); i++) {
                CampaignEx campaign = campaigns.get(i);
                if (campaign != null && campaignRecordDao != null && !campaignRecordDao.contains(campaign.getId())) {
                    CampaignRecord campaignRecord = new CampaignRecord();
                    campaignRecord.setId(campaign.getId());
                    campaignRecord.setFca(campaign.getFca());
                    campaignRecord.setFcb(campaign.getFcb());
                    campaignRecord.setStatus(0);
                    campaignRecord.setType(0);
                    campaignRecord.setTime(System.currentTimeMillis());
                    campaignRecordDao.insert(campaignRecord);
                }
            }
        }
    }
}
