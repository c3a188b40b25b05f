/*
 * Inserts a marker into text at the first place, outside protected spans, where one of several
 * case-insensitive patterns matches. findProtectedRanges first finds the spans that run from a
 * left delimiter to a right delimiter. escapeText then tries the pattern levels in a fixed order,
 * with each level's group pattern before its plain pattern and a fallback last, stopping at the
 * first success. If nothing matches outside the spans, the marker is prepended. All patterns and
 * delimiters are decoded strings.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextEscaper {
    public static final Pattern primaryPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern primaryGroupPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern secondaryPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern secondaryGroupPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern tertiaryPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern tertiaryGroupPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    public static final Pattern fallbackPattern = Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);

    /**
     * Each range is {index of the left delimiter, index where the right delimiter starts}, and
     * both ends count as protected. An unclosed left delimiter protects up to the string length
     * and ends the scan. After a closed range, the scan resumes 3 characters past the right
     * delimiter's start.
     */
    public static int[][] findProtectedRanges(String str) {
        ArrayList<int[]> rangesList = new ArrayList<>();
        int len = str.length();
        int pos = 0;
        String LEFT_MARKER = StringDecoder.decode("", "");
        String RIGHT_MARKER = StringDecoder.decode("", "");
        while (pos < len) {
            int start = str.indexOf(LEFT_MARKER, pos);
            if (start < 0) {
                break;
            }
            int end = str.indexOf(RIGHT_MARKER, start);
            int[] range;
            if (end >= 0) {
                range = new int[]{start, end};
                pos = end + 3;
            } else {
                range = new int[]{start, len};
                pos = len;
            }
            rangesList.add(range);
        }
        // Array.newInstance(int.class, 0, 2) gives an empty int[][] that toArray uses only for its
        // type.
        return rangesList.toArray((int[][]) Array.newInstance(int.class, 0, 2));
    }

    /**
     * A null range array means nothing is protected. For example, with range {5, 20}, positions 5
     * and 20 are protected and position 21 is not.
     */
    public static boolean isInProtectedRange(int pos, int[][] ranges) {
        if (ranges != null) {
            for (int[] range : ranges) {
                if (pos >= range[0] && pos <= range[1]) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the match start is tested, so a match that begins before a range but runs into it still
     * counts. The marker goes right after the match end. The builder is written to only when this
     * returns true, which lets escapeText reuse one builder across failed attempts.
     */
    public static boolean replaceFirstOutside(String str, StringBuilder sb, Pattern pattern, String marker, int[][] protectedRanges) {
        Matcher matcher = pattern.matcher(str);
        int offset = 0;
        while (matcher.find(offset)) {
            int pos = matcher.start();
            offset = matcher.end();
            if (!isInProtectedRange(pos, protectedRanges)) {
                sb.append(str.substring(0, matcher.end()));
                sb.append(marker);
                sb.append(str.substring(matcher.end()));
                return true;
            }
        }
        return false;
    }

    /**
     * On the first unprotected match, the last two matched characters are replaced by: left
     * delimiter, marker, right delimiter, group 1, left delimiter. The rest of the text follows
     * unchanged. The pattern must define group 1, and, as with the plain version, nothing is
     * appended on false.
     */
    public static boolean replaceFirstOutsideWithGroup(String str, StringBuilder sb, Pattern pattern, String marker, int[][] protectedRanges) {
        String LEFT_MARKER = StringDecoder.decode("", "");
        String RIGHT_MARKER = StringDecoder.decode("", "");
        Matcher matcher = pattern.matcher(str);
        int offset = 0;
        while (matcher.find(offset)) {
            int pos = matcher.start();
            offset = matcher.end();
            if (!isInProtectedRange(pos, protectedRanges)) {
                sb.append(str.substring(0, matcher.end() - 2));
                sb.append(LEFT_MARKER);
                sb.append(marker);
                sb.append(RIGHT_MARKER);
                sb.append(matcher.group(1));
                sb.append(LEFT_MARKER);
                sb.append(str.substring(matcher.end()));
                return true;
            }
        }
        return false;
    }

    /**
     * payload must not be empty, and marker must be non-null because its length sets the builder's
     * capacity.
     */
    public static String escapeText(String payload, String marker) {
        CommonUtil.checkNotEmpty(payload, StringDecoder.decode("", ""));
        int[][] protectedRanges = findProtectedRanges(payload);
        int estimatedLength = payload.length() + marker.length() + 16;
        final StringBuilder sb = new StringBuilder(estimatedLength);
        // The group form is tried before the plain form at each level, so a group match always
        // wins over a plain match at the same level.
        if (replaceFirstOutsideWithGroup(payload, sb, primaryGroupPattern, marker, protectedRanges)) {
            return sb.toString();
        }
        if (replaceFirstOutside(payload, sb, primaryPattern, marker, protectedRanges)) {
            return sb.toString();
        }
        if (replaceFirstOutsideWithGroup(payload, sb, secondaryGroupPattern, marker, protectedRanges)) {
            return sb.toString();
        }
        if (replaceFirstOutside(payload, sb, secondaryPattern, marker, protectedRanges)) {
            return sb.toString();
        }
        if (replaceFirstOutsideWithGroup(payload, sb, tertiaryGroupPattern, marker, protectedRanges)) {
            return sb.toString();
        }
        if (replaceFirstOutside(payload, sb, tertiaryPattern, marker, protectedRanges)) {
            return sb.toString();
        }
        if (replaceFirstOutside(payload, sb, fallbackPattern, marker, protectedRanges)) {
            return sb.toString();
        }
        // no pattern matched outside a protected range: prepend the marker
        return marker + payload;
    }

    /**
     * The text that gets escaped is paymentToken. payload only becomes the marker, wrapped between
     * two decoded strings.
     */
    public static String wrapAndEscape(String payload, String paymentToken) {
        return escapeText(paymentToken, StringDecoder.decode("", "") + payload + StringDecoder.decode("", ""));
    }
}
