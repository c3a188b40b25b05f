/*
 * Static helper with a seekTo entry taking a player and a position.
 */
package unnamed;

import com.applovin.exoplayer2.k.v;

public final class PlayerUtils {

    public static void seekTo(v exoPlayer, long position) {
    }
}
