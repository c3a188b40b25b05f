/*
 * Keeps per-unit banner state in four concurrent maps keyed by unit id: the cached BannerItem, a
 * busy flag, a Handler for delayed refreshes and a numeric state code. scheduleLoad posts a
 * delayed runnable on the unit's Handler that calls load unless a load is in flight or the state
 * is 2 or 4. load marks the unit busy, reuses or builds a BannerItem with the unit's TTL and hands
 * off to BannerLoader, whose callback clears the busy flag. updateState moves the state code and
 * cancels or restarts refreshes, while clear and cancelHandler drop pending callbacks.
 */
package com.mbridge.msdk.mbbanner.common.manager;

import android.content.Context;
import android.os.Handler;

import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.cache.UnitSetting;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.mbbanner.common.listener.BannerTask;
import com.mbridge.msdk.mbbanner.common.listener.LoadCallback;
import com.mbridge.msdk.mbbanner.common.model.BannerItem;
import com.mbridge.msdk.mbbanner.common.model.LoadParams;
import com.mbridge.msdk.mbbanner.common.util.BannerResponder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.StringDecoder;

/**
 * 广告缓存管理类，采用单例模式实现，负责广告的加载、缓存和刷新调度
 * Ad cache manager using singleton pattern, responsible for ad loading, caching, and refresh scheduling
 */
public class BannerCache {
    private static final String empty = "";
    /**
     * volatile so the unlocked first read in getInstance cannot see a partly constructed object.
     */
    private static volatile BannerCache instance = null;

    /**
     * Taken from AppInfoManager once at construction; if it is null here, every later load fails
     * at its first check.
     */
    private Context context;
    private BannerResponder helper;

    /**
     * One BannerItem per unit, created on the first load and reused by later loads until clear
     * empties the map.
     */
    private Map<String, BannerItem> itemMap;
    /**
     * True while a load for the unit is in flight; load sets it and only the loader's
     * onLoadFinished callback resets it to false.
     */
    private Map<String, Boolean> loadedFlags;
    /**
     * One Handler per unit, created lazily in scheduleLoad; calling
     * removeCallbacksAndMessages(null) on it cancels every pending refresh for that unit.
     */
    private Map<String, Handler> handlers;
    /**
     * Despite its name this holds a state code per unit, stored only by updateState as 0, 1, 2 or
     * 4; a missing key is treated as 0.
     */
    private Map<String, Integer> loadCounts;

    private BannerCache() {
        this.context = AppInfoManager.getInstance().getContext();
        this.helper = new BannerResponder();
        this.itemMap = new ConcurrentHashMap<>();
        this.loadedFlags = new ConcurrentHashMap<>();
        this.handlers = new ConcurrentHashMap<>();
        this.loadCounts = new ConcurrentHashMap<>();
    }

    /**
     * 获取缓存管理器的双重检查锁实现单例
     * Gets singleton instance of cache manager using double-checked locking
     */
    public static BannerCache getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (BannerCache.class) {
                if (instance == null) {
                    instance = new BannerCache();
                }
            }
        }
        return instance;
    }

    /**
     * 根据配置的延迟时间调度广告加载任务
     * Schedules ad loading task based on configured delay time
     */
    public final void scheduleLoad(final String rid, final String unit, final LoadParams params, final BannerTask task) {
        // Null params or an interval of zero or less posts nothing, so such a unit gets no
        // automatic refresh.
        if (params != null) {
            final String id = unit;
            long timeDelay = params.getRefreshInterval();
            if (timeDelay > 0) {
                Handler handler;
                if (handlers.containsKey(unit)) {
                    handler = handlers.get(unit);
                } else {
                    handler = new Handler();
                    handlers.put(unit, handler);
                }
                Runnable loadRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // 正在加载时跳过
                        // Skip while a load is in progress
                        if (loadedFlags != null && loadedFlags.containsKey(id) && loadedFlags.get(id)) {
                            return;
                        }
                        
                        // 检查刷新状态
                        // Check refresh state
                        if (loadCounts.containsKey(id)) {
                            int cacheFlag = loadCounts.get(id);
                            // States 2 and 4 mean refresh is paused by updateState; the run
                            // reports failure through helper instead of loading and posts nothing
                            // further.
                            if (cacheFlag == 2 || cacheFlag == 4) {
                                if (helper != null) {
                                    helper.onLoadFailed(task, StringDecoder.decode("",""), id);
                                }
                                return;
                            }
                        }
                        
                        // 加载广告
                        // Load ad
                        load(rid, id, params, task);
                    }
                };
                // Cancelling first keeps at most one refresh pending per unit from this method, so
                // repeated calls restart the delay instead of stacking runs.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(loadRunnable, timeDelay);
            }
        }
    }

    /**
     * 加载指定广告位的横幅广告
     * Loads banner ad for specified ad unit
     */
    public final void load(final String rid, String unit, final LoadParams params, final BannerTask task) {
        // Each early exit reports failure with the unit id and returns before the busy flag is
        // set, so the unit is not left blocked.
        if (context == null) {
            helper.onLoadFailed(task, StringDecoder.decode("",""), unit);
            return;
        }
        
        // 参数验证
        // Parameter validation
        if (params == null || task == null) {
            helper.onLoadFailed(task, StringDecoder.decode("",""), unit);
            return;
        }
        // A second load for a unit whose first load is still in flight is rejected, not queued.
        if (loadedFlags != null && loadedFlags.containsKey(unit) && loadedFlags.get(unit)) {
            helper.onLoadFailed(task, StringDecoder.decode("",""), unit);
            return;
        }
        
        // Only the LoadCallback resets this, so if the loader never calls onLoadFinished the unit
        // stays busy until clear empties the map.
        loadedFlags.put(unit, true);
        
        // 获取或创建广告项
        // Get or create ad item
        BannerItem item;
        if (itemMap.containsKey(unit)) {
            item = itemMap.get(unit);
        } else {
            String gaid = AppInfoManager.getInstance().getAdvertisingId();
            // The TTL comes from the config entry for this advertising id and unit, or from
            // UnitSetting.createDefault when there is none; it is read only when the item is first
            // created.
            UnitSetting unitSetting = ConfigCache.getInstance().getEntryAndMark(gaid, unit);
            if (unitSetting == null) {
                unitSetting = UnitSetting.createDefault(unit);
            }
            int ttl = unitSetting.getTtl();
            item = new BannerItem(unit, "", 0, ttl);
            itemMap.put(unit, item);
        }
        
        // 创建广告任务并加载
        // Create ad task and load
        new BannerLoader(context, item, task, helper).load(rid, unit, params, new LoadCallback() {
            @Override
            public void onLoadFinished(String id) {
                // Both resets happen under the singleton's monitor, and they use the id the loader
                // passes back; after this the unit accepts another load.
                synchronized (BannerCache.getInstance()) {
                    params.setToken("");
                    loadedFlags.put(id, false);
                }
            }
        });
    }

    /**
     * 清理所有缓存数据和待执行的任务
     * Clears all cached data and pending tasks
     */
    public final void clear() {
        if (itemMap != null) {
            itemMap.clear();
        }

        if (loadedFlags != null) {
            loadedFlags.clear();
        }

        if (handlers != null) {
            // Pending runnables are cancelled before the map is emptied, so none fires later
            // against the cleared state.
            Iterator<Map.Entry<String, Handler>> iterator = handlers.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Handler> entry = iterator.next();
                Handler handler = entry.getValue();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
            }

            handlers.clear();
        }

        if (loadCounts != null) {
            loadCounts.clear();
        }

    }

    /**
     * 取消指定广告单元的任务处理器
     * Cancels task handler for specified ad unit
     */
    public final void cancelHandler(String unit) {
        // An unknown unit is ignored; unlike clear, this leaves the unit's item, busy flag and
        // state code untouched.
        if (handlers.containsKey(unit)) {
            Handler handler = handlers.get(unit);
            handler.removeCallbacksAndMessages(null);
            handlers.remove(unit);
        }

    }

    /**
     * 更新广告加载状态并调度相应的处理
     * Updates ad loading status and schedules corresponding handling
     */
    public final void updateState(int cacheFlag, String rid, String unit, LoadParams params, BannerTask task) {
        // A unit with no stored code starts as 0.
        int existingFlag = 0;
        if (loadCounts.containsKey(unit)) {
            existingFlag = loadCounts.get(unit);
        }
        switch (cacheFlag) {
            // State 1 always cancels any pending refresh and is recorded whatever the previous
            // state was.
            case 1:
                if (handlers.containsKey(unit)) {
                    Handler handler = handlers.get(unit);
                    handler.removeCallbacksAndMessages(null);
                }

                loadCounts.put(unit, cacheFlag);
                break;
            case 2:
                // State 2 is accepted only from state 1; for example, if the stored code is 0 and
                // 2 arrives, the code stays 0 and nothing is cancelled.
                if (existingFlag == 1) {
                    if (handlers.containsKey(unit)) {
                        Handler handler = handlers.get(unit);
                        handler.removeCallbacksAndMessages(null);
                    }

                    loadCounts.put(unit, cacheFlag);
                }
                break;
            case 3:
                // State 3 resumes only a paused unit: from 2 or 4 it stores 1 and calls
                // scheduleLoad again; from any other state it does nothing.
                if (existingFlag == 2 || existingFlag == 4) {
                    loadCounts.put(unit, 1);
                    scheduleLoad(rid, unit, params, task);
                }
                break;
            case 4:
                // From 0 the state stays 0 and nothing is cancelled; otherwise refreshes are
                // cancelled and 4 is stored, e.g. 1 then 4 gives 4, and a later 3 returns it to 1
                // and reschedules.
                if (existingFlag == 0) {
                    loadCounts.put(unit, 0);
                } else {
                    if (handlers.containsKey(unit)) {
                        Handler handler = handlers.get(unit);
                        handler.removeCallbacksAndMessages(null);
                    }

                    loadCounts.put(unit, cacheFlag);
                }
        }

    }
}
