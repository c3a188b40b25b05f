/*
 * Singleton extractor factory: the no-argument call returns the result of a static library call,
 * while the URI-and-headers overload passes this factory, the URI and the headers to
 * ExtractorsHelper.getExtractors.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class DefaultExtractorFactory2 implements com.applovin.exoplayer2.e.l {

  public static final DefaultExtractorFactory2 INSTANCE = new DefaultExtractorFactory2();

  @Override
  public final h_2[] createExtractors() {
    return com.applovin.exoplayer2.e.c.b.e();
  }

  @Override
  public h_2[] a(Uri uri, Map responseHeaders) {
    return ExtractorsHelper.getExtractors(this, uri, responseHeaders);
  }
}
