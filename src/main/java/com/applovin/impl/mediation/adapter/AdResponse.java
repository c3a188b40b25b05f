/*
 * Wraps ad response settings in MediationAdSettings, keeping its null checks on the SDK core, data
 * and defaults. Both flags read only the settings object and differ just in their fallback when
 * the key is absent.
 */
package com.applovin.impl.mediation.adapter;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.p;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class AdResponse extends MediationAdSettings
{


    public AdResponse(final Map<String, Object> customParameters, final JSONObject data, final JSONObject defaultData, final p sdkCore)
    {
        super(customParameters, data, defaultData, sdkCore);
    }


    public boolean isFeatureEnabled() {
        return getBoolean(StringDecoder.decode("",""), Boolean.FALSE);
    }

    /**
     * Falls back to true, whereas isFeatureEnabled falls back to false.
     */
    public boolean isOptedIn() {
        return getBoolean(StringDecoder.decode("",""), Boolean.TRUE);
    }

    @NonNull
    @Override
    public String toString() {
        return StringDecoder.decode("", "") + getSettings() + "}";
    }
}
