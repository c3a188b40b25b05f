/*
 * Stateless ExtractorsFactory shared through INSTANCE. The no-argument form returns
 * ExtractorHelper's fallback extractors, and the Uri-and-map form passes itself with both
 * arguments to ExtractorHelper.createExtractors.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.Extractor;
import com.applovin.exoplayer2.e.ExtractorsFactory;

import java.util.Map;

public final class FallbackExtractorsFactory implements ExtractorsFactory {
    public static final FallbackExtractorsFactory INSTANCE = new FallbackExtractorsFactory();
    @Override
    public final Extractor[] createExtractors() {
        return ExtractorHelper.createFallbackExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorHelper.createExtractors(this, uri, map);
    }
}
