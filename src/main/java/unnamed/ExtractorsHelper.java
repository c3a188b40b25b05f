/*
 * Static helpers around extractor arrays. getExtractors ignores the URI and headers and asks the
 * factory's createExtractors, while emptyExtractors returns a new zero-length array on each call.
 */
package unnamed;

import android.net.Uri;

import com.applovin.exoplayer2.e.h_2;

import java.util.Map;

public final class ExtractorsHelper {

    static {
        // 读取接口 l 的默认实例
        com.applovin.exoplayer2.e.l defaultFactory = com.applovin.exoplayer2.e.l.a_4;
    }

    public static h_2[] getExtractors(com.applovin.exoplayer2.e.l factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }

    public static h_2[] emptyExtractors() {
        return newEmptyExtractors();
    }

    public static h_2[] newEmptyExtractors() {
        return new h_2[0];
    }

}
