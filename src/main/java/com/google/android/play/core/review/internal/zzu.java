/*
 * Unchecked exception with a fixed message, given to each queued task in zzt.zzm when bindService
 * fails.
 */
package com.google.android.play.core.review.internal;

import unnamed.StringDecoder;

public final class zzu extends RuntimeException {
    public zzu() {
        super(StringDecoder.decode("", ""));
    }
}
