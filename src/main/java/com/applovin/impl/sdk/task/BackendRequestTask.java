/*
 * Sends one request to the backend and calls a listener when it ends, whether it succeeded or
 * failed. run() first gathers the request parameters, then builds the request with a builder chain
 * and an empty JSONObject body. It wraps the request in an anonymous response task and hands that
 * task to the queue returned by M(). Of the task's two callbacks, the first runs on a response and
 * the second on an error, and each ends by calling onCompleted.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.utils.Utils;

import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class BackendRequestTask extends com.applovin.impl.sdk.e.a
{
    /**
     * This must not be null, because both callbacks call it without a check.
     */
    private final CompletionListener completionListener;

    public BackendRequestTask(com.applovin.impl.sdk.p sdk, CompletionListener completionListener)
    {
        super(StringDecoder.decode("", ""), sdk);

        this.completionListener = completionListener;
    }

    @Override
    public void run()
    {
        Map<String, String> requestParams = buildRequestParams();

        com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                .a(com.applovin.impl.sdk.utils.i.l(f_3))
                .c(com.applovin.impl.sdk.utils.i.m(f_3))
                .a(requestParams)
                .b(StringDecoder.decode("", "")))
                .a((Object) new JSONObject())
                .b(f_3.a(com.applovin.impl.sdk.c.b.ds).intValue())
                .a();

        com.applovin.impl.sdk.e.u<JSONObject> requestTask = new com.applovin.impl.sdk.e.u<JSONObject>(request, f_3) {

            @Override
            public void a(JSONObject result, int responseCode)
            {
                // The response object goes through these four static calls in this order before
                // the listener fires, so code waiting on onCompleted sees their effects.
                com.applovin.impl.sdk.utils.i.d(result, f_3);
                com.applovin.impl.sdk.utils.i.c(result, f_3);
                com.applovin.impl.sdk.utils.i.f(result, f_3);
                com.applovin.impl.sdk.utils.i.e(result, f_3);

                completionListener.onCompleted();
            }

            @Override
            public void a(int responseCode, String lastError, JSONObject response)
            {
                // The error is logged with the response code appended only when this logging check
                // passes; the call after it runs every time.
                if (com.applovin.impl.sdk.y.a())
                {
                    h_3.e(g_3, StringDecoder.decode("", "") + responseCode);
                }

                com.applovin.impl.sdk.y.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

                completionListener.onCompleted();
            }
        };

        requestTask.a(com.applovin.impl.sdk.c.b.bk);
        requestTask.b(com.applovin.impl.sdk.c.b.bl);

        f_3.M().a(requestTask);
    }

    private Map<String, String> buildRequestParams()
    {
        // The parameters come from S() when it is present and from R() otherwise. Both are called
        // with the same arguments, and stringifyObjectMap turns their object values into strings.
        if (f_3.S() != null)
        {
            return Utils.stringifyObjectMap(f_3.S().a(null, false, false));
        }
        else
        {
            return Utils.stringifyObjectMap(f_3.R().a(null, false, false));
        }
    }

    /**
     * onCompleted takes no arguments, so a listener cannot tell a success from a failure.
     */
    public static abstract interface CompletionListener
    {
        public abstract void onCompleted();
    }
}
