/*
 * Inserts a marker into text at the first place matched by one of seven case-insensitive patterns,
 * skipping any match that starts inside a range found by findRanges. wrap tries the patterns in a
 * fixed order and alternates between inserting inside the match (appendBeforeMatch) and right
 * after it (appendAfterMatch). It returns as soon as one attempt succeeds; if none does, the
 * marker is put in front of the content. wrapWithMarker surrounds the given marker with decoded
 * text before passing it to wrap.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteWrapper {
    public static final Pattern bracketPattern =
            Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern leadingPattern =
            Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern trailingPattern =
            Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern openPattern =
            Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);

    public static final Pattern closePattern =
            Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern prefixPattern =
            Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);

    public static final Pattern suffixPattern =
            Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);

    public static String wrapWithMarker(String marker, String content) {
        return wrap(content, StringDecoder.decode("", "") + marker + StringDecoder.decode("", ""));
    }

    public static String wrap(String content, String marker) {
        // Content must not be empty; an empty value fails ValidationUtils.checkNotEmpty before any
        // matching starts.
        ValidationUtils.checkNotEmpty(content, StringDecoder.decode("", ""));

        // Computed once and shared by every pattern attempt below.
        int[][] quoteIndices = findRanges(content);

        // 分配一个最长的StringBuilder
        StringBuilder info = new StringBuilder(content.length() + marker.length() + 16);

        // Order matters: the first pattern that matches outside a skipped range wins, so
        // reordering these calls changes where the marker lands. The helpers append to info only
        // when they return true, so a failed attempt leaves the builder empty for the next one.
        if (appendBeforeMatch(content, info, leadingPattern, marker, quoteIndices)) {
            return info.toString();
        }

        if (appendAfterMatch(content, info, bracketPattern, marker, quoteIndices)) {
            return info.toString();
        }

        if (appendBeforeMatch(content, info, openPattern, marker, quoteIndices)) {
            return info.toString();
        }

        if (appendAfterMatch(content, info, trailingPattern, marker, quoteIndices)) {
            return info.toString();
        }

        if (appendBeforeMatch(content, info, prefixPattern, marker, quoteIndices)) {
            return info.toString();
        }

        if (appendAfterMatch(content, info, closePattern, marker, quoteIndices)) {
            return info.toString();
        }

        if (appendAfterMatch(content, info, suffixPattern, marker, quoteIndices)) {
            return info.toString();
        }

        // Fallback used when no pattern matches outside a skipped range.
        return marker + content;
    }

    /**
     * Ranges are inclusive at both ends, and a null array skips nothing. Example: with the range
     * {5, 12}, positions 5 and 12 are inside and 13 is not.
     */
    public static boolean isInRange(int position, int[][] indices) {
        if (indices != null) {
            for (int[] range : indices) {
                if (position >= range[0] && position <= range[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects start and end index pairs between occurrences of an opening and a closing decoded
     * delimiter, scanning left to right. An opening with no closing yields a range that runs to
     * the end of the string, and scanning stops there.
     */
    public static int[][] findRanges(String str) {
        ArrayList<int[]> indices = new ArrayList<>();

        int start = 0;
        int length = str.length();

        while (start < length) {
            int rangeStart = str.indexOf(StringDecoder.decode("", ""), start);

            if (rangeStart >= 0) {
                // The search for the closing delimiter starts at rangeStart itself, not after it.
                int rangeEnd = str.indexOf(StringDecoder.decode("", ""), rangeStart);

                if (rangeEnd >= 0) {
                    indices.add(new int[]{rangeStart, rangeEnd});
                    // Scanning resumes three characters past the closing index. Example: a closing
                    // delimiter at 10 means the next opening is searched from 13.
                    start = rangeEnd + 3;
                } else {
                    indices.add(new int[]{rangeStart, length});
                    start = length;
                }
            } else {
                start = length;
            }
        }

        return indices.toArray(new int[0][2]);
    }

    /**
     * Builds the result as the text up to the end of the match, then the marker, then the rest of
     * the text. Only the start of a match is tested against the skip ranges, and a skipped match
     * moves the search on to its end. Example: a match ending at 4 in "abcdefg" with marker "X"
     * gives "abcdXefg".
     */
    public static boolean appendAfterMatch(String info, StringBuilder result, Pattern pattern,
                                            String marker, int[][] rangesToSkip) {

        Matcher matcher = pattern.matcher(info);
        int pos = 0;

        while (matcher.find(pos)) {
            int start = matcher.start();
            pos = matcher.end();

            if (!isInRange(start, rangesToSkip)) {
                result.append(info.substring(0, matcher.end())).append(marker)
                        .append(info.substring(matcher.end()));
                return true;
            }
        }

        return false;
    }

    /**
     * Cuts the text two characters before the end of the match. It then appends decoded text, the
     * marker, more decoded text, capture group 1 of the match, decoded text again, and finally the
     * text after the match. Any pattern used here therefore needs a capturing group 1, or group(1)
     * throws.
     */
    public static boolean appendBeforeMatch(String info, StringBuilder result, Pattern pattern,
                                             String marker, int[][] rangesToSkip) {

        Matcher matcher = pattern.matcher(info);
        int pos = 0;

        while (matcher.find(pos)) {
            int start = matcher.start();
            pos = matcher.end();

            if (!isInRange(start, rangesToSkip)) {
                result.append(info.substring(0, matcher.end() - 2))
                        .append(StringDecoder.decode("", "")).append(marker)
                        .append(StringDecoder.decode("", "")).append(matcher.group(1))
                        .append(StringDecoder.decode("", "")).append(info.substring(matcher.end()));
                return true;
            }
        }

        return false;
    }
}
