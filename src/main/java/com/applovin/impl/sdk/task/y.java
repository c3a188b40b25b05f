/*
 * Lets subclasses pass a JSON body into a builder chain and get the JSON result back through a
 * caller-supplied callback. a(JSONObject, callback) fills the builder from the subclass hooks a()
 * and h(), wraps the built value in a task whose two outcomes both reach the callback, and queues
 * it. i() assembles a body from sdk values, each gated by a setting, and then adds the subclass's
 * own fields.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public abstract class y extends a {

    public y(String taskName, com.applovin.impl.sdk.p sdk) {
        super(taskName, sdk);
    }

    /**
     * The chain feeds the subclass string a() through two i helpers, then adds the body, a flag
     * read from setting fl, an empty JSONObject and h(). The (Object) cast selects the Object
     * overload of a(). The built value and f_3 construct the task.
     */
    public void a(JSONObject body, final com.applovin.impl.sdk.network.b.c<JSONObject> callback) {
        u<JSONObject> task = new u<JSONObject>(((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                .a(com.applovin.impl.sdk.utils.i.a(a(), f_3))
                .c(com.applovin.impl.sdk.utils.i.b(a(), f_3))
                .a(com.applovin.impl.sdk.utils.i.e(f_3))
                .b(StringDecoder.decode("", ""))
                .a(body)
                .d(f_3.a(com.applovin.impl.sdk.c.b.fl).booleanValue()))
                .a((Object) new JSONObject())
                .a(h())
                .a(), f_3) {
            // Both overrides pass their arguments through unchanged, so the callback receives
            // exactly the code, error and JSON that the task reports.
            @Override
            public void a(JSONObject response, int code) {
                callback.a(response, code);
            }

            @Override
            public void a(int code, String error, JSONObject response) {
                callback.a(code, error, response);
            }
        };
        // The two settings are applied before the task is handed to f_3.M().a, so they are already
        // set when it is queued.
        task.a(com.applovin.impl.sdk.c.b.bg);
        task.b(com.applovin.impl.sdk.c.b.bh);
        f_3.M().a(task);
    }

    /**
     * Builds a fresh object on each call. userId goes in only when setting dK is on and the id
     * passes isValidString. The p() and q() values go in only when dM and dO are on.
     */
    public JSONObject i() {
        JSONObject object = new JSONObject();
        String userId = f_3.o();
        if (f_3.a(com.applovin.impl.sdk.c.b.dK).booleanValue() && StringUtils.isValidString(userId)) {
            JsonUtils.putString(object, StringDecoder.decode("", ""), userId);
        }
        if (f_3.a(com.applovin.impl.sdk.c.b.dM).booleanValue()) {
            JsonUtils.putString(object, StringDecoder.decode("", ""), f_3.p());
        }
        if (f_3.a(com.applovin.impl.sdk.c.b.dO).booleanValue()) {
            JsonUtils.putString(object, StringDecoder.decode("", ""), f_3.q());
        }
        // The subclass fields are added last, after the gated sdk values.
        a(object);
        return object;
    }

    public abstract String a();

    public abstract void a(JSONObject object);

    public abstract int h();

    /**
     * Forwards value together with the sdk to i.a and keeps no state here.
     */
    public void a(int value) {
        com.applovin.impl.sdk.utils.i.a(value, f_3);
    }
}
