package unnamed;

import android.content.Context;

public class SdkHelper {

	public static void init(Context context) {
		SdkState.enabled = ConfigProvider.Holder.instance.isEnabled(context.getApplicationContext());
		SdkState.initialized = true;
	}

	/**
	 * @return Whether the SDK is enabled or not. Throws a {@link RuntimeException} if the SdkHelper
	 * has not been initiated.
	 */
	public static boolean isEnabled() {
		if (!SdkState.initialized) {
			throw new RuntimeException(StringDecoder.decode("", ""));
		}
		return SdkState.enabled;
	}

	public static String getId(Context context) {
		if (!SdkState.initialized) {
			throw new RuntimeException(StringDecoder.decode("", ""));
		}
		return ConfigProvider.Holder.instance.getString(context.getApplicationContext(), StringDecoder.decode("", ""));
	}
}
