/*
 * Reads a value from f_3.R().k() when run and passes it unchanged to the callback given at
 * construction.
 */
package com.applovin.impl.sdk.e;

import unnamed.StringDecoder;

public class f extends com.applovin.impl.sdk.e.a {

    private a a;

    public f(com.applovin.impl.sdk.p sdk, a callback) {
        super(StringDecoder.decode("", ""), sdk, true);
        a = callback;
    }

    @Override
    public void run() {
        com.applovin.impl.sdk.utils.d.a fetchedInfo = f_3.R().k();
        a.a(fetchedInfo);
    }

    public interface a {
        void a(com.applovin.impl.sdk.utils.d.a info);
    }
}
