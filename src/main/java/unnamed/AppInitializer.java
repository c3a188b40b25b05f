/*
 * Runs one-time startup registration against an Android Context: init always passes the context to
 * a not-null check, then, only while the initialized flag is false, registers a fixed sequence of
 * device, window, lifecycle and info helpers.
 */
package unnamed;

import android.content.Context;

public class AppInitializer {

    public boolean initialized;

    public void init(Context context) {
        setupBase(context);
        // The flag is set before any registration runs, so if one step throws, later calls still
        // skip every step.
        if (!isInitialized()) {
            setInitialized(true);
            AudioVolumeMonitor.getInstance().register(context);
            WindowFocusHelper.getInstance().attach(context);
            DeviceTypeDetector.init(context);
            ScreenUtils2.init(context);
            ActivityTracker.init(context);
            LifecycleRegistry.getInstance().register(context);
            DeviceInfoProvider.getInstance().init(context);
        }
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public final void setupBase(Context context) {
        ValidationUtils.checkNotNull(
                context,
                StringDecoder.decode("", ""));
    }

    public boolean isInitialized() {
        return initialized;
    }
}
