/*
 * Reads a value from the SDK through R().k() when run and passes it to the listener given at
 * construction.
 */
package com.applovin.impl.sdk.task;

import unnamed.StringDecoder;

public class f
        extends com.applovin.impl.sdk.e.a
{
    private a a;

    public interface a {
        void a(com.applovin.impl.sdk.utils.d.a info);
    }

    public f(final com.applovin.impl.sdk.p sdk, final a listener) {
        super(StringDecoder.decode("", ""), sdk, true);
        this.a = listener;
    }

    @Override
    public void run() {
        com.applovin.impl.sdk.utils.d.a info = f_3.R().k();
        a.a(info);
    }
}
