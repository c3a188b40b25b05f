/*
 * Binds a tracker to one ad and one p instance. The constructor rejects a null ad or a null p with
 * IllegalArgumentException, then keeps the p and the g returned by its P() call. The ad is checked
 * but not stored.
 */
package com.applovin.impl.sdk.stats;

import android.annotation.TargetApi;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.ad.AppLovinAdImpl;
import com.applovin.impl.sdk.stats.g;
import com.applovin.impl.sdk.p;

import unnamed.StringDecoder;

public class AdEventTracker {
  private final g stats;

  private final p sdk;

  public AdEventTracker(AppLovinAdImpl ad, p sdk) {
    if (ad == null)
      throw new IllegalArgumentException(StringDecoder.decode("", ""));
    if (sdk == null)
      throw new IllegalArgumentException(StringDecoder.decode("", ""));
    this.sdk = sdk;
    // P() is called once here, so the tracker keeps the g that existed at construction.
    this.stats = sdk.P();
  }

  public static void trackImpression(AppLovinAdBase ad, p sdk) {}

  public static void trackStats(TrackingStats stats, AppLovinAdBase ad, p sdk) {}

  @TargetApi(24)
  public void start() {}

  public void startAt(long time) {}

  public void pause() {}

  public void pauseAt(long time) {}

  public void resume() {}

  public void resumeAt(long time) {}

  public void stop() {}

  public void stopAt(long time) {}

  public void complete() {}

  public void dismiss() {}

  public void close() {}

  public static void trackDelayed(long delay, AppLovinAdBase ad, p sdk) {}
}
