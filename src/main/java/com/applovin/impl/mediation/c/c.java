/*
 * Builds and sends the ad request for one ad unit and format, then hands the result on. run puts
 * together a JSON body, a header map and query params, wraps them in a network request and queues
 * a u task on f_3.M(). The body is device data plus ad unit, data array, bidding, custom and extra
 * sections. The task's callbacks send a 200 to processResponse, which applies the response through
 * several helpers and queues the task chosen by createNextTask. Any other status reaches
 * handleFailure, which turns it into a MaxErrorImpl for the listener. Values kept in f_3.P()
 * record the request and a time window that run restarts once it has passed.
 */
package com.applovin.impl.mediation.c;

import android.content.Context;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.task.u;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.i;
import com.applovin.impl.sdk.utils.k;
import com.applovin.impl.sdk.y;
import com.applovin.mediation.MaxAdFormat;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c extends com.applovin.impl.sdk.e.a {

    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map<String, Object> customParams;
    private final Map<String, Object> baseParams;
    private final Map<String, Object> extraParams;
    /**
     * May be null, and then putDataArray leaves its key out of the body.
     */
    private final JSONArray dataArray;
    private final Context context;
    /**
     * Gets the mapped error from handleFailure, and is handed on to the next task on success.
     */
    private final com.applovin.impl.mediation.ads.a.a_2 adListener;

    public c(String adUnitId, MaxAdFormat adFormat, Map<String, Object> customParams,
             Map<String, Object> baseParams, Map<String, Object> extraParams, JSONArray dataArray,
             Context context, p sdk, com.applovin.impl.mediation.ads.a.a_2 adListener) {
        // The task name is a decoded prefix followed by the ad unit id, so each ad unit gives its
        // own name.
        super(StringDecoder.decode("", "") + adUnitId, sdk);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.customParams = customParams;
        this.baseParams = baseParams;
        this.extraParams = extraParams;
        this.dataArray = dataArray;
        this.context = context;
        this.adListener = adListener;
    }

    @Override
    public void run() {
        if (y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + adUnitId + StringDecoder.decode("", "") + adFormat);
        }

        // When setting dZ is on and a VPN is up, this only logs, and the request still goes ahead.
        if (f_3.a(com.applovin.impl.sdk.c.b.dZ).booleanValue() && Utils.isVPNConnected()) {
            if (y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""));
            }
        }

        final com.applovin.impl.sdk.d.g statsManager = f_3.P();
        statsManager.a(com.applovin.impl.sdk.d.f.p);
        // The window start is stored only while it reads 0, so the first request sets it.
        // resetRefreshWindow below depends on it already being set.
        if (statsManager.b(com.applovin.impl.sdk.d.f.d) == 0) {
            statsManager.b(com.applovin.impl.sdk.d.f.d, System.currentTimeMillis());
        }

        try {
            JSONObject requestBody = buildRequestBody();

            Map<String, String> headers = CollectionUtils.map();
            // Each request carries a fresh random UUID under this header.
            headers.put(StringDecoder.decode("", ""), UUID.randomUUID().toString());

            if (!f_3.a(com.applovin.impl.sdk.c.b.fa).booleanValue()) {
                headers.put(StringDecoder.decode("", ""), f_3.B());
            }

            if (f_3.av().a()) {
                headers.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }

            // The headers below are added only when c() returns a string that passes
            // isValidString. The constant header here is added only when av().a() is false, and
            // b() adds the same flag value under a second key.
            String testModeFlag = f_3.av().c();
            if (StringUtils.isValidString(testModeFlag)) {
                headers.put(StringDecoder.decode("", ""), testModeFlag);

                if (!f_3.av().a()) {
                    headers.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                if (f_3.av().b()) {
                    headers.put(StringDecoder.decode("", ""), testModeFlag);
                }
            }

            // This runs after the window start is known to be set, so the elapsed time is measured
            // from a real timestamp.
            resetRefreshWindow(statsManager);

            // The request combines the query params, bid token, network key, headers and body with
            // three integer settings (f, di, e) and flag aa.
            com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                    .b(StringDecoder.decode("", ""))
                    .b(buildQueryParams())
                    .a(getBidToken())
                    .c(getNetworkKey())
                    .a(headers)
                    .a(requestBody)
                    .d(f_3.a(com.applovin.impl.sdk.c.a.aa).booleanValue()))
                    .a((Object) new JSONObject())
                    .b(f_3.a(com.applovin.impl.sdk.c.a.f).intValue())
                    .a(f_3.a(com.applovin.impl.sdk.c.b.di).intValue())
                    .c(f_3.a(com.applovin.impl.sdk.c.a.e).intValue())
                    .a();

            u<JSONObject> task = new u<JSONObject>(request, f_3) {
                @Override
                public void a(JSONObject response, int statusCode) {
                    // Only 200 counts as success. Any other code that arrives here, 204 included,
                    // goes to handleFailure with no message, and handleFailure turns 204 into
                    // MaxErrorImpl(204).
                    if (statusCode == 200) {
                        // Two long values from e are stamped into the response before it is
                        // processed.
                        JsonUtils.putLong(response, StringDecoder.decode("", ""), e.a());
                        JsonUtils.putLong(response, StringDecoder.decode("", ""), e.b());
                        deliverResponse(c.this, response);
                    } else {
                        deliverFailure(c.this, statusCode, null);
                    }
                }

                @Override
                public void a(int statusCode, String message, JSONObject response) {
                    // On the error callback the server message is kept so handleFailure can attach
                    // it.
                    deliverFailure(c.this, statusCode, message);
                }
            };
            task.a(com.applovin.impl.sdk.c.a.c);
            task.b(com.applovin.impl.sdk.c.a.d);
            // run returns right after queuing, and the outcome arrives later through the callbacks
            // above.
            f_3.M().a(task);

        } catch (Throwable t) {
            if (y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + adUnitId, t);
            }
            // Any failure while building the request is logged when y.a() allows and then rethrown
            // wrapped, so the listener is not called from here. This includes the RuntimeException
            // from putBiddingInfo.
            throw new RuntimeException(StringDecoder.decode("", "") + t);
        }
    }

    /**
     * Setting X picks f, otherwise e. Both get the same arguments plus the response, so the flag
     * only changes which class handles it next.
     */
    private com.applovin.impl.sdk.e.a createNextTask(JSONObject response) {
        if (f_3.a(com.applovin.impl.sdk.c.a.X).booleanValue()) {
            return new f(adUnitId, adFormat, customParams, response, context, f_3, adListener);
        }
        return new e(adUnitId, adFormat, customParams, response, context, f_3, adListener);
    }

    private String getBidToken() {
        return com.applovin.impl.mediation.d.b.a(f_3);
    }

    private String getNetworkKey() {
        return com.applovin.impl.mediation.d.b.b(f_3);
    }

    /**
     * Holds two entries, the ad unit id and the format label, each under a decoded key.
     */
    private Map<String, String> buildQueryParams() {
        Map<String, String> queryParams = CollectionUtils.map(2);
        queryParams.put(StringDecoder.decode("", ""), adUnitId);
        queryParams.put(StringDecoder.decode("", ""), adFormat.getLabel());
        return queryParams;
    }

    /**
     * Device data comes from S() when it is non-null, otherwise from R(). extraParams are merged
     * over it, so an extra param with the same key wins. The sections are then put in a fixed
     * order, and later puts replace earlier keys, so custom post body data and the
     * extra-parameters object can override earlier fields.
     */
    private JSONObject buildRequestBody() throws JSONException {
        Map<String, Object> deviceInfo = f_3.S() != null
                ? f_3.S().a(null, false, true)
                : f_3.R().a(null, false, true);
        deviceInfo.putAll(extraParams);
        JSONObject requestBody = new JSONObject(deviceInfo);
        putAdUnitInfo(requestBody);
        putDataArray(requestBody);
        putBiddingInfo(requestBody);
        putCustomPostBody(requestBody);
        putExtraParameters(requestBody);
        return requestBody;
    }

    private void putDataArray(JSONObject requestBody) throws JSONException {
        if (dataArray != null) {
            requestBody.put(StringDecoder.decode("", ""), dataArray);
        }
    }

    private void putAdUnitInfo(JSONObject requestBody) throws JSONException {
        JSONObject adUnit = new JSONObject();
        adUnit.put(StringDecoder.decode("", ""), adUnitId);
        adUnit.put(StringDecoder.decode("", ""), adFormat.getLabel());

        // Starts from baseParams. When at() has ad info for this ad unit, two of its values are
        // added, replacing any baseParams entries under those keys.
        Map<String, Object> adFormatParams = CollectionUtils.map(baseParams);
        com.applovin.impl.mediation.a.a adInfo = f_3.at().a(adUnitId);
        if (adInfo != null) {
            adFormatParams.put(StringDecoder.decode("", ""), adInfo.X());
            adFormatParams.put(StringDecoder.decode("", ""), adInfo.getNetworkName());
        }

        adUnit.put(StringDecoder.decode("", ""), CollectionUtils.toJson(adFormatParams));
        requestBody.put(StringDecoder.decode("", ""), adUnit);
    }

    private void putBiddingInfo(JSONObject requestBody) {
        try {
            JSONObject biddingInfo = new JSONObject();
            // Six bidding values are collected from an(), ao() and d.c. Any exception here aborts
            // the whole request by rethrowing.
            biddingInfo.put(StringDecoder.decode("", ""), new JSONArray(f_3.an().c()));
            biddingInfo.put(StringDecoder.decode("", ""), com.applovin.impl.mediation.d.c.a(f_3));
            biddingInfo.put(StringDecoder.decode("", ""), f_3.ao().c());
            biddingInfo.put(StringDecoder.decode("", ""), new JSONArray(f_3.ao().b().keySet()));
            biddingInfo.put(StringDecoder.decode("", ""), new JSONArray(f_3.an().a()));
            biddingInfo.put(StringDecoder.decode("", ""), new JSONArray(f_3.an().b()));
            requestBody.put(StringDecoder.decode("", ""), biddingInfo);
        } catch (Exception e) {
            if (y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""), e);
            }
            throw new RuntimeException(StringDecoder.decode("", "") + e);
        }
    }

    private void putCustomPostBody(JSONObject requestBody) {
        JSONObject customPostBody = f_3.ap().getAndResetCustomPostBodyData();
        // The custom body is fetched on every request but merged only when it is non-null and
        // Utils.isDspDemoApp(p.y()) is true. Merging can overwrite top-level keys already in the
        // body.
        if (customPostBody != null && Utils.isDspDemoApp(p.y())) {
            JsonUtils.putAll(requestBody, customPostBody);
        }
    }

    private void putExtraParameters(JSONObject requestBody) {
        // Extra parameters go in last, as one nested object under a single key.
        JSONObject extraParameters = new JSONObject(f_3.C().getExtraParameters());
        JsonUtils.putObject(requestBody, StringDecoder.decode("", ""), extraParameters);
    }

    private void processResponse(JSONObject response) {
        try {
            // These response helpers run in this fixed order, before the format check and before
            // the next task is queued.
            i.d(response, f_3);
            i.c(response, f_3);
            i.e(response, f_3);
            i.f(response, f_3);
            com.applovin.impl.mediation.d.b.a(response, f_3);
            com.applovin.impl.mediation.d.b.a(response);
            com.applovin.impl.mediation.d.b.b(response, f_3);
            com.applovin.impl.sdk.h.a(f_3);

            MaxAdFormat responseFormat = MaxAdFormat.formatFromString(JsonUtils.getString(response, StringDecoder.decode("", ""), null));
            // A format mismatch is only logged, and the next task is still queued with the
            // response.
            if (adFormat != responseFormat) {
                y.i(g_3, StringDecoder.decode("", ""));
            }

            f_3.M().a(createNextTask(response));
        } catch (Throwable t) {
            if (y.a()) {
                h_3.b(g_3, StringDecoder.decode("", ""), t);
            }
            throw new RuntimeException(StringDecoder.decode("", "") + t);
        }
    }

    private void handleFailure(int statusCode, String message) {
        if (y.a()) {
            h_3.e(g_3, StringDecoder.decode("", "") + adUnitId + StringDecoder.decode("", "") + statusCode);
        }

        // Status -800 also passes stat q to P().a before the error is mapped.
        if (statusCode == -800) {
            f_3.P().a(com.applovin.impl.sdk.d.f.q);
        }

        // For example, 204 gives code 204 with no message, while -1009 and -1001 keep their code
        // and message. Status 500 with message "x" becomes -1000 with "x", and status 500 with a
        // null message becomes -1.
        MaxErrorImpl error = statusCode == 204
                ? new MaxErrorImpl(204)
                : statusCode == -1009
                ? new MaxErrorImpl(-1009, message)
                : statusCode == -1001
                ? new MaxErrorImpl(-1001, message)
                : StringUtils.isValidString(message)
                ? new MaxErrorImpl(-1000, message)
                : new MaxErrorImpl(-1);

        k.a(adListener, adUnitId, error);
    }

    private void resetRefreshWindow(com.applovin.impl.sdk.d.g statsManager) {
        long adRefreshSessionStart = statsManager.b(com.applovin.impl.sdk.d.f.d);
        long now = System.currentTimeMillis();
        long elapsedMinutes = now - adRefreshSessionStart;
        // Both sides of the comparison are milliseconds. With setting dA at 30 the window is
        // 1,800,000 ms, and a start 31 minutes ago gives 1,860,000 ms, so the start moves to now
        // and c() is called for e and f. At exactly 30 minutes nothing changes, because the test
        // is strict.
        long refreshWindowMinutes = TimeUnit.MINUTES.toMillis(f_3.a(com.applovin.impl.sdk.c.b.dA).intValue());

        if (elapsedMinutes > refreshWindowMinutes) {
            statsManager.b(com.applovin.impl.sdk.d.f.d, now);
            statsManager.c(com.applovin.impl.sdk.d.f.e);
            statsManager.c(com.applovin.impl.sdk.d.f.f);
        }
    }

    /**
     * These static entry points are used by the request callbacks to reach processResponse and
     * handleFailure.
     */
    public static void deliverResponse(c task, JSONObject response) {
        task.processResponse(response);
    }

    public static void deliverFailure(c task, int statusCode, String message) {
        task.handleFailure(statusCode, message);
    }
}
