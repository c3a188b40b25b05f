/*
 * Startup that builds SDK components from the Config singleton and then queues, through
 * TaskExecutor, reflective writes of decoded string values into static fields of other classes.
 * initialize must run after Config exists, because it returns without doing anything when
 * Config.getInstance() is null. sClient holds the one component instance that initialize keeps.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Field;

public final class SdkBootstrap {
  /**
   * Set by initialize; stays null until initialize runs with a Config present.
   */
  public static ImageLoadComponents sClient;

  public static void injectReflectively() {
    // The result is discarded; this call happens before either reflective write.
    DeviceProfile.peekInstance();
    try {
      // Each of the two blocks loads a class by a decoded name and assigns a decoded string to one
      // of its fields; set(null, ...) succeeds only for a static field.
      Class<?> targetClass = Class.forName(StringDecoder.decode("", ""));
      String value = StringDecoder.decode("", "");
      String fieldName = StringDecoder.decode("", "");
      try {
        Field targetField = targetClass.getDeclaredField(fieldName);
        targetField.setAccessible(true);
        targetField.set(null, value);
      } catch (Exception e) {
        // A missing or inaccessible field is ignored.
      }
    } catch (Throwable tr) {
      // Reached when the class cannot be loaded or decoding throws; the second block still runs
      // afterwards.
      InternalLog.log(StringDecoder.decode("", ""));
    }
    try {
      Class<?> targetClass = Class.forName(StringDecoder.decode("", ""));
      String value = StringDecoder.decode("", "");
      String fieldName = StringDecoder.decode("", "");
      try {
        Field targetField = targetClass.getDeclaredField(fieldName);
        targetField.setAccessible(true);
        targetField.set(null, value);
      } catch (Exception e) {
        // A missing or inaccessible field is ignored.
      }
    } catch (Throwable tr) {
      InternalLog.log(StringDecoder.decode("", ""));
    }
  }

  public static void logIfEnabled(SessionConfig sessionParams) {
      if (sClient != null) {
        boolean enabled = sessionParams.reportEnabled;
      }
  }

  public static void initialize(final Context context) {
    Config config = Config.getInstance();
    if (config == null) {
      return;
    }
    // The BannerComponents and ComponentBundle instances are not stored, and only
    // ImageLoadComponents is kept, in sClient. All three receive the same context, settings,
    // manager, device profile and extras.
    new BannerComponents(
        context,
        config.settings,
        SettingsManager.getInstance(),
        DeviceProfile.peekInstance(),
        config.extras);

    sClient = new ImageLoadComponents(
        context,
        config.settings,
        SettingsManager.getInstance(),
        DeviceProfile.peekInstance(),
        config.extras);

    new ComponentBundle(
        context,
        config.settings,
        SettingsManager.getInstance(),
        DeviceProfile.peekInstance(),
        config.extras);

    // The reflective writes are queued through TaskExecutor after the components are built rather
    // than run inline.
    TaskExecutor.getInstance().execute(new Runnable() {
      @Override
      public void run() {
        injectReflectively();
      }
    });
  }
}
