/*
 * Sends a JSON body over the network and passes the outcome to a callback supplied by the caller.
 * Subclasses supply the value given to both URL helpers through a(), an int passed to the request
 * builder through h(), and extra body fields through a(JSONObject). i() builds a body for
 * a(JSONObject, callback): it adds values from f_3 whose flags are on, then calls the subclass
 * hook.
 */
package com.applovin.impl.sdk.e;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Task that posts a JSON body and hands the response or the error to a callback.
 */
public abstract class y extends a {

    public y(String name, com.applovin.impl.sdk.p core) {
        super(name, core);
    }

    public abstract void a(JSONObject jsonObject);

    public abstract String a();

    public abstract int h();

    public void a(JSONObject jsonData, final com.applovin.impl.sdk.network.b.c<JSONObject> callback) {
        // A new request is built on every call. a() is evaluated twice, once for each URL helper,
        // so it should return the same value both times.
        final com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                .a(com.applovin.impl.sdk.utils.i.a(a(), f_3))
                .c(com.applovin.impl.sdk.utils.i.b(a(), f_3))
                .a(com.applovin.impl.sdk.utils.i.e(f_3))
                .b(StringDecoder.decode("", ""))
                .a(jsonData)
                .d(f_3.a(com.applovin.impl.sdk.c.b.fl)))
                .a((Object) new JSONObject())
                .a(h())
                .a();
        // Both outcomes go to callback unchanged, so callback must not be null.
        u<JSONObject> task = new u<JSONObject>(request, f_3) {
            @Override
            public void a(JSONObject response, int responseCode) {
                callback.a(response, responseCode);
            }

            @Override
            public void a(int errorCode, String errorMessage, JSONObject response) {
                callback.a(errorCode, errorMessage, response);
            }
        };
        task.a(com.applovin.impl.sdk.c.b.bg);
        task.b(com.applovin.impl.sdk.c.b.bh);
        f_3.M().a(task);
    }

    public void a(int statusCode) {
        com.applovin.impl.sdk.utils.i.a(statusCode, f_3);
    }

    public JSONObject i() {
        JSONObject jsonData = new JSONObject();
        String idToken = f_3.o();
        // The token is added only when its flag is on and it is a valid string. The other two
        // values need only their flags.
        if (f_3.a(com.applovin.impl.sdk.c.b.dK) && StringUtils.isValidString(idToken)) {
            JsonUtils.putString(jsonData, StringDecoder.decode("", ""), idToken);
        }
        if (f_3.a(com.applovin.impl.sdk.c.b.dM)) {
            JsonUtils.putString(jsonData, StringDecoder.decode("", ""), f_3.p());
        }
        if (f_3.a(com.applovin.impl.sdk.c.b.dO)) {
            JsonUtils.putString(jsonData, StringDecoder.decode("", ""), f_3.q());
        }
        // The subclass hook runs last, so it can add keys or overwrite the ones set above.
        a(jsonData);
        return jsonData;
    }
}
