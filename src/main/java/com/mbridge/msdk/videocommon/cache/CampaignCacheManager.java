/*
 * Wraps a CampaignDao in a lazily created singleton and applies freshness rules to the campaign
 * rows it reads for an ad unit. Read paths pull rows either by request id (bidding) or by unit,
 * drop nulls, and keep those whose age since their timestamp fits a per-campaign limit or, when
 * that is not positive, a TTL from SdkSettings or a poll interval from ConfigSettings. Save,
 * expire, trim, report-and-clear and mark-used paths forward to the DAO, and some also evict
 * entries from BidCacheManager. Every DAO call goes through the shared db field. Most methods
 * swallow exceptions and return null, 0 or nothing, so callers must handle those results.
 */
package com.mbridge.msdk.videocommon.cache;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.cache.SdkSettings;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignCacheInfo;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.cache.BidCacheManager;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.videocommon.setting.ConfigManager;
import com.mbridge.msdk.videocommon.setting.ConfigSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringDecoder;

public class CampaignCacheManager {
    private static final String TAG = "com.mbridge.msdk.videocommon.a.a";
    /**
     * Set once in the constructor, and only when AppInfoManager supplies a Context; the save
     * methods check it for null, while the query methods rely on their catch blocks.
     */
    private CampaignDao db;
    private static CampaignCacheManager instance;

    /**
     * Failures while obtaining the DAO are printed and leave db unset, so getInstance itself never
     * throws from here.
     */
    private CampaignCacheManager() {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            if(context!=null){
                this.db = CampaignDao.getInstance(DatabaseHelper.getInstance(context));
            }else {
                LogUtil.d(TAG, StringDecoder.decode("", ""));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so concurrent first calls build only one instance; the instance is never
     * replaced afterwards.
     */
    public static synchronized CampaignCacheManager getInstance() {
        if (instance == null) {
            instance = new CampaignCacheManager();
        }
        return instance;
    }
    /**
     * Counts rows with ready state 0 for the unit; bidding callers are scoped to one request id,
     * others get every row for the unit. Returns 0 for an empty unit id, a null DAO result or any
     * exception, so 0 does not tell "none ready" apart from "lookup failed".
     */
    public final int countReady(String unitId, int networkType, boolean isBidding, String requestId) {
        List<CampaignEx> campaignExList;
        List<CampaignEx> campExList = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(unitId)) {
                if (isBidding) {
                    campaignExList = this.db.getCampaignsByRequestId(unitId, 0, 0, networkType, requestId);
                } else {
                    campaignExList = this.db.getCampaigns(unitId, 0, 0, networkType, false);
                }
                if (campaignExList != null) {
                    for (CampaignEx camp : campaignExList) {
                        if (camp != null && camp.getReadyState() == 0) {
                            campExList.add(camp);
                        }
                    }
                    return campExList.size();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return 0;
    }

    /**
     * Returns ready (state 0) rows that are still fresh, using the per-campaign plctb limit or the
     * SdkSettings TTL.
     */
    public final List<CampaignEx> getValidCampaigns(String unitId, int networkType, boolean isBidding, String bidId) {
        List<CampaignEx> campaignExList;
        List<CampaignEx> campaignExList2 = null;
        try {
            // Settings are looked up by advertising id; when none are cached the default settings
            // supply the TTL.
            SdkSettings sdkSettings = ConfigCache.getInstance().loadUnitSettings(AppInfoManager.getInstance().getAdvertisingId());
            long validTime = 0;
            if (sdkSettings != null) {
                validTime = (long)sdkSettings.getTtlSeconds();
            } else {
                validTime = (long)ConfigCache.getInstance().createDefaultSettings().getTtlSeconds();
            }
            // TTL is held in seconds; multiplying gives milliseconds to compare with row ages.
            long validTime2 = validTime * 1000;
            if (!TextUtils.isEmpty(unitId)) {
                if (isBidding) {
                    campaignExList = this.db.getCampaignsByRequestId(unitId, 0, 0, networkType, bidId);
                } else {
                    campaignExList = this.db.getCampaigns(unitId, 0, 0, networkType, false);
                }
                long currentTimeMillis = System.currentTimeMillis();
                if (campaignExList != null) {
                    campaignExList2 = new ArrayList<>();
                    for (CampaignEx camp : campaignExList) {
                        if (camp != null && camp.getReadyState() == 0) {
                            // A positive plctb (seconds) overrides the TTL for this row; zero or
                            // negative falls back to the TTL.
                            long plct = camp.getPlctb() * 1000L;
                            long timestamp = currentTimeMillis - camp.getTimestamp();
                            // Example: plctb 60 gives 60000 ms, so a row saved 45000 ms ago is
                            // kept and one saved 70000 ms ago is dropped; with plctb 0 and a TTL
                            // of 3600 s the limit becomes 3600000 ms.
                            if ((plct <= 0 && validTime2 >= timestamp) || (plct > 0 && plct >= timestamp)) {
                                campaignExList2.add(camp);
                            }
                        }
                    }
                }
            }
            // Null when the unit id is empty or the DAO returned null; an empty list when rows
            // existed but none passed.
            return campaignExList2;
        } catch (Exception e) {
            e.printStackTrace();
            return campaignExList2;
        }
    }

    /**
     * Returns every row for the unit regardless of ready state or age, copied into a
     * CopyOnWriteArrayList with nulls skipped; null for an empty unit id, a null DAO result or an
     * error.
     */
    public final CopyOnWriteArrayList<CampaignEx> getCampaigns(String unitId, int isBidding) {
        List<CampaignEx> campaignList;
        CopyOnWriteArrayList<CampaignEx> list = null;
        try {
            if (!TextUtils.isEmpty(unitId)) {
                campaignList = this.db.getAllCampaigns(unitId, 0, 0, isBidding);
                if (campaignList != null) {
                    list = new CopyOnWriteArrayList<>();
                    for (CampaignEx camp : campaignList) {
                        if (camp != null) {
                            list.add(camp);
                        }
                    }
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return list;
        }
    }

    /**
     * Does nothing unless unit id, request id and a non-empty list are all present and the DAO
     * exists; unlike most methods here, DAO exceptions are not caught.
     */
    public final void saveCampaigns(String unitId, List<CampaignEx> campaigns, String reqId, int fetchLimit) {
        if (TextUtils.isEmpty(unitId) || campaigns == null || campaigns.size() <= 0 || TextUtils.isEmpty(reqId) || this.db == null) {
            return;
        }
        this.db.saveCampaigns(unitId, campaigns, reqId, fetchLimit);
    }

    /**
     * Returns the DAO's rows unfiltered, with no ready-state or age check; errors are logged and
     * mapped to null.
     */
    public final List<CampaignEx> queryCampaigns(String unitId, int fetchLimit, boolean isHeaderBidding) {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                return this.db.getCampaigns(unitId, 0, 0, fetchLimit, isHeaderBidding);
            }
            return null;
        } catch (Exception e) {
            LogUtil.d(TAG, e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Uses the DAO's insert path, which takes no request id; otherwise the same guards as
     * saveCampaigns, and exceptions also propagate.
     */
    public final void cacheCampaigns(String unitId, List<CampaignEx> campaigns) {
        if (!(TextUtils.isEmpty(unitId) || campaigns == null || campaigns.size() <= 0 || this.db == null)) {
            this.db.insertCampaigns(unitId, campaigns);
        }
    }

    /**
     * Deletes cache entries whose own TTL, or the SdkSettings TTL when theirs is zero or negative,
     * has elapsed since their save time.
     */
    public final void removeExpiredCampaigns(String unitId) {
        try {
            if (!TextUtils.isEmpty(unitId)) {
                ConcurrentHashMap<String, CampaignCacheInfo> cacheMap = this.db.getCacheInfoMap(unitId);
                if (cacheMap != null && cacheMap.size() > 0) {
                    long cacheTimeout;
                    SdkSettings sdkSettings = ConfigCache.getInstance().loadUnitSettings(AppInfoManager.getInstance().getAdvertisingId());
                    if (sdkSettings == null) {
                        sdkSettings = ConfigCache.getInstance().createDefaultSettings();
                    }
                    if (sdkSettings != null) {
                        cacheTimeout = (long)sdkSettings.getTtlSeconds();
                    } else {
                        cacheTimeout = 0L;
                    }
                    long currentTimeStamp = System.currentTimeMillis();
                    for (CampaignCacheInfo entry : cacheMap.values()) {
                        if (entry != null) {
                            long entryTtl = entry.getTtl();
                            if (entryTtl <= 0) {
                                entryTtl = cacheTimeout;
                            }
                            // Example: a save time of 1000000 ms and a TTL of 30 s expire once now
                            // exceeds 1030000 ms; entries without an id are kept because removal
                            // is keyed on it.
                            long currentCacheTimeout = entryTtl * 1000;
                            if (entry.getSaveTime() + currentCacheTimeout < currentTimeStamp && !TextUtils.isEmpty(entry.getId())) {
                                // Goes through the synchronized removeCampaign, so each deletion
                                // serialises with reportAndClear and clearOlderThan.
                                removeCampaign(unitId, entry.getId());
                            }
                        }
                    }
                    return;
                }
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Passes the entry string to the DAO's cache-info update; skipped when the DAO is missing or
     * the unit id is empty, and exceptions are not caught.
     */
    public final void saveCacheEntry(String unitId, String entry) {
        if (!(this.db == null || TextUtils.isEmpty(unitId))) {
            this.db.updateCacheInfo(unitId, entry);
        }
    }

    /**
     * Same filter as getReadyCampaigns with a fixed request id argument, which the DAO only
     * receives when isHeaderBidding is true.
     */
    public final List<CampaignEx> getCampaignsWithDefault(String unitId, int fetchLimit, boolean isHeaderBidding) {
        return getReadyCampaigns(unitId, fetchLimit, isHeaderBidding, "");
    }

    /**
     * Unlike getValidCampaigns, keeps rows that are ready or whose load timed out, and uses plct
     * plus the configured poll interval instead of plctb and the TTL.
     */
    public final CopyOnWriteArrayList<CampaignEx> getReadyCampaigns(String unitId, int fetchLimit, boolean isHeaderBidding, String requestId) {
        List<CampaignEx> campaigns;
        CopyOnWriteArrayList<CampaignEx> readyList = null;
        try {
            ConfigSettings configSettings = ConfigManager.getInstance().getConfig();
            long pollInterval = 0;
            if (configSettings != null) {
                // The poll value is compared to ages without scaling, so it acts as milliseconds;
                // with no config it stays 0 and rows without a positive plct pass only if their
                // age is not positive.
                pollInterval = configSettings.getPollMillis();
            }
            if (!TextUtils.isEmpty(unitId)) {
                if (isHeaderBidding) {
                    campaigns = this.db.getCampaignsByRequestId(unitId, 0, 0, fetchLimit, requestId);
                } else {
                    campaigns = this.db.getCampaigns(unitId, 0, 0, fetchLimit, false);
                }
                long nowMillis = System.currentTimeMillis();
                if (campaigns != null) {
                    readyList = new CopyOnWriteArrayList<>();
                    for (CampaignEx c : campaigns) {
                        if (c != null && (c.getReadyState() == 0 || c.getLoadTimeoutState() == 1)) {
                            long plctMillis = c.getPlct() * 1000L;
                            long ageMillis = nowMillis - c.getTimestamp();
                            // Kept when plct is positive and at least the age, or when plct is not
                            // positive and the poll interval is at least the age. Example: plct 0
                            // and poll 5000 ms keep a 3000 ms old row and skip a 6000 ms old one.
                            if (!(plctMillis > 0 && plctMillis >= ageMillis) && (plctMillis > 0 || pollInterval < ageMillis)) {
                            } else {
                                readyList.add(c);
                            }
                        }
                    }
                }
            }
            return readyList;
        } catch (Exception e) {
            e.printStackTrace();
            return readyList;
        }
    }

    /**
     * Synchronized with removeCampaign and clearOlderThan. Fetch mode 0 skips the whole step; mode
     * 2 sets the DAO's boolean flag for both the select and the clear, and any other non-zero mode
     * passes false.
     */
    public final synchronized void reportAndClear(String unitId, int fetchLimit) {
        try {
            SdkSettings sdkSettings = ConfigCache.getInstance().loadUnitSettings(AppInfoManager.getInstance().getAdvertisingId());
            if (sdkSettings == null) {
                sdkSettings = ConfigCache.getInstance().createDefaultSettings();
            }
            int selectionType = sdkSettings.getFetchMode();
            if (selectionType != 0) {
                // Rows are read and reported first because the clear below removes them from the
                // database.
                List<CampaignEx> campaigns = this.db.getCampaignsToClear(unitId, fetchLimit, selectionType == 2);
                if (campaigns != null && campaigns.size() > 0) {
                    for (CampaignEx campaignEx : campaigns) {
                        String requetID = campaignEx.getRequestIdNotice();
                        String id = campaignEx.getId();
                        String unitID = campaignEx.getCampaignUnitId();
                        String codeEntryUrl = campaignEx.getCMPTEntryUrl();
                        // Each report is one string joining unit id, campaign id, notice request
                        // id and entry URL with decoded separators.
                        com.mbridge.msdk.videocommon.CampaignReporter.report(unitID + StringDecoder.decode("", "") + id + StringDecoder.decode("", "") + requetID + StringDecoder.decode("", "") + codeEntryUrl);
                    }
                }
                this.db.clearCampaigns(unitId, fetchLimit, selectionType == 2);
            }
        } catch (Exception e) {
            LogUtil.d(TAG, e.getMessage());
        }
    }

    /**
     * Keeps at most adTrackingCount cache entries by removing the first ones in the DAO's list
     * order, from both the database and BidCacheManager. Example: 7 entries and a count of 5
     * remove indices 0 and 1; a count at or above the size removes nothing.
     */
    public final void trimCampaigns(String unitId, int adTrackingCount) {
        try {
            List<CampaignCacheInfo> caches = this.db.getCacheInfoList(unitId);
            if (caches != null && caches.size() > 0) {
                int overflow = caches.size() - adTrackingCount;
                if (overflow > 0) {
                    for (int i = 0; i < overflow; i++) {
                        removeCampaign(unitId, caches.get(i).getId());
                        BidCacheManager.remove(unitId, caches.get(i).getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies getReadyCampaigns' age rule to a list the caller already holds, without any
     * ready-state check. Null or empty input gives null, so an empty list comes back only when
     * every element failed.
     */
    public final List<CampaignEx> filterValid(List<CampaignEx> campaigns) {
        List<CampaignEx> cacheList2 = null;
        if (campaigns != null) {
            try {
                ConfigSettings configSettings = ConfigManager.getInstance().getConfig();
                long delayMs = 0;
                if (configSettings != null) {
                    delayMs = configSettings.getPollMillis();
                }
                long now = System.currentTimeMillis();
                if (campaigns.size() > 0) {
                    cacheList2 = new ArrayList<>();
                    for (CampaignEx cache : campaigns) {
                        if (cache != null) {
                            long plct = cache.getPlct() * 1000L;
                            long timestamp = now - cache.getTimestamp();
                            if ((plct <= 0 || plct < timestamp) && (plct > 0 || delayMs < timestamp)) {
                                continue;
                            } else {
                                cacheList2.add(cache);
                            }
                        }
                    }
                }
                return cacheList2;
            } catch (Exception e) {
                e.printStackTrace();
                return cacheList2;
            }
        }
        return null;
    }

    /**
     * The DAO takes the campaign id first and the unit id second. Synchronized so removals do not
     * interleave with reportAndClear or clearOlderThan.
     */
    public final synchronized void removeCampaign(String unitId, String campaignId) {
        try {
            this.db.removeCampaign(campaignId, unitId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null for an empty unit id or any DAO error; the order is the DAO's, which trimCampaigns
     * relies on when choosing what to drop.
     */
    public final List<CampaignCacheInfo> getCacheList(String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return null;
        }
        try {
            return this.db.getCacheInfoList(unitId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bid campaigns are also evicted from BidCacheManager by request id before the row is marked
     * used; the DAO receives the bid flag and request id along with the campaign id.
     */
    public final void onCampaignUsed(CampaignEx campaignEx, String videoUnitId) {
        try {
            if (campaignEx != null && !TextUtils.isEmpty(videoUnitId)) {
                if (campaignEx.isBidCampaign()) {
                    BidCacheManager.remove(videoUnitId, campaignEx.getRequestId());
                }
                this.db.markCampaignUsed(campaignEx.getId(), videoUnitId, campaignEx.isBidCampaign(), campaignEx.getRequestId());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Deletes by campaign id and request id with no unit id involved; a campaign without an id is
     * ignored.
     */
    public final void deleteCampaign(CampaignEx campaignEx) {
        try {
            if (campaignEx != null && !TextUtils.isEmpty(campaignEx.getId())) {
                this.db.deleteCampaign(campaignEx.getId(), campaignEx.getRequestId());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Requires a request id and a non-empty list but does not check the unit id; the trailing 0 is
     * passed to the DAO as is.
     */
    public final void saveCampaignsForUnit(String videoUnitId, String requestId, List<CampaignEx> allCampaignList) {
        try {
            if (!TextUtils.isEmpty(requestId) && allCampaignList != null && allCampaignList.size() > 0) {
                this.db.saveCampaignsForUnit(allCampaignList, videoUnitId, requestId, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the cutoff timestamp to the DAO under the same lock as removeCampaign and
     * reportAndClear; errors are both printed and logged.
     */
    public final synchronized void clearOlderThan(long timestamp, String unitId) {
        try {
            this.db.clearOlderThan(timestamp, unitId);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(TAG, e.getMessage());
        }
    }
}
