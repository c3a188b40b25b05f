/*
 * Accumulates counters for one tracked operation. The byte and time totals grow by the deltas
 * passed in, with nothing rejecting negative values. The retry and error counts step up by one,
 * and finished only ever turns true. The status code and exception are kept but left out of
 * toString.
 */
package com.applovin.impl.sdk.stats;

import unnamed.StringDecoder;

public final class TrackingStats {
  private long totalBytes;

  private long totalTime;

  private boolean finished;

  private long retries;

  private long errors;

  private int statusCode;
  private Exception error;

  public void addBytes(long delta) {
    totalBytes += delta;
  }

  public void addTime(long delta) {
    totalTime += delta;
  }

  public void incrementErrors() {
    ++errors;
  }

  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(StringDecoder.decode("", "")).append(totalBytes);
    sb.append(StringDecoder.decode("", "")).append(totalTime);
    sb.append(StringDecoder.decode("", "")).append(finished);
    sb.append(StringDecoder.decode("", "")).append(retries);
    sb.append(StringDecoder.decode("", "")).append(errors).append("}");
    return sb.toString();
  }

  public void markFinished() {
    finished = true;
  }

  public void incrementRetries() {
    ++retries;
  }

  public void setError(Exception error) {
    this.error = error;
  }

  public void setStatusCode(int statusCode) {
    this.statusCode = statusCode;
  }
}
