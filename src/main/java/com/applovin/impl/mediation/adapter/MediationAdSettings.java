/*
 * Wraps two JSON objects, the settings and their defaults, with typed getters over each. Every
 * read or write of settings runs under readLock and every read of defaults under writeLock, so the
 * two objects are guarded by separate monitors; the put methods change only settings. Higher-level
 * getters pick their source in different ways: some read only settings, some only defaults, and
 * the player flags try the SDK extra parameters, then settings, then defaults. buildExtraBundle
 * merges a nested settings object, a mute value and default entries into one Bundle, and
 * getExtraBundle pulls a nested bundle out of that result. placement and extraInfo are plain
 * fields set and read without locking.
 */
package com.applovin.impl.mediation.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Settings read from a settings object, with a second object holding the defaults.
 */
public class MediationAdSettings
{
    /**
     * Despite its name, this lock guards every access to settings, the writes in the put methods
     * included.
     */
    private final Object readLock = new Object();
    /**
     * Guards every access to defaultSettings, all of which are reads.
     */
    private final Object writeLock = new Object();
    private final JSONObject settings;
    private final JSONObject defaultSettings;
    private final Map<String, Object> customParameters;
    private String placement;
    @Nullable
    private String extraInfo;


    /**
     * Supplies the fallbacks read through sdk.a(...) and the extra parameters and mute state
     * reached through sdk.C().
     */
    public final p sdk;

    public MediationAdSettings(final Map<String, Object> customParameters, final JSONObject data, final JSONObject defaultData, final p sdkCore)
    {
        // The SDK core, then defaults, then data are checked, each failure throwing
        // IllegalArgumentException; customParameters is not checked and may be null.
        if (sdkCore == null) throw new IllegalArgumentException( StringDecoder.decode("", ""));

        if (defaultData == null) throw new IllegalArgumentException( StringDecoder.decode("", ""));
        if (data == null) throw new IllegalArgumentException( StringDecoder.decode("", ""));

        sdk = sdkCore;
        defaultSettings = defaultData;
        settings = data;
        this.customParameters = customParameters;

    }

    /**
     * Returns the custom parameters passed to the constructor.
     */
    public Map<String, Object> getCustomParameters()
    {
        return customParameters;
    }

    /**
     * @return The object holding the default values.
     */
    public JSONObject getDefaultSettings() {
        // Returns the same object passed to the constructor, so changes to it show up in every
        // later default read.
        synchronized (writeLock) {
            return defaultSettings;
        }
    }


    /**
     * Returns the same object the put methods write into.
     */
    public JSONObject getSettings() {
        synchronized (readLock) {
            return settings;
        }
    }

    public String getPrimaryString() {
        return getString( StringDecoder.decode("", ""), null);
    }

    public String getSecondaryString() {
        return getString( StringDecoder.decode("", ""), null);
    }

    /**
     * @return The part of {@link #getSecondaryString()} before the first separator, or {@code null} if it is not set.
     */
    @Nullable
    public String getSecondaryPrefix() {
        String secondaryString = getSecondaryString();
        // String.split takes a regular expression; if the separator never occurs, the whole string
        // is returned as element 0.
        return secondaryString != null ? secondaryString.split( StringDecoder.decode("", ""))[0] : null;
    }

    public boolean isEnabledFlag() {
        return getBoolean( StringDecoder.decode("", ""), Boolean.FALSE);
    }

    /**
     * Reads only the defaults object, never settings.
     */
    public Boolean getDefaultBoolean(final String key, final Boolean defaultValue) {
        Boolean result;
        synchronized (writeLock) {
            result=JsonUtils.getBoolean(defaultSettings, key, defaultValue);
        }
        return result;
    }

    /**
     * Reads the flag from the SDK extra parameters, then from the settings, then from the defaults.
     *
     * @return {@code Boolean}
     */
    public Boolean isMutedEnabled() {
        // Takes the first source that has a value: the SDK extra parameter, then settings, then
        // defaults.
        String extraParameters = (String) sdk.C().getExtraParameters().get( StringDecoder.decode("", ""));
        // Boolean.valueOf yields TRUE only for "true" in any letter case, so any other valid
        // string gives FALSE.
        if (StringUtils.isValidString(extraParameters)) return Boolean.valueOf(extraParameters);
        // hasKey checks presence, not type, so a present key shadows the default even if
        // getBoolean then falls back to FALSE.
        if (hasKey(StringDecoder.decode("", ""))) return getBoolean( StringDecoder.decode("", ""), Boolean.FALSE);
        // With a null default, the method returns null when none of the three sources holds the
        // flag.
        return getDefaultBoolean(StringDecoder.decode("", ""),null);
    }

    /**
     * Reads the flag from the SDK extra parameters, then from the settings, then from the defaults.
     *
     * @return {@code Boolean}
     */
    public Boolean isAutoPlayEnabled() {
        // Same three-step lookup as isMutedEnabled, with its own keys.
        String extraParameters2 = (String) sdk.C().getExtraParameters().get( StringDecoder.decode("", ""));
        if (StringUtils.isValidString(extraParameters2)) return Boolean.valueOf(extraParameters2);
        if (hasKey(StringDecoder.decode("", ""))) return getBoolean( StringDecoder.decode("", ""), Boolean.FALSE);
        return getDefaultBoolean(StringDecoder.decode("", ""), null);
    }

    /**
     * Reads the flag from the SDK extra parameters, then from the settings, then from the defaults.
     *
     * @return {@code Boolean}
     */
    public Boolean isCloseButtonEnabled() {
        // Same three-step lookup as isMutedEnabled, with its own keys.
        String extraParameters3 = (String) sdk.C().getExtraParameters().get( StringDecoder.decode("", ""));
        if (StringUtils.isValidString(extraParameters3)) return Boolean.valueOf(extraParameters3);
        if (hasKey(StringDecoder.decode("", ""))) return getBoolean( StringDecoder.decode("", ""), Boolean.FALSE);
        return getDefaultBoolean(StringDecoder.decode("", ""), null);
    }

    /**
     * Reads the value from the settings if present there, otherwise from the defaults.
     *
     * @return {@code String}
     */
    @Nullable
    public String getExtraStringValue() {
        // The choice depends on whether the key is present in settings, not on its value.
        return hasKey(StringDecoder.decode("", "")) ? getString( StringDecoder.decode("", ""), null) : getDefaultString(StringDecoder.decode("", ""), null);
    }

    public boolean isEnabledByDefault() {
        return getBoolean( StringDecoder.decode("", ""), Boolean.TRUE);
    }



    /**
     * Creates a {@link Bundle} from the settings of this instance,
     * adding the mute state and default values where missing.
     */
    public Bundle buildExtraBundle()
    {
        Bundle extraBundle;
        // The type check means a nested value that is not a JSON object is ignored and an empty
        // Bundle is used instead.
        Object rawValue = getRawValue( StringDecoder.decode("", ""));
        if (rawValue instanceof JSONObject) {
            extraBundle = JsonUtils.toBundle(getJsonObject( StringDecoder.decode("", ""), null));
        } else {
            extraBundle = new Bundle();
        }
        // For example, a flag of 0 puts true, 1 puts false, 2 copies the SDK's current mute state
        // and -1 adds nothing.
        int exp = getCachedIntFlag();
        switch (exp) {
            case -1:
                break;
            case 2:
                extraBundle.putBoolean( StringDecoder.decode("", ""), sdk.C().isMuted());
                break;
            default:
                extraBundle.putBoolean( StringDecoder.decode("", ""), exp == 0);
                break;
        }
        // Both default entries are added only when missing, so values from the nested settings
        // object win over the defaults.
        if (!extraBundle.containsKey( StringDecoder.decode("", ""))) {
            extraBundle.putLong( StringDecoder.decode("", ""), getDefaultLong(StringDecoder.decode("", ""), 0L));
        }
        if (!extraBundle.containsKey( StringDecoder.decode("", ""))) {
            extraBundle.putString( StringDecoder.decode("", ""), getDefaultString(StringDecoder.decode("", ""), ""));
        }
        return extraBundle;
    }

    /**
     * Returns the nested bundle from {@link #buildExtraBundle()}, or an empty bundle if it is missing.
     */
    public Bundle getExtraBundle()
    {
        // Calls buildExtraBundle on every call, so the mute entry reflects the state at that
        // moment.
        return BundleUtils.getBundle( StringDecoder.decode("", ""), new Bundle(), buildExtraBundle());
    }

    /**
     * Falls back to the {@link com.applovin.impl.sdk.c.a#k} setting of the SDK.
     *
     * @return The timeout in milliseconds.
     */
    public long getDefaultTimeout() {
        // Skips the defaults object and falls back directly to the SDK setting.
        return getLong( StringDecoder.decode("", ""), sdk.a(com.applovin.impl.sdk.c.a.k).longValue());
    }

    /**
     * @return The expiry in milliseconds, or {@code -1} if not set.
     */
    public long getCacheExpiryMillis() {
        return getLong( StringDecoder.decode("", ""), -1);
    }

    /**
     * @return The delay in milliseconds, or {@code 0} if not set.
     */
    public long getDelayMillis() {
        return getLong( StringDecoder.decode("", ""), 0L);
    }

    @Nullable
    public String getExtraInfo()
    {
        return extraInfo;
    }

    public Boolean getBoolean(String key, final Boolean defaultValue) {
        Boolean result;
        synchronized (readLock) {
            result = JsonUtils.getBoolean(settings, key, defaultValue);
        }
        return result;
    }

    /**
     * Lets callers tell an absent key from one whose value equals the fallback, as the flag
     * getters do.
     */
    public boolean hasKey(String key) {
        boolean result;
        synchronized (readLock) {
            result = settings.has(key);
        }
        return result;
    }

    /**
     * JSONObject.opt returns null for an absent key, so callers can type-check the raw value
     * before converting it.
     */
    public Object getRawValue(String key) {
        Object result;
        synchronized (readLock) {
            result = settings.opt(key);
        }
        return result;
    }

    public void setPlacement(final String placement) {
        this.placement = placement;
    }

    /**
     * Sets the value returned by {@link #getExtraInfo()}.
     */
    public void setExtraInfo(@Nullable final String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Returns the entries of the list in the defaults followed by those in the settings.
     */
    public List<String> getCombinedList(String key) {
        // A null key is rejected before either object is read.
        if (key == null)
            throw new IllegalArgumentException( StringDecoder.decode("", ""));
        // Default entries come first, settings entries after, and duplicates are kept; for
        // example, defaults ["x","y"] and settings ["y"] give ["x","y","y"].
        JSONArray array1 = getDefaultJsonArray(key, new JSONArray());
        List<String> list1 = JsonUtils.optList(array1, Collections.<String>emptyList());
        JSONArray array2 = getJsonArray(key, new JSONArray());
        List<String> list2 = JsonUtils.optList(array2, Collections.<String>emptyList());
        // The list is sized from both parts up front, and a new list is returned on every call.
        List<String> joined = new ArrayList<>(list1.size() + list2.size());
        joined.addAll(list1);
        joined.addAll(list2);
        return joined;
    }

    /**
     * @return The ad unit id from the defaults, or an empty string.
     */
    public String getAdUnitId() {
        // Reads only the defaults, returning an empty string when the key is absent there.
        return getDefaultString(StringDecoder.decode("", ""),"");
    }

    /**
     * Returns the placement.
     */
    public String getPlacement() {
        return placement;
    }

    public String getStringWithFallback(String key) {
        String ifNull = getString(key, "");
        // A settings value is used only if StringUtils.isValidString accepts it; otherwise the
        // defaults are read with an empty-string fallback.
        if (StringUtils.isValidString(ifNull)) return ifNull;
        return  getDefaultString(key, "");
    }

    @Override
    public String toString()
    {
        // Builds from three settings getters; placement and extraInfo are not included.
        return  StringDecoder.decode("", "") + getPrimaryString()
             + StringDecoder.decode("", "") + getSecondaryString()
             + StringDecoder.decode("", "") + isEnabledFlag()
             + '}';
    }

    /**
     * Each getDefault* reads only defaultSettings under writeLock, and its non-default twin reads
     * only settings under readLock.
     */
    public int getDefaultInt(final String key, final int defaultValue) {
        int result;
        synchronized (writeLock) {
            result=JsonUtils.getInt(defaultSettings, key, defaultValue);
        }
        return result;
    }

    public int getInt(final String key, final int defaultValue) {
        int result;
        synchronized (readLock) {
            result=JsonUtils.getInt(settings, key, defaultValue);
        }
        return result;
    }

    /**
     * Writes into settings, so later getInt calls on this key see the new value while defaults
     * stay unchanged.
     */
    public void putInt(String key, int value) {
        synchronized (readLock) {
            JsonUtils.putInt(settings, key, value);
        }
    }

    public JSONArray getDefaultJsonArray(final String key, final JSONArray defaultValue) {
        JSONArray result;
        synchronized (writeLock) {
            result=JsonUtils.getJSONArray(defaultSettings, key, defaultValue);
        }
        return result;
    }

    public JSONArray getJsonArray(final String key, final JSONArray defaultValue) {
        JSONArray result;
        synchronized (readLock) {
            result=JsonUtils.getJSONArray(settings, key, defaultValue);
        }
        return result;
    }

    /**
     * Like the other put methods, this changes settings only, under the same lock as the readers.
     */
    public void putLong(final String key, final long value) {
        synchronized (readLock) {
            JsonUtils.putLong(settings, key, value);
        }
    }

    public long getDefaultLong(final String key, final long defaultValue) {
        long result;
        synchronized (writeLock) {
            result=JsonUtils.getLong(defaultSettings, key, defaultValue);
        }
        return result;
    }

    public long getLong(final String key, final long defaultValue) {
        long result;
        synchronized (readLock) {
            result=JsonUtils.getLong(settings, key, defaultValue);
        }
        return result;
    }

    public void putString(String key, String value) {
        synchronized (readLock) {
            JsonUtils.putString(settings, key, value);
        }
    }

    public String getDefaultString(final String key, final String defaultValue) {
        String result;
        synchronized (writeLock) {
            result=JsonUtils.getString(defaultSettings, key, defaultValue);
        }
        return result;
    }

    public String getString(final String key, final String defaultValue) {
        String result;
        synchronized (readLock) {
            result=JsonUtils.getString(settings, key, defaultValue);
        }
        return result;
    }

    public float getFloat(final String key, final float defaultValue) {
        float result;
        synchronized (readLock) {
            result=JsonUtils.getFloat(settings, key, defaultValue);
        }
        return result;
    }

    public JSONObject getJsonObject(final String key, final JSONObject defaultValue) {
        JSONObject result;
        synchronized (readLock) {
            result = JsonUtils.getJSONObject(settings, key, defaultValue);
        }
        return result;
    }

    /**
     * Writes an arbitrary value into settings; getRawValue returns it as stored.
     */
    public void putObject(String key, Object value) {
        synchronized (readLock) {
            JsonUtils.putObject(settings, key, value);
        }
    }

    // -1: unset, 2: use the SDK mute state, otherwise 0 means muted
    private int getCachedIntFlag() {
        // Three-level fallback: the settings value, else the defaults value, else the SDK setting
        // read through sdk.a.
        return getInt( StringDecoder.decode("", ""), getDefaultInt( StringDecoder.decode("", ""), sdk.a(com.applovin.impl.sdk.c.a.K).intValue()));
    }
}
