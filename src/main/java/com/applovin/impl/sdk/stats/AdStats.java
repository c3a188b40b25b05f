/*
 * Holds mutable per-ad counters and flags. Played and watched amounts build up through the add
 * methods, clicks and closes rise by one per call, and completion is a flag that nothing resets.
 * The last error code and exception set replace earlier ones. No method is synchronized, and
 * toString is the only method that reads values back.
 */
package com.applovin.impl.sdk.stats;

import unnamed.StringDecoder;

public final class AdStats {

    private long totalPlayed;
    private long watchTime;

    private boolean completed;

    private int errorCode;
    private Exception exception;

    private long clicks;
    private long closes;

    public void addPlayed(long played) {
        // Adds rather than replaces, so calls sum: addPlayed(3) then addPlayed(4) leaves 7.
        totalPlayed += played;
    }

    public void addWatched(long watched) {
        watchTime += watched;
    }

    public void markCompleted() {
        completed = true;
    }

    public void incrementClose() {
        closes++;
    }

    public void incrementClick() {
        clicks++;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + totalPlayed +
                StringDecoder.decode("", "") + watchTime +
                StringDecoder.decode("", "") + completed +
                StringDecoder.decode("", "") + clicks +
                StringDecoder.decode("", "") + closes +
                '}';
    }
}
