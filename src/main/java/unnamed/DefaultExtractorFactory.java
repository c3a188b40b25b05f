/*
 * Singleton extractor factory: the URI and map call delegates to ExtractorsFactoryDefaults with
 * this factory, and the no-argument call returns the h_2 array that c.b() produces.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.c;
import com.applovin.exoplayer2.e.l;

import java.util.Map;

public final class DefaultExtractorFactory implements l {

    public static final DefaultExtractorFactory instance = new DefaultExtractorFactory();

    @Override
    public h_2[] a(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public final h_2[] createExtractors() {
        return c.b();
    }

}
