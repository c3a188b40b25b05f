/*
 * Holds three static references shared across the process, and reset sets all three back to null
 * at once.
 */
package unnamed;

public final class SharedState {
    public static Composition jsonFactory;
    public static ImageCache mediaCache;
    public static EventCallback pathCache;

    static {
        StringDecoder.decode("", "");
    }

    public static void reset() {
        jsonFactory = null;
        mediaCache = null;
        pathCache = null;
    }
}
