/*
 * Singleton l whose creation methods both return the array from c.b(). The variant taking a URI
 * and headers reaches it through ExtractorsHelper, which ignores those arguments.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h.c;
import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class ExtractorsFactory implements com.applovin.exoplayer2.e.l {

    public static final ExtractorsFactory INSTANCE = new ExtractorsFactory();

    @Override
    public final h_2[] createExtractors() {
        return c.b();
    }

    @Override
    public h_2[] a(Uri uri, Map responseHeaders) {
        return ExtractorsHelper.getExtractors(this, uri, responseHeaders);
    }
}
