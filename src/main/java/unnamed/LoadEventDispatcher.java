/*
 * Declares static hooks for media load events: started, completed, canceled, error, upstream
 * discarded and progress. Each hook takes a dispatcher, a window index and a media period id.
 * Every body is empty, so calls have no effect. The @Nullable on the int parameters changes
 * nothing, because a primitive int can never be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class LoadEventDispatcher {

  /**
   * Deprecated, but it takes the same arguments as the other hooks and likewise does nothing.
   */
  @Deprecated
  public static void onMediaStarted(
      com.applovin.exoplayer2.d.g mediaSourceEventDispatcher, @Nullable int windowIndex, com.applovin.exoplayer2.h.p.a mediaPeriodId) {}

  public static void onLoadStarted(
      com.applovin.exoplayer2.d.g mediaSourceEventDispatcher, @Nullable int windowIndex, com.applovin.exoplayer2.h.p.a mediaPeriodId) {}

  public static void onLoadCompleted(
      com.applovin.exoplayer2.d.g mediaSourceEventDispatcher, @Nullable int windowIndex, com.applovin.exoplayer2.h.p.a mediaPeriodId) {}

  public static void onLoadCanceled(
      com.applovin.exoplayer2.d.g mediaSourceEventDispatcher, @Nullable int windowIndex, com.applovin.exoplayer2.h.p.a mediaPeriodId) {}

  /**
   * The exception is accepted but not recorded or rethrown.
   */
  public static void onLoadError(
      com.applovin.exoplayer2.d.g mediaSourceEventDispatcher,
      @Nullable int windowIndex,
      com.applovin.exoplayer2.h.p.a mediaPeriodId,
      Exception exception) {}

  public static void onUpstreamDiscarded(
      com.applovin.exoplayer2.d.g mediaSourceEventDispatcher, @Nullable int windowIndex, com.applovin.exoplayer2.h.p.a mediaPeriodId) {}

  /**
   * The byte count is ignored.
   */
  public static void onLoadProgress(
      com.applovin.exoplayer2.d.g source,
      @Nullable int windowIndex,
      com.applovin.exoplayer2.h.p.a mediaPeriodId,
      int bytesLoaded) {}
}
