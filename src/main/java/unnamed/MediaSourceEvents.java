/*
 * Collects static event hooks for media playback, covering errors, loading, progress, video size,
 * rendering, decoder setup and release, format changes and counters. Every method has an empty
 * body, so calling any of them has no effect and every argument, null included, is ignored.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.v;

public final class MediaSourceEvents {
    public static void onError(com.applovin.exoplayer2.m.n mediaSource, Exception error) {
    }

    public static void onBytesLoaded(com.applovin.exoplayer2.m.n mediaSource, int bytesLoaded, long elapsedMs) {
    }

    public static void onProgress(com.applovin.exoplayer2.m.n mediaSource, long timeUs, int count) {
    }

    public static void onVideoSizeChanged(com.applovin.exoplayer2.m.n mediaSource,
            com.applovin.exoplayer2.m.o videoSize) {
    }

    public static void onDisabled(
            com.applovin.exoplayer2.m.n terminalMediaSource, com.applovin.exoplayer2.c.e decoderCounters) {
    }

    public static void onRendered(
            com.applovin.exoplayer2.m.n mediaSource, Object output, long renderTimeUs) {
    }

    public static void onDecoderReleased(
            com.applovin.exoplayer2.m.n mediaSource, String decoderName) {
    }

    public static void onDecoderInitialized(
            com.applovin.exoplayer2.m.n mediaSource,
            String decoderName,
            long initializedTimestampMs,
            long initializationDurationMs) {
    }

    /**
     * The format is marked as possibly null, which does no harm here because the body never
     * touches it.
     */
    public static void onInputFormatChanged(
            com.applovin.exoplayer2.m.n mediaSource,
            @Nullable v format,
            com.applovin.exoplayer2.c.h decoderReuseEvaluation) {
    }

    public static void onDecoderCounters(
            com.applovin.exoplayer2.m.n mediaSource, com.applovin.exoplayer2.c.e decoderCounters) {
    }

    /**
     * Marked deprecated; like the rest it does nothing, so a caller gets the same outcome whether
     * it calls this or onInputFormatChanged.
     */
    @Deprecated
    public static void onFormatChanged(com.applovin.exoplayer2.m.n mediaSource, v format) {

    }
}
