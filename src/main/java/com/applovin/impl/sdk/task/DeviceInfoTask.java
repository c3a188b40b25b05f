/*
 * Gathers SDK, device, memory, advertising, location and consent data into one JSON body plus
 * headers, posts it to a configured URL with a backup URL, and hands the JSON reply to a single
 * callback. run() builds the headers and payload, builds the request from settings, schedules a
 * TimeoutTask and then submits the network task. The network success path, the failure path and
 * the timeout all go through notifyCallback, which clears the callback under a shared lock.
 * Whichever path gets there first decides the result the caller sees, and the other paths then do
 * nothing.
 */
package com.applovin.impl.sdk.task;

import android.app.ActivityManager;

import com.applovin.impl.mediation.adapters.AdapterRegistry;
import com.applovin.impl.privacy.ConsentStatusChecker;
import com.applovin.impl.sdk.DataCollector;
import com.applovin.impl.sdk.LegacyDataCollector;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.c.SettingKeys;
import com.applovin.impl.sdk.utils.AdvertisingInfoUtils;
import com.applovin.impl.sdk.utils.BuildChecks;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.RequestUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.security.ProviderInstaller;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class DeviceInfoTask extends BaseTask {
    // The security provider is installed at most once per process
    private static final AtomicBoolean providerInstallStarted = new AtomicBoolean();
    /**
     * Ad type number passed in by the caller; it goes into the payload unchanged.
     */
    private final int adType;
    /**
     * Not final because notifyCallback sets it to null after the first delivery; a null value
     * means a result was already given.
     */
    private Callback2 callback;
    /**
     * Guards callback so the network thread and the timeout thread cannot both deliver a result.
     */
    private final Object lock = new Object();

    /**
     * Receives either the server JSON, the error response, or an empty JSONObject on failure or
     * timeout; it is never called with null.
     */
    public interface Callback2 {
        void onResult(JSONObject holder);
    }

    /**
     * The callback is held until one result is delivered; the base task gets a fixed name, the SDK
     * and the flag true.
     */
    public DeviceInfoTask(int adType, SdkCore sdk, Callback2 callback) {
        super(StringDecoder.decode("", ""), sdk, true);
        this.adType = adType;
        this.callback = callback;
    }

    /**
     * Combines the configured device-info URL with a fixed path through RequestUtils.buildUrl.
     */
    private String getPrimaryUrl() {
        return RequestUtils.buildUrl(sdk.get(SettingKeys.DEVICE_INFO_URL), StringDecoder.decode("", ""), getSdk());
    }

    /**
     * Same as getPrimaryUrl but uses the backup URL setting, so the request has a second address
     * to try.
     */
    private String getFallbackUrl() {
        return RequestUtils.buildUrl(sdk.get(SettingKeys.DEVICE_INFO_BACKUP_URL), StringDecoder.decode("", ""), getSdk());
    }

    @Override
    public void run() {
        // Only reaches the installer when the build check reports the security provider as not
        // current.
        if (!BuildChecks.isSecurityProviderCurrent()) {
            // compareAndSet lets just the first task in the process try the install; later tasks
            // skip it even if that attempt failed.
            if (providerInstallStarted.compareAndSet(false, true)) {
                try {
                    ProviderInstaller.installIfNeeded(SdkCore.getContext());
                } catch (Throwable th) {
                    if (Logger2.isEnabled()) {
                        Logger2 logger2 = logger;
                        String str = tag;
                        logger2.logError(str, StringDecoder.decode("", ""), th);
                    }
                }
            }
        }
        // Headers and payload are built on the task's own thread, each time run() executes.
        Map<String, String> map = buildHeaders();
        JSONObject payload = buildPayload();
        // Retry count, retry delay, timeout and body encoding all come from settings, and an empty
        // JSONObject is set as the empty-response value.
        HttpRequest request = ((HttpRequest.NetworkRequestBuilder) HttpRequest.builder(sdk).setUrl(getPrimaryUrl()).setBackupUrl(getFallbackUrl()).setHeaders(map).setBody(payload).setEncodingEnabled(sdk.get(SettingKeys.ENCODE_DEVICE_INFO_REQUEST).booleanValue()).setMethod(StringDecoder.decode("", ""))).setEmptyResponse((Object) new JSONObject()).setRetryCount(sdk.get(SettingKeys.DEVICE_INFO_RETRY_COUNT).intValue()).setRetryDelay(sdk.get(SettingKeys.DEVICE_INFO_RETRY_DELAY_MS).intValue()).setTimeout(sdk.get(SettingKeys.DEVICE_INFO_TIMEOUT_MS).intValue()).build();
        // Answers the callback with an empty object if the request has not finished shortly after its timeout
        sdk.getTaskManager().schedule(new TimeoutTask(sdk), AdTaskType.Queue.TIMEOUT, sdk.get(SettingKeys.DEVICE_INFO_TIMEOUT_MS).intValue() + 250);
        // Both overrides route into notifyCallback, so the first of them or the timeout wins.
        NetworkRequestTask<JSONObject> task = new NetworkRequestTask<JSONObject>(request, sdk, isSilent()) {
            @Override // com.applovin.impl.sdk.task.NetworkRequestTask
            public void onSuccess(JSONObject object, int statusCode) {
                DeviceInfoTask.this.notifyCallback(object);
            }

            @Override // com.applovin.impl.sdk.task.NetworkRequestTask
            public void onFailure(int errorCode, String errorMessage, JSONObject errorResponse) {
                if (Logger2.isEnabled()) {
                    Logger2 logger2 = logger;
                    String str = tag;
                    logger2.logWarning(str, StringDecoder.decode("", "") + errorCode);
                }
                // A failure without a response body becomes an empty object, keeping the
                // callback's argument non-null.
                JSONObject jSONObject = errorResponse;
                if (jSONObject == null) {
                    jSONObject = new JSONObject();
                }
                DeviceInfoTask.this.notifyCallback(jSONObject);
            }
        };
        // Passes both URL setting keys to the network task in addition to the built URLs.
        task.setBackupUrlKey(SettingKeys.DEVICE_INFO_URL);
        task.setFallbackUrlKey(SettingKeys.DEVICE_INFO_BACKUP_URL);
        // The network task is submitted only after the timeout is scheduled, so no response can
        // come before the timeout exists.
        sdk.getTaskManager().submit(task);
    }

    /**
     * Fills the request body in a fixed order; a JSONException stops filling at that point, and
     * the fields added so far are still returned.
     */
    public JSONObject buildPayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode("", ""), AppLovinSdk.VERSION);
            payload.put(StringDecoder.decode("", ""), sdk.getSdkKey());
            payload.put(StringDecoder.decode("", ""), this.adType);
            payload.put(StringDecoder.decode("", ""), sdk.get(SettingKeys.SETTINGS_HASH));
            // Test mode and the not-initialized state are sent only as true flags; the keys are
            // left out otherwise.
            if (sdk.isTestModeEnabled()) {
                payload.put(StringDecoder.decode("", ""), true);
            }
            if (!sdk.isInitialized()) {
                payload.put(StringDecoder.decode("", ""), true);
            }
            String utiAdditionalKey = sdk.get(SettingKeys.ADDITIONAL_UTI_KEY);
            // The extra key and the Adjust id are added only when they are valid strings.
            if (StringUtils.isValidString(utiAdditionalKey)) {
                payload.put(StringDecoder.decode("", ""), utiAdditionalKey);
            }
            String adjustAdid = sdk.getAdjustAdid();
            if (StringUtils.isValidString(adjustAdid)) {
                payload.put(StringDecoder.decode("", ""), adjustAdid);
            }
            payload.put(StringDecoder.decode("", ""), AdapterRegistry.getAdapterInfo(sdk));
            // The newer info collector is used when present; otherwise the legacy collector
            // supplies the same map.
            Map<String, Object> sdkInfoMap = sdk.getInfoCollector() != null ? sdk.getInfoCollector().getSdkInfo() : sdk.getLegacyDataCollector().getSdkInfo();
            payload.put(StringDecoder.decode("", ""), sdkInfoMap.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), sdkInfoMap.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), sdkInfoMap.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), sdkInfoMap.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), sdkInfoMap.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), sdkInfoMap.get(StringDecoder.decode("", "")));
            List<String> initializationAdUnitIds = sdk.getSettings().getInitializationAdUnitIds();
            // Ad unit ids are sent only if the list is non-null and non-empty; blank entries are
            // removed first, and all remaining ids are joined into one string.
            if (initializationAdUnitIds != null && initializationAdUnitIds.size() > 0) {
                List<String> validAdUnitIds = CollectionUtils.removeTrimmedEmptyStrings(initializationAdUnitIds);
                payload.put(StringDecoder.decode("", ""), CollectionUtils.implode(validAdUnitIds, validAdUnitIds.size()));
            }
            payload.put(StringDecoder.decode("", ""), sdkInfoMap.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), sdkInfoMap.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), sdk.getSessionTracker().getSessionCount());
            Map<String, Object> deviceInfo = sdk.getInfoCollector() != null ? sdk.getInfoCollector().getDeviceInfo() : sdk.getLegacyDataCollector().getDeviceInfo();
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            payload.put(StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));
            // The last trim-memory level is included only when its setting is on.
            if (sdk.get(SettingKeys.INCLUDE_TRIM_MEMORY_LEVEL).booleanValue()) {
                payload.put(StringDecoder.decode("", ""), sdk.getLifecycleTracker().getLastTrimMemoryLevel());
            }
            // Memory info sits in its own try, so a failure here skips only these four fields, and
            // the rest of the payload is still built.
            try {
                ActivityManager activityManager = (ActivityManager) SdkCore.getContext().getSystemService(StringDecoder.decode("", ""));
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                if (activityManager != null) {
                    activityManager.getMemoryInfo(memoryInfo);
                    payload.put(StringDecoder.decode("", ""), memoryInfo.availMem);
                    payload.put(StringDecoder.decode("", ""), memoryInfo.totalMem);
                    payload.put(StringDecoder.decode("", ""), memoryInfo.threshold);
                    payload.put(StringDecoder.decode("", ""), memoryInfo.lowMemory);
                }
            } catch (Throwable th) {
            }
            // Stored key/value data is nested as one JSON object and left out when the store is
            // empty.
            Map<String, String> xorDataMap = sdk.getDataStore().getAllData();
            if (!xorDataMap.isEmpty()) {
                payload.put(StringDecoder.decode("", ""), new JSONObject(xorDataMap));
            }
            // Picks the same collector as above: the newer data collector when the info collector
            // exists, the legacy one otherwise.
            if (sdk.getInfoCollector() != null) {
                AdvertisingInfoUtils.AdvertisingInfo adInfo = sdk.getDataCollector().getAdvertisingInfo();
                payload.put(StringDecoder.decode("", ""), adInfo.isLimitAdTrackingEnabled());
                payload.put(StringDecoder.decode("", ""), adInfo.getIdType().getName());
                Boolean willSendAppLovinUserInfo = ConsentStatusChecker.ageRestrictedUser().get(getContext());
                // The advertising id is sent only if its setting is on, the id is a valid string
                // and the age-restricted flag is not TRUE; a null flag allows it.
                if (sdk.get(SettingKeys.INCLUDE_ADVERTISING_ID).booleanValue() && StringUtils.isValidString(adInfo.getAdvertisingId()) && !Boolean.TRUE.equals(willSendAppLovinUserInfo)) {
                    payload.put(StringDecoder.decode("", ""), adInfo.getAdvertisingId());
                }
                DataCollector.LocationInfo gpsLocation = sdk.getDataCollector().getLocationInfo();
                // Latitude and longitude follow the same rule: setting on, a location present and
                // the user not marked age restricted.
                if (sdk.get(SettingKeys.INCLUDE_LOCATION).booleanValue() && gpsLocation != null && !Boolean.TRUE.equals(willSendAppLovinUserInfo)) {
                    payload.put(StringDecoder.decode("", ""), gpsLocation.getLatitude());
                    payload.put(StringDecoder.decode("", ""), gpsLocation.getLongitude());
                }
            } else {
                // Legacy branch with the same fields and the same rules, read from the legacy
                // collector's types.
                AdvertisingInfoUtils.AdvertisingInfo adInfo2 = sdk.getLegacyDataCollector().getAdvertisingInfo();
                payload.put(StringDecoder.decode("", ""), adInfo2.isLimitAdTrackingEnabled());
                payload.put(StringDecoder.decode("", ""), adInfo2.getIdType().getName());
                Boolean willSendAppLovinUserInfo2 = ConsentStatusChecker.ageRestrictedUser().get(getContext());
                if (sdk.get(SettingKeys.INCLUDE_ADVERTISING_ID).booleanValue() && StringUtils.isValidString(adInfo2.getAdvertisingId()) && !Boolean.TRUE.equals(willSendAppLovinUserInfo2)) {
                    payload.put(StringDecoder.decode("", ""), adInfo2.getAdvertisingId());
                }
                LegacyDataCollector.LocationInfo mediationFraudReference = sdk.getLegacyDataCollector().getLocationInfo();
                if (sdk.get(SettingKeys.INCLUDE_LOCATION).booleanValue() && mediationFraudReference != null && !Boolean.TRUE.equals(willSendAppLovinUserInfo2)) {
                    payload.put(StringDecoder.decode("", ""), mediationFraudReference.latitude);
                    payload.put(StringDecoder.decode("", ""), mediationFraudReference.longitude);
                }
            }
            String appName = sdk.getAppDetails().getName();
            if (StringUtils.isValidString(appName)) {
                // The app name is URI-encoded before it is stored.
                payload.put(StringDecoder.decode("", ""), StringUtils.encodeUriString(appName));
            }
            if (sdk.get(SettingKeys.INCLUDE_MEDIATION_PROVIDER).booleanValue()) {
                payload.put(StringDecoder.decode("", ""), sdk.getMediationProvider());
            }
            if (sdk.get(SettingKeys.INCLUDE_PLUGIN_VERSION).booleanValue()) {
                payload.put(StringDecoder.decode("", ""), sdk.getPluginVersion());
            }
            if (sdk.getDebugSettings().isEnabled()) {
                payload.put(StringDecoder.decode("", ""), true);
            }
            String cfTag = sdk.getDebugSettings().getTag();
            if (StringUtils.isValidString(cfTag)) {
                payload.put(StringDecoder.decode("", ""), cfTag);
            }
            // Extra parameters from the settings are always nested as their own JSON object, even
            // when empty.
            payload.put(StringDecoder.decode("", ""), new JSONObject(sdk.getSettings().getExtraParameters()));
        } catch (JSONException e) {
            if (Logger2.isEnabled()) {
                Logger2 logger2 = logger;
                String str = tag;
                logger2.logError(str, StringDecoder.decode("", ""), e);
            }
        }
        return payload;
    }

    /**
     * Produces a fresh header map on every call.
     */
    public Map<String, String> buildHeaders() {
        Map<String, String> headers = CollectionUtils.map();
        // A new random UUID on each call, so each request carries a different value.
        headers.put(StringDecoder.decode("", ""), UUID.randomUUID().toString());
        // The API key header is left out when the omit setting is true.
        if (!sdk.get(SettingKeys.OMIT_API_KEY_HEADER).booleanValue()) {
            headers.put(StringDecoder.decode("", ""), sdk.getApiKey());
        }
        Boolean hasUserConsent = ConsentStatusChecker.userConsent().get(getContext());
        // Each consent header is sent as "true" or "false" only when that status is known; a null
        // status leaves the header out.
        if (hasUserConsent != null) {
            headers.put(StringDecoder.decode("", ""), hasUserConsent.toString());
        }
        Boolean isAgeRestricted = ConsentStatusChecker.ageRestrictedUser().get(getContext());
        if (isAgeRestricted != null) {
            headers.put(StringDecoder.decode("", ""), isAgeRestricted.toString());
        }
        Boolean isDoNotSell = ConsentStatusChecker.doNotSell().get(getContext());
        if (isDoNotSell != null) {
            headers.put(StringDecoder.decode("", ""), isDoNotSell.toString());
        }
        return headers;
    }

    // Delivers the response once; later calls are ignored
    private void notifyCallback(JSONObject response) {
        synchronized (this.lock) {
            if (this.callback != null) {
                this.callback.onResult(response);
                // Cleared after the call so the timeout or a late network result finds null and
                // does nothing.
                this.callback = null;
            }
        }
    }

    /**
     * Inner task scheduled by run(); it shares the outer task's lock and callback.
     */
    public class TimeoutTask extends BaseTask {
        public TimeoutTask(SdkCore sdk) {
            super(StringDecoder.decode("", ""), sdk, true);
        }

        @Override
        public void run() {
            // Checks callback under the lock, so it cannot act after a network result was already
            // delivered.
            synchronized (DeviceInfoTask.this.lock) {
                if (DeviceInfoTask.this.callback != null) {
                    if (Logger2.isEnabled()) {
                        Logger2 logger2 = logger;
                        String str = tag;
                        logger2.logWarning(str, StringDecoder.decode("", ""));
                    }
                    // Delivers an empty object; notifyCallback takes the same lock again, which
                    // Java allows because the monitor is re-entrant.
                    DeviceInfoTask.this.notifyCallback(new JSONObject());
                }
            }
        }
    }
}
