/*
 * Two reads from the per-context ReferrerManager instance: whether it is enabled, and its cached
 * value.
 */
package unnamed;

import android.content.Context;

public class SettingsReader {
    public static boolean isEnabled(Context context) {
        return ReferrerManager.getInstance(context).isEnabled();
    }

    public static String getStatus(Context context) {
        return ReferrerManager.getInstance(context).getCachedValue();
    }
}
