/*
 * Stateless singleton whose createExtractors returns the array from d.i(), and whose Uri-and-map
 * overload hands itself, the Uri and the map to ExtractorsFactoryHelper.create.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.e.d;
import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class Mp4ExtractorsFactory implements com.applovin.exoplayer2.e.l {

    public static final Mp4ExtractorsFactory INSTANCE = new Mp4ExtractorsFactory();

    @Override
    public final h_2[] createExtractors() {
        return d.i();
    }

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorsFactoryHelper.create(this, uri, map);
    }
}
