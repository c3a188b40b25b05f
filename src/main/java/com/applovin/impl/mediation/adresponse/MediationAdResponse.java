/*
 * Assembles the JSON body of a mediation ad request and wraps it in a network request object.
 * buildRequest fills a root object section by section: a one-element slot array, a payload based
 * on app package details cached in a static field, and device and dimensions sections read from
 * one device-info map, plus wrapper, extras and privacy sections. Each section, and the root,
 * receives the matching object from AdParams under a decoded key. Separate public helpers derive
 * small objects from a stored preference value and from SDK state.
 */
package com.applovin.impl.mediation.adresponse;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.c.e;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.i;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class MediationAdResponse {

    public final String adUnitId;
    public final p sdk;
    public final SharedPreferences sharedPreferences;

    /**
     * Shared by all instances and filled once by buildAdInfo. It is never cleared, so label,
     * package name and version are read only on the first call for the life of the class.
     */
    private static JSONObject cachedAdInfo;

    public MediationAdResponse(final String adUnitId, final p sdk) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(p.y());
    }

    /**
     * Nests the given object under one decoded key in a new object; buildRequest stores the result
     * as one section of the request.
     */
    private JSONObject wrapExtras(@Nullable final JSONObject extrasParams) {
        final JSONObject wrappedExtras = new JSONObject();
        JsonUtils.putJSONObjectIfValid(wrappedExtras, StringDecoder.decode("", ""), extrasParams);
        return wrappedExtras;
    }

    /**
     * adParams may be null. parameters, maxAdFormat and the bundle from getCustomParameters() must
     * not be, because their members are used without checks.
     */
    public com.applovin.impl.sdk.network.c buildRequest(
        final String requestUrl,
        final String requestId,
        final MaxAdapterResponseParameters parameters,
        final MaxAdFormat maxAdFormat,
        @Nullable MediationAdResponse.AdParams adParams,
        final Map<String, String> requestHeaders,
        final boolean shouldFetchBidMachineTemplate,
        final p sdk
    ) {
        sdk.L();
        if (y.a()) {
            sdk.L().b(adUnitId, StringDecoder.decode("", "") + requestId);
        }

        final Bundle customParameters = parameters.getCustomParameters();
        final Context context = p.y();

        // Taken from sdk.S() when that is non-null and from sdk.R() otherwise. The same map feeds
        // both buildDeviceInfo and buildDimensions, so those two sections always come from one
        // source.
        final Map<String, Object> deviceInfo;
        if (sdk.S() != null) {
            deviceInfo = sdk.S().b();
        } else {
            deviceInfo = sdk.R().a(false);
        }

        // A null adParams is replaced by one built with nothing set. The AdParams getters below
        // read fields of their argument directly, so they then return null instead of throwing.
        if (adParams == null) adParams = MediationAdResponse.AdParams.builder().build();
        final JSONObject requestObj = new JSONObject();

        JsonUtils.putString(requestObj, StringDecoder.decode("", ""), requestId);
        JsonUtils.putBoolean(requestObj, StringDecoder.decode("", ""), parameters.isTesting());
        JsonUtils.putJsonArrayIfValid(
            requestObj,
            StringDecoder.decode("", ""),
            buildSlots(customParameters, maxAdFormat, MediationAdResponse.AdParams.getSlotParams(adParams))
        );
        JsonUtils.putJSONObjectIfValid(
            requestObj,
            StringDecoder.decode("", ""),
            buildPayload(customParameters, MediationAdResponse.AdParams.getPayloadParams(adParams), context)
        );
        JsonUtils.putJSONObjectIfValid(
            requestObj,
            StringDecoder.decode("", ""),
            buildDeviceInfo(MediationAdResponse.AdParams.getDeviceParams(adParams), deviceInfo, sdk)
        );
        JsonUtils.putJSONObjectIfValid(
            requestObj,
            StringDecoder.decode("", ""),
            buildWrapper(MediationAdResponse.AdParams.getWrapperParams(adParams))
        );
        JsonUtils.putJSONObjectIfValid(
            requestObj,
            StringDecoder.decode("", ""),
            wrapExtras(MediationAdResponse.AdParams.getExtrasParams(adParams))
        );
        JsonUtils.putJSONObjectIfValid(
            requestObj,
            StringDecoder.decode("", ""),
            buildPrivacyInfo(MediationAdResponse.AdParams.getPrivacyParams(adParams), context)
        );
        JsonUtils.putJSONObjectIfValid(requestObj, StringDecoder.decode("", ""), buildDimensions(deviceInfo));
        JsonUtils.putJSONObjectIfValid(requestObj, StringDecoder.decode("", ""), MediationAdResponse.AdParams.getRootParams(adParams));

        // The Object cast selects the overload that differs from the request body setter
        return ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(sdk)
            .a(requestUrl)
            .b(StringDecoder.decode("", ""))
            .b(requestHeaders)
            .a(requestObj))
            .a((Object) new JSONObject())
            .c(false)
            .d(shouldFetchBidMachineTemplate)
            .a();
    }

    /**
     * Returns null when the preference key is absent. Otherwise it reads the value as a string,
     * then as an int, then as a long, and last as a Boolean. A string that passes
     * StringUtils.isValidString gives true only if it equals one decoded constant exactly or
     * another ignoring case. Integer.MAX_VALUE and Long.MAX_VALUE serve as "no value of this type"
     * markers, so a stored int or long equal to them is passed over. For example, a stored int 1
     * gives true, and 0 or -2 give false.
     */
    @Nullable
    public Boolean getStoredConsent() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(p.y());
        String key = com.applovin.impl.sdk.c.d.r.a();

        if (!preferences.contains(key)) return null;

        String value = e.a(key, "", String.class, preferences);

        if (StringUtils.isValidString(value)) {
            return value
                .equals(StringDecoder.decode("", "")
                ) || value.equalsIgnoreCase(StringDecoder.decode("", ""));
        }

        Integer intValue = e.a(key, Integer.MAX_VALUE, Integer.class, preferences);
        if (intValue != null && intValue != Integer.MAX_VALUE) return intValue > 0;

        Long longValue = e.a(key, Long.MAX_VALUE, Long.class, preferences);
        if (longValue != null && longValue != Long.MAX_VALUE) return longValue > 0;

        // Reached when no usable string, int or long was found; Boolean.FALSE is the default
        // handed to this last lookup.
        return e.a(key, Boolean.FALSE, Boolean.class, preferences);
    }

    /**
     * Returns an empty object unless getStoredConsent() is true; null or false leaves both fields
     * out.
     */
    public JSONObject buildBaseParams() {
        JSONObject o = new JSONObject();

        Boolean userConsent = getStoredConsent();
        if (userConsent != null && userConsent) {
            Boolean isAgeRestrictedUser = com.applovin.impl.b.a_2.b().a(p.y());

            JsonUtils.putBoolean(o, StringDecoder.decode("", ""), isAgeRestrictedUser);

            // When sdk.S() is non-null the value comes from sdk.Q().C().a(). Otherwise it comes
            // from the sdk.R().h() map, where a missing entry becomes the text "null" through
            // String.valueOf.
            String cachedMaxVersion = sdk.S() != null
                ? sdk.Q().C().a()
                : String.valueOf(sdk.R().h().get(StringDecoder.decode("", "")));

            JsonUtils.putString(o, StringDecoder.decode("", ""), cachedMaxVersion);
        }

        return o;
    }

    /**
     * Always returns an array holding exactly one slot object. For ad view formats the slot gets a
     * nested object: its double defaults to 0, and its width and height come from the bundle,
     * falling back to maxAdFormat.getSize() for a missing key. For example, a bundle with only the
     * width key set to 300 keeps 300 and takes the height from the format size. Other formats
     * carry only the slot params.
     */
    private JSONArray buildSlots(
        final Bundle sdkSettings,
        final MaxAdFormat maxAdFormat,
        @Nullable final JSONObject slotParams
    ) {
        final JSONArray slots = new JSONArray();
        final JSONObject slot = new JSONObject();

        if (maxAdFormat.isAdViewAd()) {
            final JSONObject bannerFormat = new JSONObject();

            JsonUtils.putDouble(bannerFormat, StringDecoder.decode("", ""),
                sdkSettings.getDouble(StringDecoder.decode("", ""), 0d)
            );
            JsonUtils.putInt(bannerFormat, StringDecoder.decode("", ""),
                sdkSettings.getInt(StringDecoder.decode("", ""), maxAdFormat.getSize().getWidth())
            );
            JsonUtils.putInt(bannerFormat, StringDecoder.decode("", ""),
                sdkSettings.getInt(StringDecoder.decode("", ""), maxAdFormat.getSize().getHeight())
            );

            // A fixed three-value array written into every ad view slot, whatever the format or
            // settings.
            final JSONArray position = new JSONArray();
            position.put(3);
            position.put(5);
            position.put(6);

            JsonUtils.putJsonArray(bannerFormat, StringDecoder.decode("", ""), position);
            JsonUtils.putJSONObject(slot, StringDecoder.decode("", ""), bannerFormat);
        }

        JsonUtils.putJSONObjectIfValid(slot, StringDecoder.decode("", ""), slotParams);
        slots.put(slot);

        return slots;
    }

    /**
     * Adds two strings from the bundle, where a missing key yields the given default rather than
     * null, followed by the payload params.
     */
    private JSONObject buildPayload(
        final Bundle sdkSettings,
        @Nullable final JSONObject payloadParams,
        final Context context
    ) {
        // buildAdInfo hands back the shared static object that every request starts from. Fields
        // are written to what shallowCopy returns, since writing into cachedAdInfo itself would
        // carry one request's values into every later payload.
        final JSONObject payload = JsonUtils.shallowCopy(buildAdInfo(context));

        JsonUtils.putString(payload, StringDecoder.decode("", ""),
            sdkSettings.getString(StringDecoder.decode("", ""), "")
        );
        JsonUtils.putString(payload, StringDecoder.decode("", ""),
            sdkSettings.getString(StringDecoder.decode("", ""), "")
        );
        JsonUtils.putJSONObjectIfValid(payload, StringDecoder.decode("", ""), payloadParams);

        return payload;
    }

    /**
     * String entries of the map go through String.valueOf, so a missing one becomes "null".
     * Boolean and Integer entries are cast, so an entry of another type throws ClassCastException.
     * Three fields do not come from the map: a decoded string constant, the int 1 and the value of
     * i.g(sdk).
     */
    private JSONObject buildDeviceInfo(@Nullable final JSONObject deviceParams, final Map<String, Object> deviceInfo, final p sdk) {
        final JSONObject device = new JSONObject();

        JsonUtils.putString(device, StringDecoder.decode("", ""), String.valueOf(deviceInfo.get(StringDecoder.decode("", ""))));
        JsonUtils.putBoolean(device, StringDecoder.decode("", ""), (Boolean) deviceInfo.get(StringDecoder.decode("", "")));
        JsonUtils.putBoolean(device, StringDecoder.decode("", ""), (Boolean) deviceInfo.get(StringDecoder.decode("", "")));
        JsonUtils.putString(device, StringDecoder.decode("", ""), String.valueOf(deviceInfo.get(StringDecoder.decode("", ""))));
        JsonUtils.putString(device, StringDecoder.decode("", ""), String.valueOf(deviceInfo.get(StringDecoder.decode("", ""))));
        JsonUtils.putString(device, StringDecoder.decode("", ""), String.valueOf(deviceInfo.get(StringDecoder.decode("", ""))));
        JsonUtils.putString(device, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        JsonUtils.putString(device, StringDecoder.decode("", ""), String.valueOf(deviceInfo.get(StringDecoder.decode("", ""))));
        JsonUtils.putInt(device, StringDecoder.decode("", ""), 1);
        JsonUtils.putInt(device, StringDecoder.decode("", ""), i.g(sdk));
        JsonUtils.putInt(device, StringDecoder.decode("", ""), (Integer) deviceInfo.get(StringDecoder.decode("", "")));
        JsonUtils.putInt(device, StringDecoder.decode("", ""), (Integer) deviceInfo.get(StringDecoder.decode("", "")));
        JsonUtils.putJSONObjectIfValid(device, StringDecoder.decode("", ""), deviceParams);

        return device;
    }

    /**
     * Same shape as wrapExtras: a new object holding the wrapper params under one decoded key.
     */
    private JSONObject buildWrapper(@Nullable final JSONObject wrapperParams) {
        final JSONObject wrapper = new JSONObject();
        JsonUtils.putJSONObjectIfValid(wrapper, StringDecoder.decode("", ""), wrapperParams);
        return wrapper;
    }

    /**
     * The Boolean from a_2.a().a(context) is written only when non-null, so an unknown value
     * leaves the key out rather than writing false.
     */
    private JSONObject buildPrivacyInfo(@Nullable final JSONObject privacyParams, final Context context) {
        final JSONObject privacyInfo = new JSONObject();

        Boolean isAgeRestrictedUser = com.applovin.impl.b.a_2.a().a(context);
        if (isAgeRestrictedUser != null) {
            JsonUtils.putBoolean(privacyInfo, StringDecoder.decode("", ""), isAgeRestrictedUser);
        }

        JsonUtils.putJSONObjectIfValid(privacyInfo, StringDecoder.decode("", ""), privacyParams);

        return privacyInfo;
    }

    /**
     * Reads two entries of the map that buildDeviceInfo also reads; both casts need Integer
     * values.
     */
    private JSONObject buildDimensions(final Map<String, Object> deviceInfo) {
        final JSONObject dimensions = new JSONObject();

        JsonUtils.putInt(dimensions, StringDecoder.decode("", ""), (Integer) deviceInfo.get(StringDecoder.decode("", "")));
        JsonUtils.putInt(dimensions, StringDecoder.decode("", ""), (Integer) deviceInfo.get(StringDecoder.decode("", "")));

        return dimensions;
    }

    /**
     * Unlike buildRequest, this reads its map from sdk.S().d() or sdk.R().h(). The Boolean from
     * a_2.c().a(p.y()) controls one field: null leaves it out, while true and false each pick
     * their own encoded string and key for StringDecoder.decode.
     */
    public JSONObject buildTemplate() {
        JSONObject template = new JSONObject();

        Map<String, Object> deviceInfo = sdk.S() != null
            ? sdk.S().d()
            : sdk.R().h();

        JsonUtils.putObject(template, StringDecoder.decode("", ""), deviceInfo.get(StringDecoder.decode("", "")));

        Boolean userConsent = com.applovin.impl.b.a_2.c().a(p.y());
        if (userConsent != null) {
            String valueKey = StringDecoder.decode("", "");
            String encodedValue;
            String decodeKey;
            if (userConsent) {
                encodedValue = "";
                decodeKey = "";
            } else {
                encodedValue = "";
                decodeKey = "";
            }

            JsonUtils.putString(template, valueKey, StringDecoder.decode(encodedValue, decodeKey));
        }

        return template;
    }

    /**
     * Later calls return the cached object and ignore their context argument.
     */
    private static JSONObject buildAdInfo(final Context context) {
        if (cachedAdInfo != null) {
            return cachedAdInfo;
        }

        final PackageManager packageManager = context.getPackageManager();
        final ApplicationInfo applicationInfo = context.getApplicationInfo();

        PackageInfo packageInfo = null;
        try {
            // A failure here is swallowed and the version entry below takes the fallback literal.
            // That fallback stays cached like any other result.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignored) { }

        final JSONObject adInfo = new JSONObject();
        JsonUtils.putString(adInfo, StringDecoder.decode("", ""), packageManager.getApplicationLabel(applicationInfo).toString());
        JsonUtils.putString(adInfo, StringDecoder.decode("", ""), applicationInfo.packageName);
        JsonUtils.putString(adInfo, StringDecoder.decode("", ""),
            packageInfo != null
                ? packageInfo.versionName
                : ""
        );

        cachedAdInfo = adInfo;

        return adInfo;
    }

    /**
     * Immutable holder for seven optional JSON objects, one per request section plus the root. The
     * static getters read fields of their argument directly, so they throw NullPointerException
     * when passed null.
     */
    public static class AdParams {

        @Nullable
        private final JSONObject rootParams;
        @Nullable
        private final JSONObject slotParams;
        @Nullable
        private final JSONObject payloadParams;
        @Nullable
        private final JSONObject deviceParams;
        @Nullable
        private final JSONObject wrapperParams;
        @Nullable
        private final JSONObject extrasParams;
        @Nullable
        private final JSONObject privacyParams;

        public AdParams(
            @Nullable final JSONObject rootParams,
            @Nullable final JSONObject slotParams,
            @Nullable final JSONObject payloadParams,
            @Nullable final JSONObject deviceParams,
            @Nullable final JSONObject wrapperParams,
            @Nullable final JSONObject extrasParams,
            @Nullable final JSONObject privacyParams
        ) {
            this.rootParams = rootParams;
            this.slotParams = slotParams;
            this.payloadParams = payloadParams;
            this.deviceParams = deviceParams;
            this.wrapperParams = wrapperParams;
            this.extrasParams = extrasParams;
            this.privacyParams = privacyParams;
        }

        public static AdParams.AdParamsBuilder builder() {
            return new AdParams.AdParamsBuilder();
        }

        @Nullable
        public static JSONObject getPayloadParams(final AdParams adParams) {
            return adParams.payloadParams;
        }

        @Nullable
        public static JSONObject getDeviceParams(final AdParams adParams) {
            return adParams.deviceParams;
        }

        @Nullable
        public static JSONObject getWrapperParams(final AdParams adParams) {
            return adParams.wrapperParams;
        }

        @Nullable
        public static JSONObject getExtrasParams(final AdParams adParams) {
            return adParams.extrasParams;
        }

        @Nullable
        public static JSONObject getPrivacyParams(final AdParams adParams) {
            return adParams.privacyParams;
        }

        @Nullable
        public static JSONObject getRootParams(final AdParams adParams) {
            return adParams.rootParams;
        }

        @Nullable
        public static JSONObject getSlotParams(final AdParams adParams) {
            return adParams.slotParams;
        }

        /**
         * build() passes every field through unchanged, so any section that was never set stays
         * null.
         */
        public static class AdParamsBuilder {

            @Nullable
            private JSONObject rootParams;
            @Nullable
            private JSONObject slotParams;
            @Nullable
            private JSONObject payloadParams;
            @Nullable
            private JSONObject deviceParams;
            @Nullable
            private JSONObject wrapperParams;
            @Nullable
            private JSONObject extrasParams;
            @Nullable
            private JSONObject privacyParams;

            public AdParamsBuilder setRootParams(@Nullable final JSONObject rootParams) {
                this.rootParams = rootParams;
                return this;
            }

            public AdParamsBuilder setSlotParams(@Nullable final JSONObject slotParams) {
                this.slotParams = slotParams;
                return this;
            }

            public AdParamsBuilder setWrapperParams(@Nullable final JSONObject wrapperParams) {
                this.wrapperParams = wrapperParams;
                return this;
            }

            public AdParamsBuilder setPrivacyParams(@Nullable final JSONObject privacyParams) {
                this.privacyParams = privacyParams;
                return this;
            }

            @Override
            public String toString() {
                return StringDecoder.decode("", "") +
                    rootParams +
                    StringDecoder.decode("", "") +
                    slotParams +
                    StringDecoder.decode("", "") +
                    payloadParams +
                    StringDecoder.decode("", "") +
                    deviceParams +
                    StringDecoder.decode("", "") +
                    wrapperParams +
                    StringDecoder.decode("", "") +
                    extrasParams +
                    StringDecoder.decode("", "") +
                    privacyParams +
                    StringDecoder.decode("", "");
            }

            public AdParams build() {
                return new AdParams(
                    rootParams,
                    slotParams,
                    payloadParams,
                    deviceParams,
                    wrapperParams,
                    extrasParams,
                    privacyParams
                );
            }
        }

    }
}
