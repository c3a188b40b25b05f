/*
 * One-time startup of shared singletons: init first checks the context, and on the first call
 * registers it with SdkRegistry, AppForegroundTracker, DeviceJsonUtils2 and AppContextHolder, in
 * that order.
 */
package unnamed;

import android.content.Context;

public class InitHelper {
  public boolean initialized;

  public boolean isInitialized() {
    return initialized;
  }

  public void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }

  public void init(Context context) {
    logStartup(context);
    if (!isInitialized()) {
      // The flag is set before any registration runs, so a later call skips all four steps even if
      // one of them threw.
      setInitialized(true);
      SdkRegistry.getInstance().register(context);
      AppForegroundTracker.getInstance().register(context);
      DeviceJsonUtils2.init(context);
      AppContextHolder.getInstance().setContext(context);
    }
  }

  /**
   * Passes the context to Assertions.checkNotNull on every init call, including calls made after
   * initialization.
   */
  public final void logStartup(Context context) {
    Assertions.checkNotNull(context, StringDecoder.decode("", ""));
  }
}
