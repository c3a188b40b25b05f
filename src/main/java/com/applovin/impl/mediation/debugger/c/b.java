/*
 * Background task that fetches a page whose address ends with an identifier taken from SDK state,
 * extracts the first regular-expression match from the response body, and passes it to a callback.
 * The identifier comes from f_3.Q().B().d() when f_3.S() is set, otherwise from a map lookup on
 * f_3.R().h(). An empty body, no match, or a request failure each end in the same error value
 * a_2.b.a.
 */
package com.applovin.impl.mediation.debugger.c;

import android.text.TextUtils;

import com.applovin.impl.mediation.debugger.a_2;
import com.applovin.impl.sdk.task.u;
import com.applovin.impl.sdk.p;
import com.applovin.impl.sdk.y;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecoder;

public class b extends com.applovin.impl.sdk.e.a {
    private final a a;

    public b(p sdk, a callback) {
        super(StringDecoder.decode("", ""), sdk);

        this.a = callback;
    }

    public static a a(b task) {
        return task.a;
    }

    @Override
    public void run() {
        String clickAdLink;

        if (f_3.S() != null) {
            clickAdLink = String.valueOf(f_3.Q().B().d());
        } else {
            // String.valueOf turns a missing map entry into the text "null", so the request still
            // goes out with that text appended.
            clickAdLink = String.valueOf(f_3.R().h().get(StringDecoder.decode("", "")));
        }

        if (y.a()) {
            h_3.b(g_3, StringDecoder.decode("", "") + clickAdLink);
        }

        com.applovin.impl.sdk.network.c request = ((com.applovin.impl.sdk.network.c.a) com.applovin.impl.sdk.network.c.a(f_3)
                .b(StringDecoder.decode("", ""))
                .a(StringDecoder.decode("", "") + clickAdLink))
                .a((Object) "")
                .c(false)
                .a();

        u<String> task = new u<String>(request, f_3) {
            @Override
            public void a(String body, int statusCode) {
                if (TextUtils.isEmpty(body)) {
                    if (y.a()) {
                        h_3.e(g_3, StringDecoder.decode("", ""));
                    }

                    b.this.a.a(a_2.b.a);

                    return;
                }

                // The pattern is compiled again for each response. find() takes the first match
                // anywhere in the body, and group() returns the whole matched text rather than a
                // capture group.
                Pattern pattern = Pattern.compile(StringDecoder.decode("", ""));
                Matcher matcher = pattern.matcher(body);

                if (matcher.find()) {
                    String value = matcher.group();

                    if (y.a()) {
                        h_3.b(g_3, StringDecoder.decode("", "") + value);
                    }

                    b.this.a.a(value);
                } else {
                    if (y.a()) {
                        h_3.e(g_3, StringDecoder.decode("", ""));
                    }

                    b.this.a.a(a_2.b.a);
                }
            }

            @Override
            public void a(int statusCode, String error, String responseBody) {
                if (y.a()) {
                    h_3.e(g_3, StringDecoder.decode("", "") + error + StringDecoder.decode("", "") + statusCode);
                }

                // The status code and error text reach only the log; the callback gets the fixed
                // error value.
                b.this.a.a(a_2.b.a);
            }
        };

        f_3.M().a(task);
    }

    public interface a {
        void a(String adUnit);

        void a(a_2.b errorType);
    }
}
