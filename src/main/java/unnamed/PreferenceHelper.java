/*
 * Reads and writes boolean settings in one private SharedPreferences file, opened on first use and
 * cached statically for all callers.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
  public static SharedPreferences preferences;

  public static SharedPreferences getPreferences(Context context) {
    if (preferences == null) {
      preferences = context.getSharedPreferences(StringDecoder.a("", ""), Context.MODE_PRIVATE);
    }
    return preferences;
  }

  public static boolean getBoolean(Context context, String key, boolean defaultValue) {
    return getPreferences(context).getBoolean(key, defaultValue);
  }

  public static void putBoolean(Context context, String key, boolean value) {
    // apply() writes asynchronously, returning before the value reaches disk.
    getPreferences(context).edit().putBoolean(key, value).apply();
  }
}
