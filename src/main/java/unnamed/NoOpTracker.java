/*
 * Every method ignores its arguments and does nothing, and getStatusCode always returns -1.
 */
package unnamed;

public final class NoOpTracker {
    public static void reset() {
    }

    public static void logEvent(String name) {
    }

    public static void setCount(String name, int count) {
    }

    public static void setNamedProperty(String name, Object first, Object second, Object third) {
    }

    public static void setProperty(String name, Object first, Object second) {
    }

    public static int getStatusCode(String name) {
        return -1;
    }
}
