/*
 * Static adapters over the media library's entry and builder types; as written, both extract
 * methods return null and applyConfig leaves the builder unchanged, so callers must handle null.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.applovin.exoplayer2.ac;
import com.applovin.exoplayer2.g.a_2;
import com.applovin.exoplayer2.v;

public final class ExoPlayerCompat {
    @Nullable
    public static byte[] extractData(a_2.a entry) {
        return null;
    }

    public static void applyConfig(a_2.a override, ac.a builder) {
    }

    @Nullable
    public static v extractFormat(a_2.a entry) {
        return null;
    }
}
