/*
 * Keeps a static list of registered modules and runs a one-time startup: it checks its inputs,
 * switches to the application context, sets up shared stores and managers, checks a block list,
 * then initializes each permitted module in registration order. Only the first call that passes
 * the null checks does any work.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理SDK模块的注册与初始化
 */
public final class SdkInitializer {

    public static CacheDatabase configStore;
    public static List<ConfigItem> modules = new ArrayList<>();
    public static EventRateLimiter moduleRegistry;
    public static boolean initStarted;
    public static boolean debug;

    public static void register(ConfigItem module) {
        // contains uses equals, so registering an equal module twice keeps one entry; modules
        // registered after initialize has looped are not initialized.
        if (!SdkInitializer.modules.contains(module)) {
            SdkInitializer.modules.add(module);
        }
    }

    /**
     * 同步初始化所有注册的SDK模块
     * 执行完整初始化流程包括环境校验、配置加载、模块注册等
     * 线程安全：通过synchronized确保单次初始化
     *
     * @param context     调用上下文（进行应用级初始化）
     * @param appId       应用唯一标识（必需参数）
     * @param testMode    是否启用调试模式
     * @param initHandler 初始化回调处理器
     */
    public static synchronized void initialize(Context context, String appId, final boolean testMode, final InitCallback initHandler) {
        // 只允许初始化一次
        if (initStarted) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            return;
        }

        // Validate application context
        if (context == null) {
            // Rejections for a null context or a null appId return before initStarted is set, so a
            // later call can still succeed.
            Log.w(AppLog.tag, StringDecoder.decode("", ""));
            return;
        }

        // Validate app id
        if (appId == null) {
            Log.e(AppLog.tag, StringDecoder.decode("", ""));
            return;
        }

        //日志控制
        initStarted = true;
        if (testMode) {
            SdkInitializer.debug = true;
            AppLog.enabled = true;
            AppLog.warnMessage(StringDecoder.decode("", ""));
            AppLog.errorMessage(StringDecoder.decode("", ""));
            AppLog.warnMessage(StringDecoder.decode("", ""));
            AppLog.warnMessage(StringDecoder.decode("", ""));
            AppLog.warnMessage(StringDecoder.decode("", ""));
            AppLog.warnMessage(StringDecoder.decode("", ""));
            AppLog.errorMessage(StringDecoder.decode("", ""));
            AppLog.infoAlt(StringDecoder.decode("", ""));
        }
        // Later setup receives the application context when one is available, and otherwise the
        // caller's own context.
        Context aftContext = context.getApplicationContext();
        if (aftContext != null) {
            Context c = aftContext;
            context = c;
        }

        ProviderInit.init(context);

        AppConfig config = AppConfig.load(context);
        // These stores and managers are set up before the block-list check, so they exist even
        // when startup stops there.
        configStore = CacheDatabase.getOrCreate(context, modules);

        SessionManager2.getOrCreate(context);

        ConfigManager.getInstance(context, modules);
        moduleRegistry = EventRateLimiter.getInstance(context);

        // 配置中屏蔽时不再继续
        if (SdkInitializer.isBlocked(config)) return;

        AppLog.info("" + StringDecoder.decode("", ""));
        AppLog.infoAlt(StringDecoder.decode("", ""));
        // The appId is stored on the loaded config only after the block check passes.
        config.setAppKey(appId);
        AppLog.info(StringDecoder.decode("", ""), appId);
        SessionManager3.init(context, initHandler);

        // 逐个初始化允许启动的模块
        moduleRegistry.getCount();
        for (int i = 0; i < modules.size(); i++) {
            try {
                // Each module starts only if moduleRegistry grants its moduleType; a Throwable
                // from one module is caught so that the rest still run.
                if (moduleRegistry.tryAcquire(modules.get(i).moduleType)) {
                    // 初始化该模块
                    modules.get(i).initModule(context, testMode, initHandler);
                }
            } catch (Throwable t) {
                // The stack trace is printed only when AppLog.warn returns false.
                if (!AppLog.warn(t))
                    t.printStackTrace();
            }
        }

        AppLog.info(StringDecoder.decode("", ""));
        AppLog.infoAlt(StringDecoder.decode("", ""));
    }

    public static boolean isBlocked(AppConfig config) {
        // Blocked only when the config has a filter list containing the decoded name; a null list
        // never blocks.
        List<String> filterList = config.filterList;
        String className = StringDecoder.decode("", "");
        if (filterList != null && filterList.contains(className)) {
            return true;
        }
        return false;
    }
}
