package com.applovin.impl.cf.flow;

import android.text.TextUtils;

import androidx.annotation.RawRes;

import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class ConsentFlowLoader
{
    /**
     * This produces ConsentFlow for a scenario where a user must be informed about Privacy Policy
     *
     * @param sdk sdk instance to use
     * @return a configured consent flow
     */
    public static List<CFStep> loadPrivacyPolicyFlow(final SdkCore sdk)
    {
        return loadFlow( R.raw.applovin_consent_flow_privacy_policy, sdk );
    }

    /**
     * This produces ConsentFlow for a scenario where a user must be informed about Privacy Policy and Terms of Service
     *
     * @param sdk sdk instance to use
     * @return a configured consent flow
     */
    public static List<CFStep> loadTermsAndPrivacyFlow(final SdkCore sdk)
    {
        return loadFlow( R.raw.applovin_consent_flow_terms_of_service_and_privacy_policy, sdk );
    }

    /**
     * This produces ConsentFlow for a scenario where a user must be informed about Privacy Policy with GDPR specific
     *
     * @param sdk sdk instance to use
     * @return a configured consent flow
     */
    public static List<CFStep> loadGdprFlow(final SdkCore sdk)
    {
        return loadFlow( R.raw.applovin_consent_flow_gdpr, sdk );
    }

    /**
     * This is a helper method. It will load a configuration file by its resource id and parse each entry into a CFStep
     *
     * @param resId resource id of the configuration file that is stored as a resource
     * @param sdk   sdk instance to use
     * @return a configured consent flow. Never null
     */
    private static List<CFStep> loadFlow(@RawRes final int resId, final SdkCore sdk)
    {
        final String strConfig = Utils.getRawResourceString( resId, SdkCore.getContext(), sdk );

        if ( TextUtils.isEmpty( strConfig ) )
        {
            throw new IllegalStateException( StringDecoder.decode( "", "" ) );
        }

        final JSONObject jsonConfig = JsonUtils.jsonObjectFromJsonString( strConfig, null );

        if ( jsonConfig == null )
        {
            throw new IllegalStateException( StringDecoder.decode( "", "" ) );
        }

        final JSONArray jsonEntries = JsonUtils.getJSONArray( jsonConfig, StringDecoder.decode( "", "" ), new JSONArray() );

        final List<CFStep> entries = new ArrayList<>();

        for ( int i = 0; i < jsonEntries.length(); i++ )
        {
            final JSONObject jsonEntry = JsonUtils.getJSONObject( jsonEntries, i, new JSONObject() );
            final CFStep entry = CFStep.parse( jsonEntry, sdk );

            entries.add( entry );
        }

        return entries;
    }
}
