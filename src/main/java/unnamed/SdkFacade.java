/*
 * Static front for one shared AppInitializer2; init always passes on the application context
 * derived from whatever Context the caller supplies.
 */
package unnamed;

import android.content.Context;

public final class SdkFacade {

  public static AppInitializer2 sdk = new AppInitializer2();

  public static void init(Context context) {
    sdk.initialize(context.getApplicationContext());
  }

  public static boolean isInitialized() {
    return sdk.isInitialized();
  }
}
