package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public static void init(Context ctx) {
        prefs = ctx.getSharedPreferences(
                StringDecoder.decode("", ""),
                Context.MODE_PRIVATE
        );
        prefsEditor = prefs.edit();
    }

    public static void putInt(String key, int value) {
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    public static int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public static void putString(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    public static String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }
}
