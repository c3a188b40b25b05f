/*
 * Sends one POST request built from the SDK's current parameters and tells the callback when the
 * request has finished, whether it worked or not. run gets the query map from a(), hands the
 * request to an anonymous u task and queues that task on M(). The task's success handler passes
 * the JSON response through four i helpers before calling the callback. Its failure handler logs
 * the status code and then calls the same callback.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class m extends com.applovin.impl.sdk.e.a {
    /**
     * Called from both the success and the failure handler, so a caller waiting on it continues
     * however the request ends.
     */
    private final a a;

    public m(com.applovin.impl.sdk.p sdk, a callback) {
        super(StringDecoder.decode("", ""), sdk);
        this.a = callback;
    }

    @Override
    public void run() {
        Map<String, String> query = a();
        com.applovin.impl.sdk.network.c postRequest = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(
                f_3)
                .a(com.applovin.impl.sdk.utils.i.l(f_3))
                .c(com.applovin.impl.sdk.utils.i.m(f_3))
                .a(query)
                .b(StringDecoder.decode("", "")))
                .a((Object) new JSONObject())
                .b(f_3.a(com.applovin.impl.sdk.c.b.ds).intValue())
                .a();
        u<JSONObject> fetchTask = new u<JSONObject>(postRequest, f_3) {
            @Override
            public void a(JSONObject response, int statusCode) {
                com.applovin.impl.sdk.utils.i.d(response, f_3);
                com.applovin.impl.sdk.utils.i.c(response, f_3);
                com.applovin.impl.sdk.utils.i.f(response, f_3);
                com.applovin.impl.sdk.utils.i.e(response, f_3);
                m.this.a.a();
            }

            @Override
            public void a(int statusCode, String message, JSONObject errorResponse) {
                if (com.applovin.impl.sdk.y.a()) h_3.e(g_3,
                        StringDecoder.decode("", "")
                                + statusCode);
                com.applovin.impl.sdk.y.i(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""));
                m.this.a.a();
            }
        };
        // The settings bk and bl are applied to the task before it is queued on M(), so they are
        // already in place when it runs.
        fetchTask.a(com.applovin.impl.sdk.c.b.bk);
        fetchTask.b(com.applovin.impl.sdk.c.b.bl);
        f_3.M().a(fetchTask);
    }

    private Map<String, String> a() {
        if (f_3.S() != null) {
            // S() is used whenever it is non-null and R() otherwise, the same choice n makes
            // during start-up; the map values are turned into strings for the query.
            return Utils.stringifyObjectMap(f_3.S().a(null, false, false));
        }
        return Utils.stringifyObjectMap(f_3.R().a(null, false, false));
    }

    public interface a {
        void a();
    }
}
