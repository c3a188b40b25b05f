/*
 * Static receivers for player events, each taking an event time from the player library plus that
 * event's data. Every method body is empty, so a call has no effect and its arguments are ignored.
 * Four of the methods are marked deprecated.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.ba;

public final class PlayerEventHelper {

  public static void notifyTimelineChange(
      com.applovin.exoplayer2.an.b eventTime, com.applovin.exoplayer2.an timeline,
      com.applovin.exoplayer2.an.c reason) {
  }

  public static void notifyMediaItemTransition(
      com.applovin.exoplayer2.an.b eventTime, ba mediaItem, int reason) {
  }

  public static void notifyPositionDiscontinuity(
      com.applovin.exoplayer2.an.b eventTime, com.applovin.exoplayer2.an.e oldPosition,
      com.applovin.exoplayer2.an.e newPosition,
      int reason) {
  }

  public static void notifyLoadingChange(com.applovin.exoplayer2.an.b eventTime, boolean isLoading) {
  }

  public static void notifyPlayWhenReadyChange(
      com.applovin.exoplayer2.an.b eventTime, boolean playWhenReady,
      int reason) {
  }

  public static void notifyPlaybackStateChange(com.applovin.exoplayer2.an.b eventTime,
      int state) {
  }

  /**
   * Takes together the two values that notifyPlayWhenReadyChange and notifyPlaybackStateChange
   * each take alone.
   */
  @Deprecated
  public static void notifyPlayerStateChange(com.applovin.exoplayer2.an.b eventTime,
      boolean playWhenReady, int state) {
  }

  public static void notifySkipSilenceChange(
      com.applovin.exoplayer2.an.b eventTime, boolean skipSilenceEnabled) {
  }

  public static void notifyRepeatModeChange(com.applovin.exoplayer2.an.b eventTime,
      int repeatMode) {
  }

  public static void notifyLoadCompleted(
      com.applovin.exoplayer2.an.b eventTime, com.applovin.exoplayer2.h.ad loadEventInfo,
      com.applovin.exoplayer2.j.h mediaLoadData) {
  }

  public static void notifyPlaybackParams(com.applovin.exoplayer2.an.b eventTime,
      ac playbackParameters) {
  }

  /**
   * One of two methods here whose eventTime is marked nullable, so callers may pass null; the
   * empty body never reads it.
   */
  public static void notifyPlaybackError(
      @Nullable
          com.applovin.exoplayer2.an.b eventTime, ab error, int playbackState) {
  }

  public static void notifyVideoSizeChange(com.applovin.exoplayer2.an.b eventTime,
      boolean videoSizeChanged) {
  }

  @Deprecated
  public static void notifyIsPlayingChange(
      com.applovin.exoplayer2.an.b eventTime,
      boolean isPlaying) {
  }

  public static void notifyDeviceVolumeChange(com.applovin.exoplayer2.an.b eventTime,
      int volumeLevel) {
  }

  public static void notifyMetadata(com.applovin.exoplayer2.an.b eventTime,
      com.applovin.exoplayer2.am metadata) {
  }

  /**
   * Receives the same ak type that AdUnitAccessor.getAdPayload returns and that
   * notifyTrackSelection also takes.
   */
  public static void notifyTracksChanged(
      @Nullable
          com.applovin.exoplayer2.an.b eventTime,
      com.applovin.exoplayer2.ak tracksInfo) {
  }

  @Deprecated
  public static void notifyAudioSessionChange(com.applovin.exoplayer2.an.b eventTime,
      int audioSessionId) {
  }

  public static void notifyCues(com.applovin.exoplayer2.an.b eventTime,
      com.applovin.exoplayer2.an.a cues) {
  }

  @Deprecated
  public static void notifySeekStarted(com.applovin.exoplayer2.an.b eventTime) {
  }

  public static void notifyTrackSelection(com.applovin.exoplayer2.an.b eventTime,
      com.applovin.exoplayer2.ak result) {
  }
}
