/*
 * Singleton factory that returns extractor arrays, either from a static call or, for a Uri and
 * header map, through ExtractorsFactoryCompat with itself passed in.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;
import com.applovin.exoplayer2.e.i.ac;

import java.util.Map;

public final class ExtractorFactory implements com.applovin.exoplayer2.e.l {
   public static final ExtractorFactory INSTANCE = new ExtractorFactory();

   @Override
   public final h_2[] createExtractors() {
      return ac.e();
   }

   @Override
   public h_2[] a(Uri uri, Map map) {
      return ExtractorsFactoryCompat.createExtractors(this, uri, map);
   }
}
