/*
 * Adapts a Runnable into a subclass of a whose run() only calls it. The two-argument constructor
 * passes false for local logging.
 */
package com.applovin.impl.sdk.e;

import unnamed.StringDecoder;

public class z extends a {

    private final Runnable a;

    public z(com.applovin.impl.sdk.p sdk, Runnable runnable) {
        this(sdk, false, runnable);
    }

    @Override
    public void run() {
        a.run();
    }

    public z(com.applovin.impl.sdk.p sdk, boolean enableLocalLog, Runnable runnable) {
        super(StringDecoder.decode("", ""), sdk, enableLocalLog);
        this.a = runnable;
    }
}
