/*
 * Answers fixed values for any source, null included: resolveSource always returns null and
 * supportsPlayback always returns true.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ba;

public final class MediaSourceUtil {

    @Nullable
    public static ba resolveSource(com.applovin.exoplayer2.h.p source) {
        return null;
    }

    public static boolean supportsPlayback(com.applovin.exoplayer2.h.p source) {
        return true;
    }
}
