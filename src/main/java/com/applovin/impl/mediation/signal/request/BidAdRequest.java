/*
 * Builds a bid request for one ad unit, sends it to a server endpoint, and hands a successful JSON
 * reply to BidResponseHandler. The constructor fixes the endpoint URL, a lowercase random request
 * id and an install id that the SDK persists, so every instance on the device shares it.
 * requestBid gathers device data, query parameters and a ParameterSet into a POST request and
 * submits a RetryingRequestTask. That task's callbacks either queue the response handler or report
 * a failure code to the listener. Both collectSignal and requestBid first let a string in the
 * adapter's local extras replace the request id, so the override reaches the request body and the
 * handler.
 */
package com.applovin.impl.mediation.signal.request;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.request.BaseAdapterRequestBuilder;
import com.applovin.impl.mediation.request.TypedParameterKey;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.network.PostRequest;
import com.applovin.impl.sdk.task.RetryingRequestTask;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAdLoadListener;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class BidAdRequest extends BaseAdapterRequestBuilder {

    private final String adUnitId;
    private final String endpointUrl;
    private final String installId;
    /**
     * Not final because applyLocalExtras may overwrite it after construction.
     */
    private String requestId;

    public BidAdRequest(String adUnitId, String serverUrl, @Nullable String customerUserId, CoreSdk sdk) {
        super(StringDecoder.decode("", ""), sdk);
        this.adUnitId = adUnitId;

        // A fixed locale keeps the lowercasing independent of the device's default locale.
        requestId = UUID.randomUUID().toString().toLowerCase(Locale.US);

        if (sdk.getLogger().isEnabled())
            sdk.getLogger().logDebug(adapterName, StringDecoder.decode("", "") + adUnitId +
                                    StringDecoder.decode("", "") + serverUrl + StringDecoder.decode("", "") + requestId);

        // Falls back to a built-in value unless the caller supplied a customer user id that
        // StringUtils accepts as valid.
        String deviceId = StringDecoder.decode("", "");
        if (StringUtils.isValidString(customerUserId)) {
            deviceId = customerUserId;
        }

        // Computed once here, so a later change to requestId or to the user id never alters the
        // URL this instance posts to.
        endpointUrl = StringDecoder.decode("", "") + serverUrl + StringDecoder.decode("", "") + deviceId;

        // Reuse the persisted install id, creating and storing one on first use
        String installId = sdk.getPersistedValue(TypedParameterKey.INSTALL_ID, null, context);
        // TextUtils.isEmpty treats both null and "" as missing, so a cleared or never-written
        // value produces a new UUID, which is stored for later instances to reuse.
        if (TextUtils.isEmpty(installId)) {
            installId = UUID.randomUUID().toString();
            sdk.putPersistedValue(TypedParameterKey.INSTALL_ID, installId, context);
        }
        this.installId = installId;
        if (sdk.getLogger().isEnabled())
            sdk.getLogger().logDebug(adapterName, StringDecoder.decode("", "") + installId);
    }

    /**
     * The anonymous task in requestBid calls this when the response arrives, so it reads requestId
     * as it stands then, including any override applied by applyLocalExtras.
     */
    public static String getRequestId(BidAdRequest result) {
        return result.requestId;
    }

    /**
     * Makes no network call; it only picks up a request id override from the initialization
     * parameters.
     */
    public void collectSignal(MaxAdapterInitializationParameters parameters) {
        applyLocalExtras(parameters);
    }

    public void requestBid(final MaxAdapterResponseParameters parameters, final MaxAdFormat format, final AppLovinAdLoadListener listener) {

        if (sdk.getLogger().isEnabled())
            sdk.getLogger().logDebug(adapterName, StringDecoder.decode("", "") + format.getLabel() +
                                    StringDecoder.decode("", "") + parameters.getThirdPartyAdPlacementId());

        // Must run before requestId is written into the request data below, or an override from
        // these parameters would not be sent.
        applyLocalExtras(parameters);

        // Uses the data collector when the SDK has one, otherwise the device info manager; only
        // one value from this map is used, in the query below.
        final Map<String, Object> obj = sdk.getDataCollector() != null
                ? sdk.getDataCollector().collectData()
                : sdk.getDeviceInfoManager().getDeviceInfo();

        final HashMap<String, String> query = new HashMap<>();
        query.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        query.put(StringDecoder.decode("", ""), adUnitId);
        query.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        query.put(StringDecoder.decode("", ""), installId);
        // String.valueOf turns a missing value into the text "null" instead of throwing.
        query.put(StringDecoder.decode("", ""), String.valueOf(obj.get(StringDecoder.decode("", ""))));

        JSONObject deviceInfo = new JSONObject();
        JsonUtils.putString(deviceInfo, StringDecoder.decode("", ""), requestId);

        JSONObject adTypeObject = new JSONObject();
        JsonUtils.putString(adTypeObject, StringDecoder.decode("", ""), parameters.getThirdPartyAdPlacementId());

        ParameterSet parameterSet = ParameterSet.builder()
                                                .setRequestData(deviceInfo)
                                                .setUserInfo(buildUserInfo())
                                                .setAdData(adTypeObject)
                                                .setConsentData(buildConsentData())
                                                .build();

        // A second fresh UUID is passed here, separate from requestId, so each network request
        // gets its own id.
        final PostRequest request = buildNetworkRequest(endpointUrl, UUID.randomUUID().toString().toLowerCase(Locale.US), parameters, format, parameterSet, query, true, sdk);
        RetryingRequestTask requestTask = new RetryingRequestTask<JSONObject>(request, sdk) {
            @Override
            public void onResponse(JSONObject obj, int code) {
                // Only HTTP 200 with a parsed body reaches the handler; any other outcome reports
                // the raw code, e.g. a 200 with a null body calls failedToReceiveAd(200).
                if (code == HttpURLConnection.HTTP_OK && obj != null) {
                    // Parsing and rendering run as a separate task on the task manager, not inside
                    // this network callback.
                    BidResponseHandler responseHandler = new BidResponseHandler(obj, parameters, format, getRequestId(BidAdRequest.this), listener, coreSdk);
                    coreSdk.getTaskManager().submit(responseHandler);
                } else {
                    if (Logger.isEnabled())
                        logger.logError(tag, StringDecoder.decode("", "") + parameters.getThirdPartyAdPlacementId() +
                                                       StringDecoder.decode("", "") + code);

                    listener.failedToReceiveAd(code);
                }
            }

            @Override
            public void onError(int code, final String message, JSONObject errorObject) {
                if (errorObject != null) {
                    // A missing field yields null, and equalsIgnoreCase(null) is false, so such
                    // errors fall through to the generic path below.
                    String errorMessage = JsonUtils.getString(errorObject, StringDecoder.decode("", ""), null);
                    if (StringDecoder.decode("", "").equalsIgnoreCase(errorMessage)) {
                        Object data = JsonUtils.getObject(errorObject, StringDecoder.decode("", ""), null);
                        if (Logger.isEnabled())
                            logger.logError(tag, StringDecoder.decode("", "") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("", "") + data);

                        // Reported as no fill
                        listener.failedToReceiveAd(204);
                        return;
                    }
                }

                if (Logger.isEnabled())
                    logger.logError(tag, StringDecoder.decode("", "") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("", "") + code);

                listener.failedToReceiveAd(code);
            }
        };
        sdk.getTaskManager().submit(requestTask);
    }

    /**
     * Accepted for both initialization and response parameters through their shared
     * MaxAdapterParameters type; only a String value that StringUtils accepts as valid replaces
     * requestId, and other types or an absent key change nothing.
     */
    private void applyLocalExtras(final MaxAdapterParameters parameters) {
        Object obj = parameters.getLocalExtraParameters().get(StringDecoder.decode("", ""));
        if (obj instanceof String) {
            String value = (String) obj;
            if (StringUtils.isValidString(value)) {
                if (sdk.getLogger().isEnabled())
                    sdk.getLogger().logDebug(adapterName, StringDecoder.decode("", "") + obj);

                requestId = value;
            }
        }
    }
}
