/*
 * Maps the Android UI mode type to a DeviceType, using a UiModeManager that init caches in a
 * static field.
 */
package unnamed;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

public final class DeviceTypeDetector {

	public static UiModeManager uiModeManager;

	/**
	 * Detect the current device type
	 */
	public static DeviceType getDeviceType() {
		// Requires init to have run first with a non-null context, because uiModeManager stays
		// null until then.
		final int type = uiModeManager.getCurrentModeType();

		switch (type) {
			case Configuration.UI_MODE_TYPE_TELEVISION:
				return DeviceType.CTV;
			case Configuration.UI_MODE_TYPE_NORMAL:
				return DeviceType.MOBILE;
			default:
				return DeviceType.OTHER;
		}
	}

	public static void init(Context context) {
		if (context != null) {
			uiModeManager = (UiModeManager) context.getSystemService(StringDecoder.decode("", ""));
		}
	}
}
