/*
 * A single shared extractor factory whose createExtractors returns the array from a.e(); the
 * overload that takes a Uri and a map delegates to ExtractorHelper with this factory.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.a.a;
import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class MediaExtractorFactory implements com.applovin.exoplayer2.e.l {

  public static final MediaExtractorFactory INSTANCE = new MediaExtractorFactory();

  @Override
  public final h_2[] createExtractors() {
    return a.e();
  }

  @Override
  public h_2[] a(Uri uri, Map map) {
    return ExtractorHelper.createExtractors(this, uri, map);
  }
}
