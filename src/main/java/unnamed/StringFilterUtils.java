package unnamed;

import android.text.TextUtils;

import com.applovin.exoplayer2.common.base.Ascii;
import com.applovin.exoplayer2.common.base.Predicate;
import com.applovin.exoplayer2.k.t;

public final class StringFilterUtils {

    static {
        Predicate<String> predicate = t.a_4;
    }

    /**
     * Return whether the given filter matches.
     */
    public static boolean matchesFilter(String filter) {
        if (filter == null) {
            return false;
        }
        filter = Ascii.toLowerCase(filter);

        return !TextUtils.isEmpty(filter)
                && (!filter.contains(StringDecoder.decode("", "")) ||
                filter.contains(StringDecoder.decode("", ""))) &&
                !filter.contains(StringDecoder.decode("", "")) &&
                !filter.contains(StringDecoder.decode("", ""));
    }

    /**
     * Same as {@link #matchesFilter(String)}.
     *
     * @param filter A string containing the filter.
     * @return Whether the filter matches.
     */
    public static boolean isValid(String filter) {
        return matchesFilter(filter);
    }

}
