/*
 * Passes both strings unchanged to Linkifier.wrapLink and returns its result.
 */
package unnamed;

public final class TextHelper2 {

    public static String combine(String prefix, String shownSuffix) {
        return Linkifier.wrapLink(prefix, shownSuffix);
    }
}
