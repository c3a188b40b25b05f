/*
 * Sends the stats object from the subclass's b() as JSON built on i(), then routes a successful
 * response to b(JSONObject) and a failure code to a(int). When b() returns null, no request is
 * made and c() runs instead. h() takes its value from setting bI.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class w extends y {
    public w(String taskName, com.applovin.impl.sdk.p sdk) {
        super(taskName, sdk);
    }

    public abstract com.applovin.impl.sdk.b.c b();

    public abstract void c();

    public abstract void b(JSONObject json);

    @Override
    public int h() {
        return f_3.a(com.applovin.impl.sdk.c.b.bI).intValue();
    }

    private JSONObject a(com.applovin.impl.sdk.b.c stats) {
        JSONObject json = i();
        // The string from stats.b() is always written, whereas the map below is added only when it
        // is non-null.
        JsonUtils.putString(json, StringDecoder.decode("", ""), stats.b());

        Map<String, String> values = stats.a();
        if (values != null) {
            JsonUtils.putJSONObject(json, StringDecoder.decode("", ""), new JSONObject(values));
        }

        return json;
    }

    @Override
    public void run() {
        com.applovin.impl.sdk.b.c stats = b();

        if (stats != null) {
            if (com.applovin.impl.sdk.y.a())
                h_3.b(g_3, StringDecoder.decode("", "") + stats + StringDecoder.decode("", ""));

            // The anonymous callback hands only the error code to a(int), dropping the message and
            // error body.
            a(a(stats), new com.applovin.impl.sdk.network.b.c<JSONObject>() {
                @Override
                public void a(JSONObject response, int responseCode) {
                    w.this.b(response);
                }

                @Override
                public void a(int errorCode, String errorMessage, JSONObject errorResponse) {
                    w.this.a(errorCode);
                }
            });
        } else {
            if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", ""));

            c();
        }
    }
}
