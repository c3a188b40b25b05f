/*
 * Passes the two strings, in order, to TextEscaper.wrapAndEscape and returns its result.
 */
package unnamed;

public final class StringHelper {
   public static String concat(String first, String second) {
      return TextEscaper.wrapAndEscape(
              first,
              second
      );
   }
}
