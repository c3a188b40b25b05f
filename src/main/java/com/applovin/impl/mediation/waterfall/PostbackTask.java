/*
 * Fires the postback URLs an ad lists for one event, after filling in URL macros and error
 * details. The constructor fixes the event name, URL-safe parameters, error (defaulting to code
 * -1) and a macros map. run() then rewrites each URL and passes it to sendPostback, which builds a
 * request and queues it.
 */
package com.applovin.impl.mediation.waterfall;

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

/**
 * A task that fires the postback URLs the given ad lists for an event of the ad unit.
 */
public class PostbackTask
        extends com.applovin.impl.sdk.e.a
{
    private final String adUnitId;
    private final String eventName;
    private final Map<String, String> urlSafeParams;
    private final MaxError error;
    private final Map<String, String> macros;
    private final com.applovin.impl.mediation.a.f ad;

    public PostbackTask(final String adUnitId, final Map<String, String> params, MaxError error, final com.applovin.impl.mediation.a.f ad, final p sdk)
    {
        super(StringDecoder.decode("", ""), sdk);

        this.adUnitId = adUnitId;
        this.eventName = adUnitId + StringDecoder.decode("", "");
        this.urlSafeParams = Utils.toUrlSafeMap(params, sdk);
        // A null error is replaced here so that substituteErrorMacros always receives one. The map
        // below still checks the original argument, so a null error adds no error entries to it.
        this.error = error != null ? error : new MaxErrorImpl(-1);
        this.ad = ad;

        // Request parameters describing the ad unit, the ad and the error
        final Map<String, String> macros = CollectionUtils.map(7);
        macros.put(StringDecoder.decode("", ""), adUnitId);
        // ad.X() is read unconditionally, so ad must not be null.
        macros.put(StringDecoder.decode("", ""), ad.X());
        if (ad instanceof com.applovin.impl.mediation.a.a) {
            com.applovin.impl.mediation.a.a mediatedAd = (com.applovin.impl.mediation.a.a) ad;
            macros.put(StringDecoder.decode("", ""), mediatedAd.getAdUnitId());
            macros.put(StringDecoder.decode("", ""), mediatedAd.getFormat().getLabel());
            macros.put(StringDecoder.decode("", ""), mediatedAd.r());
        }
        if (error != null) {
            macros.put(StringDecoder.decode("", ""), String.valueOf(error.getCode()));
            macros.put(StringDecoder.decode("", ""), error.getMessage());
        }

        this.macros = macros;
    }

    @Override
    public void run()
    {
        // Retrieve postback URLs from ad parameters
        List<String> urls = ad.g(eventName);

        // Wrap each URL by corresponding requests
        final Map<String, String> macroSettings = loadMacroSettings();
        // For each URL, the text macros from urlSafeParams are replaced before the error macros,
        // so a parameter value that contains an error macro token is also substituted.
        for (String url : urls) {
            url = replaceMacros(url, urlSafeParams);
            url = substituteErrorMacros(url, error);
            Uri uri = Uri.parse(url);
            // The query is cleared and rebuilt. A parameter whose value is a key of macroSettings
            // moves into queryParams as ad.h of the mapped setting; every other parameter is
            // appended again. For example, ?a=M&b=1 with M mapped to s sends ?b=1 plus {a:
            // ad.h(s)}. Uri returns only the first value of a repeated name, so duplicates
            // collapse to one.
            Uri.Builder uri2 = uri.buildUpon().clearQuery();
            Map<String, Object> queryParams = CollectionUtils.map(macroSettings.size());
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                if (macroSettings.containsKey(value)) {
                    String setting = macroSettings.get(value);
                    queryParams.put(key, ad.h(setting));
                } else {
                    uri2.appendQueryParameter(key, value);
                }
            }

            sendPostback(uri2.build().toString(), queryParams);
        }
    }

    private void sendPostback(final String url, final Map<String, Object> queryParams)
    {
        // Besides the URL, the request carries the constructor's macros map and the moved query
        // values, and the ab setting is passed as a boolean option.
        final j request = j.o()
                .c(url)
                .b(StringDecoder.decode("", ""))
                .b(macros)
                .a(false)
                .c(queryParams)
                .b(f_3.a(com.applovin.impl.sdk.c.a.ab).booleanValue())
                .a();

        d().al().a(request);
    }

    private Map<String, String> loadMacroSettings()
    {
        final String macroJson = f_3.a(com.applovin.impl.sdk.c.a.i);
        try {
            // Invalid JSON gives an empty map, which leaves every query parameter in the URL as it
            // is.
            JSONObject jsonObject = new JSONObject(macroJson);
            return JsonUtils.toStringMap(jsonObject);
        } catch (final JSONException ignored) {
            return Collections.emptyMap();
        }
    }

    private String replaceMacros(final String url, final Map<String, String> macros)
    {
        String result = url;
        // Keys are replaced as plain text in map iteration order, and a null value becomes an
        // empty string; if one value contains another key, the result depends on that order.
        for (final String key : macros.keySet()) {
            result = result.replace(key, StringUtils.emptyIfNull(macros.get(key)));
        }

        return result;
    }

    private String substituteErrorMacros(String url, final MaxError error)
    {
        // Populate adapter-specific error information (if applicable)
        int mediatedNetworkErrorCode = 0;
        String mediatedNetworkErrorMessage = "";
        // Only a MaxAdapterError supplies a network code and message; any other error sends 0 and
        // an empty string.
        if (error instanceof MaxAdapterError) {
            MaxAdapterError adapterError = (MaxAdapterError) error;
            mediatedNetworkErrorCode = adapterError.getMediatedNetworkErrorCode();
            mediatedNetworkErrorMessage = adapterError.getMediatedNetworkErrorMessage();
        }

        // Replace macros
        url = url.replace(StringDecoder.decode("", ""), String.valueOf(error.getCode()));
        // The messages are URI-encoded before insertion, while the codes are inserted as plain
        // numbers.
        url = url.replace(StringDecoder.decode("", ""), StringUtils.encodeUriString(error.getMessage()));
        url = url.replace(StringDecoder.decode("", ""), String.valueOf(mediatedNetworkErrorCode));
        url = url.replace(StringDecoder.decode("", ""), StringUtils.encodeUriString(mediatedNetworkErrorMessage));

        return url;
    }
}
