/*
 * Runs a supplied Runnable as a task under a fixed name; the two-argument constructor sets
 * isBlocking to false.
 */
package com.applovin.impl.sdk.task;

import unnamed.StringDecoder;

public class z extends a {
    private final Runnable a;

    public z(com.applovin.impl.sdk.p sdk, Runnable runnable) {
        this(sdk, false, runnable);
    }

    public z(com.applovin.impl.sdk.p sdk, boolean isBlocking, Runnable runnable) {
        super(StringDecoder.decode("", ""), sdk, isBlocking);
        this.a = runnable;
    }

    @Override
    public void run() {
        this.a.run();
    }
}
