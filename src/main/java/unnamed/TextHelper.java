/*
 * Joins a key and a value by delegating entirely to TextSplicer.wrapAndInject.
 */
package unnamed;

public final class TextHelper {
    public static String join(String key, String value) {
        return TextSplicer.wrapAndInject(key, value);
    }
}
