/*
 * A single shared extractor factory: createExtractors returns the array from
 * com.applovin.exoplayer2.e.c.b.e(), and the overload that takes a Uri and a map delegates to
 * ExtractorHelper with this factory.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class ExtractorFactory2 implements com.applovin.exoplayer2.e.l {

  public static final ExtractorFactory2 INSTANCE = new ExtractorFactory2();

  @Override
  public final h_2[] createExtractors() {
    return com.applovin.exoplayer2.e.c.b.e();
  }

  @Override
  public h_2[] a(Uri uri, Map map) {
    return ExtractorHelper.createExtractors(this, uri, map);
  }
}
