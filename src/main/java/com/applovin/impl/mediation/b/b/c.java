/*
 * Turns the JSON in the inherited field a_5 into a native ad load for the listener. run() takes
 * the first entry of one array in a_5 and the first markup entry inside it. It copies that
 * markup's strings, and the first bid source's numbers, into the builder j, and gathers three URL
 * collections from optional nested arrays through the filtering helper at the end. It then builds
 * a response object from a() and passes it, with the listener, to a
 * com.applovin.impl.sdk.nativeAd.d task handed to d.M(). If either the entry array or the markup
 * array is empty, the listener gets NO_FILL and nothing is scheduled; n is written only by run(),
 * so a() sees it as null before run() has parsed the markup.
 */
package com.applovin.impl.mediation.b.b;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.request.a_2;
import com.applovin.impl.mediation.request.d;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.task.o;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c
        extends d {
    /**
     * Collects the values parsed in run(); a() reads it back through j.a(), and run() calls a()
     * only after every setter, so the built response carries all of them.
     */
    private final a_2.a j = a_2.a();
    private final AppLovinNativeAdLoadListener i;
    /**
     * Empty until run() assigns them, and each read in run() supplies an empty-string default
     * rather than null.
     */
    private String k = "";
    private String l = "";
    private String m = "";
    /**
     * Unlike k, l and m, read with a null default, so it stays null when the markup lacks the key
     * and a() then passes that null to putString.
     */
    @Nullable
    private String n = null;

    /**
     * Keeps the listener for the no-fill paths and for the load task; everything else goes to the
     * superclass together with a decoded first argument.
     */
    public c(JSONObject adObject,
             MaxAdapterResponseParameters parameters,
             MaxAdFormat adFormat,
             AppLovinNativeAdLoadListener listener,
             p sdk) {
        super(
                StringDecoder.decode("", ""),
                adObject,
                parameters,
                adFormat,
                sdk);
        this.i = listener;
    }

    /**
     * Passes the builder's result to the inherited a(...), then adds three string entries; the
     * third is n, so the output depends on whether run() has already parsed the markup.
     */
    @Override
    public JSONObject a() {
        JSONObject response = a(
                j.a());

        JsonUtils.putString(
                response,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        JsonUtils.putString(
                response,
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""));
        JsonUtils.putString(
                response,
                StringDecoder.decode("", ""),
                n);

        return response;
    }

    /**
     * Parse order: entry array, first entry, markup array, first markup, scalar fields, bid
     * source, URL collections, then the load task. Each early return calls the listener once with
     * NO_FILL and schedules nothing.
     */
    @Override
    public void run() {
        JSONArray adsArray = JsonUtils.getJSONArray(
                a_5,
                StringDecoder.decode("", ""),
                new JSONArray());

        // A missing array falls back to the supplied empty default, so absent and empty both mean
        // no fill; logging happens only when y.a() returns true.
        if (adsArray.length() == 0) {
            if (y.a()) {
                h_3.d(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
            i.onNativeAdLoadFailed(AppLovinError.NO_FILL);
            return;
        }

        // Only the first entry is used; any further entries are ignored.
        JSONObject ad = JsonUtils.getJSONObject(
                adsArray,
                0,
                new JSONObject());

        JSONArray adMarkup = JsonUtils.getJSONArray(
                ad,
                StringDecoder.decode("", ""),
                new JSONArray());
        // Read here but used only in the two log messages below.
        String vast = JsonUtils.getString(
                ad,
                StringDecoder.decode("", ""),
                "");
        // Second no-fill check: an entry with no markup fails the same way as a response with no
        // entries.
        if (adMarkup.length() == 0) {
            if (y.a()) {
                h_3.d(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
            }
            i.onNativeAdLoadFailed(AppLovinError.NO_FILL);
            return;
        }

        JSONObject markup = JsonUtils.getJSONObject(
                adMarkup,
                0,
                new JSONObject());

        // k, l and m keep markup strings on this object, while the setters that follow copy other
        // markup strings into j.
        k = JsonUtils.getString(
                markup,
                StringDecoder.decode("", ""),
                "");
        if (y.a()) {
            h_3.b(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + k +
                     StringDecoder.decode("", "") + vast
                            + StringDecoder.decode("", ""));
        }
        l = JsonUtils.getString(
                markup,
                StringDecoder.decode("", ""),
                "");
        m = JsonUtils.getString(
                markup,
                StringDecoder.decode("", ""),
                "");
        n = JsonUtils.getString(
                markup,
                StringDecoder.decode("", ""),
                null);
        // This first setter receives a constant rather than a value from the markup.
        j.a(StringDecoder.decode("", ""));
        j.b(
                JsonUtils.getString(markup, StringDecoder.decode("", ""), ""));
        j.c(
                JsonUtils.getString(markup, StringDecoder.decode("", ""), ""));
        j.d(
                JsonUtils.getString(markup, StringDecoder.decode("", ""), ""));
        // Passes null when the key is absent, unlike the three setters above, which default to
        // empty strings.
        j.f(
                JsonUtils.getString(markup, StringDecoder.decode("", ""), null));

        JSONArray bidAdSources = JsonUtils.getJSONArray(
                markup,
                StringDecoder.decode("", ""),
                new JSONArray());
        // Only the first bid source is read; optJSONObject gives null for a non-object element,
        // which skips all three setters. Missing ints default to 0.
        if (bidAdSources.length() > 0) {
            JSONObject source = bidAdSources.optJSONObject(0);
            if (source != null) {
                j.e(
                        JsonUtils.getString(source, StringDecoder.decode("", ""), null));
                j.a(
                        JsonUtils.getInt(source, StringDecoder.decode("", ""), 0));
                j.b(
                        JsonUtils.getInt(source, StringDecoder.decode("", ""), 0));
            }
        }

        // The three lookups below default to null, and the URL helpers check each array for null,
        // so any of them may be absent without stopping the load.
        JSONArray vastEvents = JsonUtils.getJSONArray(
                markup,
                StringDecoder.decode("", ""),
                null);

        JSONObject markupMeta = JsonUtils.getJSONObject(
                ad,
                StringDecoder.decode("", ""),
                null);

        // Looked up in the top-level a_5 rather than in the chosen entry.
        JSONObject adMeta = JsonUtils.getJSONObject(
                a_5,
                StringDecoder.decode("", ""),
                null);
        JSONArray marketMeta = JsonUtils.getJSONArray(
                adMeta,
                StringDecoder.decode("", ""),
                null);

        // Three collections go to the builder: a JSONArray from markupMeta and vastEvents,
        // percent-decoded strings from both arrays, and a list from all three sources; the
        // overloads are told apart by parameter types.
        j.a(
                a(markupMeta, vastEvents));
        j.a(
                a(vastEvents, marketMeta));
        j.b(
                a(markupMeta, vastEvents, marketMeta));

        // Called only after every setter on j above, so the built object includes each parsed
        // value as well as n.
        JSONObject response = a(
                a());

        if (y.a()) {
            h_3.b(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                            + vast + StringDecoder.decode("", ""));
        }

        com.applovin.impl.sdk.nativeAd.d adLoadTask =
                new com.applovin.impl.sdk.nativeAd.d(
                        response,
                        i,
                        d);
        // run() returns right after scheduling; any further listener calls happen outside run(),
        // through the task that received the listener.
        d.M().a(adLoadTask, o.a.a);
    }

    /**
     * Result order: up to two markupMeta strings first, then matches from vastEvents, then from
     * marketMeta; duplicates are kept. Example: one valid markupMeta string and two matching
     * vastEvents entries give three items, with the markupMeta string first.
     */
    private List<String> a(JSONObject markupMeta,
                           JSONArray vastEvents,
                           JSONArray marketMeta) {
        List<String> certPinningUrls = new ArrayList<>();

        // Added only if StringUtils.isValidString accepts the value.
        String vendorVerification = JsonUtils.getString(
                markupMeta,
                StringDecoder.decode("", ""),
                null);
        if (StringUtils.isValidString(vendorVerification)) {
            if (y.a()) {
                h_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                                vendorVerification);
            }
            certPinningUrls.add(vendorVerification);
        }

        String verificationUrl = JsonUtils.getString(
                markupMeta,
                StringDecoder.decode("", ""),
                null);
        if (StringUtils.isValidString(verificationUrl)) {
            if (y.a()) {
                h_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + verificationUrl);
            }
            certPinningUrls.add(verificationUrl);
        }

        if (vastEvents != null) {
            for (int index = 0; index < vastEvents.length(); index++) {
                Object item = JsonUtils.getObjectAtIndex(
                        vastEvents,
                        index,
                        null);
                // Both filters are set here, so an entry contributes only if its name and value
                // fields both match, ignoring case.
                String url = a(
                        item,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                // Falls back to a second name/type filter pair
                if (!StringUtils.isValidString(url)) {
                    url = a(
                            item,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""));
                }
                // Uses TextUtils.isEmpty, so only null and "" are skipped, unlike the
                // isValidString checks applied to the markupMeta strings.
                if (!TextUtils.isEmpty(url)) {
                    if (y.a()) {
                        h_3.b(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + url);
                    }
                    certPinningUrls.add(url);
                }
            }
        }

        if (marketMeta != null) {
            for (int index = 0; index < marketMeta.length(); index++) {
                Object item = JsonUtils.getObjectAtIndex(
                        marketMeta,
                        index,
                        null);
                // Null name filter: only the value field is compared, so any name passes.
                String url = a(
                        item,
                        null,
                        StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(url)) {
                    if (y.a()) {
                        h_3.b(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + url);
                    }
                    certPinningUrls.add(url);
                }
            }
        }

        return certPinningUrls;
    }

    /**
     * Builds a JSONArray rather than a List: at most one markupMeta string comes first, followed
     * by matching vastEvents entries in array order. Unlike the list overload above, it has no
     * fallback filter pair and does not read marketMeta.
     */
    private JSONArray a(JSONObject markupMeta,
                        JSONArray vastEvents) {
        JSONArray urlArray = new JSONArray();

        String bundleIdentifier = JsonUtils.getString(
                markupMeta,
                StringDecoder.decode("", ""),
                null);
        if (StringUtils.isValidString(bundleIdentifier)) {
            if (y.a()) {
                h_3.b(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") +
                                bundleIdentifier);
            }
            urlArray.put(bundleIdentifier);
        }

        if (vastEvents != null) {
            for (int index = 0; index < vastEvents.length(); index++) {
                Object item = JsonUtils.getObjectAtIndex(
                        vastEvents,
                        index,
                        null);
                String url = a(
                        item,
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(url)) {
                    if (y.a()) {
                        h_3.b(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + url);
                    }
                    urlArray.put(url);
                }
            }
        }

        return urlArray;
    }

    /**
     * Applies the same value-only filter to both arrays and percent-decodes each match before
     * keeping it, so an entry of "a%20b" is stored as "a b"; vastEvents matches come before
     * marketMeta matches.
     */
    private List<String> a(JSONArray vastEvents,
                           JSONArray marketMeta) {
        List<String> decodedUrls = new ArrayList<>();

        if (vastEvents != null) {
            for (int index = 0; index < vastEvents.length(); index++) {
                Object item = JsonUtils.getObjectAtIndex(
                        vastEvents,
                        index,
                        null);
                String encodedUrl = a(
                        item,
                        null,
                        StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(encodedUrl)) {
                    String decoded = Uri.decode(encodedUrl);
                    decodedUrls.add(decoded);
                }
            }
        }

        if (marketMeta != null) {
            for (int index = 0; index < marketMeta.length(); index++) {
                Object item = JsonUtils.getObjectAtIndex(
                        marketMeta,
                        index,
                        null);
                String encodedUrl = a(
                        item,
                        null,
                        StringDecoder.decode("", ""));
                if (!TextUtils.isEmpty(encodedUrl)) {
                    String decoded = Uri.decode(encodedUrl);
                    decodedUrls.add(decoded);
                }
            }
        }

        return decodedUrls;
    }

    // Returns the entry's string value only if it passes both optional filters
    @Nullable
    private String a(Object itemObj,
                     String fieldName,
                     String expectedValueKey) {
        // Non-object elements, including a null element, yield null, which every caller skips
        // through TextUtils.isEmpty or isValidString.
        if (!(itemObj instanceof JSONObject)) return null;
        JSONObject item = (JSONObject) itemObj;
        String name = JsonUtils.getString(item, StringDecoder.decode("", ""), "");
        String value = JsonUtils.getString(item, StringDecoder.decode("", ""), "");
        // A filter counts only when isValidString accepts it; name and value were read with ""
        // defaults, so a missing field is compared as empty.
        if (StringUtils.isValidString(fieldName) && !fieldName.equalsIgnoreCase(name)) {
            return null;
        }
        // Example: fieldName null and expectedValueKey "X" accept an entry whose value field is
        // "x", whatever its name field holds.
        if (StringUtils.isValidString(expectedValueKey) && !expectedValueKey.equalsIgnoreCase(value)) {
            return null;
        }
        // The result is a further field read with a null default, so a matching entry that lacks
        // it still yields null and the callers drop it.
        return JsonUtils.getString(item, StringDecoder.decode("", ""), null);
    }
}
