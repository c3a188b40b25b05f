/*
 * Offers a single static position hook whose empty body means calls to it have no effect.
 */
package unnamed;

import com.applovin.exoplayer2.k.v;

public final class ExoUtils {
    // Intentionally does nothing.
    public static void updatePosition(v timeline, long current) {
    }
}
