/*
 * Inserts a view id into a piece of text next to the first link-like match. The text is first
 * scanned for marked ranges that must be skipped. Patterns are then tried in a fixed order: http,
 * www, tel, email, geo, mailto and generic url. The first pattern whose match starts outside those
 * ranges decides the output. If nothing qualifies, the id is simply placed before the text.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Linkifier {

    /**
     * All patterns are compiled once when the class loads and match case-insensitively.
     */
    public static final Pattern wwwPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern httpPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern emailPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern telPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern mailtoPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern geoPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern urlPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);

    /**
     * The arguments are swapped on the way through: content is wrapped between two decoded strings
     * and becomes the view id, and text stays the text.
     */
    public static String linkifyWrapped(String content, String text) {
        return linkify(text, StringDecoder.decode("", "") + content + StringDecoder.decode("", ""));
    }

    public static String linkify(String text, String viewId) {
        Assertions.checkNotEmpty(text, StringDecoder.decode("", ""));

        // Ranges are computed once and shared by every pattern attempt below.
        int[][] existingLinkRanges = findRanges(text);

        // The capacity is only a sizing hint; the builder grows if the inserted pieces are longer.
        StringBuilder result = new StringBuilder(text.length() + viewId.length() + 16);

        // Order matters: an earlier pattern wins even if a later one matches earlier in the text.
        // A failed attempt appends nothing, so the same builder can be reused for the next
        // pattern.
        if (appendFirstMatchWithGroup(text, result, httpPattern, viewId, existingLinkRanges)) {
            return result.toString();
        }
        if (appendFirstMatch(text, result, wwwPattern, viewId, existingLinkRanges)) {
            return result.toString();
        }
        if (appendFirstMatchWithGroup(text, result, telPattern, viewId, existingLinkRanges)) {
            return result.toString();
        }
        if (appendFirstMatch(text, result, emailPattern, viewId, existingLinkRanges)) {
            return result.toString();
        }
        if (appendFirstMatchWithGroup(text, result, geoPattern, viewId, existingLinkRanges)) {
            return result.toString();
        }
        if (appendFirstMatch(text, result, mailtoPattern, viewId, existingLinkRanges)) {
            return result.toString();
        }
        if (appendFirstMatch(text, result, urlPattern, viewId, existingLinkRanges)) {
            return result.toString();
        }
        // Reached only when no pattern has a match starting outside the skipped ranges.
        return viewId + text;
    }

    /**
     * Copies the source with viewId inserted right after the end of the first qualifying match.
     * For a match spanning 3..10, the output is source[0..10) + viewId + source[10..].
     */
    public static boolean appendFirstMatch(String source, StringBuilder builder, Pattern pattern, String viewId, int[][] excludedRanges) {
        Matcher matcher = pattern.matcher(source);
        int lastIndex = 0;

        // Each find restarts the search at the previous match's end, so matches inside a skipped
        // range are passed over one by one until one starts outside all ranges.
        while (matcher.find(lastIndex)) {

            int start = matcher.start();
            lastIndex = matcher.end();

            // Only the match start is tested, so a match that begins outside a range but runs into
            // one still qualifies.
            if (!isInRanges(start, excludedRanges)) {
                builder.append(source.substring(0, matcher.end()));
                builder.append(viewId);
                builder.append(source.substring(matcher.end()));
                return true;
            }
        }

        return false;
    }

    /**
     * Like appendFirstMatch, but it rebuilds the tail of the match from decoded strings, the view
     * id and capture group 1. The pattern must therefore define group 1.
     */
    public static boolean appendFirstMatchWithGroup(String source, StringBuilder builder, Pattern pattern, String viewId, int[][] excludedRanges) {
        Matcher matcher = pattern.matcher(source);
        int lastIndex = 0;

        while (matcher.find(lastIndex)) {

            int start = matcher.start();
            lastIndex = matcher.end();

            if (!isInRanges(start, excludedRanges)) {
                // Stops two characters before the match end, so the last two matched characters
                // are replaced by the inserted pieces. For a match ending at 12, source[0..10) is
                // kept.
                builder.append(source.substring(0, matcher.end() - 2));
                builder.append(StringDecoder.decode("", ""));
                builder.append(viewId);
                builder.append(StringDecoder.decode("", ""));
                builder.append(matcher.group(1));
                builder.append(StringDecoder.decode("", ""));
                builder.append(source.substring(matcher.end()));
                return true;
            }
        }

        return false;
    }

    /**
     * A null array means nothing is excluded.
     */
    public static boolean isInRanges(int position, int[][] ranges) {
        if (ranges == null) {
            return false;
        }

        for (int[] range : ranges) {
            // Both bounds are inclusive: with range {5, 9}, positions 5 and 9 are inside and 10 is
            // not.
            if (position >= range[0] && position <= range[1]) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns {start, end} pairs, where start is the index of an opening marker and end is the
     * index where the next closing marker begins. An empty array means no markers were found.
     */
    public static int[][] findRanges(String input) {
        ArrayList<int[]> ranges = new ArrayList<>();
        int current = 0;
        int charCount = input.length();

        while (current < charCount) {
            int start = input.indexOf(StringDecoder.decode("", ""), current);
            if (start >= 0) {
                // The closing marker is searched for from the opening marker's own index.
                int end = input.indexOf(StringDecoder.decode("", ""), start);
                if (end >= 0) {
                    ranges.add(new int[] { start, end });
                    // With start 4 and end 10, the range {4, 10} is recorded and scanning resumes
                    // at 13.
                    current = end + 2 + 1;
                } else {
                    // An unclosed opening marker excludes everything from it to the end of the
                    // input, and scanning stops.
                    ranges.add(new int[] { start, charCount });
                    current = charCount;
                }
            } else {
                current = charCount;
            }
        }

        return ranges.toArray(new int[0][2]);
    }

}
