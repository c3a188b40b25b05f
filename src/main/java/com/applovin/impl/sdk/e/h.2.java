/*
 * Builds and sends one network request for the object passed to the constructor, then hands the
 * parsed reply back to the subclass. run() records counters in the shared stats object from P(),
 * collects the parameters from a(), and sends them either inside a JSON body or as query
 * parameters, depending on a setting. It then configures a request builder and submits an
 * anonymous request task to the M() queue. A 200 reply goes through b(JSONObject), which submits
 * the task that the subclass returns from a(JSONObject). Any other code, failure callback or
 * thrown error ends in a(int, String).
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

/**
 * Base network task for getting ads.
 */
public abstract class h extends a {
    /**
     * Fixed at construction; its a(), c() and d() supply the request parameters and its e()
     * decides what h() returns.
     */
    public final com.applovin.impl.sdk.ad.d a;

    public h(com.applovin.impl.sdk.ad.d adZone, String name, com.applovin.impl.sdk.p sdk) {
        super(name, sdk);
        this.a = adZone;
    }

    /**
     * Turns a successful reply into a follow-up task, which b(JSONObject) submits to the M()
     * queue.
     */
    public abstract a a(JSONObject json);
    public abstract String b();
    public abstract String c();

    /**
     * Holds at most three entries: a.a() is always present, and each label is left out when c() or
     * d() returns null. The result goes to the builder's b(...) call, separately from the
     * parameters that a() feeds into the query or body.
     */
    private Map<String, String> i() {
        Map<String, String> params = CollectionUtils.map(3);
        params.put(StringDecoder.decode("", ""), a.a());

        if (a.c() != null) {
            params.put(StringDecoder.decode("", ""), a.c().getLabel());
        }

        if (a.d() != null) {
            params.put(StringDecoder.decode("", ""), a.d().getLabel());
        }

        return params;
    }

    /**
     * Subclasses may override this to change the parameters, because run() passes its result to
     * S() or R() for expansion.
     */
    public Map<String, String> a() {
        Map<String, String> params = CollectionUtils.map(4);
        params.put(StringDecoder.decode("", ""), a.a());

        if (a.c() != null) {
            params.put(StringDecoder.decode("", ""), a.c().getLabel());
        }

        if (a.d() != null) {
            params.put(StringDecoder.decode("", ""), a.d().getLabel());
        }

        return params;
    }

    /**
     * The three utility passes and the static parse all see the raw reply before the subclass
     * builds its task from it.
     */
    public void b(JSONObject response) {
        com.applovin.impl.sdk.utils.i.d(response, f_3);
        com.applovin.impl.sdk.utils.i.c(response, f_3);
        com.applovin.impl.sdk.utils.i.e(response, f_3);

        com.applovin.impl.sdk.ad.d.a(response);

        f_3.M().a(a(response));
    }

    public com.applovin.impl.sdk.ad.b h() {
        return a.e() ? com.applovin.impl.sdk.ad.b.b : com.applovin.impl.sdk.ad.b.c;
    }

    @Override
    public void run() {
        // Only logs; a connected VPN under setting dZ does not stop the request.
        if (com.applovin.impl.sdk.y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + a);
        }

        if (f_3.a(com.applovin.impl.sdk.c.b.dZ).booleanValue()) {
            if (Utils.isVPNConnected()) {
                if (com.applovin.impl.sdk.y.a()) {
                    h_3.b(g_3, StringDecoder.decode("", ""));
                }
            }
        }

        com.applovin.impl.sdk.d.g stats = f_3.P();
        stats.a(com.applovin.impl.sdk.d.f.a);

        // The first run finds zero and starts the stats window at the current time, and a(stats)
        // measures from that start.
        if (stats.b(com.applovin.impl.sdk.d.f.d) == 0L) {
            stats.b(com.applovin.impl.sdk.d.f.d, System.currentTimeMillis());
        }

        try {
            JSONObject postBody = f_3.E().getAndResetCustomPostBody();
            Map<String, String> queryParams;

            String bodyKey;
            // When du is set, the parameters are serialized into a JSON body, and each request
            // gets a fresh random UUID query value.
            if (f_3.a(com.applovin.impl.sdk.c.b.du).booleanValue()) {
                bodyKey = StringDecoder.decode("", "");

                Map<String, Object> params = f_3.S() != null
                        ? f_3.S().a(a(), false, true)
                        : f_3.R().a(a(), false, true);

                JSONObject requestBody = new JSONObject(params);
                queryParams = CollectionUtils.map();

                queryParams.put(StringDecoder.decode("", ""), UUID.randomUUID().toString());
                if (!f_3.a(com.applovin.impl.sdk.c.b.fa).booleanValue()) {
                    queryParams.put(StringDecoder.decode("", ""), f_3.B());
                }

                if (postBody != null) {
                    // Keys from the custom body are merged into the generated one, so both end up
                    // in the single body sent.
                    JsonUtils.putAll(requestBody, postBody);
                }
                postBody = requestBody;
            } else {
                // The parameters are expanded with a final false here, and the body key depends on
                // whether a custom body exists.
                Map<String, Object> params = f_3.S() != null
                        ? f_3.S().a(a(), false, false)
                        : f_3.R().a(a(), false, false);

                queryParams = Utils.stringifyObjectMap(params);
                bodyKey = postBody != null ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
            }

            if (Utils.isDspDemoApp(f())) {
                // Map.putAll replaces any generated query value that has the same key.
                queryParams.putAll(f_3.E().getAndResetCustomQueryParams());
            }

            a(stats);

            com.applovin.impl.sdk.network.c.a builder = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                    .a(b())
                    .c(c())
                    .a(queryParams)
                    .b(bodyKey)
                    .b(i()))
                            .a((Object) new JSONObject())
                    .a(f_3.a(com.applovin.impl.sdk.c.b.di).intValue())
                    .a(f_3.a(com.applovin.impl.sdk.c.b.dj).booleanValue())
                    .b(f_3.a(com.applovin.impl.sdk.c.b.dk).booleanValue())
                    .b(f_3.a(com.applovin.impl.sdk.c.b.dh).intValue());

            // The fi flag is applied only when a body exists, and in the du branch a body always
            // exists.
            if (postBody != null) {
                builder.a(postBody);
                builder.d(f_3.a(com.applovin.impl.sdk.c.b.fi).booleanValue());
            }

            u<JSONObject> requestTask =
                    new u<JSONObject>(builder.a(), f_3) {
                        @Override
                        public void a(JSONObject response, int statusCode) {
                            // Only exactly 200 counts as success; any other code that reaches this
                            // callback is reported with the NO_FILL message.
                            if (statusCode == 200) {
                                JsonUtils.putLong(response, StringDecoder.decode("", ""), e.a());
                                JsonUtils.putLong(response, StringDecoder.decode("", ""), e.b());

                                h.this.b(response);
                            } else {
                                h.this.a(statusCode, MaxAdapterError.NO_FILL.getErrorMessage());
                            }
                        }

                        @Override
                        public void a(int statusCode, String description, JSONObject response) {
                            h.this.a(statusCode, description);
                        }
                    };

            requestTask.a(com.applovin.impl.sdk.c.b.be);
            requestTask.b(com.applovin.impl.sdk.c.b.bf);

            f_3.M().a(requestTask);

        } catch (Throwable th) {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.b(g_3, StringDecoder.decode("", "") + a, th);
            }

            // Any throwable, including one from the subclass methods, is reported as code 0, and
            // its message may be null.
            a(0, th.getMessage());
        }
    }

    public void a(int errorCode, String errorMessage) {
        if (com.applovin.impl.sdk.y.a()) {
            h_3.e(g_3, StringDecoder.decode("", "") + a +
                    StringDecoder.decode("", "") + errorCode);
        }

        // Every other code is only logged, while -800 also records counter j.
        if (errorCode == -800) {
            f_3.P().a(com.applovin.impl.sdk.d.f.j);
        }
    }

    // Restarts the stats window and clears its tracked values once it has expired.
    private void a(com.applovin.impl.sdk.d.g stats) {
        long startMs = stats.b(com.applovin.impl.sdk.d.f.d);
        long nowMs = System.currentTimeMillis();
        // For example, with dA at 30 the window is 1,800,000 ms, so a run 1,800,001 ms after the
        // start resets it and clears e and f, while a run exactly at 1,800,000 ms does not.
        if (nowMs - startMs > TimeUnit.MINUTES.toMillis(f_3.a(com.applovin.impl.sdk.c.b.dA).intValue())) {
            stats.b(com.applovin.impl.sdk.d.f.d, nowMs);
            stats.c(com.applovin.impl.sdk.d.f.e);
            stats.c(com.applovin.impl.sdk.d.f.f);
        }
    }
}
