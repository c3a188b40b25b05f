/*
 * Builds and sends an ad-loading network request for the zone given to the constructor, then
 * routes the reply. run() updates counters in the stats object, picks a JSON-body mode or a
 * query-parameter mode from a setting, merges any custom post body, and builds a request from the
 * subclass endpoints b() and c(), the params from a() and the headers from i(). The finished
 * request is wrapped in a response task and queued. A 200 reply gets two long values stamped on it
 * and goes to b(JSONObject), which processes it and queues the task the subclass builds in
 * a(JSONObject). Other codes and thrown errors go to a(int, String).
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.adapter.MaxAdapterError;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class h extends a {
    /**
     * Zone fixed at construction; its values fill both the headers and the query parameters, and
     * it appears in every log line this class writes.
     */
    public final com.applovin.impl.sdk.ad.d a;

    public h(final com.applovin.impl.sdk.ad.d zone, final String name, final com.applovin.impl.sdk.p sdk) {
        super(name, sdk);
        this.a = zone;
    }

    /**
     * The first entry is always put from a.a(); the other two are added only when a.c() or a.d()
     * is non-null, so the map holds one to three entries.
     */
    private Map<String, String> i() {
        final Map<String, String> headers = CollectionUtils.map(3);

        headers.put(StringDecoder.decode("", ""), a.a());

        if (a.c() != null) {
            headers.put(StringDecoder.decode("", ""), a.c().getLabel());
        }

        if (a.d() != null) {
            headers.put(StringDecoder.decode("", ""), a.d().getLabel());
        }

        return headers;
    }

    /**
     * Same key pattern as i(), but public so subclasses can override it; run() passes its result
     * into the parameter builders in both request modes.
     */
    public Map<String, String> a() {
        final Map<String, String> requestParams = CollectionUtils.map(4);

        requestParams.put(StringDecoder.decode("", ""), a.a());

        if (a.c() != null) {
            requestParams.put(StringDecoder.decode("", ""), a.c().getLabel());
        }

        if (a.d() != null) {
            requestParams.put(StringDecoder.decode("", ""), a.d().getLabel());
        }

        return requestParams;
    }

    public abstract String b();

    public abstract String c();

    /**
     * Subclasses return the task to queue once a successful response has been processed.
     */
    public abstract a a(final JSONObject response);

    /**
     * The three utility calls and the static zone call run on the response before the subclass
     * task is built, so that task sees the object after they have acted on it.
     */
    public void b(final JSONObject object) {
        com.applovin.impl.sdk.utils.i.d(object, f_3);
        com.applovin.impl.sdk.utils.i.c(object, f_3);
        com.applovin.impl.sdk.utils.i.e(object, f_3);

        com.applovin.impl.sdk.ad.d.a(object);

        f_3.M()
                .a(a(object));
    }

    /**
     * Logs the zone and code; only code -800 also bumps stats counter j.
     */
    public void a(final int code, final String message) {
        if (com.applovin.impl.sdk.y.a())
            h_3.e(g_3, StringDecoder.decode("", "") + a + StringDecoder.decode("", "") + code);

        if (code == -800) {
            f_3.P().a(com.applovin.impl.sdk.d.f.j);
        }
    }

    /**
     * Picks constant b when the zone's e() is true, otherwise c.
     */
    public com.applovin.impl.sdk.ad.b h() {
        return a.e() ? com.applovin.impl.sdk.ad.b.b : com.applovin.impl.sdk.ad.b.c;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        if (com.applovin.impl.sdk.y.a())
            h_3.b(g_3, StringDecoder.decode("", "") + a);

        // With setting dZ on and a VPN connected this only logs; the request still goes ahead.
        if (f_3.a(com.applovin.impl.sdk.c.b.dZ).booleanValue() && Utils.isVPNConnected()) {
            if (com.applovin.impl.sdk.y.a())
                h_3.b(g_3, StringDecoder.decode("", ""));
        }

        final com.applovin.impl.sdk.d.g stats = f_3.P();
        stats.a(com.applovin.impl.sdk.d.f.a);

        // Counter d holds the last reset time; zero means never set, so it is seeded with now and
        // the reset check below measures from the first run instead of from the epoch.
        if (stats.b(com.applovin.impl.sdk.d.f.d) == 0L) {
            stats.b(com.applovin.impl.sdk.d.f.d, System.currentTimeMillis());
        }

        try {
            JSONObject dynamicPostBody = f_3.E().getAndResetCustomPostBody();

            String method;
            final Map<String, String> params;

            // When setting du is on, the base parameters become a JSON body and the query map is
            // cut down to a random UUID, plus f_3.B() when setting fa is off.
            if (f_3.a(com.applovin.impl.sdk.c.b.du).booleanValue()) {
                method = StringDecoder.decode("", "");

                final Map<String, Object> baseParameters = f_3.S() != null
                        ? f_3.S()
                                .a(a(), false, true)
                        : f_3.R()
                                .a(a(), false, true);

                final JSONObject body = new JSONObject(baseParameters);

                params = CollectionUtils.map();
                params.put(StringDecoder.decode("", ""), UUID.randomUUID()
                        .toString());

                if (!f_3.a(com.applovin.impl.sdk.c.b.fa).booleanValue()) {
                    params.put(StringDecoder.decode("", ""), f_3.B());
                }

                if (dynamicPostBody != null) {
                    JsonUtils.putAll(body, dynamicPostBody);
                }

                // The merged body replaces the custom one, so in this branch the body is never
                // null and is always attached below.
                dynamicPostBody = body;
            } else {
                method = StringDecoder.decode("", "");

                final Map<String, Object> baseParameters = f_3.S() != null
                        ? f_3.S()
                                .a(a(), false, false)
                        : f_3.R()
                                .a(a(), false, false);

                // In the other mode the parameters become query strings; a custom body, if
                // present, switches the method and is sent as it is.
                params = Utils.stringifyObjectMap(baseParameters);

                if (dynamicPostBody != null) {
                    method = StringDecoder.decode("", "");
                } else {
                    dynamicPostBody = null;
                }
            }

            if (Utils.isDspDemoApp(f())) {
                final Map<String, String> customQueryParams = f_3.E().getAndResetCustomQueryParams();

                params.putAll(customQueryParams);
            }

            a(stats);

            // Timeouts, retry and flag values come from settings di, dj, dk and dh; an empty
            // JSONObject is the builder's fallback object.
            final com.applovin.impl.sdk.network.c.a builder = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                    .a(b())
                    .c(c())
                    .a(params)
                    .b(method)
                    .b(i()))
                    .a((Object) new JSONObject())
                    .a(f_3.a(com.applovin.impl.sdk.c.b.di).intValue())
                    .a(f_3.a(com.applovin.impl.sdk.c.b.dj).booleanValue())
                    .b(f_3.a(com.applovin.impl.sdk.c.b.dk).booleanValue())
                    .b(f_3.a(com.applovin.impl.sdk.c.b.dh).intValue());

            // The body and the fi flag are set only when there is a body to send.
            if (dynamicPostBody != null) {
                builder.a(dynamicPostBody);
                builder.d(f_3.a(com.applovin.impl.sdk.c.b.fi).booleanValue());
            }

            final u<JSONObject> requestTask = new u<JSONObject>(builder.a(), f_3) {
                @Override
                public void a(final JSONObject response, int code) {
                    // Only 200 reaches b(response); any other code delivered here is reported with
                    // the no-fill message.
                    switch (code) {
                        case 200:
                            JsonUtils.putLong(response, StringDecoder.decode("", ""), e.a());
                            JsonUtils.putLong(response, StringDecoder.decode("", ""), e.b());

                            h.this.b(response);
                            break;
                        default:
                            h.this.a(code, MaxAdapterError.NO_FILL.getErrorMessage());
                            break;
                    }
                }

                @Override
                public void a(int statusCode, String errorMessage, JSONObject errorResponse) {
                    h.this.a(statusCode, errorMessage);
                }
            };

            requestTask.a(com.applovin.impl.sdk.c.b.be);
            requestTask.b(com.applovin.impl.sdk.c.b.bf);

            f_3.M().a(requestTask);
        } catch (final Throwable th) {
            if (com.applovin.impl.sdk.y.a())
                h_3.b(g_3, StringDecoder.decode("", "") + a, th);

            a(0, th.getMessage());
        }
    }

    // Resets the counters once the configured number of minutes has passed since the last reset
    private void a(final com.applovin.impl.sdk.d.g stats) {
        long statsLastReset = stats.b(com.applovin.impl.sdk.d.f.d);

        final long timeMillis = System.currentTimeMillis();

        // Resets use a strict comparison: with dA at 30, a last reset at 0 ms and now at 1,900,000
        // ms, the gap exceeds 1,800,000 and counters e and f are cleared, but at exactly 1,800,000
        // nothing happens.
        if (timeMillis - statsLastReset > TimeUnit.MINUTES.toMillis(f_3.a(com.applovin.impl.sdk.c.b.dA).intValue())) {
            stats.b(com.applovin.impl.sdk.d.f.d, timeMillis);
            stats.c(com.applovin.impl.sdk.d.f.e);
            stats.c(com.applovin.impl.sdk.d.f.f);
        }
    }
}
