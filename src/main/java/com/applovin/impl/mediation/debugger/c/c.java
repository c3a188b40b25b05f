/*
 * Background task that sends a request with query parameters and a JSON body built from SDK state,
 * and forwards the JSON result or failure, with its status code, unchanged to the callback it was
 * given. Query building in a() and body building in b() each pick their data source by whether
 * f_3.S() is set, falling back to f_3.R(). The endpoint and backup come from
 * com.applovin.impl.mediation.d.b, and an integer setting is passed to the builder.
 */
package com.applovin.impl.mediation.debugger.c;

import com.applovin.impl.b.a_2;
import com.applovin.impl.sdk.task.u;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.d;
import com.applovin.impl.sdk.y;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class c extends com.applovin.impl.sdk.e.a {
    private final com.applovin.impl.sdk.network.b.c<JSONObject> a_5;

    public c(com.applovin.impl.sdk.network.b.c<JSONObject> callback, p sdk) {
        super(StringDecoder.decode("", ""), sdk, true);

        this.a_5 = callback;
    }

    /**
     * Static accessor; it returns the raw type, so callers lose the JSONObject type argument.
     */
    public static com.applovin.impl.sdk.network.b.c a(c task) {
        return task.a_5;
    }

    @Override
    public void run() {
        Map<String, String> query = a();

        com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                .b(StringDecoder.decode("", ""))
                .a(com.applovin.impl.mediation.d.b.c(f_3))
                .c(com.applovin.impl.mediation.d.b.d(f_3))
                .a(query))
                .a((Object) new JSONObject())
                .b(f_3.a(com.applovin.impl.sdk.c.a.g).intValue())
                .a(b())
                .a();

        u<JSONObject> http = new u<JSONObject>(request, f_3, g()) {
            @Override
            public void a(JSONObject body, int statusCode) {
                c.this.a_5.a(body, statusCode);
            }

            @Override
            public void a(int statusCode, String error, JSONObject body) {
                c.this.a_5.a(statusCode, error, body);
            }
        };

        http.a(com.applovin.impl.sdk.c.a.c);
        http.b(com.applovin.impl.sdk.c.a.d);

        f_3.M().a(http);
    }

    public Map<String, String> a() {
        Map<String, String> query = CollectionUtils.map();

        query.put(StringDecoder.decode("", ""), AppLovinSdk.VERSION);

        if (!f_3.a(com.applovin.impl.sdk.c.b.fa).booleanValue()) {
            query.put(StringDecoder.decode("", ""), f_3.B());
        }

        Map<String, Object> params;
        Map<String, Object> obfuscated;

        if (f_3.S() != null) {
            params = f_3.S().d();
            obfuscated = f_3.S().f();
        } else {
            params = f_3.R().h();
            obfuscated = f_3.R().b();
        }

        query.put(StringDecoder.decode("", ""), String.valueOf(params.get(StringDecoder.decode("", ""))));
        query.put(StringDecoder.decode("", ""), String.valueOf(params.get(StringDecoder.decode("", ""))));

        query.put(StringDecoder.decode("", ""), String.valueOf(obfuscated.get(StringDecoder.decode("", ""))));
        query.put(StringDecoder.decode("", ""), String.valueOf(obfuscated.get(StringDecoder.decode("", ""))));

        return query;
    }

    /**
     * Builds the body; a JSONException from any put is logged and the partly filled object is
     * still returned, so the request goes ahead with only the fields added before the failure.
     */
    private JSONObject b() {
        JSONObject payload = new JSONObject();

        try {
            payload.put(StringDecoder.decode("", ""), com.applovin.impl.mediation.d.c.a(f_3));

            // The same S()-based choice as in a() picks which object supplies device info.
            d.a deviceInfo;
            if (f_3.S() != null) {
                deviceInfo = f_3.Q().d();
            } else {
                deviceInfo = f_3.R().k();
            }

            payload.put(StringDecoder.decode("", ""), deviceInfo.c().a());

            // limitTracking may be null; only an explicit TRUE blocks the optional field below, so
            // null counts as not limited.
            Boolean limitTracking = a_2.a().a(f());

            // The extra string is written only when setting dR is on and tracking is not limited.
            if (f_3.a(com.applovin.impl.sdk.c.b.dR).booleanValue() && !Boolean.TRUE.equals(limitTracking)) {
                JsonUtils.putStringIfValid(payload, StringDecoder.decode("", ""), deviceInfo.b());
            }
        } catch (JSONException e) {
            if (y.a()) h_3.b(g_3, StringDecoder.decode("", ""), e);
        }

        return payload;
    }
}
