/*
 * Fills a RequestParams with the shared fields sent on network requests, and can strip some of
 * them again. addCommonParams and addMinimalParams each put device and version fields only when
 * AuthorityController grants the matching authority. Both then call addConfigParams,
 * addNetworkType and addStoredIds in that order. The full variant also adds custom data, an
 * API-level pair and a flag chosen from the unit settings. removeOptionalParams applies the
 * reverse check, removing keys when an authority is not held. The two static fields keep a config
 * digest that is shared across all calls.
 */
package com.mbridge.msdk.foundation.same.net.params;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mbridge.msdk.cache.ConfigCache;
import com.mbridge.msdk.cache.SdkSettings;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.foundation.tools.TextTools;
import com.mbridge.msdk.foundation.tools.VersionUtil;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommonParams {
    /**
     * Compared with the freshly built config JSON in addConfigParams to decide whether
     * configDigest is recomputed; starts empty.
     */
    private static String lastConfigJson = "";
    /**
     * Most recent TextTools.encode result of the config JSON; it persists between calls, so a call
     * that skips recomputing it still sends the stored value.
     */
    private static String configDigest = "";

    /**
     * Values built with "" + are turned into text before put, so a null getter result is sent as
     * the text "null". getIpAddress and formatNetworkOperator are passed as they are, and
     * RequestParams.put drops them when they are null.
     */
    public static void addCommonParams(RequestParams requestParams, Context context) {

        // Device fields are added only while this authority is held; removeOptionalParams checks
        // the same kind of authority to take them out again.
        if (com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().hasAuthority(
                StringDecoder.decode("", ""))) {
            requestParams.put(StringDecoder.decode("", ""), "" + DeviceUtil.getDeviceModel());
            requestParams.put(StringDecoder.decode("", ""), "" + DeviceUtil.getScreenSize(context));
            requestParams.put(StringDecoder.decode("", ""), "" + DeviceUtil.getLanguage());
            requestParams.put(StringDecoder.decode("", ""), "" + DeviceUtil.getBrand());
            // This screen-size reading uses the application context held by AppInfoManager instead
            // of the caller's context.
            requestParams.put(StringDecoder.decode("", ""), "" +
                    DeviceUtil.getScreenSize(com.mbridge.msdk.foundation.controller.AppInfoManager.getInstance().getApplicationContext()));
            com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance();
            // A stored integer equal to 1 adds one fixed key-value pair; when nothing is stored,
            // the default 0 leaves it out.
            if (com.mbridge.msdk.foundation.storage.local.PreferenceStore.getInstance().getInt(StringDecoder.decode("", ""), 0) == 1) {
                requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            // Under the carrierCode key this sends the authority status from AuthorityController.
            requestParams.put(RequestParams.carrierCode, "" +
                    com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().getAuthorityStatus());

        }
        // A separate authority check guards the version and IP fields, so this block and the
        // device block above can each be present without the other.
        if (com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().hasAuthority(
                StringDecoder.decode("", ""))) {
            requestParams.put(RequestParams.osVersion, "" + VersionUtil.getOsVersion());
            requestParams.put(RequestParams.appVersion, "" + VersionUtil.getAppVersion());
            requestParams.put(RequestParams.ipAddress, DeviceUtil.getIpAddress());
        }

        // The network operator field is added with no authority check; it is skipped only when the
        // formatted value is null.
        requestParams.put(StringDecoder.decode("", ""),
                DeviceUtil.formatNetworkOperator(DeviceUtil.getNetworkOperator(context), context));
        if (com.mbridge.msdk.foundation.controller.AppInfoManager.getInstance().getCustomData() != null) {
            requestParams.put(StringDecoder.decode("", ""),
                    com.mbridge.msdk.foundation.controller.AppInfoManager.getInstance().getCustomData().toString());
        }
        // API levels above 18, that is 19 and up, get one fixed extra pair.
        if (Build.VERSION.SDK_INT > 18) {
            requestParams.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        }
        // Passing true lets addConfigParams also send the settings extra string; the minimal path
        // passes false.
        addConfigParams(requestParams, true);
        addNetworkType(requestParams);
        addStoredIds(requestParams);

        // Settings are loaded again here and fall back to createDefaultSettings, so the flag
        // choice below never sees null. addConfigParams instead does nothing when no settings
        // exist.
        SdkSettings sdkSettings = ConfigCache.getInstance().loadUnitSettings(
                com.mbridge.msdk.foundation.controller.AppInfoManager.getInstance().getAppId());
        if (sdkSettings == null) {
            sdkSettings = ConfigCache.getInstance().createDefaultSettings();
        }
        // The authority flag is sent when max load is 1, or otherwise when auto-switch is on; max
        // load 2 with auto-switch off sends nothing.
        if (sdkSettings.getMaxLoad() == 1) {
            requestParams.put(StringDecoder.decode("", ""), "" +
                    com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().getAuthorityFlag());
        } else {
            if (sdkSettings.isAutoSwitch()) {
                requestParams.put(StringDecoder.decode("", ""), "" +
                        com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().getAuthorityFlag());
            }
        }
    }

    public static void addSdkInfo(RequestParams requestParams) {
        requestParams.put(StringDecoder.decode("", ""), com.mbridge.msdk.foundation.same.CommonValues.sdkVersion);
    }

    /**
     * A zero value means nothing is added; getExtraValue is read a second time for the value that
     * is put.
     */
    public static void addExtraValue(RequestParams params) {
        if (DeviceUtil.getExtraValue() == 0) {
            return;
        }
        params.put(StringDecoder.decode("", ""), DeviceUtil.getExtraValue() + "");
    }

    /**
     * A reduced set with the same device fields and IP. It leaves out status, version fields,
     * custom data, the API-level pair and the settings flag, and still runs the three shared
     * helpers.
     */
    public static void addMinimalParams(RequestParams requestParams) {
        if (com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().hasAuthority(
                StringDecoder.decode("", ""))) {
            requestParams.put(StringDecoder.decode("", ""), "" + DeviceUtil.getDeviceModel());
            // No context is passed in, so the context comes from AppInfoManager.
            requestParams.put(StringDecoder.decode("", ""), "" + DeviceUtil.getScreenSize(
                    com.mbridge.msdk.foundation.controller.AppInfoManager.getInstance().getContext()));
            requestParams.put(StringDecoder.decode("", ""), "" + DeviceUtil.getLanguage());
            requestParams.put(StringDecoder.decode("", ""), "" + DeviceUtil.getBrand());
            requestParams.put(StringDecoder.decode("", ""), "" +
                    DeviceUtil.getScreenSize(com.mbridge.msdk.foundation.controller.AppInfoManager.getInstance().getApplicationContext()));

        }
        if (com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().hasAuthority(
                StringDecoder.decode("", ""))) {
            requestParams.put(RequestParams.ipAddress, DeviceUtil.getIpAddress());
        }
        addConfigParams(requestParams, false);
        addNetworkType(requestParams);
        addStoredIds(requestParams);
    }

    /**
     * A null request is ignored. Each of the three authority checks guards its own group of keys,
     * and RequestParams.remove clears a key from both string params and file parts.
     */
    public static void removeOptionalParams(RequestParams param) {
        if (param != null) {
            if (!com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().hasAuthority(
                    StringDecoder.decode("", ""))) {
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
            }
            if (!com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().hasAuthority(
                    StringDecoder.decode("", ""))) {
                param.remove(RequestParams.osVersion);
                param.remove(RequestParams.appVersion);
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
            }
            if (!com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().hasAuthority(
                    StringDecoder.decode("", ""))) {
                param.remove(StringDecoder.decode("", ""));
                param.remove(StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Reads each cached id in CommonValues from PreferenceStore only while it is empty, so later
     * calls reuse the cached value. Empty ids are not sent. An exception is logged and ends the
     * method, so the second id is skipped if the first lookup throws.
     */
    private static void addStoredIds(RequestParams requestParams) {
        try {
            if (TextUtils.isEmpty(com.mbridge.msdk.foundation.same.CommonValues.storedId)) {
                com.mbridge.msdk.foundation.same.CommonValues.storedId = com.mbridge.msdk.foundation.storage.local.PreferenceStore.getInstance().getString(
                        StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(com.mbridge.msdk.foundation.same.CommonValues.storedId)) {
                requestParams.put(StringDecoder.decode("", ""), com.mbridge.msdk.foundation.same.CommonValues.storedId);
            }
            if (TextUtils.isEmpty(com.mbridge.msdk.foundation.same.CommonValues.storedExtraId)) {
                com.mbridge.msdk.foundation.same.CommonValues.storedExtraId = com.mbridge.msdk.foundation.storage.local.PreferenceStore.getInstance().getString(
                        StringDecoder.decode("", ""));
            }
            if (!TextUtils.isEmpty(com.mbridge.msdk.foundation.same.CommonValues.storedExtraId)) {
                requestParams.put(StringDecoder.decode("", ""), com.mbridge.msdk.foundation.same.CommonValues.storedExtraId);
            }
        } catch (Exception e) {
            LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
        }
    }

    /**
     * A value of -1 is left out; any other int is sent as decimal text.
     */
    private static void addNetworkType(RequestParams requestParams) {
        int NetworkType = DeviceUtil.getNetworkType();
        if (NetworkType != -1) {
            requestParams.put(StringDecoder.decode("", ""), NetworkType + "");
        }
    }

    public static void addPlatform(RequestParams requestParams) {
        requestParams.put(StringDecoder.decode("", ""), com.mbridge.msdk.foundation.same.CommonValues.platform);
    }

    /**
     * Adds nothing when no unit settings are stored for the app id.
     */
    private static void addConfigParams(RequestParams requestParams, boolean isFull) {
        SdkSettings sdkSettings = ConfigCache.getInstance().loadUnitSettings(
                com.mbridge.msdk.foundation.controller.AppInfoManager.getInstance().getAppId());
        if (sdkSettings != null) {
            if (!TextUtils.isEmpty(sdkSettings.getExtra()) && isFull) {
                requestParams.put(StringDecoder.decode("", ""), sdkSettings.getExtra());
            }
            // Time offset and time zone go in only under authority. Without them the JSON prints
            // as "{}", which is not empty, so the digest step below still runs.
            JSONObject configJson = new JSONObject();
            try {

                if (com.mbridge.msdk.foundation.controller.authoritycontroller.AuthorityController.getInstance().hasAuthority(
                        StringDecoder.decode("", ""))) {
                    configJson.put(StringDecoder.decode("", ""), "" + DeviceUtil.getTimeOffset());
                    configJson.put(StringDecoder.decode("", ""), DeviceUtil.getTimeZone());
                }
                if (!TextUtils.isEmpty(configJson.toString())) {
                    if (!configJson.equals(lastConfigJson)) {
                        configDigest = TextTools.encode(configJson.toString());
                    }
                    // The digest is sent only when encoding produced a non-empty string.
                    if (!TextUtils.isEmpty(configDigest)) {
                        requestParams.put(StringDecoder.decode("", ""), configDigest);
                    }
                }
            } catch (Exception e) {
                LogUtil.d(StringDecoder.decode("", ""), e.getMessage());
            }
        }
    }


}
