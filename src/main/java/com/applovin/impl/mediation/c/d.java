/*
 * Fires an ad's postback URLs for one event, filling in macros before each send. The constructor
 * builds a macro map from the ad unit, the ad and an optional error, and turns the given params
 * into a URL-safe map. run asks the ad for its URLs via g, then substitutes the URL-safe params
 * and after them the error placeholders. It moves query values that match keys of the raw-param
 * setting into a post body and sends each URL as its own request.
 */
package com.applovin.impl.mediation.c;

import android.net.Uri;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.network.j;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class d extends com.applovin.impl.sdk.e.a {

    private final String adUnitId;
    private final com.applovin.impl.mediation.a.f ad;
    private final MaxError error;
    private final String baseUrl;
    private final Map<String, String> macros;
    private final Map<String, String> urlSafeParams;

    public d(String adUnitId, Map<String, String> params, MaxError error,
             com.applovin.impl.mediation.a.f ad, p sdk) {
        super(StringDecoder.decode("", ""), sdk);
        this.adUnitId = adUnitId;
        // This is passed to ad.g in run to get the URL list.
        this.baseUrl = adUnitId + StringDecoder.decode("", "");
        this.urlSafeParams = Utils.toUrlSafeMap(params, sdk);
        // Falls back to MaxErrorImpl(-1) so run can always read a code and message. The macro map
        // below, however, gets error entries only when a real error was passed.
        this.error = (error != null) ? error : new MaxErrorImpl(-1);
        this.ad = ad;

        // A capacity of 7 matches the largest case: two entries always, three for a mediation ad
        // and two for an error.
        Map<String, String> baseParams = CollectionUtils.map(7);
        baseParams.put(StringDecoder.decode("", ""), adUnitId);
        // ad is dereferenced here, so it must not be null.
        baseParams.put(StringDecoder.decode("", ""), ad.X());

        if (ad instanceof com.applovin.impl.mediation.a.a) {
            com.applovin.impl.mediation.a.a mediationAdInfo = (com.applovin.impl.mediation.a.a) ad;
            baseParams.put(StringDecoder.decode("", ""), mediationAdInfo.getAdUnitId());
            baseParams.put(StringDecoder.decode("", ""), mediationAdInfo.getFormat().getLabel());
            baseParams.put(StringDecoder.decode("", ""), mediationAdInfo.r());
        }

        if (error != null) {
            baseParams.put(StringDecoder.decode("", ""), String.valueOf(error.getCode()));
            baseParams.put(StringDecoder.decode("", ""), error.getMessage());
        }

        this.macros = baseParams;
    }

    @Override
    public void run() {
        List<String> urls = ad.g(baseUrl);
        Map<String, String> rawParams = getRawParams();

        for (String url : urls) {
            // Params are replaced before error placeholders, so any placeholder text that appears
            // in a param value is filled by the next step too.
            String expandedUrl = replaceMacros(url, urlSafeParams);
            expandedUrl = expandErrorMacros(expandedUrl, error);

            Uri uri = Uri.parse(expandedUrl);
            // The query is rebuilt from scratch, and kept pairs are re-appended in name order. A
            // repeated key keeps only its first value, since getQueryParameter returns one.
            Uri.Builder uriBuilder = uri.buildUpon().clearQuery();
            Map<String, Object> postParams = CollectionUtils.map(rawParams.size());

            // Query values that name a raw param move into the post body; the rest stay in the URL
            for (String queryKey : uri.getQueryParameterNames()) {
                String queryValue = uri.getQueryParameter(queryKey);
                if (rawParams.containsKey(queryValue)) {
                    // For example, with ?p=v and "v" a raw-param key, p leaves the URL and its
                    // body value is ad.h applied to the raw value stored for "v".
                    postParams.put(queryKey, ad.h(rawParams.get(queryValue)));
                } else {
                    uriBuilder.appendQueryParameter(queryKey, queryValue);
                }
            }

            sendPostback(uriBuilder.build().toString(), postParams);
        }
    }

    private void sendPostback(String url, Map<String, Object> postParams) {
        j request = j.o()
                .c(url)
                .b(StringDecoder.decode("", ""))
                .b(macros)
                .a(false)
                .c(postParams)
                .b(f_3.a(com.applovin.impl.sdk.c.a.ab).booleanValue())
                .a();
        // Each URL gets its own request, and the same macro map is attached to every one.
        d().al().a(request);
    }

    private String replaceMacros(String url, Map<String, String> params) {
        for (String macro : params.keySet()) {
            // Every occurrence of each key is replaced, and a null value removes the key text.
            url = url.replace(macro, StringUtils.emptyIfNull(params.get(macro)));
        }
        return url;
    }

    private String expandErrorMacros(String url, MaxError error) {
        int adapterErrorCode = 0;
        String adapterErrorMessage = "";

        // For errors that are not adapter errors, the network placeholders get 0 and an empty
        // string.
        if (error instanceof MaxAdapterError) {
            MaxAdapterError adapterError = (MaxAdapterError) error;
            adapterErrorCode = adapterError.getMediatedNetworkErrorCode();
            adapterErrorMessage = adapterError.getMediatedNetworkErrorMessage();
        }

        url = url.replace(StringDecoder.decode("", ""), String.valueOf(error.getCode()));
        // Messages are URI-encoded before substitution, while codes go in as plain numbers.
        url = url.replace(StringDecoder.decode("", ""), StringUtils.encodeUriString(error.getMessage()));
        url = url.replace(StringDecoder.decode("", ""), String.valueOf(adapterErrorCode));
        url = url.replace(StringDecoder.decode("", ""), StringUtils.encodeUriString(adapterErrorMessage));

        return url;
    }

    private Map<String, String> getRawParams() {
        String rawParamString = f_3.a(com.applovin.impl.sdk.c.a.i);
        Map<String, String> params;

        try {
            JSONObject jsonObject = new JSONObject(rawParamString);
            params = JsonUtils.toStringMap(jsonObject);
        } catch (JSONException e) {
            // Invalid JSON in setting i yields an empty map, so every query pair stays in the URL
            // and the post body is empty.
            params = Collections.emptyMap();
        }

        return params;
    }
}
