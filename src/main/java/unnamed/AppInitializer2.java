/*
 * Runs app setup: the logging setup on every call, and the SDK, config, JSON helper and context
 * holder setup only on the first call.
 */
package unnamed;

import android.content.Context;

public class AppInitializer2 {
    public boolean initialized = false;

    public void setInitialized(boolean z) {
        this.initialized = z;
    }

    public final void initLogging(Context context) {
        ContextUtil.init(context, StringDecoder.decode("", ""));
    }

    public void initialize(Context context) {
        initLogging(context);
        if (isInitialized()) {
            return;
        }
        // The flag is set before the setup calls, so if one of them throws, later calls still skip
        // setup.
        setInitialized(true);
        SdkBootstrap.getInstance().init(context);
        ConfigBootstrap.getInstance().init(context);
        JsonUtils3.init(context);
        AppContextHolder.getInstance().setContext(context);
    }

    public boolean isInitialized() {
        return this.initialized;
    }
}
