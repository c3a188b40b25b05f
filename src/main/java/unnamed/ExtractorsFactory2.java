/*
 * Singleton extractor factory: its no-argument method returns the array from a static call, and
 * its Uri-and-map method passes itself to ExtractorsHelper.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class ExtractorsFactory2 implements com.applovin.exoplayer2.e.l {
	
	public static final ExtractorsFactory2 INSTANCE = new ExtractorsFactory2();

	@Override
	public h_2[] createExtractors() {
		return com.applovin.exoplayer2.e.b.b.d();
	}

	@Override
	public h_2[] a(Uri uri, Map map) {
		return ExtractorsHelper.getExtractors(this, uri, map);
	}
}
