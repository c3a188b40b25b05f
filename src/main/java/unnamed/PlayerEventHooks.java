/*
 * Static hooks for player audio and decoder events, all with empty bodies, so calling any of them
 * has no effect and reads none of its arguments.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.b.g;
import com.applovin.exoplayer2.c.e;
import com.applovin.exoplayer2.c.h;
import com.applovin.exoplayer2.v;

public final class PlayerEventHooks {
    public static void onLoadingChanged(g eventTime, boolean isLoading) {
    }

    public static void onAudioEnabled(g eventTime, e decoderCounters) {
    }

    public static void onAudioBufferEvent(g eventTime, int trackType, long loadCount, long totalBytes) {
    }

    public static void onAudioDecoderInitialized(g eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    public static void onAudioError(g eventTime, Exception audioError) {
    }

    public static void onDecoderInputFormatChanged(g eventTime, @Nullable v format, h decoderReuseEvaluation) {
    }

    /**
     * Marked deprecated alongside onDecoderInputFormatChanged; it likewise does nothing.
     */
    @Deprecated
    public static void onInputFormatChanged(g eventTime, v format) {
    }

    public static void onAudioProgress(g eventTime, long sampleCount) {
    }

    public static void onAudioDecoderName(g eventTime, String decoderName) {
    }

    public static void onAudioDisabled(g eventTime, e decoderCounters) {
    }

    public static void onDecoderError(g eventTime, Exception decoderError) {
    }

}
