/*
 * Static info and warning hooks that accept a message and discard it.
 */
package unnamed;

/**
 * 日志方法均为空实现
 */
public class DebugLog2 {

    public static void logInfo(String text) {
    }

    public static void logWarning(String text) {
    }
}
