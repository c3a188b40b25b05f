/*
 * Keeps SDK start-up state in RuntimeFlags: init reads the tracking setting once from the
 * registered provider through the application context and then marks the SDK initialized, and both
 * readers throw a RuntimeException until init has run, so init must be called first.
 */
package unnamed;

import android.content.Context;

/**
 * 初始化并读取运行时标记
 */
public class AdsInitializer {

    public static void init(Context context) {
        // 获取当前的追踪状态
        RuntimeFlags.enableTracking = ServiceRegistry.ServiceProvider.provider
                .isTrackingEnabled(context.getApplicationContext());
        // 标记已初始化
        RuntimeFlags.enableLogs = true;
    }

    /**
     * 返回追踪状态, 未初始化时抛出异常
     */
    public static boolean isReady() {
        // enableLogs serves as the initialized marker, set only at the end of init.
        if (!RuntimeFlags.enableLogs) {
            throw new RuntimeException(StringDecoder.decrypt("", ""));
        }

        return RuntimeFlags.enableTracking;
    }

    /**
     * 获取当前配置的值, 未初始化时抛出异常
     */
    public static String getConfigValue(Context context) {
        if (!RuntimeFlags.enableLogs) {
            throw new RuntimeException(StringDecoder.decrypt("", ""));
        }
        return ServiceRegistry.ServiceProvider.provider
                .getValue(context.getApplicationContext(),StringDecoder.decrypt("", ""));
    }

}
