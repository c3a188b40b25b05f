/*
 * Posts SDK, device, app, consent and memory details and delivers the server's JSON reply to a
 * ResultCallback at most once. run installs the security provider once per process, then builds
 * headers and body. It schedules a TimeoutTask and then a RetryingRequestTask aimed at the primary
 * and backup URLs. Success forwards the response; failure forwards the response, or an empty
 * JSONObject when there is none; the timeout forwards an empty JSONObject. Every path goes through
 * notifyCallback, which uses a shared lock to call the callback and clear it, so the first result
 * wins and later ones are dropped.
 */
package com.applovin.impl.sdk.task;

import android.app.ActivityManager;
import android.content.Context;

import com.applovin.impl.adsettings.AdSettingSource;
import com.applovin.impl.mediation.adapterinfo.AdapterRegistry;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.fallback.PrivacyState;
import com.applovin.impl.sdk.network.PostRequest;
import com.applovin.impl.sdk.privacy.PrivacyDetails;
import com.applovin.impl.sdk.settings.SettingKeys;
import com.applovin.impl.sdk.utils.ApiLevelUtils;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.RequestParams;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.consent.ConsentInfo;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.security.ProviderInstaller;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Posts SDK info to the configured endpoint and hands the response to a callback.
 */
public class SdkInfoTask extends BasePostbackTask {

    /**
     * Static, so one flag covers every instance in the process; compareAndSet lets only the first
     * run attempt the provider install.
     */
    private static final AtomicBoolean providerInstallAttempted = new AtomicBoolean();

    /**
     * Guards callback and is shared by notifyCallback and TimeoutTask.run, so the request result
     * and the timeout cannot both deliver.
     */
    private final Object lock = new Object();
    private final int sessionType;

    /**
     * Not final: it is set to null after the first delivery, and that is how later results are
     * recognised and ignored.
     */
    private ResultCallback callback;

    public interface ResultCallback {
        void onResult(final JSONObject result);
    }

    public SdkInfoTask(final int sessionType, final CoreSdk sdk, final ResultCallback callback) {
        super(StringDecoder.decode("", ""), sdk, true);
        this.sessionType = sessionType;
        this.callback = callback;
    }

    /**
     * The base URL from settings, plus a decoded path and the version parameter; getFallbackUrl
     * builds the same URL from the backup setting.
     */
    private String getEndpointUrl() {
        String endpointUrl = sdk.getSetting(SettingKeys.BASE_URL);
        return RequestParams.buildUrl(endpointUrl, StringDecoder.decode("", ""), getVersionParam());
    }

    private String getFallbackUrl() {
        String fallbackUrl = sdk.getSetting(SettingKeys.BACKUP_URL);
        return RequestParams.buildUrl(fallbackUrl, StringDecoder.decode("", ""), getVersionParam());
    }

    @Override
    public void run() {
        // Skipped on legacy API levels. Elsewhere only the first caller sees the flag flip from
        // false to true.
        if (!ApiLevelUtils.isLegacy() && providerInstallAttempted.compareAndSet(false, true)) {
            try {
                ProviderInstaller.installIfNeeded(CoreSdk.getApplicationContext());
            } catch (final Throwable th) {
                if (Logger2.isLoggingEnabled()) {
                    logger.error(tag, StringDecoder.decode("", ""), th);
                }
            }
        }

        final Map<String, String> headers = buildHeaders();
        final JSONObject body = buildRequestBody();
        // An empty JSONObject is the default response. Retry count, retry delay and timeout all
        // come from settings.
        final PostRequest request = PostRequest.builder(sdk)
                .setEndpoint(getEndpointUrl())
                .setFallbackEndpoint(getFallbackUrl())
                .setHeaders(headers)
                .setBody(body)
                .setCompressed(sdk.getSetting(SettingKeys.COMPRESS_REQUEST))
                .setTag(StringDecoder.decode("", ""))
                .setDefaultResponse(new JSONObject())
                .setRetryAttempts(sdk.getSetting(SettingKeys.RETRY_ATTEMPTS))
                .setRetryDelay(sdk.getSetting(SettingKeys.RETRY_DELAY_MS))
                .setTimeoutMs(sdk.getSetting(SettingKeys.TIMEOUT_MS))
                .build();

        // The timeout fires 250 ms after the request timeout, e.g. 10000 ms gives 10250 ms. If
        // retries run past that, the empty object is delivered first and the later real response
        // is dropped.
        sdk.getTaskQueue().schedule(new TimeoutTask(sdk), TaskQueue.Priority.NORMAL,
                sdk.getSetting(SettingKeys.TIMEOUT_MS) + 250L);

        final RetryingRequestTask<JSONObject> task = new RetryingRequestTask<JSONObject>(request, sdk, getTaskName()) {
            @Override
            public void onSuccess(final JSONObject response, final int statusCode) {
                forwardResult(SdkInfoTask.this, response);
            }

            @Override
            public void onFailure(final int statusCode, final String error, final JSONObject response) {
                if (Logger2.isLoggingEnabled()) {
                    logger.debug(tag, StringDecoder.decode("", "") + statusCode);
                }
                // A failure without a body still reaches the callback, as an empty JSONObject
                // rather than null.
                if (response == null) {
                    forwardResult(SdkInfoTask.this, new JSONObject());
                } else {
                    forwardResult(SdkInfoTask.this, response);
                }
            }
        };

        task.setPrimaryEndpoint(SettingKeys.BASE_URL);
        task.setBackupEndpoint(SettingKeys.BACKUP_URL);
        sdk.getTaskQueue().schedule(task);
    }

    /**
     * Static entry point used by the anonymous request task and by TimeoutTask to reach the
     * private notifyCallback.
     */
    public static void forwardResult(final SdkInfoTask sdkInfoTask, final JSONObject jsonObject) {
        sdkInfoTask.notifyCallback(jsonObject);
    }

    /**
     * All puts share one try block, so a JSONException stops the filling and returns whatever
     * fields were added before it.
     */
    public JSONObject buildRequestBody() {

        final JSONObject dataJson = new JSONObject();

        try {
            dataJson.put(StringDecoder.decode("", ""), AppLovinSdk.VERSION);
            dataJson.put(StringDecoder.decode("", ""), sdk.getSdkKey());
            dataJson.put(StringDecoder.decode("", ""), sessionType);
            dataJson.put(StringDecoder.decode("", ""), sdk.getSetting(SettingKeys.SDK_INFO_REQUEST_FIELD));

            // Test mode and the not-yet-initialised state are sent only as true; their absence
            // means false.
            if (sdk.isTestModeEnabled()) {
                dataJson.put(StringDecoder.decode("", ""), true);
            }

            if (!this.sdk.isInitialized()) {
                dataJson.put(StringDecoder.decode("", ""), true);
            }

            final String previousInitSdkVersion = sdk.getSetting(SettingKeys.PREVIOUS_INIT_SDK_VERSION);
            // The previous init version and the user id are added only when StringUtils accepts
            // them as valid strings.
            if (StringUtils.isValidString(previousInitSdkVersion)) {
                dataJson.put(StringDecoder.decode("", ""), previousInitSdkVersion);
            }

            final String userId = sdk.getUserIdentifier();
            if (StringUtils.isValidString(userId)) {
                dataJson.put(StringDecoder.decode("", ""), userId);
            }

            // Add in app network adapters info
            dataJson.put(StringDecoder.decode("", ""),
                    AdapterRegistry.getAdapterInfos(sdk));

            // Device and app info come from the SDK config when it exists, else from the fallback state.
            final Map<String, Object> deviceInfoMap =
                    sdk.getSdkConfig() != null ? sdk.getSdkConfig().toDeviceMap() : sdk.getFallbackState().getDeviceDefaultMap();
            // Device values are copied by key from the config map, or from the fallback defaults
            // when there is no config; a key missing from the map gives null, and put with null
            // leaves the name out.
            dataJson.put(StringDecoder.decode("", ""), deviceInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), deviceInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), deviceInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), deviceInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), deviceInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), deviceInfoMap.get(StringDecoder.decode("", "")));
            List<String> initAdUnitIds = sdk.getInitConfig().getInitializationAdUnitIds();
            // Blank or whitespace-only ad unit ids are removed before joining, e.g. ["a", " ",
            // "b"] is joined from ["a", "b"].
            if (initAdUnitIds != null && initAdUnitIds.size() > 0) {
                initAdUnitIds = CollectionUtils.removeTrimmedEmptyStrings(initAdUnitIds);
                dataJson.put(StringDecoder.decode("", ""), CollectionUtils.implode(initAdUnitIds, initAdUnitIds.size()));
            }
            dataJson.put(StringDecoder.decode("", ""), deviceInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), deviceInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), sdk.getFeatureFlags().toMap());

            // Same choice as for device info: the config's app map when a config exists, else the
            // fallback defaults.
            final Map<String, Object> appInfoMap =
                    sdk.getSdkConfig() != null ? sdk.getSdkConfig().toAppMap() : sdk.getFallbackState().getAppDefaultMap();
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));
            dataJson.put(StringDecoder.decode("", ""), appInfoMap.get(StringDecoder.decode("", "")));

            if (sdk.getSetting(SettingKeys.INCLUDE_TRIM_MEMORY_LEVEL)) {
                dataJson.put(StringDecoder.decode("", ""),
                        sdk.getMemoryMonitor().getLastTrimMemoryLevel());
            }

            // Memory figures are best effort: any Throwable here is swallowed, and a null
            // ActivityManager skips the four values without ending the body.
            try {
                final Context context = CoreSdk.getApplicationContext();
                final ActivityManager activityManager =
                        (ActivityManager) context.getSystemService(StringDecoder.decode("", ""));
                final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                if (activityManager != null) {
                    activityManager.getMemoryInfo(memoryInfo);
                    dataJson.put(StringDecoder.decode("", ""), memoryInfo.availMem);
                    dataJson.put(StringDecoder.decode("", ""), memoryInfo.totalMem);
                    dataJson.put(StringDecoder.decode("", ""), memoryInfo.threshold);
                    dataJson.put(StringDecoder.decode("", ""), memoryInfo.lowMemory);
                }
            } catch (Throwable ignore) {
            }

            final Map<String, String> globalData = sdk.getDataStore().getAllData();
            // The stored key/value data is sent as a nested object, and only when the store has
            // entries.
            if (!globalData.isEmpty()) {
                dataJson.put(StringDecoder.decode("", ""), new JSONObject(globalData));
            }

            // With a config, consent and privacy come from the privacy manager; without one, from
            // the fallback state, following the same rules.
            if (sdk.getSdkConfig() != null) {
                final ConsentInfo consentInfo = sdk.getPrivacyManager().getConsentInfo();
                dataJson.put(StringDecoder.decode("", ""), consentInfo.getStatus());
                dataJson.put(StringDecoder.decode("", ""), consentInfo.getSource().getValue());

                final Boolean consentSetting = AdSettingSource.getInterstitialSetting().getValue(getContext());
                // The consent string needs three things: the setting on, a valid string, and an
                // interstitial setting that is not TRUE. Null or FALSE allows it.
                if (sdk.getSetting(SettingKeys.INCLUDE_CONSENT_STRING) && StringUtils.isValidString(consentInfo.getConsentString()) && !Boolean.TRUE.equals(consentSetting)) {
                    dataJson.put(StringDecoder.decode("", ""), consentInfo.getConsentString());
                }

                final PrivacyDetails privacyDetails = sdk.getPrivacyManager().getPrivacyDetails();
                // Privacy details follow the same TRUE-setting exclusion and also need non-null
                // details.
                if (sdk.getSetting(SettingKeys.INCLUDE_PRIVACY_DETAILS) && privacyDetails != null && !Boolean.TRUE.equals(consentSetting)) {
                    dataJson.put(StringDecoder.decode("", ""), privacyDetails.getIdentifier());
                    dataJson.put(StringDecoder.decode("", ""), privacyDetails.getFlag());
                }
            } else {
                final ConsentInfo consentInfo = sdk.getFallbackState().getConsentInfo();
                dataJson.put(StringDecoder.decode("", ""), consentInfo.getStatus());
                dataJson.put(StringDecoder.decode("", ""), consentInfo.getSource().getValue());
                final Boolean consentSetting = AdSettingSource.getInterstitialSetting().getValue(getContext());
                if (sdk.getSetting(SettingKeys.INCLUDE_CONSENT_STRING) && StringUtils.isValidString(consentInfo.getConsentString()) && !Boolean.TRUE.equals(consentSetting)) {
                    dataJson.put(StringDecoder.decode("", ""), consentInfo.getConsentString());
                }
                final PrivacyState privacyState = sdk.getFallbackState().getPrivacyState();
                if (sdk.getSetting(SettingKeys.INCLUDE_PRIVACY_DETAILS) && privacyState != null && !Boolean.TRUE.equals(consentSetting)) {
                    dataJson.put(StringDecoder.decode("", ""), privacyState.identifier);
                    dataJson.put(StringDecoder.decode("", ""), privacyState.flag);
                }
            }

            final String packageId = sdk.getPackageInfo().getName();
            if (StringUtils.isValidString(packageId)) {
                // The package name is sent URI-encoded.
                dataJson.put(StringDecoder.decode("", ""), StringUtils.encodeUriString(packageId));
            }

            if (sdk.getSetting(SettingKeys.INCLUDE_ADVERTISING_INFO)) {
                dataJson.put(StringDecoder.decode("", ""), sdk.getAdvertisingInfo());
            }

            if (sdk.getSetting(SettingKeys.INCLUDE_PLATFORM_INFO)) {
                dataJson.put(StringDecoder.decode("", ""), sdk.getPlatformInfo());
            }

            // Consent flags add a true marker only when granted, and the flags' consent string
            // only when it is valid.
            if (sdk.getConsentFlags().isGranted()) {
                dataJson.put(StringDecoder.decode("", ""), true);
            }

            final String consentString = sdk.getConsentFlags().getConsentString();
            if (StringUtils.isValidString(consentString)) {
                dataJson.put(StringDecoder.decode("", ""), consentString);
            }

            // The init config's extra parameters are always added as a nested object, even when
            // there are none.
            final JSONObject extraParamsJson = new JSONObject(sdk.getInitConfig().getExtraParameters());
            dataJson.put(StringDecoder.decode("", ""), extraParamsJson);

        } catch (JSONException exception) {
            if (Logger2.isLoggingEnabled()) {
                logger.error(tag, StringDecoder.decode("", ""), exception);
            }
        }

        return dataJson;
    }

    /**
     * Headers carry a fresh random UUID on every call and the install id unless the omit setting
     * is on.
     */
    public Map<String, String> buildHeaders() {
        final Map<String, String> headers = CollectionUtils.map();

        headers.put(StringDecoder.decode("", ""), UUID.randomUUID().toString());

        if (!sdk.getSetting(SettingKeys.OMIT_INSTALL_ID)) {
            headers.put(StringDecoder.decode("", ""), sdk.getInstallId());
        }

        final Boolean rewardedSetting = AdSettingSource.getRewardedSetting().getValue(getContext());
        // Each of the three ad settings becomes a "true" or "false" header only when it is set; a
        // null value sends no header.
        if (rewardedSetting != null) {
            headers.put(StringDecoder.decode("", ""), rewardedSetting.toString());
        }

        final Boolean interstitialSetting = AdSettingSource.getInterstitialSetting().getValue(getContext());
        if (interstitialSetting != null) {
            headers.put(StringDecoder.decode("", ""), interstitialSetting.toString());
        }

        final Boolean bannerSetting = AdSettingSource.getBannerSetting().getValue(getContext());
        if (bannerSetting != null) {
            headers.put(StringDecoder.decode("", ""), bannerSetting.toString());
        }

        return headers;
    }

    /**
     * The callback runs while the lock is held and is cleared right after, so the timeout and the
     * request task cannot both deliver.
     */
    private void notifyCallback(final JSONObject response) {
        synchronized (lock) {
            if (callback != null) {
                callback.onResult(response);
                callback = null;
            }
        }
    }

    /**
     * Inner, non-static class, so it uses the enclosing task's lock and callback.
     */
    public class TimeoutTask extends BasePostbackTask {
        public TimeoutTask(CoreSdk sdk) {
            super(StringDecoder.decode("", ""), sdk, true);
        }

        @Override
        public void run() {
            synchronized (lock) {
                // Delivers only if no result has arrived yet.
                if (callback != null) {
                    if (Logger2.isLoggingEnabled()) {
                        logger.debug(tag, StringDecoder.decode("", ""));
                    }
                    // Calling forwardResult while holding lock is allowed because Java monitors
                    // are reentrant, so notifyCallback can enter the same lock again.
                    forwardResult(SdkInfoTask.this, new JSONObject());
                }
            }
        }
    }

}
