/*
 * Stateless ExtractorsFactory shared through INSTANCE. The no-argument form returns the array from
 * the static g() call, and the Uri-and-map form passes itself with both arguments to
 * ExtractorHelper.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.Extractor;
import com.applovin.exoplayer2.e.ExtractorsFactory;

import java.util.Map;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    public static final DefaultExtractorsFactory INSTANCE = new DefaultExtractorsFactory();
    @Override
    public final Extractor[] createExtractors() {
        return com.applovin.exoplayer2.e.g.g.g();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorHelper.createExtractors(this, uri, map);
    }
}
