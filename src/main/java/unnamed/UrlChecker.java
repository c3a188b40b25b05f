/*
 * Checks a URL with substring tests on its lowercase form: null, empty and matches of the
 * rejection rules are refused, and anything else passes.
 */
package unnamed;

import android.text.TextUtils;

import com.applovin.exoplayer2.common.base.Ascii;
import com.applovin.exoplayer2.common.base.Predicate;
import com.applovin.exoplayer2.k.t;

public final class UrlChecker {

    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }

        // Ascii.toLowerCase changes only A to Z, so the tests ignore ASCII case.
        String str = Ascii.toLowerCase(url);

        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // A URL containing the first string is refused unless it also contains the second.
        if (str.contains(StringDecoder.decode("", "")) && !str.contains(StringDecoder.decode("", ""))) {
            return false;
        }

        if (str.contains(StringDecoder.decode("", ""))) {
            return false;
        }

        if (str.contains(StringDecoder.decode("", ""))) {
            return false;
        }

        return true;
    }

    /**
     * Same result as isValidUrl.
     */
    public static boolean isValid(String url) {
        return isValidUrl(url);
    }

    static {
        Predicate<String> predicate = t.a_4;
    }
}
