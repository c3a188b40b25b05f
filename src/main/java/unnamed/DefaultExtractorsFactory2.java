/*
 * Stateless singleton whose createExtractors returns the array from a.b(), and whose Uri-and-map
 * overload hands itself, the Uri and the map to ExtractorsFactoryHelper.create.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.a;

import java.util.Map;

public final class DefaultExtractorsFactory2 implements com.applovin.exoplayer2.e.l {

    public static final DefaultExtractorsFactory2 INSTANCE = new DefaultExtractorsFactory2();

    @Override
    public final h_2[] createExtractors() {
        return a.b();
    }

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorsFactoryHelper.create(this, uri, map);
    }
}
