/*
 * Runs one rewarded or interstitial video placement from loading to playback. finishAd or closeAd
 * starts a load cycle: it reads the unit settings, picks cached campaigns, hands them to a
 * RewardAdapter and arms a delayed timeout. show and showAd later check the caps and start
 * playback through the adapter. AdapterCallback, TimeoutTask and the play, bid and load callbacks
 * report back into the inner ShowStateDispatcher. It keeps an integer state plus one-shot flags on
 * the controller and posts numbered messages to a main-thread Handler, which calls the app's
 * listener. VideoListener relays playback events to the same listener and can schedule an
 * automatic reload.
 */
package com.mbridge.msdk.reward.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignTable;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ExcludeDao;
import com.mbridge.msdk.foundation.db.FrequencyDao;
import com.mbridge.msdk.foundation.db.UnitCampaignDao;
import com.mbridge.msdk.foundation.entity.CacheEntry;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.ExcludeIdEntity;
import com.mbridge.msdk.foundation.same.AdConstants;
import com.mbridge.msdk.foundation.same.request.RequestIdStore;
import com.mbridge.msdk.foundation.same.thread.ThreadPools;
import com.mbridge.msdk.foundation.status.StatusManager;
import com.mbridge.msdk.foundation.storage.KeyValueStore;
import com.mbridge.msdk.foundation.tools.ConfigSwitch;
import com.mbridge.msdk.foundation.tools.FileIoUtils;
import com.mbridge.msdk.foundation.tools.IdGenerator;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.NetUtils;
import com.mbridge.msdk.foundation.tools.PrefUtils;
import com.mbridge.msdk.foundation.tools.StringUtils2;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.queue.QueueManager;
import com.mbridge.msdk.reward.adapter.AdapterHandle;
import com.mbridge.msdk.reward.adapter.AdapterManager;
import com.mbridge.msdk.reward.adapter.PlaybackCallback;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.report.RewardReporter;
import com.mbridge.msdk.system.SdkSystem;
import com.mbridge.msdk.video.bt.module.listener.SubscriptionState;
import com.mbridge.msdk.videocommon.PendingCampaigns;
import com.mbridge.msdk.videocommon.cache.CampaignCacheManager;
import com.mbridge.msdk.videocommon.request.RequestCallback;
import com.mbridge.msdk.videocommon.config.CacheRule;
import com.mbridge.msdk.videocommon.config.SettingItem;
import com.mbridge.msdk.videocommon.download.CampaignDownloader;
import com.mbridge.msdk.videocommon.download.DownloadHelper;
import com.mbridge.msdk.videocommon.download.DownloadManager;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.mbridge.msdk.videocommon.setting.ConfigManager;
import com.mbridge.msdk.videocommon.setting.ConfigSettings;
import com.mbridge.msdk.videocommon.setting.VideoUnitSettings;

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

public class RewardVideoController {
    /**
     * Count table shared by every controller in the process. putCount ignores blank keys, and
     * getCount returns 0 for blank or unknown keys, so a missing entry and a stored 0 look the
     * same to callers.
     */
    private static ConcurrentHashMap<String, Integer> countCache = new ConcurrentHashMap<>();
    /**
     * Bid token map shared by every controller. putBidToken keeps the first token stored under a
     * key and ignores later ones. applyBidToken looks entries up with the adapter's bid token as
     * key, and removeBidToken deletes that entry after a bidding ad closes.
     */
    private static ConcurrentHashMap<String, String> bidTokenCache = new ConcurrentHashMap<>();
    public static String appKey;
    /**
     * Holds the VideoListener of the latest playback for each placement id. showAd replaces the
     * entry every time it starts a playback, so only the newest listener for a placement stays
     * reachable through this map.
     */
    public static ConcurrentHashMap<String, VideoListener> playerListeners = new ConcurrentHashMap<>();
    /**
     * Guards against overlapping show calls. show checks and sets it under showLock. Every failure
     * exit of show and showAd clears it, and VideoListener clears it when the ad is shown or
     * reports a show error.
     */
    private boolean isShowing;
    /**
     * Copy of the shouldNotify flag of the running load cycle. The Handler passes campaign-ready,
     * video-ready and failure results to the listener only while it is true, so a cycle started by
     * closeAd(false) reloads without telling the app.
     */
    private boolean closeRequested;
    private String extraData;
    private int showCount;
    private String rewardTag;
    private String showScene;
    private String placementId;
    private String requestUnitId;
    private volatile String unitId;
    private MBridgeIds mbridgeIds;
    private Context context;
    private volatile InterVideoOutListener listener;
    private VideoUnitSettings unitSetting;
    private RewardAdapter adapter;
    /**
     * Event states for which VideoListener already scheduled an automatic reload during the
     * current show. It is cleared when the ad closes, so each event type triggers at most one
     * reload per show.
     */
    private ArrayList<Integer> reportedEvents;
    /**
     * Created by setListener. Every load-result path checks it for null, so before a listener is
     * set no load outcome is tracked or delivered.
     */
    private volatile ShowStateDispatcher dispatcher;
    /**
     * Per-load timeouts in seconds, taken from the unit setting at the start of each cycle.
     * scheduleLoad polls one value for each adapter load, so chained loads use the queue in order
     * and fall back to 8 once it is empty.
     */
    private Queue<Integer> timeoutQueue;
    /**
     * Valid cached campaigns of the current cycle. isBidCampaignLoaded clears and refills this
     * same list instead of replacing it, so anyone holding the reference sees the new contents.
     */
    private CopyOnWriteArrayList<CampaignEx> campaigns;
    /**
     * Cached campaigns before validity filtering, refreshed together with campaigns. The Handler
     * reads the first one's entry URL, and the adapter load listener writes the whole list to the
     * campaign table.
     */
    private List<CampaignEx> unfilteredCampaigns;
    private ConfigSettings unitDetails;
    /**
     * True when the current non-bidding cycle found cached campaigns, or a bidding cycle started
     * playing a ready group. While it is set, notifyVideoFail marks a play failure only for
     * reasons that contain a fixed substring, so other failures do not end the cycle.
     */
    private volatile boolean isBidLoading;
    /**
     * Per-playback flags that playCampaigns resets before each resource load. isCallbackSent makes
     * the load listener report its failure at most once per playback.
     */
    public volatile boolean isAdShown;
    public volatile boolean isAdClicked;
    public volatile boolean isRewardReached;
    public volatile boolean isCallbackSent;
    public volatile boolean isEndcardClosed;
    private int pendingCount;
    private DatabaseHelper dbHelper;
    private boolean isInterstitial;
    /**
     * Cleared when finishAd starts while the dispatcher is in state 3. Without it,
     * notifyBidOrCampaign would chain a fresh adapter load after handing cached campaigns to the
     * adapter in the non-bidding path.
     */
    private volatile boolean canReload;
    private volatile boolean isAdReady;
    /**
     * One-shot guards that finishAd re-arms for each cycle. isRewardClosed allows one message 17
     * per cycle and isAdClosed allows one message 9. isVideoCompleted and isPlayFailed must both
     * be set before a failure message 16 is posted.
     */
    private volatile boolean isRewardClosed;
    private volatile boolean isAdClosed;
    private volatile boolean isVideoCompleted;
    private volatile boolean isPlayFailed;
    private boolean isBidding;
    private boolean isLoaded;
    private boolean isPlaying;
    private int orientation;
    private int playableType;
    private boolean isMuted;
    private int playableTime;
    private Handler handler;
    private boolean useBidToken;
    /**
     * Passed to the adapter before each load and to startPlay at show time; it stays 2 until
     * setAdMode changes it.
     */
    private int adMode;
    /**
     * Lock object used only around the isShowing check and set in show.
     */
    private final Object showLock;

    public RewardVideoController() {
        this.pendingCount = 0;
        this.adMode = 2;
        this.isInterstitial = false;
        this.isBidding = false;
        this.isLoaded = false;
        this.isPlaying = false;
        this.isMuted = false;
        this.reportedEvents = new ArrayList<>(7);
        this.useBidToken = false;
        this.showLock = new Object();
        this.isShowing = false;
        this.dbHelper = null;
        this.canReload = true;
        this.isAdReady = false;
        this.isRewardClosed = false;
        this.isAdClosed = false;
        this.isVideoCompleted = false;
        this.isPlayFailed = false;
        this.isBidLoading = false;
        this.isAdShown = false;
        this.isAdClicked = false;
        this.isRewardReached = false;
        this.isCallbackSent = false;
        this.isEndcardClosed = false;
        // The Handler is bound to the main looper, so each listener call it makes runs on the main
        // thread, whichever thread posted the message. Message 1001001 starts a silent reload, and
        // 1001002 is the delayed load timeout that finishAd arms.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(Message message) {
                switch (message.what) {
                    // Hands the current campaigns to the adapter. On success it reports load
                    // success through the dispatcher; on failure it clears the pending campaigns
                    // and reports a video failure. Both reports happen only when the cycle asked
                    // for notification, and nothing happens if there are no campaigns.
                    case 8:
                        if (getCampaigns(RewardVideoController.this) != null && getCampaigns(RewardVideoController.this).size() > 0) {
                            // False when there are no unfiltered campaigns; otherwise true when
                            // the first unfiltered campaign has a non-empty entry URL.
                            boolean hasEntryUrl = getUnfilteredCampaigns(RewardVideoController.this) != null && getUnfilteredCampaigns(RewardVideoController.this).size() > 0
                                    ? !TextUtils.isEmpty(((CampaignEx) getUnfilteredCampaigns(RewardVideoController.this).get(0)).getCMPTEntryUrl()) : false;
                            int nscpt = ((CampaignEx) getCampaigns(RewardVideoController.this).get(0)).getNscpt();
                            if (getAdapter(RewardVideoController.this) != null && getAdapter(RewardVideoController.this).prepareCampaigns(getCampaigns(RewardVideoController.this), hasEntryUrl, nscpt)) {
                                if (getDispatcher(RewardVideoController.this) != null && isCloseRequested(RewardVideoController.this)) {
                                    ShowStateDispatcher.notifyLoadSuccess(getDispatcher(RewardVideoController.this), getUnitId(RewardVideoController.this), getPlacementId(RewardVideoController.this));
                                }
                                break;
                            }
                            if (getDispatcher(RewardVideoController.this) != null && isCloseRequested(RewardVideoController.this)) {
                                PendingCampaigns.removeByUnit(getPlacementId(RewardVideoController.this));
                                PendingCampaigns.clear();
                                ShowStateDispatcher.notifyVideoFail(getDispatcher(RewardVideoController.this), StringDecoder.decode("", ""));
                            }
                        }
                        break;
                    // Posted at most once per cycle, by sendLoadSuccess or sendPlayStart. For
                    // bidding units the ids object gets its bid token first, so the app can read
                    // the token inside onVideoLoadSuccess.
                    case 9:
                        // video load success
                        if (getListener(RewardVideoController.this) != null && isCloseRequested(RewardVideoController.this)) {
                            Object obj = message.obj;
                            if (obj instanceof String) {
                                obj.toString();
                            }
                            Bundle data = message.getData();
                            if (data != null && data.containsKey(MBridgeConstans.PLACEMENT_ID)) {
                                TextUtils.isEmpty(data.getString(MBridgeConstans.PLACEMENT_ID));
                            }
                            try {
                                if (isBidding(RewardVideoController.this)) {
                                    applyBidToken(RewardVideoController.this);
                                }
                                getListener(RewardVideoController.this).onVideoLoadSuccess(getMbridgeIds(RewardVideoController.this));
                            } catch (Exception e) {
                                if (MBridgeConstans.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // Message 16 comes from the dispatcher's failure paths and 18 from
                    // sendLoadFailure. Both clear the pending campaigns for the placement before
                    // onVideoLoadFail. A non-string obj gives an empty reason.
                    case 16:
                    case 18:
                        // load failure
                        if (getListener(RewardVideoController.this) != null && isCloseRequested(RewardVideoController.this)) {
                            Object obj = message.obj;
                            String reason = obj instanceof String ? obj.toString() : "";
                            PendingCampaigns.removeByUnit(getPlacementId(RewardVideoController.this));
                            PendingCampaigns.clear();
                            try {
                                if (isBidding(RewardVideoController.this)) {
                                    applyBidToken(RewardVideoController.this);
                                }
                                getListener(RewardVideoController.this).onVideoLoadFail(getMbridgeIds(RewardVideoController.this), reason);
                            } catch (Exception e) {
                                if (MBridgeConstans.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // Posted at most once per cycle, by notifyLoaded or notifyPlaying. Each of
                    // them posts 17 before any message 9 it triggers itself, so onLoadSuccess
                    // reaches the listener ahead of that video-ready callback.
                    case 17:
                        // campaign load success
                        if (getListener(RewardVideoController.this) != null && isCloseRequested(RewardVideoController.this)) {
                            Object obj = message.obj;
                            if (obj instanceof String) {
                                obj.toString();
                            }
                            Bundle data = message.getData();
                            if (data != null && data.containsKey(MBridgeConstans.PLACEMENT_ID)) {
                                TextUtils.isEmpty(data.getString(MBridgeConstans.PLACEMENT_ID));
                            }
                            try {
                                if (isBidding(RewardVideoController.this)) {
                                    applyBidToken(RewardVideoController.this);
                                }
                                getListener(RewardVideoController.this).onLoadSuccess(getMbridgeIds(RewardVideoController.this));
                            } catch (Exception e) {
                                if (MBridgeConstans.DEBUG) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    // Posted with a delay by VideoListener.onStateChanged; it starts a new load
                    // cycle that does not notify the listener.
                    case 1001001:
                        RewardVideoController.this.closeAd(false);
                        break;
                    // Fires getEndCard() seconds after finishAd, unless a load success, play start
                    // or video failure removed it first. It tries three stages in order: the
                    // adapter as it is, then its candidates for false, then its candidates for
                    // true. The first stage that leaves the adapter ready reports the loaded
                    // campaigns and signals play start. A stage that fails is dropped before the
                    // next one is tried.
                    case 1001002: {
                        // load timeout: fall back to whatever the adapter already has
                        int endCard;
                        // endCard falls back to 0 without unit settings; here it only feeds the
                        // report text and value.
                        if (getUnitSetting(RewardVideoController.this) != null) {
                            endCard = getUnitSetting(RewardVideoController.this).getEndCard();
                        } else {
                            endCard = 0;
                        }
                        if (getAdapter(RewardVideoController.this) != null) {
                            if (getAdapter(RewardVideoController.this).isReady()) {
                                if (getDispatcher(RewardVideoController.this) != null) {
                                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                    try {
                                        // Reports the first loaded campaign and the whole list.
                                        // Throwables are caught, so a reporting error never
                                        // prevents the play-start signal that follows.
                                        List list = getAdapter(RewardVideoController.this).getLoadedCampaigns();
                                        if (list != null && list.size() > 0) {
                                            RewardReporter.reportEvent((CampaignEx) list.get(0), AppInfoManager.getInstance().getContext(),
                                                    StringDecoder.decode("", "") + endCard + StringDecoder.decode("", ""),
                                                    getPlacementId(RewardVideoController.this), isBidding(RewardVideoController.this), "", "", endCard);
                                            RewardReporter.reportCampaigns(getContext(RewardVideoController.this), list, getPlacementId(RewardVideoController.this), 0L);
                                        }
                                    } catch (Throwable t) {
                                        LogUtil.e(StringDecoder.decode("", ""), t.getMessage());
                                    }
                                    ShowStateDispatcher.notifyPlayStart(getDispatcher(RewardVideoController.this), getUnitId(RewardVideoController.this), getPlacementId(RewardVideoController.this));
                                }
                                break;
                            }
                            if (getAdapter(RewardVideoController.this).hasCandidates(false)) {
                                if (getAdapter(RewardVideoController.this).isReady()) {
                                    if (getDispatcher(RewardVideoController.this) != null) {
                                        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                        getAdapter(RewardVideoController.this).selectCandidates(false);
                                        try {
                                            List list = getAdapter(RewardVideoController.this).getLoadedCampaigns();
                                            if (list != null && list.size() > 0) {
                                                RewardReporter.reportEvent((CampaignEx) list.get(0), AppInfoManager.getInstance().getContext(),
                                                        StringDecoder.decode("", "") + endCard + StringDecoder.decode("", ""),
                                                        getPlacementId(RewardVideoController.this), isBidding(RewardVideoController.this), "", "", endCard);
                                                RewardReporter.reportCampaigns(getContext(RewardVideoController.this), list, getPlacementId(RewardVideoController.this), 0L);
                                            }
                                        } catch (Throwable t) {
                                            LogUtil.e(StringDecoder.decode("", ""), t.getMessage());
                                        }
                                        ShowStateDispatcher.notifyPlayStart(getDispatcher(RewardVideoController.this), getUnitId(RewardVideoController.this), getPlacementId(RewardVideoController.this));
                                    }
                                    break;
                                }
                                // No usable candidate of the first kind: those candidates are
                                // discarded before the second kind is tried.
                                getAdapter(RewardVideoController.this).dropCandidates(false);
                                if (getAdapter(RewardVideoController.this).hasCandidates(true)) {
                                    if (getAdapter(RewardVideoController.this).isReady()) {
                                        if (getDispatcher(RewardVideoController.this) != null) {
                                            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                            getAdapter(RewardVideoController.this).selectCandidates(true);
                                            try {
                                                CopyOnWriteArrayList list = getAdapter(RewardVideoController.this).getLoadedCampaigns();
                                                if (list != null && list.size() > 0) {
                                                    RewardReporter.reportEvent((CampaignEx) list.get(0), AppInfoManager.getInstance().getContext(),
                                                            StringDecoder.decode("", "") + endCard + StringDecoder.decode("", ""),
                                                            getPlacementId(RewardVideoController.this), isBidding(RewardVideoController.this), "", "", endCard);
                                                    RewardReporter.reportCampaigns(getContext(RewardVideoController.this), list, getPlacementId(RewardVideoController.this), 0L);
                                                }
                                            } catch (Throwable t) {
                                                LogUtil.e(StringDecoder.decode("", ""), t.getMessage());
                                            }
                                            ShowStateDispatcher.notifyPlayStart(getDispatcher(RewardVideoController.this), getUnitId(RewardVideoController.this), getPlacementId(RewardVideoController.this));
                                        }
                                        break;
                                    }
                                    // Neither kind made the adapter ready. Only a log line is
                                    // written; the listener hears nothing from this message and
                                    // the timeout is not re-armed.
                                    if (getDispatcher(RewardVideoController.this) != null) {
                                        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + endCard + StringDecoder.decode("", ""));
                                    }
                                    getAdapter(RewardVideoController.this).dropCandidates(true);
                                    break;
                                }
                                // The first kind was not ready and there were no candidates of the
                                // second kind, so only a log line is written.
                                if (getDispatcher(RewardVideoController.this) != null) {
                                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + endCard + StringDecoder.decode("", ""));
                                }
                                break;
                            }
                            // No candidates of the first kind: only the second kind is tried, and
                            // it is discarded if it does not make the adapter ready.
                            if (getAdapter(RewardVideoController.this).hasCandidates(true)) {
                                if (getAdapter(RewardVideoController.this).isReady()) {
                                    if (getDispatcher(RewardVideoController.this) != null) {
                                        LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                                        getAdapter(RewardVideoController.this).selectCandidates(true);
                                        try {
                                            List list = getAdapter(RewardVideoController.this).getLoadedCampaigns();
                                            if (list != null && list.size() > 0) {
                                                RewardReporter.reportEvent((CampaignEx) list.get(0), AppInfoManager.getInstance().getContext(),
                                                        StringDecoder.decode("", "") + endCard + StringDecoder.decode("", ""),
                                                        getPlacementId(RewardVideoController.this), isBidding(RewardVideoController.this), "", "", endCard);
                                                RewardReporter.reportCampaigns(getContext(RewardVideoController.this), list, getPlacementId(RewardVideoController.this), 0L);
                                            }
                                        } catch (Throwable t) {
                                            LogUtil.e(StringDecoder.decode("", ""), t.getMessage());
                                        }
                                        ShowStateDispatcher.notifyPlayStart(getDispatcher(RewardVideoController.this), getUnitId(RewardVideoController.this), getPlacementId(RewardVideoController.this));
                                    }
                                    break;
                                }
                                if (getDispatcher(RewardVideoController.this) != null) {
                                    LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + endCard + StringDecoder.decode("", ""));
                                }
                                getAdapter(RewardVideoController.this).dropCandidates(true);
                                break;
                            }
                            if (getDispatcher(RewardVideoController.this) != null) {
                                LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + endCard + StringDecoder.decode("", ""));
                            }
                            break;
                        }
                        // Without an adapter there is nothing to fall back to, so the timeout only
                        // logs.
                        if (getDispatcher(RewardVideoController.this) != null) {
                            LogUtil.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Static accessors and setters over the private fields, used by the inner classes and
     * callbacks. Each setter returns the value it stored.
     */
    public static DatabaseHelper setDbHelper(RewardVideoController controller, DatabaseHelper helper) {
        controller.dbHelper = helper;
        return helper;
    }

    public static List getUnfilteredCampaigns(RewardVideoController controller) {
        return controller.unfilteredCampaigns;
    }

    public static RewardAdapter getAdapter(RewardVideoController controller) {
        return controller.adapter;
    }

    public static ShowStateDispatcher getDispatcher(RewardVideoController controller) {
        return controller.dispatcher;
    }

    public static boolean isCloseRequested(RewardVideoController controller) {
        return controller.closeRequested;
    }

    public static String getUnitId(RewardVideoController controller) {
        return controller.unitId;
    }

    public static String getPlacementId(RewardVideoController controller) {
        return controller.placementId;
    }

    public static InterVideoOutListener getListener(RewardVideoController controller) {
        return controller.listener;
    }

    public static boolean isBidding(RewardVideoController controller) {
        return controller.isBidding;
    }

    public static MBridgeIds getMbridgeIds(RewardVideoController controller) {
        return controller.mbridgeIds;
    }

    public static VideoUnitSettings getUnitSetting(RewardVideoController controller) {
        return controller.unitSetting;
    }

    public static Context getContext(RewardVideoController controller) {
        return controller.context;
    }

    public static ArrayList getReportedEvents(RewardVideoController controller) {
        return controller.reportedEvents;
    }

    public static String getShowScene(RewardVideoController controller) {
        return controller.showScene;
    }

    public static boolean isInterstitial(RewardVideoController controller) {
        return controller.isInterstitial;
    }

    public static Handler getHandler(RewardVideoController controller) {
        return controller.handler;
    }

    public static boolean isMuted(RewardVideoController controller) {
        return controller.isMuted;
    }

    public static int getAdMode(RewardVideoController controller) {
        return controller.adMode;
    }

    public static boolean isRewardClosed(RewardVideoController controller) {
        return controller.isRewardClosed;
    }

    public static boolean isAdClosed(RewardVideoController controller) {
        return controller.isAdClosed;
    }

    public static boolean isVideoCompleted(RewardVideoController controller) {
        return controller.isVideoCompleted;
    }

    public static boolean isBidLoading(RewardVideoController controller) {
        return controller.isBidLoading;
    }

    public static boolean isPlayFailed(RewardVideoController controller) {
        return controller.isPlayFailed;
    }

    public static DatabaseHelper getDbHelper(RewardVideoController controller) {
        return controller.dbHelper;
    }

    public static int getShowCount(RewardVideoController controller) {
        return controller.showCount;
    }

    public static CopyOnWriteArrayList getCampaigns(RewardVideoController controller) {
        return controller.campaigns;
    }

    public static boolean setUseBidToken(RewardVideoController controller, boolean value) {
        controller.useBidToken = value;
        return value;
    }

    public static boolean setRewardClosed(RewardVideoController controller, boolean value) {
        controller.isRewardClosed = value;
        return value;
    }

    public static boolean setAdClosed(RewardVideoController controller, boolean value) {
        controller.isAdClosed = value;
        return value;
    }

    public static boolean setVideoCompleted(RewardVideoController controller, boolean value) {
        controller.isVideoCompleted = value;
        return value;
    }

    public static boolean setPlayFailed(RewardVideoController controller, boolean value) {
        controller.isPlayFailed = value;
        return value;
    }

    public static boolean setShowing(RewardVideoController controller, boolean value) {
        controller.isShowing = value;
        return value;
    }

    /**
     * Static entry point used by TimeoutTask; see the instance notifyPlayFailed for the rule it
     * follows.
     */
    public static void notifyPlayFailed(RewardVideoController controller, String reason) {
        controller.notifyPlayFailed(reason);
    }

    /**
     * Creates a fresh dispatcher in state 0 on every call, so calling this during a load drops the
     * tracked state. The dispatcher keeps only a weak reference to the listener; once the listener
     * is collected, its state-dependent notifications stop posting.
     */
    public final void setListener(InterVideoOutListener listener) {
        this.listener = listener;
        this.dispatcher = new ShowStateDispatcher(listener, this.handler, this.placementId);
    }

    /**
     * Read when an adapter load is scheduled and when showAd starts playback, so a change applies
     * from the next load or show.
     */
    public final void setAdMode(int adMode) {
        this.adMode = adMode;
    }

    /**
     * initAdapter and the adapter-creating paths copy this flag. An adapter that already exists
     * for the same placement keeps the value it was built with.
     */
    public final void setBidding(boolean bidding) {
        this.isBidding = bidding;
    }

    /**
     * Prepares the controller for a placement: it records the context and ids, reports unit init,
     * clears download state, preloads resources and, unless a config switch is on, rebuilds the
     * unit cache from cached campaigns. The network load itself is started later by finishAd or
     * closeAd. Any Throwable is logged and swallowed, so a failure partway leaves the fields set
     * before it in place.
     */
    public final void loadAd(String unitId, String placementId) {
        try {
            this.context = AppInfoManager.getInstance().getContext();
            this.placementId = placementId;
            this.unitId = unitId;
            this.mbridgeIds = new MBridgeIds(this.unitId, this.placementId);
            this.unitDetails = ConfigManager.getInstance().getConfig();
            Runnable initTask = new Runnable() {
                @Override
                public final void run() {
                    if (getContext(RewardVideoController.this) != null && !TextUtils.isEmpty(getPlacementId(RewardVideoController.this))) {
                        try {
                            RewardReporter.reportUnitInit(getContext(RewardVideoController.this), getPlacementId(RewardVideoController.this));
                        } catch (Exception ignored) {
                        }
                    }
                }
            };
            // The init report runs on a background pool and is skipped when there is no context or
            // placement id; its errors are ignored.
            ThreadPools.getBackgroundPool().execute(initTask);
            FileIoUtils.cleanup();
            DownloadManager.getInstance().reset();
            DownloadHelper.getInstance().clear();
            ConfigManager.getInstance().preloadResource(this.placementId);
            // Only when the switch is off and a placement id exists are cached campaigns turned
            // into a unit cache with type 94; an empty or missing cache list does nothing.
            if (!ConfigSwitch.getInstance().getBoolean(StringDecoder.decode("", ""), false) && !TextUtils.isEmpty(this.placementId)) {
                CopyOnWriteArrayList<CampaignEx> cached = CampaignCacheManager.getInstance().getCampaigns(this.placementId, 1);
                if (cached != null && cached.size() > 0) {
                    CampaignDownloader.getInstance().createUnitCache(this.context, this.placementId, cached, 94, null);
                }
            }
            // The database helper is created once and reused; isAlreadyCached creates it the same
            // way if loadAd never ran.
            if (this.dbHelper == null) {
                this.dbHelper = DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext());
            }
        } catch (Throwable t) {
            LogUtil.i(StringDecoder.decode("", ""), t.getMessage(), t);
        }
    }

    /**
     * Tells whether show would find something to play. It returns false whenever the placement's
     * frequency cap is reached. Bidding units need a cache entry that the adapter accepts as
     * ready; other units accept a ready adapter or its fallback. Any Throwable gives false.
     */
    public final boolean canPlay(boolean flag) {
        boolean playable = false;
        try {
            if (!this.isAlreadyCached()) {
                if (this.isBidding) {
                    try {
                        playable = this.isBidReady();
                    } catch (Exception ignored) {
                    }
                } else {
                    if (this.adapter == null) {
                        // Builds the adapter on first use, so canPlay works even before any load
                        // cycle has created one.
                        this.initAdapter();
                    }
                    if (this.adapter != null) {
                        boolean ready = this.adapter.isReady();
                        playable = !ready ? this.adapter.isFallbackReady() : ready;
                    }
                }
            }
        } catch (Throwable t) {
            if (MBridgeConstans.DEBUG) {
                t.printStackTrace();
            }
        }
        return playable;
    }

    /**
     * Builds a fresh adapter for the current unit and placement. It receives the controller's
     * interstitial, bidding and unit-setting values. Playable options are passed only to
     * interstitial adapters, matching what scheduleTimeout does on each load.
     */
    private void initAdapter() {
        this.adapter = new RewardAdapter(this.context, this.unitId, this.placementId);
        this.adapter.setInterstitial(this.isInterstitial);
        this.adapter.setBidding(this.isBidding);
        if (this.isInterstitial) {
            this.adapter.configurePlayable(this.orientation, this.playableType, this.playableTime);
        }
        this.adapter.setUnitSetting(this.unitSetting);
    }

    /**
     * Sets isPlayFailed only when there is a dispatcher to report through. Because the flag is set
     * first, notifyVideoFail posts a failure even while isBidLoading is true.
     */
    private void notifyPlayFailed(String reason) {
        if (this.dispatcher != null) {
            this.isPlayFailed = true;
            ShowStateDispatcher.notifyVideoFail(this.dispatcher, reason);
        }
    }

    /**
     * Checks the placement's cache entries in two passes. The first pass looks only at entries
     * whose request id equals the one kept in RequestIdStore; the second, run if none was ready,
     * looks at every entry. Each check selects the entry on the adapter. A true result leaves the
     * adapter on the ready campaign, a false one on the last entry tried. An empty or missing
     * cache list gives false.
     */
    private boolean isBidReady() {
        if (this.adapter == null) {
            this.initAdapter();
        }
        List<CacheEntry> cacheList = CampaignCacheManager.getInstance().getCacheList(this.placementId);
        boolean bidMatched = false;
        if (cacheList != null && cacheList.size() > 0) {
            String requestId = RequestIdStore.get(this.placementId);
            if (!TextUtils.isEmpty(requestId)) {
                bidMatched = this.hasReadyBidCampaign(cacheList, requestId);
            }
            if (!bidMatched) {
                for (CacheEntry cacheEntry : cacheList) {
                    if (cacheEntry != null) {
                        this.adapter.setCampaignId(cacheEntry.getId());
                        if (this.adapter.isReady()) {
                            return true;
                        }
                    }
                }
                return bidMatched;
            }
        }
        return bidMatched;
    }

    /**
     * Fallback variant of isBidReady. It stops at the first entry the adapter accepts through
     * isFallbackReady and removes every rejected entry from the campaign cache, so repeated calls
     * shrink the cache for this placement.
     */
    private boolean isBidPlayable() {
        if (this.adapter == null) {
            this.initAdapter();
        }
        List<CacheEntry> cacheList = CampaignCacheManager.getInstance().getCacheList(this.placementId);
        if (cacheList != null && cacheList.size() > 0) {
            for (CacheEntry cacheEntry : cacheList) {
                if (cacheEntry != null) {
                    this.adapter.setCampaignId(cacheEntry.getId());
                    if (this.adapter.isFallbackReady()) {
                        return true;
                    }
                    CampaignCacheManager.getInstance().removeCampaign(this.placementId, cacheEntry.getId());
                }
            }
        }
        return false;
    }

    /**
     * Only entries whose request id equals the given one are tried, and the first ready entry
     * wins. The caller passes a non-empty id because equals is called on it.
     */
    private boolean hasReadyBidCampaign(List<CacheEntry> cacheList, String requestId) {
        boolean matched = false;
        if (cacheList == null) {
            return false;
        }
        for (CacheEntry cacheEntry : cacheList) {
            if (cacheEntry == null || !requestId.equals(cacheEntry.getRequestId())) {
                continue;
            }
            this.adapter.setCampaignId(cacheEntry.getId());
            if (this.adapter.isReady()) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    /**
     * Plays the selected campaign unless the show cap is reached. The cap comes from a weights
     * entry in the config settings and the count from this unit's preference key. A missing entry
     * or a cap of 0 means no cap. Example: cap 3 with a stored count of 3 returns silently when
     * the adapter is ready, with isShowing cleared and no onShowFail. The fallback path below does
     * not check the cap.
     */
    private void showAd(String scene) {
        try {
            Map<String, Integer> weights;
            int maxShows;
            if (this.unitDetails != null && (weights = this.unitDetails.getWeights()) != null && weights.containsKey(StringDecoder.decode("", ""))) {
                maxShows = weights.get(StringDecoder.decode("", "")).intValue();
            } else {
                maxShows = 0;
            }
            // The stored count replaces showCount only when preferences return a value; otherwise
            // the last value read is kept.
            if (PrefUtils.get(this.context, this.unitId + StringDecoder.decode("", "") + "", 0) != null) {
                this.showCount = (Integer) PrefUtils.get(this.context, this.unitId + StringDecoder.decode("", "") + "", 0);
            }
            if (this.adapter == null) {
                this.initAdapter();
            }
            if (this.adapter != null) {
                LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // Bidding units must pass isBidReady, which also points the adapter at the cache
                // entry it will play.
                if (this.isBidding ? this.isBidReady() : this.adapter.isReady()) {
                    if (this.showCount >= maxShows && maxShows > 0) {
                        this.isShowing = false;
                        return;
                    }
                    LogUtil.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    // Each playback gets its own VideoListener bound to the main Handler and
                    // registered under the placement id before startPlay runs.
                    VideoListener videoListener = new VideoListener(this, 1, this.handler);
                    playerListeners.put(this.placementId, videoListener);
                    this.adapter.startPlay(videoListener, scene, this.extraData, this.adMode, this.rewardTag);
                    return;
                }
                // Second chance when nothing is fully ready: bidding units use isBidPlayable,
                // which prunes rejected cache entries, and other units use the adapter's fallback
                // check.
                if (this.isBidding ? this.isBidPlayable() : this.adapter.isFallbackReady()) {
                    LogUtil.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                    VideoListener videoListener = new VideoListener(this, 1, this.handler);
                    playerListeners.put(this.placementId, videoListener);
                    this.adapter.startPlay(videoListener, scene, this.extraData, this.adMode, this.rewardTag);
                    return;
                }
            }
            // Nothing playable while the stored count is nonzero. The count is reset to 0 and
            // showAd runs again; the retry reads the count back from preferences before deciding.
            if (this.showCount != 0) {
                PrefUtils.put(this.context, this.unitId + StringDecoder.decode("", "") + "", 0);
                this.showAd(scene);
                return;
            }
            // Final failure: isShowing is cleared and onShowFail is sent. Listener exceptions are
            // swallowed so they cannot escape show.
            this.isShowing = false;
            if (this.listener != null) {
                try {
                    this.listener.onShowFail(this.mbridgeIds, StringDecoder.decode("", ""));
                } catch (Exception e) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            // For non-bidding reward units whose settings include ad type 4, a failed show also
            // starts a silent reload, unless the dispatcher is already in state 1 or 3.
            if (!this.isInterstitial && !this.isBidding) {
                if (this.unitSetting != null && this.unitSetting.hasAdType(4) && this.dispatcher != null && ShowStateDispatcher.getStateValue(this.dispatcher) != 1 && ShowStateDispatcher.getStateValue(this.dispatcher) != 3) {
                    this.closeAd(false);
                }
            }
        } catch (Exception e) {
            // An exception anywhere in showAd ends the same way as a normal failure: isShowing
            // cleared, onShowFail sent and the same conditional silent reload.
            this.isShowing = false;
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(StringDecoder.decode("", ""), e.getLocalizedMessage());
            }
            if (this.listener != null) {
                try {
                    this.listener.onShowFail(this.mbridgeIds, StringDecoder.decode("", ""));
                } catch (Exception failure) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            if (!this.isInterstitial && !this.isBidding) {
                if (this.unitSetting != null && this.unitSetting.hasAdType(4) && this.dispatcher != null && ShowStateDispatcher.getStateValue(this.dispatcher) != 1 && ShowStateDispatcher.getStateValue(this.dispatcher) != 3) {
                    this.closeAd(false);
                }
            }
        }
    }

    /**
     * Stores the playable options and also saves them as JSON in the key-value store, under a key
     * built from the placement id. A negative time falls back to 5 for the time type and to 80 for
     * the percent type; other types leave playableTime unchanged. JSON errors are only logged.
     */
    public final void configurePlayable(int orientation, int playableType, int playableTime) {
        this.orientation = orientation;
        this.playableType = playableType;
        if (playableType == AdConstants.PLAYABLE_TYPE_TIME) {
            this.playableTime = playableTime < 0 ? 5 : playableTime;
        }
        if (playableType == AdConstants.PLAYABLE_TYPE_PERCENT) {
            this.playableTime = playableTime < 0 ? 80 : playableTime;
        }
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecoder.decode("", ""), 1);
            // The JSON holds the argument as passed, not the defaulted field. Portrait maps to 0
            // and any other orientation to 1; the percent type maps to 0 and any other type to 1.
            object.put(StringDecoder.decode("", ""), orientation == AdConstants.ORIENTATION_PORTRAIT ? 0 : 1);
            object.put(StringDecoder.decode("", ""), playableType == AdConstants.PLAYABLE_TYPE_PERCENT ? 0 : 1);
            object.put(StringDecoder.decode("", ""), playableTime);
            ConfigCache.getInstance();
            String placement = this.placementId;
            String json = object.toString();
            KeyValueStore.getInstance().putString(StringDecoder.decode("", "") + placement, json);
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
    }

    /**
     * Switches interstitial behaviour: playable options reach the adapter, show requires a network
     * connection, and playCampaigns loads with type 287 instead of 94.
     */
    public final void setInterstitial(boolean interstitial) {
        this.isInterstitial = interstitial;
    }

    /**
     * Entry point for displaying an ad. After storing the scene, extra data and reward tag, it
     * answers onShowFail and stops in five cases: another show is running, the dispatcher is in
     * state 1, there is no context, an interstitial has no network, or the frequency cap is
     * reached. Otherwise it may reset the stored show count and calls showAd. isShowing stays true
     * until the ad is shown or a failure clears it.
     */
    public final void show(String scene, String extraData, String rewardTag) {
        try {
            this.showScene = scene;
            this.extraData = extraData;
            this.rewardTag = rewardTag;
            // The check and set of isShowing happen under one lock, so two threads cannot both
            // pass. The losing call gets onShowFail and leaves the running show alone, including
            // its isShowing value.
            synchronized (this.showLock) {
                if (this.isShowing) {
                    if (this.listener != null) {
                        try {
                            this.listener.onShowFail(this.mbridgeIds, StringDecoder.decode("", ""));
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
            // finishAd puts the dispatcher in state 1 when a load cycle starts, so a show is
            // refused while the dispatcher still holds that value.
            if (this.dispatcher != null && ShowStateDispatcher.getState(this.dispatcher).get() == 1) {
                if (this.listener != null) {
                    try {
                        this.listener.onShowFail(this.mbridgeIds, StringDecoder.decode("", ""));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!this.isInterstitial && !this.isBidding) {
                    if (this.unitSetting != null && this.unitSetting.hasAdType(4) && this.dispatcher != null && ShowStateDispatcher.getStateValue(this.dispatcher) != 1 && ShowStateDispatcher.getStateValue(this.dispatcher) != 3) {
                        this.finishAd(false, "");
                    }
                }
                this.isShowing = false;
                return;
            }
            // Without a context, from loadAd, nothing can be played or stored, so the show fails
            // at once.
            if (this.context == null) {
                if (this.listener != null) {
                    try {
                        this.listener.onShowFail(this.mbridgeIds, StringDecoder.decode("", ""));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!this.isInterstitial && !this.isBidding) {
                    if (this.unitSetting != null && this.unitSetting.hasAdType(4) && this.dispatcher != null && ShowStateDispatcher.getStateValue(this.dispatcher) != 1 && ShowStateDispatcher.getStateValue(this.dispatcher) != 3) {
                        this.finishAd(false, "");
                    }
                }
                this.isShowing = false;
                return;
            }
            // Only interstitial units check connectivity; reward units go on offline and rely on
            // cached content.
            if (this.isInterstitial && !NetUtils.isConnected(this.context)) {
                if (this.listener != null) {
                    try {
                        this.listener.onShowFail(this.mbridgeIds, StringDecoder.decode("", ""));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!this.isInterstitial && !this.isBidding) {
                    if (this.unitSetting != null && this.unitSetting.hasAdType(4) && this.dispatcher != null && ShowStateDispatcher.getStateValue(this.dispatcher) != 1 && ShowStateDispatcher.getStateValue(this.dispatcher) != 3) {
                        this.finishAd(false, "");
                    }
                }
                this.isShowing = false;
                return;
            }
            // The frequency cap applies to every show, before any readiness check.
            if (this.isAlreadyCached()) {
                if (this.listener != null) {
                    try {
                        this.listener.onShowFail(this.mbridgeIds, StringDecoder.decode("", ""));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                }
                if (!this.isInterstitial && !this.isBidding) {
                    if (this.unitSetting != null && this.unitSetting.hasAdType(4) && this.dispatcher != null && ShowStateDispatcher.getStateValue(this.dispatcher) != 1 && ShowStateDispatcher.getStateValue(this.dispatcher) != 3) {
                        this.finishAd(false, "");
                    }
                }
                this.isShowing = false;
                return;
            }
            // An empty extra-data value is replaced by a generated id before playback.
            if (TextUtils.isEmpty(this.extraData)) {
                this.extraData = IdGenerator.generate();
            }
            try {
                // Compares the current formatted date with the stored one. Only when a stored
                // value exists and differs are the stored date updated and the unit's show count
                // reset to 0, so the cap in showAd restarts when the formatted date changes.
                // Errors here are ignored and do not block the show.
                String today = new SimpleDateFormat(StringDecoder.decode("", "")).format(new Date());
                String savedDay = (String) PrefUtils.get(this.context, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(savedDay) && !TextUtils.isEmpty(today) && !savedDay.equals(today)) {
                    PrefUtils.put(this.context, StringDecoder.decode("", ""), today);
                    PrefUtils.put(this.context, this.unitId + StringDecoder.decode("", "") + "", 0);
                }
            } catch (Exception ignored) {
            }
            this.showAd(scene);
        } catch (Exception e) {
            // An unexpected exception in show gives the same result as a refused show: isShowing
            // cleared, onShowFail sent and, in the conditions above, a silent reload.
            this.isShowing = false;
            if (MBridgeConstans.DEBUG) {
                LogUtil.e(StringDecoder.decode("", ""), e.getLocalizedMessage());
            }
            if (this.listener != null) {
                try {
                    this.listener.onShowFail(this.mbridgeIds, StringDecoder.decode("", ""));
                } catch (Exception failure) {
                    if (MBridgeConstans.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
            if (!this.isInterstitial && !this.isBidding) {
                if (this.unitSetting != null && this.unitSetting.hasAdType(4) && this.dispatcher != null && ShowStateDispatcher.getStateValue(this.dispatcher) != 1 && ShowStateDispatcher.getStateValue(this.dispatcher) != 3) {
                    this.closeAd(false);
                }
            }
        }
    }

    /**
     * Chooses what the new cycle plays. Non-bidding units take valid cached campaigns. If any
     * exist and the cap is not hit, they are signalled as loaded and handed to the adapter or
     * loaded through playCampaigns; a fresh adapter load is chained only while canReload holds.
     * Bidding units use ready cached campaigns instead, preferring an exact bid-token match, then
     * a request-id group. Nothing happens without a dispatcher.
     */
    private void notifyBidOrCampaign(boolean shouldNotify, String bidToken) {
        if (this.dispatcher != null) {
            if (!this.isBidding) {
                // Refreshes campaigns and unfilteredCampaigns for this placement as a side effect,
                // and may rebuild the adapter.
                this.isBidLoading = this.isBidCampaignLoaded(this.placementId);
                if (this.isBidLoading) {
                    if (!this.isAlreadyCached()) {
                        CopyOnWriteArrayList<CampaignEx> list = this.campaigns;
                        if (list != null && list.size() > 0) {
                            ShowStateDispatcher.notifyLoaded(this.dispatcher, this.unitId, this.placementId);
                            CampaignEx first = list.get(0);
                            this.dispatcher.setClosed(this.isBidding);
                            // When prepareCampaigns accepts the list, the adapter can use it at
                            // once, so the campaigns are reported and play start is signalled.
                            // Otherwise playCampaigns loads their resources and reports through
                            // its callbacks.
                            if (this.adapter != null && this.adapter.prepareCampaigns(list, !TextUtils.isEmpty(first.getCMPTEntryUrl()), first.getNscpt())) {
                                RewardReporter.reportCampaigns(this.context, this.campaigns, this.placementId, 0L);
                                ShowStateDispatcher.notifyPlayStart(this.dispatcher, this.unitId, this.placementId);
                            } else {
                                this.playCampaigns(list, this.adapter);
                            }
                            // A fresh adapter load is chained only while canReload is true, and
                            // the adapter gets the current campaigns first.
                            if (this.canReload) {
                                if (this.adapter != null) {
                                    this.adapter.setCampaigns(this.campaigns);
                                }
                                this.scheduleLoad(this.timeoutQueue, shouldNotify, bidToken);
                            }
                        }
                    } else {
                        // Capped: cached campaigns are skipped and a fresh adapter load starts.
                        this.isBidLoading = false;
                        if (this.adapter != null) {
                            this.adapter.setCampaigns(this.campaigns);
                        }
                        this.dispatcher.setClosed(this.isBidding);
                        this.scheduleLoad(this.timeoutQueue, shouldNotify, bidToken);
                    }
                } else {
                    // No valid cached campaigns: a fresh adapter load starts.
                    this.isBidLoading = false;
                    if (this.adapter != null) {
                        this.adapter.setCampaigns(this.campaigns);
                    }
                    this.dispatcher.setClosed(this.isBidding);
                    this.scheduleLoad(this.timeoutQueue, shouldNotify, bidToken);
                }
            } else {
                // Bidding units look only at campaigns the cache manager reports as ready for the
                // placement.
                List readyList = CampaignCacheManager.getInstance().getReadyCampaigns(this.placementId, 1, this.isBidding, "");
                if (readyList != null && readyList.size() > 0) {
                    if (!this.isAlreadyCached()) {
                        // An exact bid-token match plays and returns without starting an adapter
                        // load.
                        CopyOnWriteArrayList<CampaignEx> matched = this.filterByBidToken(bidToken, readyList);
                        if (matched != null && matched.size() > 0) {
                            this.playBidCampaigns(matched, bidToken);
                            return;
                        }
                        // Otherwise a request-id group is chosen. When one is found it is stored
                        // under the bid token in the unit campaign table and given to the adapter.
                        // A fresh load starts either way.
                        CopyOnWriteArrayList<CampaignEx> group = this.selectCampaignGroup(bidToken, readyList);
                        if (group != null && group.size() > 0) {
                            this.playBidCampaigns(group, bidToken);
                            UnitCampaignDao.getInstance(AppInfoManager.getInstance().getContext()).insertCampaigns(bidToken, group);
                            if (this.adapter != null) {
                                this.adapter.setCampaigns(group);
                            }
                        }
                        this.isBidLoading = false;
                        this.dispatcher.setClosed(this.isBidding);
                        this.scheduleLoad(this.timeoutQueue, shouldNotify, bidToken);
                    } else {
                        // Bidding and capped: the token is saved as a cache entry. When
                        // notification was requested, the dispatcher is set to state 2 and posts a
                        // load failure.
                        CampaignCacheManager.getInstance().saveCacheEntry(this.placementId, bidToken);
                        if (shouldNotify && this.dispatcher != null) {
                            ShowStateDispatcher.markFailed(this.dispatcher, StringDecoder.decode("", ""));
                        }
                    }
                } else if (!this.isAlreadyCached()) {
                    this.isBidLoading = false;
                    this.dispatcher.setClosed(this.isBidding);
                    this.scheduleLoad(this.timeoutQueue, shouldNotify, bidToken);
                } else {
                    CampaignCacheManager.getInstance().saveCacheEntry(this.placementId, bidToken);
                    if (shouldNotify && this.dispatcher != null) {
                        ShowStateDispatcher.markFailed(this.dispatcher, StringDecoder.decode("", ""));
                    }
                }
            }
        }
    }

    /**
     * Groups campaigns by request id, keeping those with token rule 1 apart from the rest, and
     * returns the first rule-1 group in encounter order. It does so only when the total number of
     * groups reaches the largest vcn seen, which starts at 1. Example: A(r1, rule 1, vcn 2), B(r1,
     * rule 1) and C(r2, rule 0) form two groups, 2 >= 2, so [A, B] is returned. Without C, 1 < 2
     * and the result is empty. Exceptions give an empty or partial result.
     */
    private CopyOnWriteArrayList<CampaignEx> selectCampaignGroup(String bidToken, List<CampaignEx> list) {
        CopyOnWriteArrayList<CampaignEx> result = new CopyOnWriteArrayList<>();
        Map tokenGroups = new LinkedHashMap<>();
        Map otherGroups = new LinkedHashMap<>();
        if (list != null) {
            try {
                if (list.size() > 0) {
                    Iterator<CampaignEx> iterator = list.iterator();
                    int maxVcn = 1;
                    while (iterator.hasNext()) {
                        CampaignEx campaign = iterator.next();
                        if (campaign != null) {
                            if (campaign.getVcn() > maxVcn) {
                                maxVcn = campaign.getVcn();
                            }
                            // Campaigns with an empty request id join no group, but their vcn
                            // still counts toward the maximum.
                            if (campaign.getTokenRule() == 1) {
                                String requestId = campaign.getRequestId();
                                if (!TextUtils.isEmpty(requestId)) {
                                    if (tokenGroups.containsKey(requestId)) {
                                        ((List) tokenGroups.get(requestId)).add(campaign);
                                        continue;
                                    }
                                    List group = new ArrayList<>();
                                    group.add(campaign);
                                    tokenGroups.put(requestId, group);
                                }
                                continue;
                            }
                            String requestId = campaign.getRequestId();
                            if (!TextUtils.isEmpty(requestId)) {
                                if (otherGroups.containsKey(requestId)) {
                                    ((List) otherGroups.get(requestId)).add(campaign);
                                    continue;
                                }
                                List group = new ArrayList<>();
                                group.add(campaign);
                                otherGroups.put(requestId, group);
                            }
                        }
                    }
                    // LinkedHashMap keeps insertion order, so the first entry is the group of the
                    // earliest rule-1 campaign in the input list.
                    if (otherGroups.size() + tokenGroups.size() >= maxVcn && tokenGroups.size() > 0 && tokenGroups.entrySet() != null
                            && tokenGroups.entrySet().iterator() != null && tokenGroups.entrySet().iterator().next() != null
                            && ((Map.Entry) tokenGroups.entrySet().iterator().next()).getValue() != null) {
                        result.addAll((Collection) ((Map.Entry) tokenGroups.entrySet().iterator().next()).getValue());
                        // Records the chosen token and the vcn threshold for the placement in
                        // RequestIdStore.
                        RequestIdStore.save(this.placementId, bidToken, maxVcn);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Keeps campaigns whose bid token equals the given one exactly, in input order; an empty token
     * or list gives an empty result.
     */
    private CopyOnWriteArrayList<CampaignEx> filterByBidToken(String bidToken, List<CampaignEx> list) {
        CopyOnWriteArrayList<CampaignEx> result = new CopyOnWriteArrayList<>();
        if (list != null && list.size() > 0 && !TextUtils.isEmpty(bidToken)) {
            for (CampaignEx campaign : list) {
                if (campaign != null && bidToken.equals(campaign.getBidToken())) {
                    result.add(campaign);
                }
            }
        }
        return result;
    }

    /**
     * Marks the cycle as having cached campaigns, signals them as loaded and stores the bid token
     * under the first campaign's request id, then prepares or loads them as notifyBidOrCampaign
     * does. The report after a successful prepare lists this.campaigns, not the list passed in. An
     * empty list does nothing.
     */
    private void playBidCampaigns(CopyOnWriteArrayList<CampaignEx> list, String bidToken) {
        if (list != null && list.size() > 0) {
            this.isBidLoading = true;
            this.dispatcher.setClosed(this.isBidding);
            ShowStateDispatcher.notifyLoaded(this.dispatcher, this.unitId, this.placementId);
            CampaignEx first = list.get(0);
            // putBidToken keeps an existing entry, so a request id keeps the first token stored
            // for it.
            putBidToken(first.getRequestId(), bidToken);
            if (this.adapter != null && this.adapter.prepareCampaigns(list, !TextUtils.isEmpty(first.getCMPTEntryUrl()), first.getNscpt())) {
                RewardReporter.reportCampaigns(this.context, this.campaigns, this.placementId, 0L);
                ShowStateDispatcher.notifyPlayStart(this.dispatcher, this.unitId, this.placementId);
            } else {
                this.playCampaigns(list, this.adapter);
            }
        }
    }

    /**
     * Resets the per-playback flags and asks the adapter manager to load the list's resources,
     * with PlayCallback as the result handler. When the first campaign has an entry URL, a bid
     * request is also sent with BidCallback. The entry-URL flag and nscpt come from the first
     * campaign only, and the list must not be empty.
     */
    private void playCampaigns(CopyOnWriteArrayList<CampaignEx> list, RewardAdapter targetAdapter) {
        final CampaignEx campaign = list.get(0);
        final boolean hasEntryUrl = !TextUtils.isEmpty(campaign.getCMPTEntryUrl());
        final int nscpt = campaign.getNscpt();
        this.isAdShown = false;
        this.isAdClicked = false;
        this.isRewardReached = false;
        this.isCallbackSent = false;
        this.isEndcardClosed = false;
        AdapterManager manager = AdapterManager.getInstance();
        Context context = this.context;
        boolean bidding = this.isBidding;
        // Interstitial units load as type 287 and reward units as 94, the same type loadAd uses
        // for the unit cache.
        int adType = this.isInterstitial ? 287 : 94;
        String unitId = this.unitId;
        String placementId = this.placementId;
        String requestId = campaign.getRequestId();
        PlayCallback playCallback = new PlayCallback(this, hasEntryUrl, campaign, targetAdapter, nscpt);
        AdapterManager.LoadListener loadListener = new AdapterManager.LoadListener() {
            // Saves the unfiltered campaigns under the returned key, then reports and calls
            // notifyVideoLoadFail at most once per playback. This happens always for campaigns
            // without an entry URL, and for those with one only when nscpt is 1.
            @Override
            public final void onLoaded(String source, String saveKey, String reportTag, String extra, String detail) {
                RewardVideoController controller = RewardVideoController.this;
                saveCampaignsToDb(controller, saveKey, getUnfilteredCampaigns(controller));
                if (!hasEntryUrl && getDispatcher(RewardVideoController.this) != null) {
                    if (!RewardVideoController.this.isCallbackSent) {
                        RewardVideoController.this.isCallbackSent = true;
                        if (getCampaigns(RewardVideoController.this) != null && getCampaigns(RewardVideoController.this).size() > 0) {
                            RewardReporter.reportEvent((CampaignEx) getCampaigns(RewardVideoController.this).get(0),
                                    getContext(RewardVideoController.this), "" + detail,
                                    getPlacementId(RewardVideoController.this), isBidding(RewardVideoController.this), reportTag,
                                    campaign.getRequestIdNotice());
                        }
                        ShowStateDispatcher.notifyVideoLoadFail(getDispatcher(RewardVideoController.this), StringDecoder.decode("", ""));
                    }
                } else if (nscpt == 1 && !RewardVideoController.this.isCallbackSent && getDispatcher(RewardVideoController.this) != null) {
                    RewardVideoController.this.isCallbackSent = true;
                    if (getCampaigns(RewardVideoController.this) != null && getCampaigns(RewardVideoController.this).size() > 0) {
                        RewardReporter.reportEvent((CampaignEx) getCampaigns(RewardVideoController.this).get(0),
                                getContext(RewardVideoController.this), StringDecoder.decode("", ""),
                                getPlacementId(RewardVideoController.this), isBidding(RewardVideoController.this), reportTag,
                                campaign.getRequestIdNotice());
                    }
                    ShowStateDispatcher.notifyVideoLoadFail(getDispatcher(RewardVideoController.this), StringDecoder.decode("", ""));
                }
            }

            @Override
            public final void onFailed(String source, String saveKey, String reportTag, String extra) {
            }
        };
        manager.loadCampaigns(context, hasEntryUrl, nscpt, bidding, adType, unitId, placementId, requestId, list, playCallback, loadListener);
        if (hasEntryUrl) {
            AdapterManager.getInstance().requestBid(this.context, campaign, this.unitId, this.placementId, campaign.getRequestId(), new BidCallback(this, campaign, list, targetAdapter, hasEntryUrl, nscpt));
        }
    }

    /**
     * Stores each non-empty value, trimmed, under its own preference key built from the placement
     * id. Null or empty values leave earlier stored values untouched.
     */
    public final void saveCampaignInfo(String firstValue, String secondValue, String thirdValue, String fourthValue) {
        if (!TextUtils.isEmpty(firstValue)) {
            PrefUtils.put(this.context, StringDecoder.decode("", "") + this.placementId, firstValue.trim());
        }
        if (!TextUtils.isEmpty(secondValue)) {
            PrefUtils.put(this.context, StringDecoder.decode("", "") + this.placementId, secondValue.trim());
        }
        if (!TextUtils.isEmpty(fourthValue)) {
            PrefUtils.put(this.context, StringDecoder.decode("", "") + this.placementId, fourthValue.trim());
        }
        if (!TextUtils.isEmpty(thirdValue)) {
            PrefUtils.put(this.context, StringDecoder.decode("", "") + this.placementId, thirdValue.trim());
        }
    }

    /**
     * Starts the next adapter load with the head of the timeout queue, in seconds, or 8 when the
     * queue is null or empty. Polling removes the value, so a queue of [5, 10] gives 5 to the
     * first chained load, 10 to the second and 8 after that. Errors are reported against the first
     * campaign, if any, and end as a play failure.
     */
    private void scheduleLoad(Queue<Integer> queue, boolean shouldNotify, String bidToken) {
        int defaultTimeout = 8;
        try {
            int timeout = queue != null && queue.size() > 0 ? queue.poll().intValue() : defaultTimeout;
            try {
                this.scheduleTimeout(1, timeout, shouldNotify, bidToken);
            } catch (Exception e) {
                if (this.campaigns != null && this.campaigns.size() > 0) {
                    RewardReporter.reportError(this.campaigns.get(0), this.context, StringDecoder.decode("", "") + e.getMessage(), this.placementId, this.isBidding, "", "");
                }
                this.notifyPlayFailed(StringDecoder.decode("", "") + e.getMessage());
            }
        } catch (Exception e) {
            if (this.campaigns != null && this.campaigns.size() > 0) {
                RewardReporter.reportError(this.campaigns.get(0), this.context, StringDecoder.decode("", ""), this.placementId, this.isBidding, "", "");
            }
            this.notifyPlayFailed(StringDecoder.decode("", ""));
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts one adapter load and a watchdog. The adapter is rebuilt only when missing or bound to
     * another placement; it then gets fresh options and an AdapterCallback that cancels the
     * TimeoutTask as soon as the adapter answers. If it does not answer, the task runs timeout
     * seconds later, for example 8 becomes 8000 ms, marks the adapter timed out and reports a play
     * failure.
     */
    private void scheduleTimeout(int requestType, int timeout, boolean shouldNotify, String bidToken) {
        try {
            if (this.adapter == null || !this.placementId.equals(this.adapter.getPlacementId())) {
                this.adapter = new RewardAdapter(this.context, this.unitId, this.placementId);
                this.adapter.setInterstitial(this.isInterstitial);
                this.adapter.setBidding(this.isBidding);
            }
            if (this.isInterstitial) {
                this.adapter.configurePlayable(this.orientation, this.playableType, this.playableTime);
            }
            this.adapter.setAdMode(this.adMode);
            this.adapter.setUnitSetting(this.unitSetting);
            // The task and callback share the adapter instance, and the callback holds the task so
            // it can remove it from the Handler.
            TimeoutTask timeoutTask = new TimeoutTask(this.adapter, requestType, shouldNotify);
            AdapterCallback callback = new AdapterCallback(this.adapter, shouldNotify);
            callback.setTimeoutRunnable(timeoutTask);
            this.adapter.setCallback(callback);
            this.adapter.loadAd(requestType, timeout, shouldNotify, bidToken, this.isMuted);
            this.handler.postDelayed(timeoutTask, timeout * 1000);
        } catch (Exception e) {
            if (this.campaigns != null && this.campaigns.size() > 0) {
                RewardReporter.reportError(this.campaigns.get(0), this.context, e.getMessage(), this.placementId, this.isBidding, "", "");
            }
            this.notifyPlayFailed(e.getMessage());
        }
    }

    /**
     * Starts a load cycle, or merges the request into one already in state 1. For a new cycle it
     * re-arms the one-shot flags, clears stored campaigns, loads the unit settings, arms the
     * 1001002 timeout and lets notifyBidOrCampaign pick campaigns. shouldNotify decides whether
     * load results reach the listener. An empty bidToken means a plain load; bidding units then
     * fail at once.
     */
    public final void finishAd(boolean shouldNotify, String bidToken) {
        // While state 1 is held, no second cycle starts. A notifying request made after another
        // notifying one reports a load failure. A first notifying request only sets
        // closeRequested, so the running cycle's results reach the listener.
        if (this.dispatcher != null && ShowStateDispatcher.getStateValue(this.dispatcher) == 1) {
            if (this.closeRequested) {
                if (shouldNotify) {
                    if (this.campaigns != null && this.campaigns.size() > 0) {
                        RewardReporter.reportError(this.campaigns.get(0), this.context, StringDecoder.decode("", ""), this.placementId, this.isBidding, "", "");
                    }
                    ShowStateDispatcher.notifyLoadFailure(this.dispatcher, StringDecoder.decode("", ""));
                }
            } else if (shouldNotify) {
                this.closeRequested = shouldNotify;
            }
            return;
        }
        // State 3, set by sendPlayStart, keeps that value and blocks chained loads through
        // canReload; any other state moves to 1 and allows them.
        if (this.dispatcher != null && ShowStateDispatcher.getStateValue(this.dispatcher) == 3) {
            this.canReload = false;
        } else {
            this.canReload = true;
            if (this.dispatcher != null) ShowStateDispatcher.setStateValue(this.dispatcher, 1);
        }
        // The flag reset and the removal of a pending silent reload make each cycle start clean,
        // so its messages 9, 16 and 17 can each be posted again.
        this.closeRequested = shouldNotify;
        this.handler.removeMessages(1001001);
        this.isAdClosed = false;
        this.isRewardClosed = false;
        this.isVideoCompleted = false;
        this.isPlayFailed = false;
        // Pending URLs and campaigns are collected from the stored rows before those rows are
        // deleted, so these two calls must stay in this order.
        this.cacheCampaignUrls();
        this.deleteCampaigns();
        AdapterManager.getInstance();
        try {
            // Only loads without a bid token are queued with the queue manager, in the
            // interstitial or reward list.
            if (TextUtils.isEmpty(bidToken)) {
                if (this.isInterstitial) {
                    QueueManager.getInstance().addInterstitialList(this.unitId, this.placementId);
                } else {
                    QueueManager.getInstance().addRewardList(this.unitId, this.placementId);
                }
            }
            // A bidding unit without a token cannot load. The dispatcher moves to state 2 and
            // posts a failure whether or not notification was requested.
            if (this.isBidding && TextUtils.isEmpty(bidToken)) {
                if (this.dispatcher != null) {
                    if (this.campaigns != null && this.campaigns.size() > 0) {
                        RewardReporter.reportError(this.campaigns.get(0), this.context, StringDecoder.decode("", ""), this.placementId, this.isBidding, "", "");
                    }
                    ShowStateDispatcher.markFailed(this.dispatcher, StringDecoder.decode("", ""));
                }
                return;
            }
            // Without an init context the cycle fails the same way.
            if (SdkSystem.initContext == null) {
                if (this.dispatcher != null) {
                    if (this.campaigns != null && this.campaigns.size() > 0) {
                        RewardReporter.reportError(this.campaigns.get(0), this.context, StringDecoder.decode("", ""), this.placementId, this.isBidding, "", "");
                    }
                    ShowStateDispatcher.markFailed(this.dispatcher, StringDecoder.decode("", ""));
                }
                return;
            }
            // Looks up the unit settings for the advertising id and placement. If there are none,
            // a request is sent without waiting for its result and a second lookup that also takes
            // the interstitial flag fills the field. A null result there makes the next lines
            // throw, which the outer catch turns into a video failure.
            if ((this.unitSetting = ConfigManager.getInstance().getCampaign(AppInfoManager.getInstance().getAdvertisingId(), this.placementId)) == null) {
                this.requestUnitId = AppInfoManager.getInstance().getAdvertisingId();
                ConfigManager.getInstance().requestCampaign(this.requestUnitId, AppInfoManager.getInstance().getDeviceId(), this.placementId, new RequestCallback() {
                    @Override
                    public final void onSuccess(String result) {
                    }

                    @Override
                    public final void onFailure(String result) {
                    }
                });
                this.unitSetting = ConfigManager.getInstance().getCampaign(AppInfoManager.getInstance().getAdvertisingId(), this.placementId, this.isInterstitial);
            }
            if (!TextUtils.isEmpty(this.unitId)) {
                this.unitSetting.setCacheKey(this.unitId);
            }
            // Timeout in milliseconds from the settings' end-card value; for example 30 arms
            // message 1001002 to fire after 30000 ms.
            int timeoutMillis = this.unitSetting.getEndCard() * 1000;
            if (this.handler != null) {
                this.handler.sendEmptyMessageDelayed(1001002, timeoutMillis);
            }
            // Taken from the settings at each cycle, so the chained-load timeouts restart with
            // every cycle.
            this.timeoutQueue = this.unitSetting.getItemIdQueue();
            try {
                // When every per-rule counter has reached its target, all counters go back to 0
                // before campaigns are picked.
                if (this.isAllCountsMet()) {
                    this.resetPlayCounts();
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
            try {
                // A failure while picking campaigns is reported and turned into a video failure,
                // and the cycle ends there.
                this.notifyBidOrCampaign(shouldNotify, bidToken);
            } catch (Exception e) {
                try {
                    if (this.campaigns != null && this.campaigns.size() > 0) {
                        RewardReporter.reportEvent(this.campaigns.get(0), this.context, StringDecoder.decode("", "") + e.getMessage(), this.placementId, this.isBidding, "", "", 0L);
                    }
                } catch (Exception ignored) {
                }
                if (this.dispatcher != null) {
                    ShowStateDispatcher.notifyVideoFail(this.dispatcher, StringDecoder.decode("", ""));
                }
            }
        } catch (Exception e) {
            // Any other exception in the cycle becomes a video failure as well, reported against
            // the first campaign when one exists.
            if (this.dispatcher != null) {
                ShowStateDispatcher.notifyVideoFail(this.dispatcher, StringDecoder.decode("", ""));
                if (this.campaigns != null && this.campaigns.size() > 0) {
                    RewardReporter.reportError(this.campaigns.get(0), this.context, StringDecoder.decode("", "") + e.getMessage(), this.placementId, this.isBidding, "", "");
                }
            }
            if (MBridgeConstans.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ensures an adapter for the placement, then loads the valid and unfiltered cached campaigns
     * into the controller's fields. It returns true when at least one valid campaign exists. On
     * false, campaigns is emptied but not set to null. Adapter setup errors are ignored.
     */
    private boolean isBidCampaignLoaded(String placement) {
        try {
            if (this.adapter == null || !placement.equals(this.adapter.getPlacementId())) {
                this.adapter = new RewardAdapter(this.context, this.unitId, placement);
                this.adapter.setInterstitial(this.isInterstitial);
                this.adapter.setBidding(this.isBidding);
            }
            this.adapter.setAdMode(this.adMode);
            this.adapter.setUnitSetting(this.unitSetting);
        } catch (Exception ignored) {
        }
        List<CampaignEx> list = CampaignCacheManager.getInstance().getValidCampaigns(placement, 1, this.isBidding);
        this.unfilteredCampaigns = CampaignCacheManager.getInstance().getUnfilteredCampaigns(placement, 1, this.isBidding);
        if (list != null && list.size() > 0) {
            if (this.campaigns == null) {
                this.campaigns = new CopyOnWriteArrayList<>();
            } else {
                this.campaigns.clear();
            }
            this.campaigns.addAll(list);
            return true;
        }
        if (this.campaigns != null) {
            this.campaigns.clear();
        }
        return false;
    }

    /**
     * Deletes the cached token for the adapter's current bid token, and only while useBidToken is
     * on, that is between onAdShown and the click or close that turns it off.
     */
    public final void removeBidToken() {
        if (this.useBidToken) {
            if (bidTokenCache != null && bidTokenCache.containsKey(this.getBidToken())) {
                bidTokenCache.remove(this.getBidToken());
            }
        }
    }

    /**
     * Empty keys or tokens are ignored, and an existing key keeps its first token.
     */
    public static void putBidToken(String key, String token) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (bidTokenCache != null && !bidTokenCache.containsKey(key)) {
            bidTokenCache.put(key, token);
        }
    }

    /**
     * Delegates to the adapter with the useBidToken flag; without an adapter it returns an empty
     * string.
     */
    public final String getBidToken() {
        if (this.adapter != null) {
            return this.adapter.getBidToken(this.useBidToken);
        }
        return "";
    }

    /**
     * Sets the bid token on the ids object. With useBidToken on, it uses the cached token for the
     * adapter's key, or an empty string if none is cached; with it off it always clears the token.
     * When the adapter gives an empty key, the ids object keeps whatever token it had.
     */
    public static void applyBidToken(RewardVideoController controller) {
        if (controller.mbridgeIds != null) {
            String token;
            if (controller.useBidToken) {
                String key = controller.getBidToken();
                if (TextUtils.isEmpty(key)) {
                    return;
                }
                if (bidTokenCache != null && bidTokenCache.containsKey(key) && !TextUtils.isEmpty(bidTokenCache.get(key))) {
                    token = bidTokenCache.get(key);
                } else {
                    token = "";
                }
            } else {
                token = "";
            }
            controller.mbridgeIds.setBidToken(token);
        }
    }

    /**
     * Blank keys are ignored; any exception is printed, not thrown.
     */
    public static void putCount(String key, int count) {
        try {
            if (countCache != null && StringUtils2.isNotBlank(key)) {
                countCache.put(key, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for blank keys, unknown keys or errors.
     */
    public static int getCount(String key) {
        try {
            if (StringUtils2.isNotBlank(key)) {
                if (countCache != null && countCache.containsKey(key)) {
                    Integer count = countCache.get(key);
                    if (count != null) {
                        return count;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Reads the stored campaigns of this placement. Campaigns with an entry URL add a URL string,
     * plus a second one when they have a template URL; all others are queued as campaign objects
     * by their ad type. All errors are ignored, so a database problem only means nothing is
     * queued.
     */
    private void cacheCampaignUrls() {
        try {
            List<CampaignEx> list = CampaignTable.getInstance(DatabaseHelper.getInstance(this.context)).queryByUnit(this.placementId);
            if (list != null && list.size() > 0) {
                for (CampaignEx campaign : list) {
                    if (!TextUtils.isEmpty(campaign.getCMPTEntryUrl())) {
                        PendingCampaigns.addUrl(this.placementId + StringDecoder.decode("", "") + campaign.getRequestId()
                                + StringDecoder.decode("", "") + campaign.getCMPTEntryUrl());
                        if (campaign.getRewardTemplateMode() != null && !TextUtils.isEmpty(campaign.getRewardTemplateMode().getTemplateUrl())) {
                            PendingCampaigns.addUrl(this.placementId + StringDecoder.decode("", "") + campaign.getId()
                                    + StringDecoder.decode("", "") + campaign.getRequestId()
                                    + StringDecoder.decode("", "") + campaign.getRewardTemplateMode().getTemplateUrl());
                        }
                        continue;
                    }
                    PendingCampaigns.addCampaign(campaign.getAdType(), campaign);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the counter of each campaign rule back to 0; the key is the unit id, a separator and
     * the rule's limit.
     */
    private void resetPlayCounts() {
        try {
            List<CacheRule> rules = this.unitSetting.getCampaignItems();
            if (rules != null && rules.size() > 0) {
                for (int i = 0; i < rules.size(); i++) {
                    CacheRule rule = rules.get(i);
                    PrefUtils.put(this.context, this.unitId + StringDecoder.decode("", "") + rule.getLimit(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when every rule's stored counter reaches the target that the config
     * weights give for that limit; a missing weight is a target of 0. Example: limits 1 and 2 with
     * weights {"1": 2, "2": 1} and stored 2 and 1 give true. Stored 1 and 1 give false. No rules,
     * or an exception, give true.
     */
    private boolean isAllCountsMet() {
        try {
            List<CacheRule> rules = this.unitSetting.getCampaignItems();
            if (this.unitDetails == null) {
                this.unitDetails = ConfigManager.getInstance().getConfig();
            }
            Map weights = this.unitDetails.getWeights();
            if (rules != null && rules.size() > 0) {
                for (int i = 0; i < rules.size(); i++) {
                    CacheRule rule = rules.get(i);
                    int required = weights.containsKey("" + rule.getLimit()) ? ((Integer) weights.get("" + rule.getLimit())).intValue() : 0;
                    Object stored = PrefUtils.get(this.context, this.unitId + StringDecoder.decode("", "") + rule.getLimit(), 0);
                    if ((stored != null ? ((Integer) stored).intValue() : 0) < required) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(StringDecoder.decode("", ""), e.getMessage());
        }
        return true;
    }

    /**
     * Frequency cap check for the placement against the unit setting's max size. It creates the
     * database helper and unit setting if missing. Any Throwable counts as not capped.
     */
    private boolean isAlreadyCached() {
        boolean capped = false;
        try {
            if (this.dbHelper == null) {
                this.dbHelper = DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext());
            }
            FrequencyDao frequencyDao = FrequencyDao.getInstance(this.dbHelper);
            if (this.unitSetting == null) {
                this.unitSetting = ConfigManager.getInstance().getCampaign(AppInfoManager.getInstance().getAdvertisingId(), this.placementId, this.isInterstitial);
            }
            int maxSize = this.unitSetting.getMaxSize();
            if (frequencyDao != null && frequencyDao.exceedsCap(this.placementId, maxSize)) {
                capped = true;
            }
        } catch (Throwable t) {
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        return capped;
    }

    /**
     * Writes the list to the campaign table under the given key, unless the list is empty or
     * isAdClosed is already set. The dispatcher sets that flag when it posts message 9. Errors are
     * only logged.
     */
    public static void saveCampaignsToDb(RewardVideoController controller, String key, List list) {
        try {
            if (list != null && list.size() > 0 && !controller.isAdClosed) {
                CampaignTable.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext())).saveCampaigns(list, key);
            }
        } catch (Throwable t) {
            LogUtil.e(StringDecoder.decode("", ""), t.getMessage());
        }
    }

    /**
     * Deletes every stored campaign row of the current placement.
     */
    private void deleteCampaigns() {
        CampaignTable.getInstance(DatabaseHelper.getInstance(this.context)).deleteByUnit(this.placementId);
    }

    /**
     * Starts a load cycle without a bid token; false keeps the results from the listener.
     */
    public final void closeAd(boolean shouldNotify) {
        this.finishAd(shouldNotify, "");
    }

    /**
     * Records the campaign id with the current time for the unit in the exclude table; it does
     * nothing without a unit id, a campaign or an app context.
     */
    public static void insertExcludeId(String unitId, CampaignEx campaign) {
        if (!TextUtils.isEmpty(unitId) && campaign != null && AppInfoManager.getInstance().getContext() != null) {
            ExcludeDao excludeDao = ExcludeDao.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext()));
            ExcludeIdEntity entity = new ExcludeIdEntity();
            entity.setTime(System.currentTimeMillis());
            entity.setUnitId(unitId);
            entity.setCampaignId(campaign.getId());
            excludeDao.insert(entity);
        }
    }

    public final void setMuted(boolean muted) {
        this.isMuted = muted;
    }

    /**
     * Receives the adapter's load results for one scheduled load. Each result first cancels that
     * load's TimeoutTask, then signals the dispatcher. Only a failure detaches this callback from
     * the adapter.
     */
    public final class AdapterCallback implements PlaybackCallback {
        private Runnable timeoutRunnable;
        private AdapterHandle adapter;
        private boolean isCampaignMode;

        public AdapterCallback(AdapterHandle adapter, boolean isCampaignMode) {
            this.adapter = adapter;
            this.isCampaignMode = isCampaignMode;
        }

        public final void setTimeoutRunnable(Runnable timeoutRunnable) {
            this.timeoutRunnable = timeoutRunnable;
        }

        /**
         * Cancels the watchdog and signals campaigns ready through notifyPlaying.
         */
        @Override
        public final void onPlayEnded(String message) {
            if (this.timeoutRunnable != null) {
                RewardVideoController.getHandler(RewardVideoController.this).removeCallbacks(this.timeoutRunnable);
            }
            if (RewardVideoController.getDispatcher(RewardVideoController.this) != null) {
                ShowStateDispatcher.notifyPlaying(RewardVideoController.getDispatcher(RewardVideoController.this), RewardVideoController.getUnitId(RewardVideoController.this), RewardVideoController.getPlacementId(RewardVideoController.this));
            }
        }

        /**
         * Cancels the watchdog and signals video ready through notifyLoadSuccess.
         */
        @Override
        public final void onPlayStarted() {
            if (this.timeoutRunnable != null) {
                RewardVideoController.getHandler(RewardVideoController.this).removeCallbacks(this.timeoutRunnable);
            }
            if (RewardVideoController.getDispatcher(RewardVideoController.this) != null) {
                ShowStateDispatcher.notifyLoadSuccess(RewardVideoController.getDispatcher(RewardVideoController.this), RewardVideoController.getUnitId(RewardVideoController.this), RewardVideoController.getPlacementId(RewardVideoController.this));
            }
        }

        /**
         * Detaches itself from the adapter so it hears nothing more from this load, then reports
         * the failure through notifyVideoFail.
         */
        @Override
        public final void onPlayFailed(String message) {
            if (this.timeoutRunnable != null) {
                RewardVideoController.getHandler(RewardVideoController.this).removeCallbacks(this.timeoutRunnable);
            }
            if (this.adapter != null) {
                this.adapter.setCallback(null);
                this.adapter = null;
            }
            if (RewardVideoController.getDispatcher(RewardVideoController.this) != null) {
                ShowStateDispatcher.notifyVideoFail(RewardVideoController.getDispatcher(RewardVideoController.this), message);
            }
        }
    }

    /**
     * Runs when a scheduled load gets no answer in time. It marks the adapter timed out, reports
     * the timeout and sends a play failure, which notifyVideoFail posts as message 16 when the
     * dispatcher is in state 1 or 3.
     */
    public final class TimeoutTask implements Runnable {
        private final RewardAdapter adapter;
        private final int requestType;
        private final boolean useCache;

        public TimeoutTask(RewardAdapter adapter, int requestType, boolean useCache) {
            this.adapter = adapter;
            this.requestType = requestType;
            this.useCache = useCache;
        }

        @Override
        public final void run() {
            if (this.adapter != null) {
                this.adapter.setTimedOut(true);
            }
            LogUtil.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.requestType + StringDecoder.decode("", "") + this.useCache);
            RewardReporter.reportError(null, RewardVideoController.getContext(RewardVideoController.this), StringDecoder.decode("", ""),
                    RewardVideoController.getPlacementId(RewardVideoController.this), RewardVideoController.isBidding(RewardVideoController.this), "", "");
            RewardVideoController.notifyPlayFailed(RewardVideoController.this, StringDecoder.decode("", ""));
        }
    }

    /**
     * Turns load events into Handler messages and keeps the cycle state. finishAd sets state 1,
     * sendPlayStart moves 1 to 3, and completion or failure set 2. Most notifications need state 1
     * or 3, a live listener and a handler. They also use one-shot flags on the controller, so each
     * message type is posted at most once per cycle.
     */
    public final class ShowStateDispatcher {
        private boolean isClosed;
        private WeakReference<InterVideoOutListener> listenerRef;
        private volatile AtomicInteger state;
        private Handler handler;
        private String unitId;

        public static void notifyLoadSuccess(ShowStateDispatcher dispatcher, String unitId, String placementId) {
            dispatcher.sendLoadSuccess(unitId, placementId);
        }

        public static AtomicInteger getState(ShowStateDispatcher dispatcher) {
            return dispatcher.state;
        }

        /**
         * Sets state 2 and posts message 18, whatever the current state.
         */
        public static void markFailed(ShowStateDispatcher dispatcher, String reason) {
            dispatcher.state.set(2);
            dispatcher.sendLoadFailure(reason);
        }

        /**
         * Marks a play failure, and also completion when the reason contains a fixed substring. A
         * failure message 16 is posted, and the state moves to 2, only when both flags are set and
         * no message 9 went out in this cycle.
         */
        public static void notifyVideoLoadFail(ShowStateDispatcher dispatcher, String reason) {
            if (dispatcher.listenerRef != null && dispatcher.listenerRef.get() != null && (dispatcher.state.get() == 1 || dispatcher.state.get() == 3)
                    && dispatcher.handler != null) {
                RewardVideoController.setPlayFailed(dispatcher.getOwner(), true);
                if (reason.contains(StringDecoder.decode("", ""))) {
                    RewardVideoController.setVideoCompleted(dispatcher.getOwner(), true);
                }
                if (RewardVideoController.isPlayFailed(dispatcher.getOwner()) && RewardVideoController.isVideoCompleted(dispatcher.getOwner()) && !RewardVideoController.isAdClosed(dispatcher.getOwner())) {
                    dispatcher.state.set(2);
                    Message message = Message.obtain();
                    message.obj = reason;
                    message.what = 16;
                    dispatcher.handler.sendMessage(message);
                }
            }
        }

        private ShowStateDispatcher(InterVideoOutListener listener, Handler handler, String unitId) {
            this.listenerRef = new WeakReference<>(listener);
            this.state = new AtomicInteger(0);
            this.handler = handler;
            this.unitId = unitId;
        }

        /**
         * Cancels the load timeout first, even when nothing else happens. With state 1 or 3 it
         * moves to state 2 and posts message 9 once per cycle, guarded by isAdClosed.
         */
        private void sendLoadSuccess(String unitId, String placementId) {
            if (this.handler != null) {
                this.handler.removeMessages(1001002);
            }
            if (this.listenerRef != null && this.listenerRef.get() != null && (this.state.get() == 1 || this.state.get() == 3) && this.handler != null) {
                this.state.set(2);
                if (!RewardVideoController.isAdClosed(RewardVideoController.this)) {
                    RewardVideoController.setAdClosed(RewardVideoController.this, true);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString(MBridgeConstans.PLACEMENT_ID, unitId);
                    bundle.putString(StringDecoder.decode("", ""), placementId);
                    message.setData(bundle);
                    message.obj = placementId;
                    message.what = 9;
                    this.handler.sendMessage(message);
                }
            }
        }

        public static void notifyLoadFailure(ShowStateDispatcher dispatcher, String reason) {
            dispatcher.sendLoadFailure(reason);
        }

        public static void notifyPlayStart(ShowStateDispatcher dispatcher, String unitId, String placementId) {
            dispatcher.sendPlayStart(unitId, placementId);
        }

        /**
         * Posts message 17 once per cycle, guarded by isRewardClosed; unlike notifyPlaying it does
         * not check the state. When a config switch is on, it also goes straight to sendPlayStart.
         */
        public static void notifyLoaded(ShowStateDispatcher dispatcher, String unitId, String placementId) {
            if (dispatcher.listenerRef != null && dispatcher.listenerRef.get() != null && dispatcher.handler != null
                    && !RewardVideoController.isRewardClosed(dispatcher.getOwner())) {
                RewardVideoController.setRewardClosed(dispatcher.getOwner(), true);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(MBridgeConstans.PLACEMENT_ID, unitId);
                bundle.putString(StringDecoder.decode("", ""), placementId);
                message.setData(bundle);
                message.obj = placementId;
                message.what = 17;
                dispatcher.handler.sendMessage(message);
                if (ConfigSwitch.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                    dispatcher.sendPlayStart(unitId, placementId);
                }
            }
        }

        /**
         * Cancels the load timeout, moves state 1 to 3 and posts message 9 once per cycle. If the
         * video was already marked completed, the state then drops to 2.
         */
        private void sendPlayStart(String unitId, String placementId) {
            if (this.handler != null) {
                this.handler.removeMessages(1001002);
            }
            if (this.listenerRef != null && this.listenerRef.get() != null && (this.state.get() == 1 || this.state.get() == 3) && this.handler != null) {
                if (this.state.get() == 1) {
                    this.state.set(3);
                }
                if (!RewardVideoController.isAdClosed(RewardVideoController.this)) {
                    RewardVideoController.setAdClosed(RewardVideoController.this, true);
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putString(MBridgeConstans.PLACEMENT_ID, unitId);
                    bundle.putString(StringDecoder.decode("", ""), placementId);
                    message.setData(bundle);
                    message.obj = placementId;
                    message.what = 9;
                    this.handler.sendMessage(message);
                    if (RewardVideoController.isVideoCompleted(RewardVideoController.this)) {
                        this.state.set(2);
                    }
                }
            }
        }

        /**
         * Like notifyLoaded, but it also needs state 1 or 3. When the switch is on it follows with
         * sendLoadSuccess instead of sendPlayStart.
         */
        public static void notifyPlaying(ShowStateDispatcher dispatcher, String unitId, String placementId) {
            if (dispatcher.listenerRef != null && dispatcher.listenerRef.get() != null && (dispatcher.state.get() == 1 || dispatcher.state.get() == 3)
                    && dispatcher.handler != null && !RewardVideoController.isRewardClosed(dispatcher.getOwner())) {
                RewardVideoController.setRewardClosed(dispatcher.getOwner(), true);
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString(MBridgeConstans.PLACEMENT_ID, unitId);
                bundle.putString(StringDecoder.decode("", ""), placementId);
                message.setData(bundle);
                message.obj = placementId;
                message.what = 17;
                dispatcher.handler.sendMessage(message);
                if (ConfigSwitch.getInstance().getBoolean(StringDecoder.decode("", ""), false)) {
                    dispatcher.sendLoadSuccess(unitId, placementId);
                }
            }
        }

        /**
         * Posts message 18 with the reason whenever a handler exists; the state and flags are not
         * checked or changed.
         */
        private void sendLoadFailure(String reason) {
            if (this.handler != null) {
                Message message = Message.obtain();
                message.obj = reason;
                message.what = 18;
                this.handler.sendMessage(message);
            }
        }

        public final void setClosed(boolean closed) {
            this.isClosed = closed;
        }

        /**
         * Cancels the load timeout and marks the video completed. It marks a play failure too,
         * unless the cycle is using cached campaigns and the reason lacks a fixed substring.
         * Example: a non-bidding fresh load failing in state 1 sets both flags and posts message
         * 16 in state 2. If message 9 was already posted, the state just becomes 2 and no failure
         * reaches the listener.
         */
        public static void notifyVideoFail(ShowStateDispatcher dispatcher, String reason) {
            if (dispatcher.handler != null) {
                dispatcher.handler.removeMessages(1001002);
            }
            if (dispatcher.listenerRef != null && dispatcher.listenerRef.get() != null && (dispatcher.state.get() == 1 || dispatcher.state.get() == 3)
                    && dispatcher.handler != null) {
                RewardVideoController.setVideoCompleted(dispatcher.getOwner(), true);
                if (!RewardVideoController.isBidLoading(dispatcher.getOwner()) || reason.contains(StringDecoder.decode("", ""))) {
                    RewardVideoController.setPlayFailed(dispatcher.getOwner(), true);
                }
                if (RewardVideoController.isAdClosed(dispatcher.getOwner())) {
                    dispatcher.state.set(2);
                }
                if (RewardVideoController.isVideoCompleted(dispatcher.getOwner()) && RewardVideoController.isPlayFailed(dispatcher.getOwner()) && !RewardVideoController.isAdClosed(dispatcher.getOwner())) {
                    dispatcher.state.set(2);
                    Message message = Message.obtain();
                    message.obj = reason;
                    message.what = 16;
                    dispatcher.handler.sendMessage(message);
                }
            }
        }

        public static int getStateValue(ShowStateDispatcher dispatcher) {
            return dispatcher.state.get();
        }

        public static void setStateValue(ShowStateDispatcher dispatcher, int value) {
            dispatcher.state.set(value);
        }

        /**
         * The dispatcher always belongs to the controller that created it in setListener.
         */
        private RewardVideoController getOwner() {
            return RewardVideoController.this;
        }
    }

    /**
     * Relays playback events of one show to the app's listener. showAd passes the enclosing
     * controller, so controller and the outer instance start as the same object. onAdClosed nulls
     * controller, and after that the listener-facing callbacks do nothing.
     */
    public final class VideoListener implements SubscriptionState {
        private int eventState = 0;
        private RewardVideoController controller;
        private int playType;
        private Handler handler;

        public static RewardVideoController getController(VideoListener videoListener) {
            return videoListener.controller;
        }

        private VideoListener(RewardVideoController controller, int playType, Handler handler) {
            this.controller = controller;
            this.playType = playType;
            this.handler = handler;
        }

        /**
         * For non-bidding reward units whose settings include this event type, it schedules a
         * silent reload unless the dispatcher is in state 1 or 3. Each event type does this once
         * per show. The delay is the settings' template type in seconds, for example 5 gives 5000
         * ms, but event 4 always waits 3000 ms. An earlier pending reload is removed, so only the
         * latest delay applies.
         */
        @Override
        public final void onStateChanged(int state, String tag, String extra) {
            this.eventState = state;
            if (this.controller != null && !RewardVideoController.isBidding(this.controller) && !RewardVideoController.isInterstitial(this.controller)
                    && RewardVideoController.getUnitSetting(this.controller) != null && RewardVideoController.getUnitSetting(this.controller).hasAdType(this.eventState)
                    && RewardVideoController.getDispatcher(this.controller) != null
                    && ShowStateDispatcher.getStateValue(RewardVideoController.getDispatcher(this.controller)) != 1
                    && ShowStateDispatcher.getStateValue(RewardVideoController.getDispatcher(this.controller)) != 3) {
                if (RewardVideoController.getReportedEvents(RewardVideoController.this).contains(this.eventState)) {
                    return;
                }
                RewardVideoController.getReportedEvents(RewardVideoController.this).add(Integer.valueOf(this.eventState));
                int delay = RewardVideoController.getUnitSetting(this.controller).getTemplateType() * 1000;
                if (this.eventState == 4) {
                    delay = 3000;
                }
                if (this.handler != null) {
                    this.handler.removeMessages(1001001);
                    this.handler.sendEmptyMessageDelayed(1001001, delay);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            if (VideoListener.getController(VideoListener.this) != null) {
                                VideoListener.getController(VideoListener.this).closeAd(false);
                            }
                        }
                    }, delay);
                }
            }
        }

        /**
         * Clears isShowing, turns on bid-token use and clears the adapter's load key. It starts
         * the show report on the common pool and sets the bid token before onAdShow, so the app
         * sees it in that callback.
         */
        @Override
        public final void onAdShown() {
            RewardVideoController.setShowing(RewardVideoController.this, false);
            try {
                if (this.controller != null) {
                    RewardVideoController.setUseBidToken(this.controller, true);
                    if (RewardVideoController.getAdapter(this.controller) != null) {
                        RewardVideoController.getAdapter(this.controller).loadKey = "";
                    }
                    ReportTask reportTask = new ReportTask(this.controller, this.playType);
                    ThreadPools.getCommonPool().execute(reportTask);
                    if (RewardVideoController.isBidding(RewardVideoController.this)) {
                        RewardVideoController.applyBidToken(RewardVideoController.this);
                    }
                    if (RewardVideoController.getListener(this.controller) != null) {
                        RewardVideoController.getListener(this.controller).onAdShow(RewardVideoController.getMbridgeIds(RewardVideoController.this));
                        this.eventState = 2;
                    }
                }
            } catch (Throwable t) {
                if (MBridgeConstans.DEBUG) {
                    t.printStackTrace();
                }
            }
        }

        /**
         * The bid token is applied while useBidToken is still on, then turned off. Exceptions
         * thrown by the listener are swallowed.
         */
        @Override
        public final void onVideoClicked(boolean clickFlag, String tag, String extra) {
            try {
                if (this.controller != null && RewardVideoController.getListener(this.controller) != null) {
                    if (RewardVideoController.isBidding(RewardVideoController.this)) {
                        RewardVideoController.applyBidToken(RewardVideoController.this);
                    }
                    RewardVideoController.setUseBidToken(this.controller, false);
                    try {
                        RewardVideoController.getListener(this.controller).onVideoAdClicked(clickFlag, RewardVideoController.getMbridgeIds(RewardVideoController.this));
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

        /**
         * Without a setting from the player, the one for the show scene is used. Bidding units
         * apply, remove and mark their token as reported before onAdClose. The reward info carries
         * the rewarded flag with the setting's name and weight. Afterwards the reported events are
         * cleared and this listener drops its controller.
         */
        @Override
        public final void onAdClosed(boolean rewarded, SettingItem setting) {
            try {
                if (this.controller != null && RewardVideoController.getListener(this.controller) != null) {
                    if (setting == null) {
                        setting = SettingItem.getSetting(RewardVideoController.getShowScene(this.controller));
                    }
                    if (RewardVideoController.isBidding(RewardVideoController.this)) {
                        RewardVideoController.applyBidToken(RewardVideoController.this);
                        RewardVideoController.this.removeBidToken();
                        RequestIdStore.markReported(RewardVideoController.getPlacementId(RewardVideoController.this), RewardVideoController.this.getBidToken());
                    }
                    RewardInfo rewardInfo = new RewardInfo(rewarded, setting.getName(), String.valueOf(setting.getWeight()));
                    RewardVideoController.getListener(this.controller).onAdClose(RewardVideoController.getMbridgeIds(RewardVideoController.this), rewardInfo);
                    this.eventState = 7;
                    RewardVideoController.setUseBidToken(this.controller, false);
                    RewardVideoController.getReportedEvents(RewardVideoController.this).clear();
                    this.controller = null;
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Clears isShowing even when the controller is already gone. The error is reported against
         * the first campaign before onShowFail, and reporting errors are ignored.
         */
        @Override
        public final void onShowError(String reason) {
            try {
                RewardVideoController.setShowing(RewardVideoController.this, false);
                if (this.controller != null) {
                    if (RewardVideoController.isBidding(RewardVideoController.this)) {
                        RewardVideoController.applyBidToken(RewardVideoController.this);
                    }
                    RewardVideoController.setUseBidToken(this.controller, false);
                    if (RewardVideoController.getListener(this.controller) != null) {
                        try {
                            if (RewardVideoController.getCampaigns(RewardVideoController.this) != null && RewardVideoController.getCampaigns(RewardVideoController.this).size() > 0) {
                                RewardReporter.reportEvent((CampaignEx) RewardVideoController.getCampaigns(RewardVideoController.this).get(0),
                                        AppInfoManager.getInstance().getContext(),
                                        StringDecoder.decode("", "") + reason, RewardVideoController.getPlacementId(RewardVideoController.this),
                                        RewardVideoController.isBidding(RewardVideoController.this), "", "", 0L);
                            }
                        } catch (Exception ignored) {
                        }
                        try {
                            RewardVideoController.getListener(this.controller).onShowFail(RewardVideoController.getMbridgeIds(RewardVideoController.this), reason);
                        } catch (Exception e) {
                            if (MBridgeConstans.DEBUG) {
                                e.printStackTrace();
                            }
                        }
                        this.eventState = 4;
                    }
                }
            } catch (Exception e) {
                this.eventState = 0;
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Forwards the interstitial reward result with its status; it does nothing after the ad
         * closed.
         */
        @Override
        public final void onIvRewardClose(boolean rewarded, int status) {
            try {
                if (this.controller != null && RewardVideoController.getListener(this.controller) != null) {
                    try {
                        RewardInfo rewardInfo = new RewardInfo(rewarded, status);
                        RewardVideoController.getListener(this.controller).onAdCloseWithIVReward(RewardVideoController.getMbridgeIds(RewardVideoController.this), rewardInfo);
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

        /**
         * Forwards video completion and records event state 5; it does nothing after the ad
         * closed.
         */
        @Override
        public final void onVideoEnded(String tag, String extra) {
            try {
                if (this.controller != null && RewardVideoController.getListener(this.controller) != null) {
                    try {
                        RewardVideoController.getListener(this.controller).onVideoComplete(RewardVideoController.getMbridgeIds(RewardVideoController.this));
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    this.eventState = 5;
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Forwards the end-card event and sets status 2 for a key built from the given key.
         */
        @Override
        public final void onEndcardShow(String tag, String key) {
            try {
                if (this.controller != null && RewardVideoController.getListener(this.controller) != null) {
                    try {
                        RewardVideoController.getListener(this.controller).onEndcardShow(RewardVideoController.getMbridgeIds(RewardVideoController.this));
                        StatusManager.getInstance().setStatus(key + StringDecoder.decode("", "") + "", 2);
                    } catch (Exception e) {
                        if (MBridgeConstans.DEBUG) {
                            e.printStackTrace();
                        }
                    }
                    this.eventState = 6;
                }
            } catch (Exception e) {
                if (MBridgeConstans.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }
}
