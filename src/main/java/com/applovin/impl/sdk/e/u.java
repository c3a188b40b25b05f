/*
 * Runs the network request held in a_5 and routes its outcome through the inner callback b_4,
 * which retries before it calls the abstract a methods that subclasses implement. run checks two
 * flags on d() and the URL, fills in a second URL if none is set, and passes the request, e and
 * b_4 to d().O().a. On a retryable failure the retry count in a_5 drops by one and this same task
 * is queued again with priority c_3 after a delay. Once retries run out, setting d or i_3 is reset
 * before the subclass is told of the error.
 */
package com.applovin.impl.sdk.e;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public abstract class u<T> extends a implements com.applovin.impl.sdk.network.b.c<T> {
    /**
     * Created once in the constructor and passed with every network call.
     */
    public com.applovin.impl.sdk.network.b.a e;
    private final com.applovin.impl.sdk.network.c<T> a_5;
    private final com.applovin.impl.sdk.network.b.c<T> b_4;
    /**
     * Priority used when a retry is queued again; it starts as o.a.c and is changed through
     * a(o.a).
     */
    private o.a c_3 = o.a.c;
    /**
     * Settings reset by c() on failure; while they are null, nothing is reset.
     */
    private com.applovin.impl.sdk.c.b<String> d = null;
    private com.applovin.impl.sdk.c.b<String> i_3 = null;

    public u(com.applovin.impl.sdk.network.c<T> request, com.applovin.impl.sdk.p sdk) {
        this(request, sdk, false);
    }

    public u(com.applovin.impl.sdk.network.c<T> request, final com.applovin.impl.sdk.p sdk, boolean shouldRetryOutOfMemoryErrors) {
        super(StringDecoder.decode("", ""), sdk, shouldRetryOutOfMemoryErrors);

        // Rejected up front because the callback and run read a_5 on every path.
        if (request == null) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        this.a_5 = request;
        e = new com.applovin.impl.sdk.network.b.a();
        b_4 = new com.applovin.impl.sdk.network.b.c<T>() {
            @Override
            public void a(T response, int responseCode) {
                // Reset the retry counter
                a_5.a(0);

                u.this.a(response, responseCode);
            }

            @Override
            public void a(int errorCode, String errorMessage, T errorResponse) {
                // Only -1009 is kept out of the retry logic altogether.
                boolean isServerError = errorCode == -1009 ? false : true;
                // Retry when the code is below 200, 500 or above, exactly 429, or a_5.m() is true;
                // for example, 503 is retried, while 404 is retried only if m() is true.
                boolean shouldProceedWithRetry = errorCode < 200 || errorCode >= 500 || errorCode == 429 || a_5.m();

                if (isServerError && shouldProceedWithRetry) {
                    String requestUrl = a_5.f();

                    if (a_5.h() > 0) { // Retries left
                        if (com.applovin.impl.sdk.y.a()) {
                            h_3.d(g_3, StringDecoder.decode("", "") + errorCode + StringDecoder.decode("", "") + a_5.h() + StringDecoder.decode("", "") + TimeUnit.MILLISECONDS.toSeconds(a_5.k()) + StringDecoder.decode("", ""));
                        }

                        // Example: with h() at 2, one retry is left and the URL stays the same;
                        // the next failure drops it to 0, which triggers the block below.
                        int numRetriesLeft = a_5.h() - 1;
                        a_5.a(numRetriesLeft);

                        // Hit last retry
                        boolean shouldCheckBk = false;
                        if (numRetriesLeft == 0) {
                            c(d);

                            // The URL from f() is applied only if it is a valid string of at least
                            // 4 characters, and only then may the delay drop to zero.
                            if (StringUtils.isValidString(requestUrl) && requestUrl.length() >= 4) {
                                if (com.applovin.impl.sdk.y.a()) {
                                    h_3.c(g_3, StringDecoder.decode("", "") + requestUrl);
                                }
                                a_5.a(requestUrl);
                                shouldCheckBk = true;
                            }
                        }

                        // No delay after switching the URL if the setting allows it, else exponential or fixed back-off
                        long retryMillis = sdk.a(com.applovin.impl.sdk.c.b.dt).booleanValue() && shouldCheckBk ? 0 : a_5.l() ? TimeUnit.SECONDS.toMillis((long) Math.pow(2, a_5.i())) : a_5.k();
                        sdk.M().a(u.this, c_3, retryMillis);
                    } else { // No retries left
                        // A null URL, or one that differs from a_5.a(), resets d; i_3 is reset
                        // only when the two are equal.
                        if (requestUrl != null && requestUrl.equals(a_5.a())) {
                            c(i_3);
                        } else {
                            c(d);
                        }

                        u.this.a(errorCode, errorMessage, errorResponse);
                    }
                } else { // Not retried
                    u.this.a(errorCode, errorMessage, errorResponse);
                }
            }
        };
    }

    @Override
    public void run() {
        com.applovin.impl.sdk.network.b network = d().O();

        // When both c() and d() are false, the request is never sent and the subclass gets -22.
        if (!d().c() && !d().d()) {
            com.applovin.impl.sdk.y.i(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            a(-22, null, null);
        } else if (StringUtils.isValidString(a_5.a()) && a_5.a().length() >= 4) {
            // A second URL is filled in only when b() is empty, and which string is used depends
            // on whether e() is null.
            if (TextUtils.isEmpty(a_5.b())) {
                String encoded;
                String key;
                if (a_5.e() != null) {
                    encoded = "";
                    key = "";
                } else {
                    encoded = "";
                    key = "";
                }

                String backupUrl = StringDecoder.decode(encoded, key);
                a_5.b(backupUrl);
            }

            network.a(a_5, e, b_4);
        } else {
            if (com.applovin.impl.sdk.y.a()) h_3.e(g_3, StringDecoder.decode("", ""));

            a(-900, null, null);
        }
    }

    @Override
    public abstract void a(int errorCode, String errorMessage, T errorResponse);

    @Override
    public abstract void a(T response, int responseCode);

    // Resets the given setting to its default value
    private <ST> void c(com.applovin.impl.sdk.c.b<ST> endpoint) {
        if (endpoint != null) {
            // A null setting is a no-op; otherwise the setting is stored with the value from its
            // own b().
            d().N().a(endpoint, endpoint.b());
        }
    }

    public void b(com.applovin.impl.sdk.c.b<String> backupEndpoint) {
        this.i_3 = backupEndpoint;
    }

    public void a(o.a priority) {
        this.c_3 = priority;
    }

    public void a(com.applovin.impl.sdk.c.b<String> primaryEndpoint) {
        this.d = primaryEndpoint;
    }
}
