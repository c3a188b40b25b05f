/*
 * Sends an HTTP ad request for one ad unit and, on a successful JSON reply, passes the reply to an
 * AdResponseTask that turns it into a loaded ad. The constructor builds the request URL from an
 * endpoint and an optional path. It also creates a random request id and reuses a session id kept
 * in saved settings, creating and saving one when none is stored. applyInitializationParameters
 * and loadAd can each replace the request id with a string from the adapter's local extras, so the
 * order of these calls decides which id is sent and passed on. Network results reach the caller's
 * listener as the HTTP status, as 204, or as the error code.
 */
package com.applovin.impl.mediation.ad.fetch;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.ad.BaseAdRequest;
import com.applovin.impl.mediation.ad.Key;
import com.applovin.impl.sdk.Logger2;
import com.applovin.impl.sdk.SdkCore;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.task.NetworkRequestTask;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class ThirdPartyAdRequest
    extends BaseAdRequest
{
    
    /**
     * Sent as a request header on every load.
     */
    private final String adUnitId;
    
    private final String requestUrl;
    
    /**
     * Not final because applyLocalExtraParameters may overwrite it at any point before loadAd
     * reads it.
     */
    private String requestId;
    
    /**
     * Read from saved settings, so every instance in the same settings store sends the same
     * session header.
     */
    private final String sessionId;
    
    public ThirdPartyAdRequest(String adUnitId, String endpoint, @Nullable String endpointPath, SdkCore sdk)
    {
        super(StringDecoder.decode("", ""), sdk);
        this.adUnitId = adUnitId;
        // Locale.US keeps the lowercasing independent of the device locale.
        requestId = UUID.randomUUID().toString().toLowerCase(Locale.US);
        sdk.getLogger();
        if (Logger2.isLoggingEnabled())
        {
            sdk.getLogger().debug(tag, StringDecoder.decode("", "") + adUnitId + StringDecoder.decode("", "") + endpoint + StringDecoder.decode("", "") + requestId);
        }
        String defaultPath = StringDecoder.decode("", "");
        // A null or invalid path falls back to the default path.
        if (!StringUtils.isValidString(endpointPath))
        {
            endpointPath = defaultPath;
        }
        requestUrl = StringDecoder.decode("", "") + endpoint + StringDecoder.decode("", "") + endpointPath;
        String sessionId = sdk.getSetting(Key.SESSION_ID, null, sessionPrefsName);
        String uuid = sessionId;
        // A missing or empty stored id makes a new one, and saving it lets later instances read
        // the same value back.
        if (TextUtils.isEmpty(sessionId))
        {
            uuid = UUID.randomUUID().toString();
            sdk.saveSetting(Key.SESSION_ID, uuid, sessionPrefsName);
        }
        this.sessionId = uuid;
        sdk.getLogger();
        if (Logger2.isLoggingEnabled()) {
            sdk.getLogger().debug(tag, StringDecoder.decode("", "") + uuid);
        }
    }

    /**
     * Static accessor, used by the anonymous network callback to read the current requestId.
     */
    public static String getRequestId(ThirdPartyAdRequest thirdPartyAdRequest)
    {
        return thirdPartyAdRequest.requestId;
    }

    /**
     * Only the request-id override is taken from the initialization parameters.
     */
    public void applyInitializationParameters(MaxAdapterInitializationParameters maxAdapterInitializationParameters)
    {
        applyLocalExtraParameters(maxAdapterInitializationParameters);
    }

    public void loadAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat format, final AppLovinAdLoadListener listener)
    {
        sdk.getLogger();
        if (Logger2.isLoggingEnabled())
        {
            sdk.getLogger().debug(tag, StringDecoder.decode("", "") + format.getLabel() + StringDecoder.decode("", "") + parameters.getThirdPartyAdPlacementId());
        }
        // Applied before the payload is built, so a valid local extra id is the one sent and the
        // one passed to AdResponseTask.
        applyLocalExtraParameters(parameters);
        // Uses the ad settings parameters when present and the defaults otherwise.
        Map<String, Object> params = sdk.getAdSettings() != null ? sdk.getAdSettings().getParams() : sdk.getDefaults().getParams();
        HashMap<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        headers.put(StringDecoder.decode("", ""), adUnitId);
        headers.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        headers.put(StringDecoder.decode("", ""), sessionId);
        // String.valueOf turns a missing map entry into the text "null" rather than omitting the
        // header.
        headers.put(StringDecoder.decode("", ""), String.valueOf(params.get(StringDecoder.decode("", ""))));
        JSONObject payload = new JSONObject();
        JsonUtils.putString(payload, StringDecoder.decode("", ""), requestId);
        JSONObject adInfo = new JSONObject();
        JsonUtils.putString(adInfo, StringDecoder.decode("", ""), parameters.getThirdPartyAdPlacementId());
        BaseAdRequest.Builder builder = BaseAdRequest.Builder.create().payload(payload).template(getTemplate()).adInfo(adInfo).baseParams(getBaseParams()).build();
        // A separate fresh UUID goes here, distinct from requestId.
        HttpRequest request = createHttpRequest(requestUrl, UUID.randomUUID().toString().toLowerCase(Locale.US), parameters, format, builder, headers, true, sdk);
        sdk.getTaskManager().submit(new NetworkRequestTask<JSONObject>(request, sdk){
            @Override
            public void onSuccess(JSONObject response, int statusCode) {
                // Only status 200 with a body counts as success; e.g. a 204 with no body reaches
                // the listener as failure code 204.
                if (statusCode == 200 && response != null) {
                    // The request id is read when the callback runs, so it reflects any override
                    // made before then.
                    AdResponseTask task = new AdResponseTask(response, parameters, format, ThirdPartyAdRequest.getRequestId(ThirdPartyAdRequest.this), listener, sdk);
                    sdk.getTaskManager().submit(task);
                } else {
                    if (Logger2.isLoggingEnabled()) {
                        logger.error(tag, StringDecoder.decode("", "") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("", "") + statusCode);
                    }
                    listener.failedToReceiveAd(statusCode);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage, JSONObject response) {
                // With no body, or with a status that does not match, the raw errorCode is
                // reported below.
                if (response != null) {
                    String status = JsonUtils.getString(response, StringDecoder.decode("", ""), null);
                    // A matching status in the error body is reported as "no fill"
                    if (StringDecoder.decode("", "").equalsIgnoreCase(status)) {
                        Object reason = JsonUtils.getObject(response, StringDecoder.decode("", ""), null);
                        if (Logger2.isLoggingEnabled()) {
                            logger.error(tag, StringDecoder.decode("", "") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("", "") + reason);
                        }
                        listener.failedToReceiveAd(204);
                        return;
                    }
                }
                if (Logger2.isLoggingEnabled()) {
                    logger.error(tag, StringDecoder.decode("", "") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("", "") + errorCode);
                }
                listener.failedToReceiveAd(errorCode);
            }
        });
    }

    // A valid string in the local extra parameters replaces the generated request id
    private void applyLocalExtraParameters(MaxAdapterParameters maxAdapterParameters)
    {
        // Non-string or invalid values leave the generated request id unchanged.
        Object obj = maxAdapterParameters.getLocalExtraParameters().get(StringDecoder.decode("", ""));
        if (obj instanceof String)
        {
            obj = (String) obj;
            if (StringUtils.isValidString(((String) obj)))
            {
                sdk.getLogger();
                if (Logger2.isLoggingEnabled())
                {
                    sdk.getLogger().debug(tag, StringDecoder.decode("", "") + obj);
                }
                requestId = ((String) obj);
            }
        }
    }
    
}
