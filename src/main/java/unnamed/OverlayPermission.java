/*
 * Reports whether the app may draw overlays via Settings.canDrawOverlays, which needs API 23 or
 * later.
 */
package unnamed;

import android.provider.Settings;

import androidx.annotation.RequiresApi;

public final class OverlayPermission {
   @RequiresApi(
      api = 23
   )
   public static boolean canDrawOverlays() {
      return Settings.canDrawOverlays(com.blankj.utilcode.util.g.a());
   }
}
