/*
 * Moves a video surface link from one object to another and reports surface presence, which
 * hasSurface always answers as false.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class PlayerSurfaceUtil {
    /**
     * Nothing happens when both arguments are the same reference, both null included; otherwise
     * the new one gets a(null) before the old one gets b(null), and a null side is skipped.
     */
    public static void swapSurface(@Nullable com.applovin.exoplayer2.d.f oldSurface,
            @Nullable com.applovin.exoplayer2.d.f newSurface) {
        if (oldSurface == newSurface) {
            return;
        }
        if (newSurface != null) {
            newSurface.a((com.applovin.exoplayer2.d.g.a) null);
        }
        if (oldSurface != null) {
            oldSurface.b(null);
        }
    }

    public static boolean hasSurface(com.applovin.exoplayer2.d.f exoVideoSurface) {
        return false;
    }
}
