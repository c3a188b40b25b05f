/*
 * Builds a JSON ad request for one ad unit and format, sends it as a queued network task, and
 * turns the reply into either a follow-up task or an error for the load listener. run() assembles
 * the body through buildRequestBody and its add helpers, adds headers, and enqueues a u task. That
 * task's callbacks reach the private handlers only through the static notifyResponse and
 * notifyError forwarders. A 200 reply goes to handleResponse, which processes the JSON and queues
 * the task chosen by createNextTask; any other outcome goes to handleError, which maps the code to
 * a MaxErrorImpl.
 */
package com.applovin.impl.mediation.waterfall;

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

public class AdFetchTask extends com.applovin.impl.sdk.e.a {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map<String, Object> adConfigParameters;
    private final Map<String, Object> requestParameters;
    private final Map<String, Object> extraParameters;
    private final JSONArray extraJsonArray;
    private final Context context;
    private final com.applovin.impl.mediation.ads.a.a_2 adLoadListener;

    public AdFetchTask(String str, MaxAdFormat maxAdFormat, Map<String, Object> map, Map<String, Object> map2, Map<String, Object> map3, JSONArray jSONArray, Context context, p coreSdk, com.applovin.impl.mediation.ads.a.a_2 adLoadListener) {
        super(StringDecoder.decode("", "") + str, coreSdk);
        this.adUnitId = str;
        this.adFormat = maxAdFormat;
        this.adConfigParameters = map;
        this.requestParameters = map2;
        this.extraParameters = map3;
        this.extraJsonArray = jSONArray;
        this.context = context;
        this.adLoadListener = adLoadListener;
    }

    /**
     * Static forwarder that lets the anonymous request callback in run() reach the private
     * handleError; the message may be null, because the non-200 success path passes null.
     */
    public static void notifyError(AdFetchTask adFetchTask, int i, String str) {
        adFetchTask.handleError(i, str);
    }

    private String getRequestUrl() {
        return com.applovin.impl.mediation.d.b.b(this.f_3);
    }

    /**
     * Two query entries, the ad unit id and the format label, are sent alongside the JSON body.
     */
    private Map<String, String> buildQueryParams() {
        Map<String, String> map = CollectionUtils.map(2);
        map.put(StringDecoder.decode("", ""), this.adUnitId);
        map.put(StringDecoder.decode("", ""), this.adFormat.getLabel());
        return map;
    }

    private void addExtraArray(JSONObject jSONObject) throws JSONException {
        if (this.extraJsonArray != null) {
            jSONObject.put(StringDecoder.decode("", ""), this.extraJsonArray);
        }
    }

    private void addAdUnitInfo(JSONObject jSONObject) throws JSONException {
        JSONObject jSONObject2 = new JSONObject();
        jSONObject2.put(StringDecoder.decode("", ""), this.adUnitId);
        jSONObject2.put(StringDecoder.decode("", ""), this.adFormat.getLabel());
        // The base map comes from requestParameters; when at() finds an ad for this unit, its X()
        // value and network name are put on top and replace any entry with the same key.
        Map<String, Object> map = CollectionUtils.map(this.requestParameters);
        com.applovin.impl.mediation.a.a ad = this.f_3.at().a(this.adUnitId);
        if (ad != null) {
            map.put(StringDecoder.decode("", ""), ad.X());
            map.put(StringDecoder.decode("", ""), ad.getNetworkName());
        }
        jSONObject2.put(StringDecoder.decode("", ""), CollectionUtils.toJson(map));
        jSONObject.put(StringDecoder.decode("", ""), jSONObject2);
    }

    private void addCustomPostBody(JSONObject jSONObject) {
        JSONObject andResetCustomPostBodyData = this.f_3.ap().getAndResetCustomPostBodyData();
        // Merged only when the data is non-null and isDspDemoApp is true; since this runs after
        // the unit info, extra array and network stats, its keys overwrite theirs on a clash.
        if (andResetCustomPostBodyData != null && Utils.isDspDemoApp(p.y())) {
            JsonUtils.putAll(jSONObject, andResetCustomPostBodyData);
        }
    }

    private void addExtraParameters(JSONObject jSONObject) {
        JsonUtils.putObject(jSONObject, StringDecoder.decode("", ""), new JSONObject(this.f_3.C().getExtraParameters()));
    }

    private JSONObject buildRequestBody() throws JSONException {
        // Base parameters come from S() when it is present, else from R(); extraParameters are put
        // over them, so a caller-supplied key wins. The add steps then write into the same
        // JSONObject in this order, so a later step wins on a key clash.
        Map<String, Object> map = this.f_3.S() != null ? this.f_3.S().a(null, false, true) : this.f_3.R().a(null, false, true);
        map.putAll(this.extraParameters);
        JSONObject jSONObject = new JSONObject(map);
        addAdUnitInfo(jSONObject);
        addExtraArray(jSONObject);
        addNetworkStats(jSONObject);
        addCustomPostBody(jSONObject);
        addExtraParameters(jSONObject);
        return jSONObject;
    }

    @Override
    public void run() {
        if (y.a()) {
            this.h_3.b(this.g_3, StringDecoder.decode("", "") + this.adUnitId + StringDecoder.decode("", "") + this.adFormat);
        }
        // This only logs; the request still goes ahead when a VPN is detected.
        if (this.f_3.a(com.applovin.impl.sdk.c.b.dZ).booleanValue() && Utils.isVPNConnected() && y.a()) {
            this.h_3.b(this.g_3, StringDecoder.decode("", ""));
        }
        com.applovin.impl.sdk.d.g stats = this.f_3.P();
        stats.a(com.applovin.impl.sdk.d.f.p);
        com.applovin.impl.sdk.d.f stat = com.applovin.impl.sdk.d.f.d;
        // Seeds the f.d timestamp on the first fetch, so resetStatsIfExpired measures from a real
        // time instead of from zero.
        if (stats.b(stat) == 0) {
            stats.b(stat, System.currentTimeMillis());
        }
        try {
            JSONObject buildRequestBody = buildRequestBody();
            Map<String, String> map = CollectionUtils.map();
            map.put(StringDecoder.decode("", ""), UUID.randomUUID().toString());
            if (!this.f_3.a(com.applovin.impl.sdk.c.b.fa).booleanValue()) {
                map.put(StringDecoder.decode("", ""), this.f_3.B());
            }
            if (this.f_3.av().a()) {
                map.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            // When c() is a valid string, it is sent together with a fixed entry if av().a() is
            // false, and again under a second key if av().b() is true. When c() is not valid, only
            // the av().a() entry above can appear.
            String c = this.f_3.av().c();
            if (StringUtils.isValidString(c)) {
                map.put(StringDecoder.decode("", ""), c);
                if (!this.f_3.av().a()) {
                    map.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
                if (this.f_3.av().b()) {
                    map.put(StringDecoder.decode("", ""), c);
                }
            }
            resetStatsIfExpired(stats);
            // The builder takes the query params, the fallback and primary URLs, the headers and
            // the JSON body. It also takes aa as a boolean option, an empty JSONObject as the
            // default value, and the integer settings f, di and e.
            u<JSONObject> requestTask = new u<JSONObject>(((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(this.f_3).b(StringDecoder.decode("", "")).b(buildQueryParams()).a(getFallbackUrl()).c(getRequestUrl()).a(map).a(buildRequestBody).d(this.f_3.a(com.applovin.impl.sdk.c.a.aa).booleanValue())).a((Object) new JSONObject()).b(this.f_3.a(com.applovin.impl.sdk.c.a.f).intValue()).a(this.f_3.a(com.applovin.impl.sdk.c.b.di).intValue()).c(this.f_3.a(com.applovin.impl.sdk.c.a.e).intValue()).a(), this.f_3) {
                @Override
                public void a(JSONObject jSONObject, int i) {
                    // Only 200 counts as success. Any other code delivered here, such as 204, goes
                    // to handleError with a null message, and handleError maps 204 to
                    // MaxErrorImpl(204).
                    if (i == 200) {
                        // The longs from e.a() and e.b() are stored in the response before
                        // handleResponse reads it.
                        JsonUtils.putLong(jSONObject, StringDecoder.decode("", ""), e.a());
                        JsonUtils.putLong(jSONObject, StringDecoder.decode("", ""), e.b());
                        AdFetchTask.notifyResponse(AdFetchTask.this, jSONObject);
                        return;
                    }
                    AdFetchTask.notifyError(AdFetchTask.this, i, null);
                }

                @Override
                public void a(int i, String str, JSONObject jSONObject) {
                    AdFetchTask.notifyError(AdFetchTask.this, i, str);
                }
            };
            requestTask.a(com.applovin.impl.sdk.c.a.c);
            requestTask.b(com.applovin.impl.sdk.c.a.d);
            this.f_3.M().a(requestTask);
        } catch (Throwable th) {
            if (y.a()) {
                this.h_3.b(this.g_3, StringDecoder.decode("", "") + this.adUnitId, th);
            }
            throw new RuntimeException(StringDecoder.decode("", "") + th);
        }
    }

    public static void notifyResponse(AdFetchTask adFetchTask, JSONObject jSONObject) {
        adFetchTask.handleResponse(jSONObject);
    }

    private com.applovin.impl.sdk.e.a createNextTask(JSONObject jSONObject) {
        // The X flag picks one of two next tasks; both receive the same unit, format, config
        // parameters, response, context and listener.
        if (this.f_3.a(com.applovin.impl.sdk.c.a.X).booleanValue()) {
            return new com.applovin.impl.mediation.c.f(this.adUnitId, this.adFormat, this.adConfigParameters, jSONObject, this.context, this.f_3, this.adLoadListener);
        }
        return new com.applovin.impl.mediation.c.e(this.adUnitId, this.adFormat, this.adConfigParameters, jSONObject, this.context, this.f_3, this.adLoadListener);
    }

    private String getFallbackUrl() {
        return com.applovin.impl.mediation.d.b.a(this.f_3);
    }

    private void handleResponse(JSONObject jSONObject) {
        try {
            // These processing steps run in order on the same JSON; if any one throws, the catch
            // rethrows and no next task is queued.
            i.d(jSONObject, this.f_3);
            i.c(jSONObject, this.f_3);
            i.e(jSONObject, this.f_3);
            i.f(jSONObject, this.f_3);
            com.applovin.impl.mediation.d.b.a(jSONObject, this.f_3);
            com.applovin.impl.mediation.d.b.a(jSONObject);
            com.applovin.impl.mediation.d.b.b(jSONObject, this.f_3);
            com.applovin.impl.sdk.h.a(this.f_3);
            MaxAdFormat formatFromString = MaxAdFormat.formatFromString(JsonUtils.getString(jSONObject, StringDecoder.decode("", ""), null));
            // A format mismatch between the reply and the request is only logged; the next task is
            // still created from the response.
            if (this.adFormat != formatFromString) {
                y.i(this.g_3, StringDecoder.decode("", ""));
            }
            this.f_3.M().a(createNextTask(jSONObject));
        } catch (Throwable th) {
            if (y.a()) {
                this.h_3.b(this.g_3, StringDecoder.decode("", ""), th);
            }
            throw new RuntimeException(StringDecoder.decode("", "") + th);
        }
    }

    private void addNetworkStats(JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = new JSONObject();
            // Each entry is read from an() or ao() state; if any of them fails, the whole request
            // fails, because the exception is rethrown rather than skipped.
            jSONObject2.put(StringDecoder.decode("", ""), new JSONArray(this.f_3.an().c()));
            jSONObject2.put(StringDecoder.decode("", ""), com.applovin.impl.mediation.d.c.a(this.f_3));
            jSONObject2.put(StringDecoder.decode("", ""), this.f_3.ao().c());
            jSONObject2.put(StringDecoder.decode("", ""), new JSONArray(this.f_3.ao().b().keySet()));
            jSONObject2.put(StringDecoder.decode("", ""), new JSONArray(this.f_3.an().a()));
            jSONObject2.put(StringDecoder.decode("", ""), new JSONArray(this.f_3.an().b()));
            jSONObject.put(StringDecoder.decode("", ""), jSONObject2);
        } catch (Exception e) {
            if (y.a()) {
                this.h_3.b(this.g_3, StringDecoder.decode("", ""), e);
            }
            throw new RuntimeException(StringDecoder.decode("", "") + e);
        }
    }

    private void handleError(int i, String str) {
        if (y.a()) {
            this.h_3.e(this.g_3, StringDecoder.decode("", "") + this.adUnitId + StringDecoder.decode("", "") + i);
        }
        // A code of -800 also passes f.q to the stats a method, then continues to the mapping
        // below.
        if (i == -800) {
            this.f_3.P().a(com.applovin.impl.sdk.d.f.q);
        }
        MaxErrorImpl maxError;
        // 204 keeps its code with no message; -1009 and -1001 keep both code and message; any
        // other code becomes -1000 with the message if it is a valid string, else -1. For example,
        // (500, null) gives MaxErrorImpl(-1), and (500, "timeout") gives MaxErrorImpl(-1000,
        // "timeout").
        if (i == 204) {
            maxError = new MaxErrorImpl(204);
        } else if (i == -1009) {
            maxError = new MaxErrorImpl(-1009, str);
        } else if (i == -1001) {
            maxError = new MaxErrorImpl(-1001, str);
        } else {
            maxError = StringUtils.isValidString(str) ? new MaxErrorImpl(-1000, str) : new MaxErrorImpl(-1);
        }
        k.a(this.adLoadListener, this.adUnitId, maxError);
    }

    private void resetStatsIfExpired(com.applovin.impl.sdk.d.g statsManager) {
        com.applovin.impl.sdk.d.f stat = com.applovin.impl.sdk.d.f.d;
        long value = statsManager.b(stat);
        long currentTimeMillis = System.currentTimeMillis();
        // The window is dA minutes. With dA = 30, a stored time 31 minutes old resets f.d to now
        // and calls c on f.e and f.f; at 29 minutes nothing changes.
        if (currentTimeMillis - value > TimeUnit.MINUTES.toMillis(this.f_3.a(com.applovin.impl.sdk.c.b.dA).intValue())) {
            statsManager.b(stat, currentTimeMillis);
            statsManager.c(com.applovin.impl.sdk.d.f.e);
            statsManager.c(com.applovin.impl.sdk.d.f.f);
        }
    }
}
