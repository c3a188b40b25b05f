/*
 * Hook points for begin, progress and end events; each body does nothing.
 */
package unnamed;

public class NoOpHooks {
    public static void onBegin(int id) {
        // no-op
    }

    public static void onProgress(int progress) {
        // no-op
    }

    public static void onEnd(int id) {
        // no-op
    }
}
