/*
 * Its constructor accepts the context, reporter, settings, device profile and callback but stores
 * none of them.
 */
package unnamed;

import android.content.Context;

public final class ImageLoadComponents {
  public ImageLoadComponents(
      Context context,
      ReportUploader2 performanceReporter,
      SettingsManager persistentConfig,
      DeviceProfile deviceProfile,
      InitCallback.ResponseCallback responseHandler) {}
}
