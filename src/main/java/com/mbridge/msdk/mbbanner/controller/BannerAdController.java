/*
 * Drives one banner view from load through render to refresh. load checks the size and the web
 * environment, then hands a LoadParams to the shared BannerCache. BannerCache answers through
 * loadListener, which stores the CampaignUnit and, on completion, renders it through a lazily
 * built AdViewController whose events renderListener forwards to the app's listener. Visibility,
 * window focus and full-screen state decide in updateTimer which numbered state BannerCache
 * receives, and impressions and failures call reload to schedule the next load. Unit settings
 * supply the refresh interval and preload flag unless the app set them, and destroy sets a flag
 * that blocks later renders and reloads.
 */
package com.mbridge.msdk.mbbanner.controller;

import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.cache.SettingsLoader;
import com.mbridge.msdk.cache.UnitSetting;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignUnit;
import com.mbridge.msdk.foundation.same.report.ReportParamsBuilder;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbbanner.common.callback.BannerRenderListener;
import com.mbridge.msdk.mbbanner.common.callback.BannerTask;
import com.mbridge.msdk.mbbanner.common.manager.AdViewController;
import com.mbridge.msdk.mbbanner.common.manager.BannerCache;
import com.mbridge.msdk.mbbanner.common.model.LoadParams;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import java.util.List;

import unnamed.StringDecoder;

/**
 * Loads, renders and refreshes the ads of one {@link MBBannerView}.
 */
public final class BannerAdController {
    /**
     * Unit id of the banner.
     */
    private String unitId;

    /**
     * The banner view that shows the ads.
     */
    private MBBannerView bannerView;
    /**
     * Auto refresh interval in seconds.
     */
    private int refreshInterval;

    /**
     * Loads the settings of the unit.
     */
    private SettingsLoader requestManager;

    /**
     * Height of the banner.
     */
    private int height;

    /**
     * Width of the banner.
     */
    private int width;

    /**
     * Refresh interval set by the app, -1 while unset.
     */
    private int customInterval = -1;

    /**
     * Whether the banner view is visible.
     */
    private boolean isVisible;

    /**
     * Renders the campaigns in the banner view.
     */
    private AdViewController adViewController;

    /**
     * Set while the ad is shown in full screen.
     */
    private boolean isPaused;
    /**
     * Whether the window of the banner view has focus.
     */
    private boolean hasFocus;
    /**
     * 0 while unset by the app, 1 with preload, 2 without.
     */
    private int loadMode;

    /**
     * Forwards render events to the app's listener.
     */
    private BannerRenderListener renderListener = new BannerRenderListener() {
        @Override
        public final void onLoadSuccess(final List<CampaignEx> campaigns) {
            if (adListener != null) {
                adListener.onLoadSuccessed(mbridgeIds);
            }
        }

        @Override
        public final void onLeaveApp() {
            if (adListener != null) {
                adListener.onLeaveApp(mbridgeIds);
            }
        }

        @Override
        public final void onShowFullScreen() {
            if (adListener != null) {
                adListener.showFullScreen(mbridgeIds);
                // The pause flag and state 2, the code updateTimer uses when the timer may not
                // run, are set only when an app listener exists.
                isPaused = true;
                BannerCache.getInstance().updateState(2, placementId, unitId, null, null);
            }
        }

        @Override
        public final void onCloseFullScreen() {
            if (adListener != null) {
                adListener.closeFullScreen(mbridgeIds);
                 isPaused = false;
                 // Resumes with state 3 and a fresh LoadParams; the interval is converted to
                 // milliseconds, e.g. 30 seconds gives 30000.
                 BannerCache.getInstance().updateState(3, placementId, unitId, new LoadParams(width + StringDecoder.decode("", "") + height, refreshInterval * 1000), loadListener);
            }
        }

        @Override
        public final void onCloseBanner() {
            if (adListener != null) {
                adListener.onCloseBanner(mbridgeIds);
            }
        }

        @Override
        public final void onImpression(final CampaignEx campaign) {
            // Each impression schedules the next load before the app is told.
            reload();
            if (adListener != null) {
                adListener.onLogImpression(mbridgeIds);
            }
        }

        @Override
        public final void onRenderFailed(final String errorMsg) {
            // A render failure goes through onLoadFailed2, so it is reported and also triggers a
            // reload.
            onLoadFailed2(errorMsg);
        }

        @Override
        public final void onClick() {
            if (adListener != null) {
                adListener.onClick(mbridgeIds);
            }
        }

    };

    /**
     * Receives the results of the ad loads.
     */
    private BannerTask loadListener = new BannerTask() {

        @Override
        public final void onCampaignLoaded(final String id, final CampaignUnit unit, final boolean refresh) {
            // Only stores the unit; rendering waits for onLoadComplete.
            campaignUnit = unit;
        }

        @Override
        public final void onLoadError(final String id, final boolean refresh) {
            if (adListener != null) {
                adListener.onLoadFailed(mbridgeIds, StringDecoder.decode("", ""));
            }
            // Failed loads still schedule the next attempt, so the banner keeps retrying at the
            // refresh interval.
            reload();
            ReportParamsBuilder.reportLoadFailed(AppInfoManager.getInstance().getContext(), StringDecoder.decode("", ""), unitId, refresh);
        }

        @Override
        public final void onLoadFailed(final String id, final String errorMsg, final boolean refresh) {
            if (adListener != null) {
                adListener.onLoadFailed(mbridgeIds, errorMsg);
            }
            reload();
            ReportParamsBuilder.reportLoadFailed(AppInfoManager.getInstance().getContext(), errorMsg, unitId, refresh);
        }

        /**
         * Reports the loaded campaigns and renders them if the banner view still exists.
         */
        @Override
        public final void onLoadComplete(final String id, final boolean refresh) {
            if (campaignUnit != null) {
                ReportParamsBuilder.reportLoadSuccess(AppInfoManager.getInstance().getContext(), campaignUnit.getAds(), unitId, refresh);
            }
            if (bannerView != null) {
                // If the view is already gone, the flag is not set and the stored campaigns are
                // never rendered.
                isReadyToShow = true;
                renderBanner();
            }
        }
    };

    /**
     * The app's listener.
     */
    private BannerAdListener adListener;

    /**
     * The last loaded campaigns.
     */
    private CampaignUnit campaignUnit;

    /**
     * Set when loaded campaigns wait to be rendered.
     */
    private boolean isReadyToShow;

    /**
     * Placement id of the banner.
     */
    private String placementId;

    /**
     * Placement and unit id passed to the listener.
     */
    private MBridgeIds mbridgeIds;
    /**
     * Settings of the unit.
     */
    private UnitSetting adStrategy;
    /**
     * Whether ads are preloaded.
     */
    private boolean isPreload;
    /**
     * Set once the controller is destroyed.
     */
    private boolean isDestroyed;
    private static String defaultString = StringDecoder.decode("", "");

    /**
     * With a null bannerSize, width and height stay 0, so load later fails its size check.
     */
    public BannerAdController(MBBannerView bannerView, BannerSize bannerSize, String placementId, String unitId) {
        this.bannerView = bannerView;
        if (bannerSize != null) {
            this.height = bannerSize.getHeight();
            this.width = bannerSize.getWidth();
        }
        this.unitId = unitId;
        this.placementId = placementId;
        this.mbridgeIds = new MBridgeIds(placementId, unitId);

        String appId = AppInfoManager.getInstance().getAdvertisingId();
        // The advertising id and the device id are what get passed to updateSettings as appId and
        // appKey.
        String appKey = AppInfoManager.getInstance().getDeviceId();

        if (this.requestManager == null) {
            this.requestManager = new SettingsLoader();
        }
        this.requestManager.updateSettings(AppInfoManager.getInstance().getContext(), appId, appKey, unitId);
        this.initStrategy();
    }

    /**
     * Reads the unit settings and applies the refresh interval and preload flag.
     */
    private void initStrategy() {
        // Cached settings for the unit are used when present; otherwise defaults for the unit are
        // created.
        this.adStrategy = ConfigCache.getInstance().getEntryAndMark(AppInfoManager.getInstance().getAdvertisingId(), this.unitId);
        if (this.adStrategy == null) {
            this.adStrategy = UnitSetting.createForUnit(this.unitId);
        }

        // refresh interval, unless the app set one
        if (this.customInterval == -1) {
            // customInterval stays -1 until the app sets an interval, so until then each call
            // picks up the interval from the settings.
            this.refreshInterval = this.clampRefreshInterval(this.adStrategy.getRefreshInterval());
        }
        // preload flag, unless the app set one
        if (this.loadMode == 0) {
            // Preload is on only when the sample rate equals exactly 1, and an existing
            // AdViewController is updated at once.
            this.isPreload = this.adStrategy.getSampleRate() == 1;
            if (this.adViewController != null) {
                this.adViewController.setPreload(this.isPreload);
            }
        }

    }

    /**
     * Renders the loaded campaigns once they are ready.
     */
    private void renderBanner() {
        if (this.isDestroyed) {
            return;
        }
        if (this.isReadyToShow) {
            if (this.campaignUnit != null) {
                if (this.adViewController == null) {
                    // The AdViewController is built on the first render and reused for later ones.
                    this.adViewController = new AdViewController(this.bannerView, this.renderListener, this.placementId, this.unitId, this.isPreload, this.adStrategy);
                }
                this.adViewController.setVisible(this.isVisible);
                this.adViewController.setFocus(this.hasFocus);
                this.adViewController.setLoadMode(this.isPreload, this.loadMode);
                this.adViewController.render(this.campaignUnit);
            } else {
                // Completion without a unit is reported as a load failure, which also reloads.
                onLoadFailed2(StringDecoder.decode("", ""));
            }
            // Clearing the flag keeps the same campaigns from being rendered twice, e.g. on a
            // later visibility change.
            this.isReadyToShow = false;
        }
    }

    /**
     * Runs the refresh timer while the banner is visible, focused and not in full screen, else pauses it.
     */
    private void updateTimer() {
        if (this.bannerView != null) {
            // The timer runs only when all four conditions hold; any one failing, such as losing
            // focus, sends state 2.
            if (isVisible && hasFocus && !isPaused && !ViewUtils.isViewCovered(this.bannerView)) {
                BannerCache.getInstance().updateState(3, placementId, unitId, new LoadParams(width + StringDecoder.decode("", "") + height, refreshInterval * 1000), loadListener);
            } else {
                BannerCache.getInstance().updateState(2, placementId, unitId, null, null);
            }
            // Invisibility also sends state 4 and cancels the unit's handler, after the pause
            // above.
            if (!isVisible) {
                BannerCache.getInstance().updateState(4, placementId, unitId, null, null);
                BannerCache.getInstance().cancelHandler(unitId);
            }
        }
    }

    private void updateViewState() {
        this.updateTimer();
        if (this.adViewController != null) {
            this.adViewController.setVisible(this.isVisible);
            this.adViewController.setFocus(this.hasFocus);
        }
    }


    /**
     * Returns an empty string, never null, when nothing has loaded or the unit has no request id.
     */
    public final String getRequestId() {
        if (campaignUnit != null && campaignUnit.getRequestId() != null) {
            return campaignUnit.getRequestId();
        }
        return "";
    }

    public final void setBannerSize(BannerSize bannerSize) {
        if (bannerSize != null) {
            this.height = bannerSize.getHeight();
            this.width = bannerSize.getWidth();
        }
    }

    /**
     * Keeps a positive refresh interval, in seconds, between 10 and 180.
     */
    private int clampRefreshInterval(int refreshInterval) {
        // Positive values are clamped, e.g. 5 becomes 10 and 300 becomes 180, while 0 and
        // negatives pass through unchanged.
        int interval = refreshInterval;
        if (interval > 0) {
            if (interval < 10) {
                interval = 10;
            } else if (interval > 180) {
                interval = 180;
            }
        }
        return interval;
    }

    public final void setWindowFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
        this.updateViewState();
    }

    public final void setRefreshInterval(int refreshInterval) {
        refreshInterval = this.clampRefreshInterval(refreshInterval);
        this.refreshInterval = refreshInterval;
        // The clamped value becomes the app's choice, except that -1 leaves customInterval at -1,
        // so the settings interval applies again on the next initStrategy. The new interval is
        // used only in LoadParams built from here on.
        this.customInterval = refreshInterval;
    }

    public final void setAdListener(BannerAdListener bannerAdListener) {
        this.adListener = bannerAdListener;
    }

    public final void  onVisibilityChanged(boolean isVisible) {
        this.isVisible = isVisible;
        this.updateViewState();
        // Rendering after the state update lets campaigns that arrived while the view was hidden
        // be shown now.
        this.renderBanner();
    }
    


    /**
     * Schedules the next load of the banner.
     */
    public final void reload() {
        if (this.isDestroyed) {
            return;
        }
        // The timer state is updated and the settings reread before scheduling, so the new
        // LoadParams carries the current interval and size.
        this.updateTimer();
        this.initStrategy();
        LoadParams loadParams = new LoadParams(this.width + StringDecoder.decode("", "") + this.height, this.refreshInterval * 1000);
        loadParams.setPlacementId(placementId);
        BannerCache.getInstance().scheduleLoad(placementId, this.unitId, loadParams, this.loadListener);
    }

    public final void pauseTimer() {
        BannerCache.getInstance().updateState(4, placementId, this.unitId, new LoadParams(this.width + StringDecoder.decode("", "") + this.height, this.refreshInterval * 1000), this.loadListener);
    }

    public final void resumeTimer() {
        BannerCache.getInstance().updateState(3, placementId, this.unitId, new LoadParams(this.width + StringDecoder.decode("", "") + this.height, this.refreshInterval * 1000), this.loadListener);
    }

    /**
     * Drops the listeners and the view and stops the loads of the unit.
     */
    public final void destroy() {
        // Setting this flag first makes any later reload or renderBanner return at once.
        this.isDestroyed = true;
        if (this.adListener != null) {
            this.adListener = null;
        }
        if (this.loadListener != null) {
            this.loadListener = null;
        }
        if (this.renderListener != null) {
            this.renderListener = null;
        }
        if (this.bannerView != null) {
            this.bannerView = null;
        }
        BannerCache.getInstance().updateState(4, placementId, this.unitId, null, null);
        BannerCache.getInstance().cancelHandler(this.unitId);
        // BannerCache is a singleton obtained through getInstance, so clear acts on that shared
        // instance.
        BannerCache.getInstance().clear();

        if (this.adViewController != null) {
            adViewController.release();
        }
    }

    public final void setPreloadEnabled(boolean enabled) {
        this.isPreload = enabled;
        // A non-zero loadMode stops initStrategy from overriding isPreload. An existing
        // AdViewController receives the flag only at the next render, through setLoadMode.
        this.loadMode = enabled ? 1 : 2;
    }

    public final void setLayoutBounds(int l, int t, int r, int b) {
        // Calls before the first render are ignored, because the controller does not exist yet.
        if (this.adViewController != null) {
            this.adViewController.setLayoutBounds(l, t, r, b);
        }
    }

    /**
     * Checks the banner size and the web environment, then starts the load.
     */
    public final void load(final String token) {
        // A width or height below 1 fails right away, without contacting BannerCache.
        if (this.height < 1 || this.width < 1) {
            if (adListener != null) {
                adListener.onLoadFailed(mbridgeIds, StringDecoder.decode("", ""));
            }
            return;
        }
        boolean webEnvCheckPassed = false;
        try {
            webEnvCheckPassed = com.mbridge.msdk.mbsignalcommon.webEnvCheck.WebEnvChecker.isAvailable(AppInfoManager.getInstance().getContext());
        } catch (Exception e) {}
        if (!webEnvCheckPassed) {
            if (adListener != null) {
                adListener.onLoadFailed(mbridgeIds, StringDecoder.decode("", ""));
            }
            return;
        }
        LoadParams bannerParams = new LoadParams(this.width + StringDecoder.decode("", "") + this.height, this.refreshInterval * 1000);
        bannerParams.setToken(token);
        bannerParams.setPlacementId(placementId);
        // The load is started first, and then state 1 is sent with the same parameters and
        // listener.
        BannerCache.getInstance().load(placementId, this.unitId, bannerParams, this.loadListener);
        BannerCache.getInstance().updateState(1, placementId, this.unitId, bannerParams, loadListener);
    }

    /**
     * Tells the listener about the failure and schedules the next load.
     */
    private void onLoadFailed2(String errorMsg) {
        if (this.adListener != null) {
            this.adListener.onLoadFailed(mbridgeIds, errorMsg);
        }
        // Every failure reported here also schedules the next load, unless the controller is
        // destroyed.
        this.reload();
    }


}
