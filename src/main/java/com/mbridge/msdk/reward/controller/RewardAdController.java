/*
 * Drives one ad unit from load to show. loadAd binds the context and ids, and setListener wraps
 * the app listener in a ShowStateHolder. dismissAd or closeAdFlow starts a load that first serves
 * cached campaigns and then asks a RewardAdapter for more, under a timeout. Load results reach the
 * listener only as messages 9, 16, 17 and 18 on a main-looper Handler, and only while pendingShow
 * is set. show checks state, context, screen and frequency cap, then showAd gives the adapter a
 * PlayListener, which relays playback events and may schedule a reload as message 1001001.
 */
package com.mbridge.msdk.reward.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.adlist.AdListManager;
import com.mbridge.msdk.config.SdkSettingManager;
import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.BidCampaignDao;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.ExcludeIdDao;
import com.mbridge.msdk.foundation.db.FrequencyDao;
import com.mbridge.msdk.foundation.entity.BidCacheEntry;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ExcludeIdEntity;
import com.mbridge.msdk.foundation.feedback.FeedBackManager;
import com.mbridge.msdk.foundation.kvcache.SharedPrefsCache;
import com.mbridge.msdk.foundation.same.IVConstants;
import com.mbridge.msdk.foundation.same.bid.BidTokenStore;
import com.mbridge.msdk.foundation.same.tasks.ThreadPools;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.IdUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.PreferenceHelper;
import com.mbridge.msdk.foundation.tools.ScreenUtils;
import com.mbridge.msdk.foundation.tools.SharedPrefUtils;
import com.mbridge.msdk.foundation.tools.StringUtils;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.reward.adapter.AdapterLoadListener;
import com.mbridge.msdk.reward.adapter.BaseRewardAdapter;
import com.mbridge.msdk.reward.adapter.CampaignResourceLoader;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.b.RewardReporter;
import com.mbridge.msdk.system.SdkSystem;
import com.mbridge.msdk.video.bt.module.listener.ShowCallback;
import com.mbridge.msdk.videocommon.VideoCommonCache;
import com.mbridge.msdk.videocommon.cache.CampaignCache;
import com.mbridge.msdk.videocommon.cache.ConfigCallback;
import com.mbridge.msdk.videocommon.download.DownloadStateManager;
import com.mbridge.msdk.videocommon.download.ResourceManager;
import com.mbridge.msdk.videocommon.download.UnitCacheManager;
import com.mbridge.msdk.videocommon.entity.AdUnitSetting;
import com.mbridge.msdk.videocommon.entity.FrequencyRule;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.mbridge.msdk.videocommon.setting.CampaignConfig;
import com.mbridge.msdk.videocommon.setting.ConfigManager;
import com.mbridge.msdk.videocommon.setting.UnitConfig;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class RewardAdController {
    public static String staticTag;
    /**
     * Process-wide integer store shared by every controller. putIntCache ignores empty keys, and
     * getIntCache returns 0 for empty or absent keys.
     */
    private static ConcurrentHashMap<String, Integer> intCache = new ConcurrentHashMap<>();
    /**
     * Process-wide map from a campaign request id to the token recorded for it. putBidToken never
     * overwrites an entry, applyBidToken reads it, and clearBidToken removes the adapter's current
     * key.
     */
    private static ConcurrentHashMap<String, String> bidTokenCache = new ConcurrentHashMap<>();
    private volatile String placementId;
    private volatile InterVideoOutListener listener;
    /**
     * Pairs the listener with the load state. It is recreated by every setListener call, so a new
     * listener always starts in state 0.
     */
    private volatile ShowStateHolder listenerHolder;
    /**
     * Copied from closeAdFlow's result. While false, handler cases 8, 9, 16, 17 and 18 send
     * nothing to the listener, so reloads started by dismissAd(false) stay silent.
     */
    private boolean pendingShow;
    private String unitId;
    /**
     * Static and keyed by unit id. Each showAd call replaces the entry with the PlayListener it
     * hands to the adapter, across all controllers of the process.
     */
    public static ConcurrentHashMap<String, PlayListener> pendingListeners = new ConcurrentHashMap<>();

    private Context context;
    private int playMode;
    private int showType;
    private int endCardTimeout;
    private RewardAdapter adapter;
    private boolean isBidding = false;
    private boolean isSoundOff = false;
    private UnitConfig unitSetting;
    private CampaignConfig defaultSetting;
    private boolean isInterstitial = false;
    private MBridgeIds ids;
    /**
     * Blocks overlapping show calls. show sets it under lock; every later show failure path,
     * PlayListener.onAdShow and PlayListener.onShowFail clear it.
     */
    private boolean isShowing = false;
    /**
     * Shown count that showAd reads from preferences and compares with the limit taken from
     * defaultSetting's count limits.
     */
    private int cachedRewardCount;
    /**
     * Resource progress flags that loadCampaignResources resets before each resource load.
     * isCallbackSent limits the resource-failure report to one per load.
     */
    public volatile boolean isVideoDownloaded = false;
    public volatile boolean isTemplateDownloaded = false;
    public volatile boolean isEndcardDownloaded = false;
    public volatile boolean isCallbackSent = false;
    public volatile boolean isZipDownloaded = false;
    /**
     * Playback states that already scheduled a reload in onShowStateChanged.
     * PlayListener.onAdClose clears it, so each state can trigger once per playback.
     */
    private ArrayList<Integer> shownStates = new ArrayList<>(7);

    /**
     * True from PlayListener.onAdShow until the next close, show failure or click. While false,
     * applyBidToken writes an empty token and clearBidToken does nothing.
     */
    private boolean useBidToken = false;

    /**
     * Main-looper handler, so every load-result callback to the listener runs on the UI thread.
     * Codes: 9 video loaded, 17 load success, 16 and 18 load failure, 1001002 load timeout,
     * 1001001 scheduled reload, 8 resource re-check.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 8:
                    if (campaigns != null && campaigns.size() > 0) {
                        // True only when a secondary list exists, is non-empty and its first entry
                        // has a CMPT entry URL. A null or empty list gives false.
                        boolean isPreFilling = secondaryCampaigns != null ? (secondaryCampaigns.size() > 0 ? !TextUtils.isEmpty(secondaryCampaigns.get(0).getCMPTEntryUrl()) : false) : false;
                        int nscpt = campaigns.get(0).getNscpt();
                        // If all resources are ready, notifyShowed ends the load at state 2 and
                        // sends 9 once. Otherwise the unit's video cache is dropped and the
                        // failure goes through handleFailure.
                        if (adapter != null && adapter.checkResourcesReady(campaigns, isPreFilling, nscpt)) {
                            if (listenerHolder != null && pendingShow)
                                ShowStateHolder.notifyShowed(RewardAdController.this.listenerHolder, placementId, unitId);
                        } else {
                            if (listenerHolder != null && pendingShow) {
                                VideoCommonCache.removeUnit(unitId);
                                VideoCommonCache.clear();
                                String reason = StringDecoder.decode("", "");
                                ShowStateHolder.handleFailure(RewardAdController.this.listenerHolder, reason);
                            }
                        }
                    }
                    break;
                case 9:
                    // Message 9 is sent at most once per load through the isVideoCompleted guard.
                    // pendingShow additionally drops it for silent reloads.
                    if (listener != null && pendingShow) {
                        String requestId = "";
                        if (msg.obj instanceof String) {
                            requestId = msg.obj.toString();
                        }
                        Bundle bundle = msg.getData();
                        String placementId = "";
                        if (bundle != null && bundle.containsKey(MBridgeConstans.PLACEMENT_ID)) {
                            placementId = bundle.getString(MBridgeConstans.PLACEMENT_ID);
                            if (TextUtils.isEmpty(placementId)) placementId = "";
                        }

                        try {
                            // Refreshes the bid token in ids right before the callback, so the
                            // listener gets the token of the current show.
                            if (isBidding) applyBidToken(RewardAdController.this);
                            // Exceptions from the app listener are caught here, so they cannot
                            // escape the handler; they are printed only in debug builds.
                            listener.onVideoLoadSuccess(ids);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // 16 comes from handleFailure or notifyFailure after the holder set state 2; 18
                // comes from markFailed and postFailure. Both clear the unit's VideoCommonCache
                // entries before onVideoLoadFail.
                case 16:
                case 18:
                    if (listener != null && pendingShow) {
                        String errorMsg = "";
                        if (msg.obj instanceof String) {
                            // msg.obj carries the error text given to the holder. A non-string obj
                            // leaves the message empty.
                            errorMsg = msg.obj.toString();
                        }
                        VideoCommonCache.removeUnit(unitId);
                        VideoCommonCache.clear();
                        try {
                            if (isBidding) applyBidToken(RewardAdController.this);
                            listener.onVideoLoadFail(ids, errorMsg);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // 17 is sent at most once per load, guarded by the rewardGranted flag, which
                // closeAdFlow clears at the start of each load.
                case 17:
                    if (listener != null && pendingShow) {
                        String requestId = "";
                        if (msg.obj instanceof String) {
                            requestId = msg.obj.toString();
                        }
                        Bundle bundle = msg.getData();
                        String placementId = "";
                        if (bundle != null && bundle.containsKey(MBridgeConstans.PLACEMENT_ID)) {
                            placementId = bundle.getString(MBridgeConstans.PLACEMENT_ID);
                            if (TextUtils.isEmpty(placementId)) placementId = "";
                        }
                        try {
                            if (isBidding) applyBidToken(RewardAdController.this);
                            listener.onLoadSuccess(ids);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                // Load timeout posted by closeAdFlow; sendPlayMessage, sendShowMessage and
                // handleFailure remove it once a result exists. It tries to salvage a ready ad, in
                // order: the adapter's current state, then loadFromCache(false), then
                // loadFromCache(true).
                case 1001002:
                    int shoBannerTimeOut;
                    // The timeout seconds only feed the report text and value here. With no unit
                    // config they are 0.
                    if (unitSetting != null) {
                        shoBannerTimeOut = unitSetting.getLoadTimeout();
                    } else {
                        shoBannerTimeOut = 0;
                    }

                    if (adapter != null) {
                        // The adapter already holds a playable video. It is reported and announced
                        // through notifyVideoLoaded, which moves state 1 to 3 and sends 9.
                        if (adapter.isVideoReady()) {
                            if (listenerHolder != null) {
                                LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                try {
                                    List<CampaignEx> campaignExes = adapter.getCampaigns();
                                    if (campaignExes != null && campaignExes.size() > 0) {
                                        RewardReporter.reportError(campaignExes.get(0), SdkContextHolder.getInstance().getAppContext(), StringDecoder.decode("", "") + shoBannerTimeOut + StringDecoder.decode("", ""), unitId, isBidding, "", "", shoBannerTimeOut);
                                        RewardReporter.reportLoaded(context, campaignExes, unitId, 0L);
                                    }
                                } catch (Throwable e) {
                                    LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
                                }
                                ShowStateHolder.notifyVideoLoaded(RewardAdController.this.listenerHolder, RewardAdController.this.placementId, unitId);
                            }

                        } else if (adapter.loadFromCache(false)) {
                            if (adapter.isVideoReady()) {
                                if (RewardAdController.this.listenerHolder != null) {
                                    LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    adapter.markCacheUsed(false);
                                    try {
                                        List<CampaignEx> campaignExes2 = adapter.getCampaigns();
                                        if (campaignExes2 != null && campaignExes2.size() > 0) {
                                            RewardReporter.reportError(campaignExes2.get(0), SdkContextHolder.getInstance().getAppContext(), StringDecoder.decode("", "") + shoBannerTimeOut + StringDecoder.decode("", ""), unitId, isBidding, "", "", shoBannerTimeOut);
                                            RewardReporter.reportLoaded(context, campaignExes2, unitId, 0L);
                                        }
                                    } catch (Throwable e) {
                                        LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
                                    }
                                    ShowStateHolder.notifyVideoLoaded(RewardAdController.this.listenerHolder, RewardAdController.this.placementId, unitId);
                                }

                            } else {
                                // The false cache loaded but gave no ready video, so it is cleared
                                // before the true cache is tried.
                                adapter.clearCache(false);
                                if (adapter.loadFromCache(true)) {
                                    if (adapter.isVideoReady()) {
                                        if (RewardAdController.this.listenerHolder != null) {
                                            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                            adapter.markCacheUsed(true);
                                            try {
                                                List<CampaignEx> campaignExes3 = adapter.getCampaigns();
                                                if (campaignExes3 != null && campaignExes3.size() > 0) {
                                                    RewardReporter.reportError(campaignExes3.get(0), SdkContextHolder.getInstance().getAppContext(), StringDecoder.decode("", "") + shoBannerTimeOut + StringDecoder.decode("", ""), unitId, isBidding, "", "", shoBannerTimeOut);
                                                    RewardReporter.reportLoaded(context, campaignExes3, unitId, 0L);
                                                }
                                            } catch (Throwable e) {
                                                LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
                                            }
                                            ShowStateHolder.notifyVideoLoaded(RewardAdController.this.listenerHolder, RewardAdController.this.placementId, unitId);
                                        }
                                    } else {
                                        if (RewardAdController.this.listenerHolder != null) {
                                            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + shoBannerTimeOut + StringDecoder.decode("", ""));
                                        }
                                        // The true cache loaded without a ready video. The timeout
                                        // is logged and that cache is cleared too; the listener
                                        // gets no callback on this path.
                                        adapter.clearCache(true);
                                    }
                                } else {
                                    if (RewardAdController.this.listenerHolder != null) {
                                        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + shoBannerTimeOut + StringDecoder.decode("", ""));
                                    }
                                }
                            }
                        } else {
                            // loadFromCache(false) failed outright, so only the true cache is
                            // tried, with the same ready-or-clear handling.
                            if (adapter.loadFromCache(true)) {
                                if (adapter.isVideoReady()) {
                                    if (RewardAdController.this.listenerHolder != null) {
                                        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                        adapter.markCacheUsed(true);
                                        try {
                                            List<CampaignEx> campaignExes4 = adapter.getCampaigns();
                                            if (campaignExes4 != null && campaignExes4.size() > 0) {
                                                RewardReporter.reportError(campaignExes4.get(0), SdkContextHolder.getInstance().getAppContext(), StringDecoder.decode("", "") + shoBannerTimeOut + StringDecoder.decode("", ""), unitId, isBidding, "", "", shoBannerTimeOut);
                                                RewardReporter.reportLoaded(context, campaignExes4, unitId, 0L);
                                            }
                                        } catch (Throwable e) {
                                            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
                                        }
                                        ShowStateHolder.notifyVideoLoaded(RewardAdController.this.listenerHolder, RewardAdController.this.placementId, unitId);
                                    }
                                } else {
                                    if (RewardAdController.this.listenerHolder != null) {
                                        LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + shoBannerTimeOut + StringDecoder.decode("", ""));
                                    }
                                    adapter.clearCache(true);
                                }
                            } else {
                                if (RewardAdController.this.listenerHolder != null) {
                                    LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + shoBannerTimeOut + StringDecoder.decode("", ""));
                                }
                            }
                        }
                    } else {
                        // No adapter exists yet, so nothing can be salvaged and only a log line is
                        // written.
                        if (RewardAdController.this.listenerHolder != null) {
                            LogUtils.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                    }
                    break;
                case 1001001:
                    // Reload scheduled by PlayListener.onShowStateChanged. dismissAd(false) runs
                    // closeAdFlow with pendingShow false, so the reload does not notify the
                    // listener.
                    dismissAd(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts a load for the unit. result becomes pendingShow, which decides whether the listener
     * hears the outcome. message is the bid token or request id: bidding units need it non-empty,
     * and it goes through dispatchLoadResult to the adapter. Steps in order: check for a running
     * load, reset the per-load flags, release the unit's stored campaigns, fetch the unit config,
     * arm the 1001002 timeout, reset the count rules, then dispatch.
     */
    public final void closeAdFlow(boolean result, String message) {
        // State 1 means a load is already running, so no second load starts. A true result either
        // fails at once with message 18, if the listener was already waiting, or upgrades a silent
        // reload. For example, during a dismissAd(false) reload, closeAdFlow(true, token) flips
        // pendingShow to true and that load's result reaches the listener.
        if (listenerHolder != null && ShowStateHolder.getStateValue(listenerHolder) == 1) {
            if (pendingShow) {
                if (result) {
                    if (campaigns != null && campaigns.size() > 0) {
                        // Reports the repeated request against the first campaign, then fails it
                        // with message 18 while the running load continues.
                        RewardReporter.reportLoadError(campaigns.get(0), context, StringDecoder.decode("", ""), unitId, isBidding, "", "");
                    }
                    ShowStateHolder.postFailure(listenerHolder, StringDecoder.decode("", ""));
                }
            } else {
                if (result) pendingShow = result;
            }
            return;
        }

        // State 3 keeps its value and sets adapterReady false, so dispatchLoadResult's cached
        // non-bidding path starts no new adapter load. Any other state moves to 1.
        if (null != listenerHolder && ShowStateHolder.getStateValue(listenerHolder) == 3) {
            adapterReady = false;
        } else {
            adapterReady = true;
            if (listenerHolder != null) ShowStateHolder.setState(listenerHolder, 1);
        }
        pendingShow = result;
        // Cancels a scheduled reload, since this load replaces it.
        handler.removeMessages(1001001);
        // Per-load once-only flags. isVideoCompleted guards message 9, rewardGranted guards
        // message 17, and isEndcardShown with hasError decides whether a failure sends 16.
        isVideoCompleted = false;
        rewardGranted = false;
        isEndcardShown = false;
        hasError = false;
        // clearCampaigns must run before cacheRewardResources. It reads the unit's stored
        // campaigns to release their cache entries, and cacheRewardResources then deletes those
        // rows; the reverse order would leave nothing to release.
        clearCampaigns();
        cacheRewardResources();
        CampaignResourceLoader.getInstance();
        try {
            // Only a load without a message is added to AdListManager's interstitial or reward
            // list.
            if (TextUtils.isEmpty(message)) {
                if (isInterstitial) {
                    AdListManager.getInstance().addInterstitialList(placementId, unitId);
                } else {
                    AdListManager.getInstance().addRewardList(placementId, unitId);
                }
            }
            // A bidding load needs the token in message; without it the holder moves to state 2
            // and sends message 18. dismissAd always passes an empty message, so it never loads a
            // bidding unit.
            if (isBidding && TextUtils.isEmpty(message)) {
                if (listenerHolder != null) {
                    if (campaigns != null && campaigns.size() > 0) {
                        RewardReporter.reportLoadError(campaigns.get(0), context, StringDecoder.decode("", ""), unitId, isBidding, "", "");
                    }
                    ShowStateHolder.markFailed(listenerHolder, StringDecoder.decode("", ""));
                }
                return;
            } else {
                // Without the system instance no load can start, so it fails the same way.
                if (SdkSystem.instance == null) {
                    if (listenerHolder != null) {
                        if (campaigns != null && campaigns.size() > 0) {
                            RewardReporter.reportLoadError(campaigns.get(0), context, StringDecoder.decode("", ""), unitId, isBidding, "", "");
                        }
                        ShowStateHolder.markFailed(listenerHolder, StringDecoder.decode("", ""));
                    }
                    return;
                }
                // Uses the stored config for this device and unit. If there is none, it sends an
                // asynchronous config request and takes getUnitConfig's default for this load.
                unitSetting = ConfigManager.getInstance().findUnitConfig(SdkContextHolder.getInstance().getDeviceId(), unitId);
                if (null == unitSetting) {
                    userId = SdkContextHolder.getInstance().getDeviceId();
                    // Both callbacks are empty: this load does not wait for the request and
                    // continues with the default config fetched below.
                    ConfigManager.getInstance().requestUnitConfig(userId, SdkContextHolder.getInstance().getAlternateId(), unitId, new ConfigCallback() {
                        @Override
                        public final void onSuccess(String s) {
                        }

                        @Override
                        public final void onFailure(String s) {
                        }
                    });
                    unitSetting = ConfigManager.getInstance().getUnitConfig(SdkContextHolder.getInstance().getDeviceId(), unitId, isInterstitial);
                }
                // A non-empty placement id overrides the one in the unit config.
                if (!TextUtils.isEmpty(placementId)) unitSetting.setPlacementId(placementId);
                int shoBannerTimeOut = unitSetting.getLoadTimeout();
                // Converts seconds to milliseconds: a load timeout of 30 posts 1001002 after 30000
                // ms, and 0 posts it for the next loop pass.
                int shoBannerTimeOutWithMill = shoBannerTimeOut * 1000;
                if (null != handler)
                    handler.sendEmptyMessageDelayed(1001002, shoBannerTimeOutWithMill);
                // Per-attempt wait times for adapter loads, consumed by loadNextTimeout.
                timeoutQueue = unitSetting.getTimeoutQueue();
                try {
                    // When every frequency rule's stored count has reached its limit, all counts
                    // restart at 0 before the load.
                    if (checkCountsMet()) {
                        clearCachedCounts();
                    }
                } catch (Exception e) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Any exception from dispatch is reported against the first campaign and
                    // turned into a failure through handleFailure.
                    dispatchLoadResult(result, message);
                    return;
                } catch (Exception e) {
                    String errMsg = e.getMessage();
                    try {
                        if (campaigns != null && campaigns.size() > 0) {
                            RewardReporter.reportError(campaigns.get(0), context, StringDecoder.decode("", "") + errMsg, unitId, isBidding, "", "", 0L);

                        }
                    } catch (Exception e1) {
                    }

                    if (null != listenerHolder) ShowStateHolder.handleFailure(listenerHolder, StringDecoder.decode("", ""));
                }
            }
        } catch (Exception e) {
            // Errors before dispatch, such as in config lookup or list registration, also go
            // through handleFailure, which decides from the state and flags whether message 16 is
            // sent.
            if (listenerHolder != null) {
                ShowStateHolder.handleFailure(listenerHolder, StringDecoder.decode("", ""));
                if (campaigns != null && campaigns.size() > 0) {
                    RewardReporter.reportLoadError(campaigns.get(0), context, StringDecoder.decode("", "") + e.getMessage(), unitId, isBidding, "", "");
                }
            }
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a load with an empty message. Passing false keeps the result silent, which is how
     * scheduled reloads run.
     */
    public final void dismissAd(boolean result) {
        closeAdFlow(result, "");
    }

    /**
     * Removes the adapter's current token from bidTokenCache, but only while useBidToken is true.
     */
    public final void clearBidToken() {
        if (useBidToken && bidTokenCache != null) {
            if (bidTokenCache.containsKey(getBidToken())) {
                bidTokenCache.remove(getBidToken());
            }
        }
    }

    /**
     * Set once message 9 was sent for the current load. While set, saveCampaigns stores nothing.
     */
    private volatile boolean isVideoCompleted = false;
    /**
     * Set by handleFailure, or by notifyFailure when the text has its marker. Together with
     * hasError it lets a failure send message 16.
     */
    private volatile boolean isEndcardShown = false;
    /**
     * Ready campaigns of the current load, filled by loadCampaignList. The same instance is
     * cleared and refilled across loads.
     */
    private CopyOnWriteArrayList<CampaignEx> campaigns;

    /**
     * Returns the campaigns whose bid token equals requestId, skipping null entries. An empty
     * requestId or a null or empty list gives an empty list, never null.
     */
    private CopyOnWriteArrayList<CampaignEx> filterByBidToken(String requestId, List<CampaignEx> cps) {
        CopyOnWriteArrayList<CampaignEx> campaignsBidToken = new CopyOnWriteArrayList<>();
        if (cps != null && cps.size() > 0) {
            if (TextUtils.isEmpty(requestId)) {
                return campaignsBidToken;
            }

            for (CampaignEx campaign : cps) {
                if (campaign != null && requestId.equals(campaign.getBidToken())) {
                    campaignsBidToken.add(campaign);
                }
            }
        }
        return campaignsBidToken;
    }

    /**
     * Serves a bidding load from cached campaigns. It sends load success (17) and records the
     * token, then announces the video (9) if every resource of cps is ready, or starts the
     * resource load otherwise. The second parameter receives the token from dispatchLoadResult,
     * not this.unitId.
     */
    private void handleBidLoad(CopyOnWriteArrayList<CampaignEx> cps, String unitId) {
        if (cps != null && cps.size() > 0) {
            hasCampaigns = true;
            // The auto-callback mode follows whether the unit is bidding.
            listenerHolder.setAutoCallback(isBidding);
            ShowStateHolder.sendLoadSuccessMessage(listenerHolder, placementId, this.unitId);
            CampaignEx campaignEx = cps.get(0);

            // Maps the campaign's request id to the passed token in bidTokenCache; an existing
            // mapping is kept.
            putBidToken(campaignEx.getRequestId(), unitId);

            if (adapter != null && adapter.checkResourcesReady(cps, !TextUtils.isEmpty(campaignEx.getCMPTEntryUrl()), campaignEx.getNscpt())) {
                RewardReporter.reportLoaded(context, campaigns, this.unitId, 0L);
                ShowStateHolder.notifyVideoLoaded(listenerHolder, placementId, this.unitId);
            } else {
                loadCampaignResources(cps, adapter);
            }
        }
    }

    /**
     * Secondary campaigns from CampaignCache for the unit. Handler case 8 reads them, and a
     * resource failure saves them to the database.
     */
    private List<CampaignEx> secondaryCampaigns;

    /**
     * False when closeAdFlow found state 3. dispatchLoadResult then serves cached campaigns
     * without a new adapter load.
     */
    private volatile boolean adapterReady = true;

    /**
     * Deletes the unit's stored campaigns from CampaignDao. closeAdFlow calls it after
     * clearCampaigns has released them.
     */
    private void cacheRewardResources() {
        CampaignDao.getInstance(AppDatabase.getInstance(context)).clearUnit(unitId);
    }

    /**
     * Passed to each adapter before a load and to adapter.show; defaults to 2.
     */
    private int requestCount = 2;

    /**
     * Releases the VideoCommonCache entries of every stored campaign of the unit. Campaigns with a
     * CMPT entry URL are released by composed keys, plus a template key when a template URL
     * exists; the others are released by ad type. Errors are swallowed so the load goes on.
     */
    private void clearCampaigns() {
        try {
            List<CampaignEx> cps = CampaignDao.getInstance(AppDatabase.getInstance(context)).queryByUnit(unitId);

            if (cps != null && cps.size() > 0) {
                for (CampaignEx ca : cps) {
                    if (!TextUtils.isEmpty(ca.getCMPTEntryUrl())) {
                        VideoCommonCache.releaseByKey(unitId + StringDecoder.decode("", "") + ca.getRequestId() + StringDecoder.decode("", "") + ca.getCMPTEntryUrl());
                        if (ca.getRewardTemplateMode() != null && !TextUtils.isEmpty(ca.getRewardTemplateMode().getTemplateUrl())) {
                            VideoCommonCache.releaseByKey(unitId + StringDecoder.decode("", "") + ca.getId() + StringDecoder.decode("", "") + ca.getRequestId() + StringDecoder.decode("", "") + ca.getRewardTemplateMode().getTemplateUrl());
                        }
                    } else {
                        VideoCommonCache.releaseCampaign(ca.getAdType(), ca);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private int retryCount = 0;

    /**
     * True when FrequencyDao reports the unit capped for the config's frequency cap. The database
     * handle and unit config are built on demand. Any error counts as not capped, so loads and
     * shows proceed.
     */
    private boolean isFrequencyCapped() {
        try {
            if (dbHelper == null) dbHelper = AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext());
            FrequencyDao frequencyDao = FrequencyDao.getInstance(dbHelper);

            if (unitSetting == null)
                unitSetting = ConfigManager.getInstance().getUnitConfig(SdkContextHolder.getInstance().getDeviceId(), unitId, isInterstitial);
            int fbc = unitSetting.getFrequencyCap();

            return frequencyDao != null && frequencyDao.isCapped(unitId, fbc);

        } catch (Throwable e) {
            LogUtils.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            return false;
        }
    }

    public final void setBidding(boolean isBidding) {
        this.isBidding = isBidding;
    }

    private AppDatabase dbHelper = null;

    public final void setInterstitial(boolean isInterstitial) {
        this.isInterstitial = isInterstitial;
    }

    /**
     * Sets hasError before handleFailure, so in state 1 or 3 the failure sends message 16 unless
     * message 9 was already sent.
     */
    private void notifyError(String errorMessage) {
        if (listenerHolder != null) {
            hasError = true;
            ShowStateHolder.handleFailure(listenerHolder, errorMessage);
        }
    }

    /**
     * Records that the campaign is excluded for key, with the current time. Nothing is written
     * when key is empty, campaign is null or there is no app context.
     */
    public static void insertExcludeId(String key, CampaignEx campaign) {
        if (!TextUtils.isEmpty(key) && campaign != null && SdkContextHolder.getInstance().getAppContext() != null) {
            ExcludeIdDao excludeIdDao = ExcludeIdDao.getInstance(AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext()));
            ExcludeIdEntity excludeIds = new ExcludeIdEntity();
            excludeIds.setTimestamp(System.currentTimeMillis());
            excludeIds.setUnitId(key);
            excludeIds.setCampaignId(campaign.getId());
            excludeIdDao.insert(excludeIds);
        }
    }

    public final void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public static void putIntCache(String key, int value) {
        try {
            // Empty keys are ignored, and failures are only printed.
            if (intCache != null && StringUtils.isNotEmpty(key)) {
                intCache.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Token from the current adapter, queried with useBidToken. Returns an empty string when no
     * adapter exists.
     */
    public final String getBidToken() {
        RewardAdapter adapter = this.adapter;
        if (adapter != null) {
            return adapter.getBidToken(useBidToken);
        }

        return "";
    }

    private boolean isDestroyed = false;
    private boolean isRetrying = false;

    /**
     * Returns 0 for an empty key, an absent key or a null value.
     */
    public static int getIntCache(String key) {
        try {
            if (StringUtils.isNotEmpty(key) && intCache != null && intCache.containsKey(key)) {
                Integer value = intCache.get(key);
                if (value != null) return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Binds the controller to a unit. It stores context, ids and reward defaults, reports init on
     * a background thread, and initializes the file, resource and download managers and the unit
     * config. Unless a preference flag is set, it also seeds a unit cache from cached campaigns.
     * It should run before closeAdFlow and show, which read context, unitId and ids. Any error is
     * only logged.
     */
    public final void loadAd(String placementId, String unitId) {
        try {
            context = SdkContextHolder.getInstance().getAppContext();
            this.unitId = unitId;
            this.placementId = placementId;
            ids = new MBridgeIds(this.placementId, this.unitId);
            defaultSetting = ConfigManager.getInstance().getRewardConfig();
            Runnable reportTask = new Runnable() {
                @Override
                public final void run() {
                    if (context != null && !TextUtils.isEmpty(RewardAdController.this.unitId)) {
                        try {
                            RewardReporter.reportInit(context, RewardAdController.this.unitId);
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
            // The init report runs on the cached pool so loadAd does not block on it; its errors
            // are ignored.
            ThreadPools.getCachedPool().execute(reportTask);
            FileUtils.init();
            ResourceManager.getInstance().init();
            DownloadStateManager.getInstance().init();
            ConfigManager.getInstance().prepareUnit(this.unitId);
            // When the flag is false, campaigns already cached for the unit seed a unit cache with
            // type 94, the same type loadCampaignResources passes for non-interstitial units.
            if (!PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                if (!TextUtils.isEmpty(this.unitId)) {
                    CopyOnWriteArrayList<CampaignEx> list = CampaignCache.getInstance().getCampaigns(this.unitId, 1);
                    if (list != null && list.size() > 0) {
                        UnitCacheManager.getInstance().createUnitCache(context, this.unitId, list, 94, null);
                    }
                }
            }

            if (dbHelper == null) {
                dbHelper = AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext());
            }
        } catch (Throwable e) {
            LogUtils.infoWithException(StringDecoder.decode("", ""), e.getMessage(), e);
        }
    }

    /**
     * Listener for one adapter load. Every callback first cancels that load's timeout task, then
     * routes into the ShowStateHolder.
     */
    public final class AdapterCallback implements AdapterLoadListener {
        private boolean bidding;

        private Runnable timeoutTask;

        private BaseRewardAdapter adapterRef;

        public AdapterCallback(BaseRewardAdapter adapter, boolean bidding) {
            this.adapterRef = adapter;
            this.bidding = bidding;
        }

        public final void setTimeoutTask(Runnable runnable) {
            this.timeoutTask = runnable;
        }

        @Override
        public final void onVideoLoaded() {
            if (timeoutTask != null) {
                handler.removeCallbacks(this.timeoutTask);
            }

            if (listenerHolder != null)
                ShowStateHolder.notifyShowed(listenerHolder, placementId, unitId);
        }

        @Override
        public final void onLoaded(String adapterClassName) {
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
            }

            if (listenerHolder != null)
                ShowStateHolder.sendLoadSuccessIfReady(listenerHolder, placementId, unitId);
        }

        @Override
        public final void onLoadFailed(String unitId) {
            if (timeoutTask != null) {
                handler.removeCallbacks(timeoutTask);
            }

            BaseRewardAdapter ref = adapterRef;
            if (ref != null) {
                ref.setLoadListener(null);
                adapterRef = null;
            }

            if (listenerHolder != null)
                ShowStateHolder.handleFailure(listenerHolder, unitId);
        }
    }

    /**
     * Posted by startLoad to run after the wait time. If no adapter callback removed it first, it
     * marks the adapter as timed out, reports, and raises the error through notifyError.
     */
    public final class AdapterTimeoutTask implements Runnable {
        private final int loadType;
        private final RewardAdapter adapterRef;
        private final boolean isBiddingMode;

        public AdapterTimeoutTask(RewardAdapter adapter, int loadType, boolean isBiddingMode) {
            this.adapterRef = adapter;
            this.loadType = loadType;
            this.isBiddingMode = isBiddingMode;
        }

        @Override
        public final void run() {
            if (this.adapterRef != null) {
                // Lets the adapter know the wait is over before the failure is reported.
                this.adapterRef.setLoadTimeout(true);
            }
            LogUtils.error(StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + this.loadType
                            + StringDecoder.decode("", "") + isBiddingMode);
            RewardReporter.reportLoadError(null, context, StringDecoder.decode("", ""), unitId, isBidding, "", "");
            notifyError(StringDecoder.decode("", ""));
        }
    }

    /**
     * Guards the isShowing check-and-set in show, so two threads cannot both start a show.
     */
    private final Object lock = new Object();

    /**
     * Stores each non-empty argument, trimmed, under a key made of a prefix and the unit id. Empty
     * arguments leave earlier values untouched.
     */
    public final void saveUserData(String userId, String gender, String age, String userExtras) {
        if (!TextUtils.isEmpty(userId)) {
            SharedPrefUtils.put(context, StringDecoder.decode("", "") + unitId, userId.trim());
        }

        if (!TextUtils.isEmpty(gender)) {
            SharedPrefUtils.put(context, StringDecoder.decode("", "") + unitId, gender.trim());
        }

        if (!TextUtils.isEmpty(userExtras)) {
            SharedPrefUtils.put(context, StringDecoder.decode("", "") + unitId, userExtras.trim());
        }
        if (!TextUtils.isEmpty(age)) {
            SharedPrefUtils.put(context, StringDecoder.decode("", "") + unitId, age.trim());
        }
    }

    /**
     * Ready check that sends no callback. Returns false when capped. Bidding units use
     * checkBiddingReady, which may select a request id on the adapter; others need a ready video
     * or end card. Any error gives false.
     */
    public final boolean canShow(boolean isFromCache) {
        try {
            if (!isFrequencyCapped()) {
                boolean adReady = false;
                if (isBidding) {
                    try {
                        adReady = checkBiddingReady();
                    } catch (Exception e1) {
                    }
                } else {
                    if (adapter == null) {
                        initAdapter();
                    }
                    if (adapter != null) {
                        boolean videoReady = adapter.isVideoReady();
                        if (videoReady) {
                            adReady = true;
                        } else {
                            boolean endcardReady = adapter.isEndcardReady();
                            adReady = endcardReady;
                        }
                    }
                }

                return adReady;
            } else {
                return false;
            }

        } catch (Throwable e) {
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Writes the bid token into ids before a listener callback: the cached token for the adapter's
     * token while useBidToken is true, otherwise an empty string. With useBidToken true but no
     * adapter token, it returns and leaves ids unchanged.
     */
    public static void applyBidToken(RewardAdController videoController) {
        if (videoController.ids != null) {
            String bidToken = "";
            if (videoController.useBidToken) {
                String token = videoController.getBidToken();
                if (TextUtils.isEmpty(token)) {
                    return;
                }

                // A key with no value, or with an empty value, gives an empty token.
                if (bidTokenCache != null && bidTokenCache.containsKey(token) && !TextUtils.isEmpty(bidTokenCache.get(token))) {
                    bidToken = bidTokenCache.get(token);
                } else {
                    bidToken = "";
                }
            }
            videoController.ids.setBidToken(bidToken);
        }
    }

    private String extraData;

    /**
     * Plays a ready ad. It reads the count limit and the stored shown count, picks a video (or an
     * end card as second choice), and hands a new PlayListener to the adapter. When nothing is
     * ready it retries once with the count reset, then reports onShowFail and may start a silent
     * reload.
     */
    private void showAd(String alternateId) {
        int videoNum = 0;

        try {
            CampaignConfig campaignConfig = defaultSetting;
            // The limit stays 0 when there is no config or no entry, and 0 turns off the count
            // check below.
            Map<String, Integer> temMaxCampaignCount = campaignConfig != null ? campaignConfig.getCountLimits() : null;
            if (temMaxCampaignCount != null && temMaxCampaignCount.containsKey(StringDecoder.decode("", ""))) {
                videoNum = temMaxCampaignCount.get(StringDecoder.decode("", "")).intValue();
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(placementId);
            stringBuilder.append(StringDecoder.decode("", ""));
            stringBuilder.append("");
            String key = stringBuilder.toString();
            // Stored shown count for this placement, defaulting to 0.
            if (SharedPrefUtils.get(context, key, 0) != null) {
                cachedRewardCount = (Integer) SharedPrefUtils.get(context, key, 0);
            }

            if (adapter == null) {
                // An adapter is built on demand when show comes before any load.
                initAdapter();
            }

            if (adapter != null) {
                LogUtils.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                boolean adReady;
                // For bidding units the check also points the adapter at the ready request id,
                // which the following show uses.
                if (isBidding) {
                    adReady = checkBiddingReady();
                } else {
                    adReady = adapter.isVideoReady();
                }

                if (adReady) {
                    // Limit reached, for example limit 3 and count 3. The show ends here with
                    // isShowing cleared and no onShowFail.
                    if (cachedRewardCount >= videoNum && videoNum > 0) {
                        isShowing = false;
                    } else {
                        LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        // Each show gets its own PlayListener, registered per unit in
                        // pendingListeners before the adapter starts.
                        PlayListener playListener = new PlayListener(this, 1, handler);
                        pendingListeners.put(unitId, playListener);
                        adapter.show(playListener, alternateId, extraData, requestCount, userCustomData);
                    }
                    return;
                } else {
                    boolean endcardReady = false;
                    // Second choice is an end card. For bidding units, checkNormalReady also drops
                    // bid caches whose end card is not ready.
                    if (isBidding) {
                        endcardReady = checkNormalReady();
                    } else {
                        endcardReady = adapter.isEndcardReady();
                    }
                    if (endcardReady) {
                        LogUtils.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        PlayListener playListener = new PlayListener(this, 1, handler);
                        pendingListeners.put(unitId, playListener);
                        adapter.show(playListener, alternateId, extraData, requestCount, userCustomData);
                        return;
                    }
                }
            }

            // Nothing is ready but a count is stored, so it is reset to 0 and the show is tried
            // once more. The recursive call reads 0, so it does not recurse again.
            if (cachedRewardCount != 0) {
                SharedPrefUtils.put(context, key, 0);
                showAd(alternateId);
                return;
            }

            // isShowing is cleared before onShowFail, so the app may call show again from inside
            // the callback.
            isShowing = false;
            if (listener != null) {
                try {
                    String reason = StringDecoder.decode("", "");
                    listener.onShowFail(ids, reason);
                } catch (Exception e) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            // Reloads only non-bidding reward units whose config reloads on state 4, and only
            // while no load is in state 1 or 3.
            if (!isInterstitial && !isBidding && unitSetting != null && unitSetting.shouldReloadOn(4) && listenerHolder != null && ShowStateHolder.getStateValue(listenerHolder) != 1 && ShowStateHolder.getStateValue(listenerHolder) != 3) {
                dismissAd(false);
            }
        } catch (Exception e) {
            // An exception ends the show the same way: isShowing cleared, onShowFail sent, and the
            // same reload rule applied.
            isShowing = false;
            if (MBridgeConstans.DEBUG) {
                LogUtils.error(StringDecoder.decode("", ""), e.getLocalizedMessage());
            }

            if (listener != null) {
                try {
                    String reason = StringDecoder.decode("", "");
                    listener.onShowFail(ids, reason);
                } catch (Exception e2) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            if (!isInterstitial && !isBidding && unitSetting != null && unitSetting.shouldReloadOn(4) && listenerHolder != null && ShowStateHolder.getStateValue(listenerHolder) != 1 && ShowStateHolder.getStateValue(listenerHolder) != 3) {
                dismissAd(false);
            }

        }
    }

    private String userCustomData;

    /**
     * Stores the play mode and end-screen settings. A negative end-card value falls back to 5 for
     * END_SCREEN_TIME and 80 for END_SCREEN_PERCENT, so (PERCENT, -1) gives 80. The same settings
     * go as JSON into SharedPrefsCache under a key holding the unit id.
     */
    public final void setPlayConfig(int playMode, int endScreenType, int endcardShowTimeSeconds) {
        this.playMode = playMode;
        this.showType = endScreenType;
        if (endScreenType == IVConstants.END_SCREEN_TIME) {
            this.endCardTimeout = endcardShowTimeSeconds < 0 ? 5 : endcardShowTimeSeconds;
        }

        if (endScreenType == IVConstants.END_SCREEN_PERCENT) {
            this.endCardTimeout = endcardShowTimeSeconds < 0 ? 80 : endcardShowTimeSeconds;
        }

        // JSON values: 0 for the default play mode, else 1; 0 for the percent end screen, else 1.
        // The seconds value is stored raw, before the fallback above.
        try {
            JSONObject reqBody = new JSONObject();
            reqBody.put(StringDecoder.decode("", ""), 1);
            reqBody.put(StringDecoder.decode("", ""), playMode == IVConstants.PLAY_MODE_DEFAULT ? 0 : 1);
            reqBody.put(StringDecoder.decode("", ""), endScreenType == IVConstants.END_SCREEN_PERCENT ? 0 : 1);
            reqBody.put(StringDecoder.decode("", ""), endcardShowTimeSeconds);
            SdkSettingManager.getInstance();
            String unitId = this.unitId;
            String body = reqBody.toString();
            SharedPrefsCache.getInstance().put(StringDecoder.decode("", "") + unitId, body);
        } catch (Exception exception) {
            LogUtils.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }

    }

    /**
     * Ignores an empty request id or token, and keeps the first token stored for a request id.
     */
    public static void putBidToken(String requestId, String bidToken) {
        if (TextUtils.isEmpty(requestId)) {
            return;
        }

        if (TextUtils.isEmpty(bidToken)) {
            return;
        }
        ConcurrentHashMap<String, String> cache = bidTokenCache;
        if (cache != null && !cache.containsKey(requestId)) {
            bidTokenCache.put(requestId, bidToken);
        }
    }

    /**
     * Stores cps in CampaignDao under requestId unless message 9 was already sent for the current
     * load. Errors are only logged.
     */
    public static void saveCampaigns(RewardAdController videoController, String requestId, List cps) {
        try {
            if (cps != null && cps.size() > 0 && !videoController.isVideoCompleted) {
                CampaignDao.getInstance(AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext())).insert(cps, requestId);
            }
        } catch (Throwable e) {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
        }

    }

    /**
     * Static entry for the nested callback classes; it does the same as notifyError.
     */
    public static void postError(RewardAdController videoController, String reason) {
        videoController.notifyError(reason);
    }

    /**
     * Replaces the listener and creates a fresh ShowStateHolder in state 0, which drops the state
     * of any running load.
     */
    public final void setListener(InterVideoOutListener listener) {
        this.listener = listener;
        this.listenerHolder = new ShowStateHolder(listener, handler, this.unitId);
    }

    private volatile boolean adInfoReady = false;

    public final void setSoundOff(boolean isSoundOff) {
        this.isSoundOff = isSoundOff;
    }

    /**
     * These static accessors let PlayListener and ShowStateHolder read and set controller fields;
     * the setters return the value they set.
     */
    public static boolean setShowing(RewardAdController videoController, boolean showing) {
        videoController.isShowing = showing;
        return showing;
    }

    private String userId;

    private volatile boolean rewardGranted = false;

    public static int getCachedRewardCount(RewardAdController videoController) {
        return videoController.cachedRewardCount;
    }

    private volatile boolean hasError = false;

    public static boolean hasError(RewardAdController videoController) {
        return videoController.hasError;
    }

    public static CopyOnWriteArrayList getCampaigns(RewardAdController videoController) {
        return videoController.campaigns;
    }

    public static List getSecondaryCampaigns(RewardAdController videoController) {
        return videoController.secondaryCampaigns;
    }

    public static RewardAdapter getAdapter(RewardAdController videoController) {
        return videoController.adapter;
    }

    public static ShowStateHolder getListenerHolder(RewardAdController videoController) {
        return videoController.listenerHolder;
    }

    public static boolean isPendingShow(RewardAdController videoController) {
        return videoController.pendingShow;
    }

    public static String getPlacementId(RewardAdController videoController) {
        return videoController.placementId;
    }

    public static String getUnitId(RewardAdController videoController) {
        return videoController.unitId;
    }

    public static Handler getHandler(RewardAdController videoController) {
        return videoController.handler;
    }

    public static ArrayList getShownStates(RewardAdController videoController) {
        return videoController.shownStates;
    }

    public static Context getContext(RewardAdController videoController) {
        return videoController.context;
    }

    public static int getRequestCount(RewardAdController videoController) {
        return videoController.requestCount;
    }

    private volatile boolean hasCampaigns = false;

    public static MBridgeIds getIds(RewardAdController videoController) {
        return videoController.ids;
    }

    public static InterVideoOutListener getListener(RewardAdController videoController) {
        return videoController.listener;
    }

    public static boolean setHasError(RewardAdController videoController, boolean value) {
        videoController.hasError = value;
        return value;
    }

    private String alternateId;

    public static boolean setRewardGranted(RewardAdController videoController, boolean value) {
        videoController.rewardGranted = value;
        return value;
    }

    public static boolean setEndcardShown(RewardAdController videoController, boolean value) {
        videoController.isEndcardShown = value;
        return value;
    }

    public static boolean isInterstitialAd(RewardAdController videoController) {
        return videoController.isInterstitial;
    }

    public static boolean isSoundOff(RewardAdController videoController) {
        return videoController.isSoundOff;
    }

    public static boolean setVideoCompleted(RewardAdController videoController, boolean value) {
        videoController.isVideoCompleted = value;
        return value;
    }

    public static boolean isRewardGranted(RewardAdController videoController) {
        return videoController.rewardGranted;
    }

    public static boolean setUseBidToken(RewardAdController videoController, boolean value) {
        videoController.useBidToken = value;
        return value;
    }

    public static boolean isVideoCompleted(RewardAdController videoController) {
        return videoController.isVideoCompleted;
    }

    public static boolean isEndcardShown(RewardAdController videoController) {
        return videoController.isEndcardShown;
    }

    public static boolean hasCampaigns(RewardAdController videoController) {
        return videoController.hasCampaigns;
    }

    public static AppDatabase getDbHelper(RewardAdController videoController) {
        return videoController.dbHelper;
    }

    public static AppDatabase setDbHelper(RewardAdController videoController, AppDatabase database) {
        videoController.dbHelper = database;
        return database;
    }

    public static String getAlternateId(RewardAdController videoController) {
        return videoController.alternateId;
    }

    public static UnitConfig getUnitSetting(RewardAdController videoController) {
        return videoController.unitSetting;
    }

    public static boolean isBiddingAd(RewardAdController videoController) {
        return videoController.isBidding;
    }

    private Queue<Integer> timeoutQueue;

    /**
     * Starts one adapter load with the next wait time from the queue, or 8 seconds when the queue
     * is null or empty. poll removes the head: a queue of 5 and 10 gives 5 s to the first call, 10
     * s to the second and 8 s after that. Errors turn into notifyError.
     */
    private void loadNextTimeout(Queue<Integer> timeout, boolean forceLoad, String bidToken) {
        int timeoutInner = 8;
        try {
            int waitSeconds = null != timeout && timeout.size() > 0 ? timeout.poll().intValue() : timeoutInner;
            try {
                startLoad(1, waitSeconds, forceLoad, bidToken);
            } catch (Exception e) {
                // A failure inside startLoad is reported with its message against the first cached
                // campaign, if any.
                if (campaigns != null && campaigns.size() > 0) {
                    RewardReporter.reportLoadError(campaigns.get(0), context, StringDecoder.decode("", "") + e.getMessage(), unitId, isBidding, "", "");
                }

                notifyError(StringDecoder.decode("", "") + e.getMessage());
            }

        } catch (Exception e) {
            if (campaigns != null && campaigns.size() > 0) {
                RewardReporter.reportLoadError(campaigns.get(0), context, StringDecoder.decode("", ""), unitId, isBidding, "", "");
            }

            notifyError(StringDecoder.decode("", ""));
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bidding end-card check. It points the adapter at each cached bid request in turn and returns
     * true at the first with a ready end card. Requests checked before that one are removed from
     * CampaignCache. Creates the adapter if needed.
     */
    private boolean checkNormalReady() {
        if (adapter == null) {
            initAdapter();
        }

        List<BidCacheEntry> campaignExList = CampaignCache.getInstance().getBidCaches(unitId);
        if (campaignExList != null && campaignExList.size() > 0) {
            for (BidCacheEntry item : campaignExList) {
                if (item != null) {
                    adapter.setRequestId(item.getRequestId());
                    if (adapter.isEndcardReady()) {
                        return true;
                    } else {
                        CampaignCache.getInstance().removeBidCache(unitId, item.getRequestId());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Creates a fresh adapter for the unit from the current settings. Play config applies only to
     * interstitials, and unitSetting may still be null if no load has run.
     */
    private void initAdapter() {
        adapter = new RewardAdapter(context, placementId, unitId);
        adapter.setInterstitial(isInterstitial);
        adapter.setBidding(isBidding);

        if (isInterstitial) {
            adapter.setPlayConfig(playMode, showType, endCardTimeout);
        }
        adapter.setUnitConfig(unitSetting);
    }

    /**
     * True when every frequency rule's stored count has reached its limit from defaultSetting's
     * count limits, where a missing limit counts as 0. For example, limits 3 and 5 with counts 3
     * and 4 return false at the second rule. No rules, or any exception, return true.
     */
    private boolean checkCountsMet() {
        try {
            List<FrequencyRule> countRules = unitSetting.getFrequencyRules();

            if (defaultSetting == null) {
                defaultSetting = ConfigManager.getInstance().getRewardConfig();
            }

            Map temMaxCampaignCount = defaultSetting.getCountLimits();
            if (countRules != null && countRules.size() > 0) {
                for (int i = 0; i < countRules.size(); i++) {
                    FrequencyRule rule = countRules.get(i);
                    // Limits are keyed by the rule id as a string.
                    int rulecount = temMaxCampaignCount.containsKey("" + rule.getId()) ? ((Integer) temMaxCampaignCount.get("" + rule.getId())).intValue() : 0;

                    Object obj = SharedPrefUtils.get(context, placementId + StringDecoder.decode("", "") + rule.getId(), 0);
                    int count = obj != null ? (Integer) obj : 0;
                    if (count < rulecount) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage());
        }

        return true;
    }

    /**
     * Resets the stored count of every frequency rule of the unit to 0; errors are only printed.
     */
    private void clearCachedCounts() {
        try {
            List<FrequencyRule> countRules = unitSetting.getFrequencyRules();
            if (null != countRules && countRules.size() > 0) {
                for (int i = 0; i < countRules.size(); ++i) {
                    FrequencyRule rule = countRules.get(i);
                    String cacheKey = placementId + StringDecoder.decode("", "") + rule.getId();
                    SharedPrefUtils.put(context, cacheKey, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prepares the adapter for the given id, building a new one when the id differs, and copies
     * the ready campaigns from CampaignCache into campaigns. It also refreshes secondaryCampaigns.
     * Returns true only when ready campaigns exist; otherwise campaigns is emptied.
     */
    private boolean loadCampaignList(String tempRequestId) {
        try {
            if (adapter == null || !tempRequestId.equals(adapter.getUnitId())) {
                adapter = new RewardAdapter(context, placementId, tempRequestId);
                adapter.setInterstitial(isInterstitial);
                adapter.setBidding(isBidding);
            }
            adapter.setRequestCount(requestCount);
            adapter.setUnitConfig(unitSetting);
        } catch (Exception e) {
        }

        List<CampaignEx> sources;
        sources = CampaignCache.getInstance().getReadyCampaigns(tempRequestId, 1, isBidding);
        // Secondary campaigns are refreshed whether or not ready campaigns exist.
        secondaryCampaigns = CampaignCache.getInstance().getSecondaryCampaigns(tempRequestId, 1, isBidding);
        if (sources != null && sources.size() > 0) {
            // The list instance is kept across loads, so code holding the result of getCampaigns
            // sees the new contents.
            if (campaigns == null) {
                campaigns = new CopyOnWriteArrayList<>();
            } else {
                campaigns.clear();
            }

            campaigns.addAll(sources);
            return true;
        } else {
            if (campaigns != null) campaigns.clear();
            return false;
        }
    }

    /**
     * Groups campaigns by request id, splitting token rule 1 from the others, and tracks the
     * highest vcn (at least 1). If the groups together number at least vcn and a token-rule-1
     * group exists, it returns the first such group in insertion order and records the request in
     * BidTokenStore. Otherwise it returns an empty list. For example, vcn 2 with group A (rule 1)
     * and B (rule 0) returns A; A alone returns nothing.
     */
    private CopyOnWriteArrayList<CampaignEx> pickCampaignGroup(String requestId, List<CampaignEx> cps) {
        CopyOnWriteArrayList<CampaignEx> campaignsBidToken = new CopyOnWriteArrayList<>();
        Map<String, List<CampaignEx>> bidCampaignMap = new LinkedHashMap<>();
        Map<String, List<CampaignEx>> normalCampaignMap = new LinkedHashMap<>();
        List<CampaignEx> campaignExList;
        if (cps != null)
            try {
                if (cps.size() > 0) {
                    Iterator<CampaignEx> iterator = cps.iterator();
                    int vcn = 1;

                    while (iterator.hasNext()) {
                        CampaignEx campaign = iterator.next();
                        if (campaign != null) {
                            if (campaign.getVcn() > vcn) {
                                vcn = campaign.getVcn();
                            }

                            String id;
                            if (campaign.getTokenRule() == 1) {
                                id = campaign.getRequestId();
                                // Campaigns without a request id are left out of both maps, so
                                // they neither count toward vcn nor get returned.
                                if (!TextUtils.isEmpty(id)) {
                                    if (bidCampaignMap.containsKey(id)) {
                                        bidCampaignMap.get(id).add(campaign);
                                    } else {
                                        campaignExList = new ArrayList<>();
                                        campaignExList.add(campaign);
                                        bidCampaignMap.put(id, campaignExList);
                                    }
                                }
                            } else {
                                id = campaign.getRequestId();
                                if (!TextUtils.isEmpty(id)) {
                                    if (normalCampaignMap.containsKey(id)) {
                                        normalCampaignMap.get(id).add(campaign);
                                    } else {
                                        campaignExList = new ArrayList<>();
                                        campaignExList.add(campaign);
                                        normalCampaignMap.put(id, campaignExList);
                                    }
                                }
                            }
                        }
                    }

                    // take the first token-rule group once enough request groups are cached
                    if (normalCampaignMap.size() + bidCampaignMap.size() >= vcn && bidCampaignMap.size() > 0) {
                        Map.Entry<String, List<CampaignEx>> firstEntry = bidCampaignMap.entrySet().iterator().next();
                        if (firstEntry != null && firstEntry.getValue() != null) {
                            campaignsBidToken.addAll((Collection<CampaignEx>) firstEntry.getValue());
                            // Saves the request and vcn for the unit in BidTokenStore; a later
                            // bidding readiness check reads that store's token.
                            BidTokenStore.saveRequest(this.unitId, requestId, vcn);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        return campaignsBidToken;
    }

    /**
     * Bidding video check. It first tries the cached request whose token equals the stored
     * BidTokenStore token, then any cached request with a ready video. Each probe sets the
     * adapter's request id, so a true result leaves the adapter on the matching request.
     */
    private boolean checkBiddingReady() {
        if (adapter == null) {
            initAdapter();
        }

        List<BidCacheEntry> campaignExList = CampaignCache.getInstance().getBidCaches(unitId);
        boolean flag = false;
        if (campaignExList != null && campaignExList.size() > 0) {
            String bidToken = BidTokenStore.getBidToken(unitId);

            if (!TextUtils.isEmpty(bidToken)) {
                flag = matchBidToken(campaignExList, bidToken);
            }

            if (!flag) {
                for (BidCacheEntry item : campaignExList) {
                    if (item != null) {
                        adapter.setRequestId(item.getRequestId());
                        if (adapter.isVideoReady()) {
                            return true;
                        }
                    }
                }
            }

            return flag;
        }
        return flag;
    }

    /**
     * Returns true at the first non-null entry with the same bid token and a ready video. bidtoken
     * must be non-null; checkBiddingReady passes only non-empty tokens.
     */
    private boolean matchBidToken(List<BidCacheEntry> campaignBidTokenList, String bidtoken) {
        boolean canLoad = false;
        if (campaignBidTokenList == null) {
            return false;
        }

        for (BidCacheEntry entry : campaignBidTokenList) {
            if (entry == null) {
                continue;
            }

            if (!bidtoken.equals(entry.getBidToken())) {
                continue;
            }

            adapter.setRequestId(entry.getRequestId());

            if (adapter.isVideoReady()) {
                canLoad = true;
                break;
            }
        }
        return canLoad;
    }

    /**
     * Serves the load from the cache and/or starts an adapter load; nothing happens without a
     * listener holder. Non-bidding: ready campaigns send load success and, if their resources are
     * ready, video loaded; an adapter load follows unless adapterReady is false. Bidding:
     * campaigns matching the token are served alone; otherwise a picked group, if any, is served
     * and an adapter load starts. A frequency cap drops the request's campaigns and, with
     * forceLoad, fails the load.
     */
    private void dispatchLoadResult(boolean forceLoad, String requestId) {
        if (listenerHolder != null) {
            if (!isBidding) {
                hasCampaigns = loadCampaignList(this.unitId);

                if (hasCampaigns) {
                    if (!isFrequencyCapped()) {
                        CopyOnWriteArrayList<CampaignEx> cps = campaigns;
                        if (cps != null && cps.size() > 0) {
                            // Load success is sent before the resource check, so the listener
                            // hears 17 before 9.
                            ShowStateHolder.sendLoadSuccessMessage(listenerHolder, placementId, unitId);

                            CampaignEx campaignEx = cps.get(0);
                            listenerHolder.setAutoCallback(isBidding);

                            if (adapter != null && adapter.checkResourcesReady(cps, !TextUtils.isEmpty(campaignEx.getCMPTEntryUrl()), campaignEx.getNscpt())) {
                                RewardReporter.reportLoaded(context, campaigns, unitId, 0L);
                                ShowStateHolder.notifyVideoLoaded(listenerHolder, placementId, unitId);
                            } else {
                                loadCampaignResources(cps, adapter);
                            }

                            // adapterReady false, from state 3 at closeAdFlow, skips the new
                            // adapter load.
                            if (adapterReady) {
                                if (adapter != null)
                                    adapter.setCampaigns(campaigns);
                                loadNextTimeout(timeoutQueue, forceLoad, requestId);
                            }
                        }
                    } else {
                        // Capped: the cached campaigns are not announced, but the adapter load
                        // still runs. hasCampaigns false makes a plain failure reportable in
                        // handleFailure.
                        hasCampaigns = false;
                        if (adapter != null)
                            adapter.setCampaigns(campaigns);
                        listenerHolder.setAutoCallback(isBidding);
                        loadNextTimeout(timeoutQueue, forceLoad, requestId);
                    }
                } else {
                    // No cached campaigns. hasCampaigns false makes any adapter failure
                    // reportable, as handleFailure shows.
                    hasCampaigns = false;
                    if (adapter != null)
                        adapter.setCampaigns(campaigns);
                    listenerHolder.setAutoCallback(isBidding);
                    loadNextTimeout(timeoutQueue, forceLoad, requestId);
                }
            } else {
                List<CampaignEx> normalCampaignsList = CampaignCache.getInstance().queryCampaigns(unitId, 1, isBidding, "");
                if (normalCampaignsList != null && normalCampaignsList.size() > 0) {
                    if (!isFrequencyCapped()) {
                        // First choice is the cached campaigns whose bid token equals the passed
                        // token.
                        CopyOnWriteArrayList<CampaignEx> cps = filterByBidToken(requestId, normalCampaignsList);
                        if (cps != null && cps.size() > 0) {
                            handleBidLoad(cps, requestId);
                        } else {
                            cps = pickCampaignGroup(requestId, normalCampaignsList);
                            if (cps != null && cps.size() > 0) {
                                handleBidLoad(cps, requestId);
                                // A picked group is also saved under the token in BidCampaignDao
                                // and handed to the adapter.
                                BidCampaignDao.getInstance(SdkContextHolder.getInstance().getAppContext()).save(requestId, cps);
                                if (adapter != null) {
                                    adapter.setCampaigns(cps);
                                }
                            }
                            hasCampaigns = false;
                            listenerHolder.setAutoCallback(isBidding);
                            loadNextTimeout(timeoutQueue, forceLoad, requestId);
                        }
                    } else {
                        // Capped: the request's cached campaigns are removed, and only forceLoad
                        // (pendingShow) reports the failure.
                        CampaignCache.getInstance().removeCampaigns(unitId, requestId);
                        if (forceLoad && null != listenerHolder) {
                            ShowStateHolder.markFailed(listenerHolder, StringDecoder.decode("", ""));
                        }
                    }
                } else {
                    if (!isFrequencyCapped()) {
                        hasCampaigns = false;
                        listenerHolder.setAutoCallback(isBidding);
                        loadNextTimeout(timeoutQueue, forceLoad, requestId);
                    } else {
                        CampaignCache.getInstance().removeCampaigns(unitId, requestId);
                        if (forceLoad && null != listenerHolder) {
                            ShowStateHolder.markFailed(listenerHolder, StringDecoder.decode("", ""));
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads the resources of the campaign group. It resets the progress flags, starts
     * CampaignResourceLoader with a CampaignLoadCallback, and for a campaign with a CMPT entry URL
     * also loads the template through a BidLoadCallback. cps must be non-empty, since its first
     * campaign drives everything.
     */
    private void loadCampaignResources(CopyOnWriteArrayList<CampaignEx> cps, RewardAdapter adapterRef) {
        final CampaignEx campaign = cps.get(0);
        final boolean hasCmptUrl = !TextUtils.isEmpty(campaign.getCMPTEntryUrl());
        final int nscpt = campaign.getNscpt();
        isVideoDownloaded = false;
        isTemplateDownloaded = false;
        isEndcardDownloaded = false;
        isCallbackSent = false;
        isZipDownloaded = false;
        CampaignResourceLoader loader = CampaignResourceLoader.getInstance();
        // Passes 287 for interstitial units and 94 otherwise.
        int adType = isInterstitial ? 287 : 94;
        CampaignLoadCallback loadCallback = new CampaignLoadCallback(this, hasCmptUrl, campaign, adapterRef, nscpt);
        CampaignResourceLoader.ResourceCallback resourceCallback = new CampaignResourceLoader.ResourceCallback() {
            @Override
            public final void onResourceFailed(String id, String requestId, String resourceUrl, String extra, String reason) {
                // On each resource failure the secondary campaigns are saved. Without a CMPT URL
                // the first failure is reported; with one, it is reported only when nscpt is 1.
                // isCallbackSent keeps it to one report per load.
                RewardAdController controller = RewardAdController.this;
                saveCampaigns(controller, requestId, getSecondaryCampaigns(controller));
                if (!hasCmptUrl && listenerHolder != null) {
                    if (!isCallbackSent) {
                        isCallbackSent = true;
                        if (campaigns != null && campaigns.size() > 0) {
                            RewardReporter.reportResourceError(campaigns.get(0), context, "" + reason, unitId, isBidding, resourceUrl, campaign.getRequestIdNotice());
                        }
                        ShowStateHolder.notifyFailure(listenerHolder, StringDecoder.decode("", ""));
                    }
                } else if (nscpt == 1 && !isCallbackSent && listenerHolder != null) {
                    isCallbackSent = true;
                    if (campaigns != null && campaigns.size() > 0) {
                        RewardReporter.reportResourceError(campaigns.get(0), context, StringDecoder.decode("", ""), unitId, isBidding, resourceUrl, campaign.getRequestIdNotice());
                    }
                    ShowStateHolder.notifyFailure(listenerHolder, StringDecoder.decode("", ""));
                }
            }

            @Override
            public final void onResourceLoaded(String id, String requestId, String resourceUrl, String extra) {
            }
        };
        loader.loadResources(context, hasCmptUrl, nscpt, isBidding, adType, placementId, unitId, campaign.getRequestId(), cps, loadCallback, resourceCallback);
        if (hasCmptUrl) {
            CampaignResourceLoader.getInstance().loadTemplate(this.context, campaign, this.placementId, this.unitId, campaign.getRequestId(), new BidLoadCallback(this, campaign, cps, adapterRef, hasCmptUrl, nscpt));
        }
    }

    /**
     * One adapter load. It reuses or rebuilds the adapter for unitId, applies the settings, wires
     * a fresh AdapterCallback and AdapterTimeoutTask, starts the load and posts the timeout after
     * waitSeconds (8 gives 8000 ms). The callback removes the timeout when any result arrives;
     * errors turn into notifyError.
     */
    private void startLoad(int loadResult, int waitSeconds, boolean isBiddingLoad, String bidToken) {
        try {
            // A load always targets this.unitId. An adapter built for another id, for example by
            // loadCampaignList, is replaced.
            if (adapter == null || !unitId.equals(adapter.getUnitId())) {
                adapter = new RewardAdapter(context, placementId, unitId);
                adapter.setInterstitial(isInterstitial);
                adapter.setBidding(isBidding);
            }

            if (isInterstitial) {
                adapter.setPlayConfig(playMode, showType, endCardTimeout);
            }
            adapter.setRequestCount(requestCount);
            adapter.setUnitConfig(unitSetting);
            AdapterTimeoutTask timeoutTask = new AdapterTimeoutTask(adapter, loadResult, isBiddingLoad);
            AdapterCallback adapterCallback = new AdapterCallback(adapter, isBiddingLoad);
            adapterCallback.setTimeoutTask(timeoutTask);
            // The adapter reports to this load's callback; the next startLoad replaces it.
            adapter.setLoadListener(adapterCallback);
            adapter.load(loadResult, waitSeconds, isBiddingLoad, bidToken, isSoundOff);
            handler.postDelayed(timeoutTask, waitSeconds * 1000);
        } catch (Exception e) {
            if (campaigns != null && campaigns.size() > 0) {
                RewardReporter.reportLoadError(campaigns.get(0), context, e.getMessage(), this.unitId, isBidding, "", "");
            }
            notifyError(e.getMessage());
        }
    }

    private int endCardTimeoutUnused;

    /**
     * Public show entry. It stores the ids and extras, then rejects, each with onShowFail: an
     * overlapping show, a load in state 1, a missing context, a screen-off interstitial and a
     * capped unit. It then applies the daily count reset and calls showAd. Every rejection after
     * the first clears isShowing.
     */
    public final void show(String alternateId, String extra, String cma) {
        try {
            this.alternateId = alternateId;
            extraData = extra;
            userCustomData = cma;

            // Check-and-set under lock. A second call while a show runs fails without touching
            // isShowing, which still belongs to the running show.
            synchronized (this.lock) {
                if (this.isShowing) {
                    if (this.listener != null) {
                        try {
                            String msg = StringDecoder.decode("", "");
                            this.listener.onShowFail(this.ids, msg);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return;
                }
                this.isShowing = true;
            }
            // State 1 means a load is still running, so nothing can be shown yet.
            if (listenerHolder != null && ShowStateHolder.getStateCounter(listenerHolder).get() == 1) {
                if (listener != null) {
                    try {
                        String msg = StringDecoder.decode("", "");
                        listener.onShowFail(ids, msg);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!isInterstitial && !isBidding && unitSetting != null && unitSetting.shouldReloadOn(4) && listenerHolder != null && ShowStateHolder.getStateValue(listenerHolder) != 1 && ShowStateHolder.getStateValue(listenerHolder) != 3) {
                    closeAdFlow(false, "");
                }
                isShowing = false;
                return;
            }

            // Without a context the show fails, and the reload rule still applies.
            if (context == null) {
                if (listener != null) {
                    try {
                        String msg = StringDecoder.decode("", "");
                        listener.onShowFail(ids, msg);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!isInterstitial && !isBidding && unitSetting != null && unitSetting.shouldReloadOn(4) && listenerHolder != null && ShowStateHolder.getStateValue(listenerHolder) != 1 && ShowStateHolder.getStateValue(listenerHolder) != 3) {
                    closeAdFlow(false, "");
                }
                isShowing = false;

                return;
            }

            // Interstitials are only shown while the screen is on.
            if (isInterstitial) {
                if (!ScreenUtils.isScreenOn(context)) {
                    if (listener != null) {
                        try {
                            String msg = StringDecoder.decode("", "");
                            listener.onShowFail(ids, msg);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                    }

                    if (!isInterstitial && !isBidding && unitSetting != null && unitSetting.shouldReloadOn(4) && listenerHolder != null && ShowStateHolder.getStateValue(listenerHolder) != 1 && ShowStateHolder.getStateValue(listenerHolder) != 3) {
                        closeAdFlow(false, "");
                    }
                    isShowing = false;
                    return;
                }
            }

            if (this.isFrequencyCapped()) {
                if (this.listener != null) {
                    try {
                        String msg = StringDecoder.decode("", "");
                        this.listener.onShowFail(this.ids, msg);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!this.isInterstitial && !this.isBidding && this.unitSetting != null && this.unitSetting.shouldReloadOn(4) && listenerHolder != null && ShowStateHolder.getStateValue(listenerHolder) != 1 && ShowStateHolder.getStateValue(listenerHolder) != 3) {
                    closeAdFlow(false, "");
                }

                isShowing = false;
                return;
            }

            // An empty extra is replaced by a newly generated id.
            if (TextUtils.isEmpty(extraData)) {
                this.extraData = IdUtils.newId();
            }

            try {
                // Daily reset: when a stored date exists and differs from today's formatted date,
                // the date is updated and this placement's shown count returns to 0. Errors are
                // ignored.
                String currentDate = (new SimpleDateFormat(StringDecoder.decode("", ""))).format(new Date());
                String lastDate = (String) SharedPrefUtils.get(context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(lastDate) && !TextUtils.isEmpty(currentDate) && !lastDate.equals(currentDate)) {
                    SharedPrefUtils.put(context, StringDecoder.decode("", ""), currentDate);
                    String keyCount = placementId + StringDecoder.decode("", "") + "";
                    SharedPrefUtils.put(context, keyCount, 0);
                }
            } catch (Exception exception) {
            }
            showAd(alternateId);
        } catch (Exception e) {
            isShowing = false;
            if (MBridgeConstans.DEBUG) {
                LogUtils.error(StringDecoder.decode("", ""), e.getLocalizedMessage());
            }
            if (listener != null) {
                try {
                    String msg = StringDecoder.decode("", "");
                    listener.onShowFail(ids, msg);
                } catch (Exception e2) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }

            if (!isInterstitial && !isBidding && unitSetting != null && unitSetting.shouldReloadOn(4) && listenerHolder != null && ShowStateHolder.getStateValue(listenerHolder) != 1 && ShowStateHolder.getStateValue(listenerHolder) != 3) {
                dismissAd(false);
            }
        }
    }

    /**
     * Relays one playback's events from the adapter to the app listener. owner is the controller
     * that created it, since showAd passes this. onAdClose nulls owner, after which the callbacks
     * that check it stop forwarding. playState holds the last code set.
     */
    public final class PlayListener implements ShowCallback {

        private RewardAdController owner;
        private Handler handlerRef;
        private int typeCode;

        public static RewardAdController getOwner(PlayListener playListener) {
            return playListener.owner;
        }

        private int playState = 0;

        private PlayListener(RewardAdController owner, int typeCode, Handler handlerRef) {
            this.owner = owner;
            this.typeCode = typeCode;
            this.handlerRef = handlerRef;
        }

        @Override
        public final void onAdShow() {
            // Clears isShowing so the next show call is accepted.
            setShowing(RewardAdController.this, false);

            try {
                RewardAdController owner = this.owner;
                if (owner != null) {
                    // The bid token is attached from here until a close, click or show failure.
                    setUseBidToken(owner, true);
                    if (getAdapter(this.owner) != null)
                        getAdapter(this.owner).pendingToken = "";
                    ShowCompleteRunnable showCompleteRunnable = new ShowCompleteRunnable(this.owner, typeCode);
                    ThreadPools.getDefaultPool().execute(showCompleteRunnable);

                    if (isBiddingAd(RewardAdController.this)) applyBidToken(RewardAdController.this);
                    if (getListener(this.owner) != null) {
                        getListener(this.owner).onAdShow(getIds(RewardAdController.this));
                        playState = 2;
                    }
                }
            } catch (Throwable e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onAdClose(boolean rewardFlag, AdUnitSetting unitSettingSnapshot) {

            try {
                RewardAdController owner = this.owner;
                if (owner != null && getListener(owner) != null) {
                    if (null == unitSettingSnapshot)
                        unitSettingSnapshot = AdUnitSetting.create(getAlternateId(this.owner));
                    if (isBiddingAd(RewardAdController.this)) {
                        applyBidToken(RewardAdController.this);
                        // Bidding: the token is attached for this callback, then removed from
                        // bidTokenCache and BidTokenStore.
                        RewardAdController.this.clearBidToken();
                        BidTokenStore.remove(getUnitId(RewardAdController.this), RewardAdController.this.getBidToken());
                    }
                    // The reward name and amount come from the snapshot, the flag from the caller.
                    RewardInfo rewardInfo = new RewardInfo(rewardFlag, unitSettingSnapshot.getName(), String.valueOf(unitSettingSnapshot.getAmount()));
                    getListener(this.owner).onAdClose(getIds(RewardAdController.this), rewardInfo);
                    playState = 7;
                    setUseBidToken(this.owner, false);
                    // Reload states restart for the next playback, and owner is nulled so later
                    // callbacks of this playback are dropped.
                    getShownStates(RewardAdController.this).clear();
                    this.owner = null;
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onShowFail(String errorMsg) {
            try {
                // isShowing is cleared before the owner check, so a failure after close still
                // releases the show guard.
                setShowing(RewardAdController.this, false);
                if (this.owner != null) {
                    if (isBiddingAd(RewardAdController.this)) applyBidToken(RewardAdController.this);
                    setUseBidToken(this.owner, false);

                    if (getListener(this.owner) != null) {
                        try {
                            if (getCampaigns(RewardAdController.this) != null && getCampaigns(RewardAdController.this).size() > 0) {
                                // Reporting errors are swallowed so onShowFail still reaches the
                                // listener.
                                RewardReporter.reportError((CampaignEx) getCampaigns(RewardAdController.this).get(0), SdkContextHolder.getInstance().getAppContext(), StringDecoder.decode("", "") + errorMsg, getUnitId(RewardAdController.this), isBiddingAd(RewardAdController.this), "", "", 0L);
                            }
                        } catch (Exception e) {
                        }

                        try {
                            getListener(this.owner).onShowFail(getIds(RewardAdController.this), errorMsg);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                        playState = 4;
                    }
                }
            } catch (Exception e) {
                playState = 0;
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onVideoAdClicked(boolean isComplete, String rid, String bidtoken) {
            try {
                RewardAdController owner = this.owner;
                if (owner != null && getListener(owner) != null) {
                    if (isBiddingAd(RewardAdController.this)) applyBidToken(RewardAdController.this);
                    // After a click, applyBidToken writes an empty token for the rest of this
                    // playback.
                    setUseBidToken(this.owner, false);
                    try {
                        getListener(this.owner).onVideoAdClicked(isComplete, getIds(RewardAdController.this));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onEndcardShow(String rid, String bidtoken) {

            try {
                RewardAdController owner = this.owner;
                if (owner != null && getListener(owner) != null) {

                    try {
                        getListener(this.owner).onEndcardShow(getIds(RewardAdController.this));
                        FeedBackManager.getInstance().setButtonState(bidtoken + StringDecoder.decode("", "") + "", 2);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    playState = 6;
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onAdCloseWithIVReward(boolean rewardFlag, int rewardAmount) {

            try {
                RewardAdController owner = this.owner;
                if (owner != null && getListener(owner) != null) {
                    try {
                        RewardInfo rewardInfo = new RewardInfo(rewardFlag, rewardAmount);
                        getListener(this.owner).onAdCloseWithIVReward(getIds(RewardAdController.this), rewardInfo);
                    } catch (Exception e1) {
                        if (MBridgeConstans.DEBUG) {
                            e1.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onVideoComplete(String clickType, String tagKey) {

            try {
                RewardAdController owner = this.owner;
                if (owner != null && getListener(owner) != null) {
                    try {
                        getListener(this.owner).onVideoComplete(getIds(RewardAdController.this));
                    } catch (Exception e1) {
                        if (MBridgeConstans.DEBUG) {
                            e1.printStackTrace();
                        }
                    }
                    playState = 5;
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public final void onShowStateChanged(int valueCode, String foucsReason, String errorText) {
            // Records valueCode. For non-bidding reward units whose config reloads on that state,
            // it schedules at most one reload per state per playback, while no load is in state 1
            // or 3.
            playState = valueCode;
            RewardAdController owner = this.owner;
            if (owner != null && !isBiddingAd(owner) && !isInterstitialAd(this.owner)
                    && getUnitSetting(this.owner) != null && getUnitSetting(this.owner).shouldReloadOn(this.playState)
                    && getListenerHolder(this.owner) != null
                    && ShowStateHolder.getStateValue(getListenerHolder(this.owner)) != 1
                    && ShowStateHolder.getStateValue(getListenerHolder(this.owner)) != 3) {
                // A state that already scheduled a reload in this playback is ignored.
                if (getShownStates(RewardAdController.this).contains(this.playState)) {
                    return;
                }

                getShownStates(RewardAdController.this).add(Integer.valueOf(this.playState));
                // The delay is the config's reload delay in milliseconds (10 s gives 10000 ms);
                // state 4 always uses 3000 ms.
                int shoBannerTimeOut = getUnitSetting(this.owner).getReloadDelay() * 1000;
                if (this.playState == 4) {
                    shoBannerTimeOut = 3000;
                }

                Handler handlerRef = this.handlerRef;
                if (null != handlerRef) {
                    // Any pending reload is replaced, so several states in a row give one reload
                    // after the latest delay.
                    handlerRef.removeMessages(1001001);
                    this.handlerRef.sendEmptyMessageDelayed(1001001, (long) shoBannerTimeOut);
                } else {
                    // Without a handler, a main-looper post runs dismissAd on the owner, and is
                    // skipped if the playback was already closed.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (getOwner(PlayListener.this) != null) {
                                getOwner(PlayListener.this).dismissAd(false);
                            }
                        }
                    }, (long) shoBannerTimeOut);
                }
            }
        }
    }

    /**
     * Per-listener load state and message sender. closeAdFlow sets state 1 for a running load,
     * notifyVideoLoaded moves 1 to 3, and state 2 marks a load that has ended; 0 is a new holder.
     * Most senders act only in state 1 or 3 and while the weakly held listener is alive.
     */
    public final class ShowStateHolder {
        private volatile AtomicInteger state;
        private String placementId;
        private boolean isAutoCallback;
        /**
         * Weak reference: once the listener is collected, the holder's state-checked senders do
         * nothing.
         */
        private WeakReference<InterVideoOutListener> listenerRef;
        private Handler handler;

        private RewardAdController outerController() {
            return RewardAdController.this;
        }

        public static void notifyShowed(ShowStateHolder holder, String pid, String ppid) {
            holder.sendShowMessage(pid, ppid);
        }

        public static AtomicInteger getStateCounter(ShowStateHolder holder) {
            return holder.state;
        }

        /**
         * Ends the load at state 2 and sends message 18 without checking state or listener.
         */
        public static void markFailed(ShowStateHolder holder, String errorMsg) {
            holder.state.set(2);
            holder.sendFailMessage(errorMsg);
        }

        /**
         * Resource failure. It acts only in state 1 or 3: it sets hasError, and sets the end-card
         * flag when the text contains a marker. It sends 16 and ends at state 2 only if both flags
         * are set and no video was announced. Without the marker and with no earlier end-card
         * flag, nothing is sent.
         */
        public static void notifyFailure(ShowStateHolder holder, String pid) {
            if (null == holder.listenerRef || null == holder.listenerRef.get()
                    || (holder.state.get() != 1 && holder.state.get() != 3) || holder.handler == null) {
            } else {
                setHasError(holder.outerController(), true);
                if (pid.contains(StringDecoder.decode("", ""))) {
                    setEndcardShown(holder.outerController(), true);
                }

                if (hasError(holder.outerController()) && isEndcardShown(holder.outerController()) && !isVideoCompleted(holder.outerController())) {
                    holder.state.set(2);
                    Message msg = Message.obtain();
                    msg.obj = pid;
                    msg.what = 16;
                    holder.handler.sendMessage(msg);
                }
            }
        }

        /**
         * Sends 18 without changing state.
         */
        public static void postFailure(ShowStateHolder holder, String errorMsg) {
            holder.sendFailMessage(errorMsg);
        }

        public static void notifyVideoLoaded(ShowStateHolder holder, String reason, String bidToken) {
            holder.sendPlayMessage(reason, bidToken);
        }

        private ShowStateHolder(InterVideoOutListener listener, Handler messenger, String id) {
            this.listenerRef = new WeakReference<>(listener);
            this.state = new AtomicInteger(0);
            this.handler = messenger;
            this.placementId = id;
        }

        public final void setAutoCallback(boolean bidding) {
            this.isAutoCallback = bidding;
        }

        private void sendFailMessage(String errMsg) {
            if (null != this.handler) {
                Message message = Message.obtain();
                message.obj = errMsg;
                message.what = 18;
                this.handler.sendMessage(message);
            }
        }

        public static void setState(ShowStateHolder holder, int rightState) {
            holder.state.set(rightState);
        }

        /**
         * Sends message 17 once per load, guarded by rewardGranted, whenever the listener is
         * alive. Unlike sendLoadSuccessIfReady it does not check state. When a preference flag is
         * set, the video-loaded message follows at once.
         */
        public static void sendLoadSuccessMessage(ShowStateHolder holder, String theId, String rid) {
            if (null == holder.listenerRef || null == holder.listenerRef.get() ||
                    null == holder.handler || isRewardGranted(holder.outerController())) {
            } else {
                // The guard is set before the message is queued, so a second call before the
                // handler runs still sends nothing.
                setRewardGranted(holder.outerController(), true);
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(MBridgeConstans.PLACEMENT_ID, theId);
                bundle.putString(StringDecoder.decode("", ""), rid);
                msg.setData(bundle);
                msg.obj = rid;
                msg.what = 17;
                holder.handler.sendMessage(msg);
                if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                    holder.sendPlayMessage(theId, rid);
                }
            }
        }

        /**
         * Video loaded from cache. It cancels the load timeout, moves state 1 to 3 and sends 9
         * once per load. If the end-card flag is already set, the load ends at state 2.
         */
        private void sendPlayMessage(String placementId, String requestId) {
            Handler flowControlHandler = handler;
            if (flowControlHandler != null) {
                flowControlHandler.removeMessages(1001002);
            }

            if (null == listenerRef || null == listenerRef.get()
                    || (state.get() != 1 && state.get() != 3) || handler == null) {
            } else {
                // Only state 1 moves to 3; a holder already in 3 stays there.
                if (state.get() == 1) {
                    state.set(3);
                }

                if (!isVideoCompleted(RewardAdController.this)) {
                    setVideoCompleted(RewardAdController.this, true);
                    Message msg = Message.obtain();
                    Bundle b = new Bundle();
                    b.putString(MBridgeConstans.PLACEMENT_ID, placementId);
                    b.putString(StringDecoder.decode("", ""), requestId);
                    msg.setData(b);
                    msg.obj = requestId;
                    msg.what = 9;
                    handler.sendMessage(msg);
                    // An end-card flag set by an earlier failure ends the load now that the video
                    // is announced.
                    if (isEndcardShown(RewardAdController.this)) {
                        state.set(2);
                    }
                }
            }
        }

        /**
         * Adapter load success. It works like sendLoadSuccessMessage but only in state 1 or 3, and
         * the preference flag is followed by sendShowMessage instead.
         */
        public static void sendLoadSuccessIfReady(ShowStateHolder holder, String id, String pid) {
            if (null == holder.listenerRef || null == holder.listenerRef.get()) {
            } else if (holder.state.get() != 1 && holder.state.get() != 3) {
            } else {
                if (null == holder.handler) {
                } else if (isRewardGranted(holder.outerController())) {
                } else {
                    setRewardGranted(holder.outerController(), true);

                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString(MBridgeConstans.PLACEMENT_ID, id);
                    bundle.putString(StringDecoder.decode("", ""), pid);
                    msg.setData(bundle);
                    msg.obj = pid;
                    msg.what = 17;
                    holder.handler.sendMessage(msg);
                    if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                        holder.sendShowMessage(id, pid);
                    }
                }
            }
        }

        /**
         * Cancels the load timeout, ends the load at state 2, and sends 9 unless one was already
         * sent for this load.
         */
        private void sendShowMessage(String theId, String rid) {
            Handler intermediateHandler = this.handler;
            if (intermediateHandler != null) {
                intermediateHandler.removeMessages(1001002);
            }

            if (null == this.listenerRef || null == this.listenerRef.get() ||
                    this.state.get() != 1 && this.state.get() != 3 || this.handler == null) {
            } else {
                this.state.set(2);
                if (!isVideoCompleted(RewardAdController.this)) {
                    setVideoCompleted(RewardAdController.this, true);
                    Message msg = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString(MBridgeConstans.PLACEMENT_ID, theId);
                    bundle.putString(StringDecoder.decode("", ""), rid);
                    msg.setData(bundle);
                    msg.obj = rid;
                    msg.what = 9;
                    this.handler.sendMessage(msg);
                }
            }
        }

        public static int getStateValue(ShowStateHolder holder) {
            return holder.state.get();
        }

        /**
         * Load failure. It always cancels the load timeout. In state 1 or 3 it sets the end-card
         * flag, and counts an error only when the load had no cached campaigns or the text has a
         * marker. If a video was already announced, the load ends quietly; otherwise an error
         * sends 16. For example, cached campaigns plus a plain network error send nothing and
         * leave the load open.
         */
        public static void handleFailure(ShowStateHolder holder, String errMsg) {
            Handler messenger = holder.handler;
            if (messenger != null) {
                messenger.removeMessages(1001002);
            }

            if (null == holder.listenerRef || null == holder.listenerRef.get()
                    || (holder.state.get() != 1 && holder.state.get() != 3) || holder.handler == null) {
            } else {
                setEndcardShown(holder.outerController(), true);
                if (!hasCampaigns(holder.outerController()) || errMsg.contains(StringDecoder.decode("", ""))) {
                    setHasError(holder.outerController(), true);
                }

                // Message 9 was already sent, so the load simply ends at state 2.
                if (isVideoCompleted(holder.outerController())) {
                    holder.state.set(2);
                }

                if (isEndcardShown(holder.outerController()) && hasError(holder.outerController()) && !isVideoCompleted(holder.outerController())) {
                    holder.state.set(2);
                    Message msg = Message.obtain();
                    msg.obj = errMsg;
                    msg.what = 16;
                    holder.handler.sendMessage(msg);
                }
            }
        }
    }
}
