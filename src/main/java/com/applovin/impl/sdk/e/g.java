/*
 * Sends a postback request and reports the outcome to an optional listener. run() stops early with
 * code -900 when the request URL is empty. Requests flagged r() go to one of two senders, chosen
 * by setting fQ, and a failure there falls back to a(). a() sends the request as a u task queued
 * on M(). The anonymous listener and task reach this instance's fields through the static
 * accessors.
 */
package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.sdk.AppLovinPostbackListener;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class g extends a {
    private final com.applovin.impl.sdk.network.l a;
    private final AppLovinPostbackListener b_4;
    private final o.a c;

    public g(com.applovin.impl.sdk.network.l request_, o.a callback_, com.applovin.impl.sdk.p sdk_, AppLovinPostbackListener listener_) {
        super(StringDecoder.decode("", ""), sdk_);
        // A null request is rejected here, so run() and a() can use it without checks.
        if (request_ == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        this.a = request_;
        this.b_4 = listener_;
        this.c = callback_;
    }

    public static AppLovinPostbackListener a(g task) {
        return task.b_4;
    }

    public static com.applovin.impl.sdk.network.l b(g task) {
        return task.a;
    }

    public static void c(g task) {
        task.a();
    }

    @Override
    public void run() {
        if (!StringUtils.isValidString(a.a())) {
            if (com.applovin.impl.sdk.y.a()) {
                h_3.c(g_3, StringDecoder.decode("", ""));
            }

            if (b_4 != null) {
                // The listener receives the empty URL value and the fixed code -900, and nothing
                // is sent.
                b_4.onPostbackFailure(a.a(), -900);
            }

            return;
        }

        if (a.r()) {
            // On success the listener receives the request's own URL, not the one passed to this
            // callback. On failure no listener call happens here; a() resends the request through
            // the queued path, which reports its own result.
            final AppLovinPostbackListener postbackListener = new AppLovinPostbackListener() {
                @Override
                public void onPostbackSuccess(String postbackURL) {
                    if (g.a(g.this) != null) {
                        g.a(g.this).onPostbackSuccess(g.b(g.this).a());
                    }
                }

                @Override
                public void onPostbackFailure(String postbackURL, int errorCode) {
                    g.c(g.this);
                }
            };

            if (d().a(com.applovin.impl.sdk.c.b.fQ).booleanValue()) {
                d().aa().a(a, postbackListener);
            } else {
                com.applovin.impl.adview.d.a(a, d(), postbackListener);
            }
        } else {
            a();
        }
    }

    private void a() {
        u<Object> postbackTask = new u<Object>(a, d()) {
            // Captures the URL once; inside this anonymous class the name a refers to this string,
            // not the outer request.
            public final String a = g.b(g.this).a();

            @Override
            public void a(Object response, int statusCode) {
                if (response instanceof String) {
                    // Process JSON responses of postback URLs that start with a listed prefix
                    for (String str : f_3.b(com.applovin.impl.sdk.c.b.bb)) {
                        if (a.startsWith(str)) {
                            String stringResponse = (String) response;
                            if (!TextUtils.isEmpty(stringResponse)) {
                                try {
                                    final JSONObject json = new JSONObject(stringResponse);
                                    com.applovin.impl.sdk.utils.i.d(json, f_3);
                                    com.applovin.impl.sdk.utils.i.c(json, f_3);
                                    com.applovin.impl.sdk.utils.i.e(json, f_3);
                                    break;
                                } catch (JSONException ignored) {
                                }
                            }
                        }
                    }
                }

                // Success is reported even when the body was not JSON or matched no prefix.
                if (g.a(g.this) != null) {
                    g.a(g.this).onPostbackSuccess(a);
                }

                // When p() is set, the outcome also goes to ab() with q(), the status and the
                // body; the last flag is true here and false in the failure path.
                if (g.b(g.this).p()) {
                    f_3.ab().a(g.b(g.this).q(), a, statusCode, response, null, true);
                }
            }

            @Override
            public void a(int statusCode, String message, Object response) {
                if (com.applovin.impl.sdk.y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", "") + statusCode + StringDecoder.decode("", "") + a);
                }

                if (g.a(g.this) != null) {
                    g.a(g.this).onPostbackFailure(a, statusCode);
                }

                if (g.b(g.this).p()) {
                    f_3.ab().a(g.b(g.this).q(), a, statusCode, response, message, false);
                }
            }
        };
        // The o.a callback from construction is attached before the task is queued on M().
        postbackTask.a(c);
        d().M().a(postbackTask);
    }
}
