/*
 * Static wrapper over one private SharedPreferences file. init opens the file and keeps one
 * editor; the put methods write through that editor and apply, and the get methods fall back to
 * the default when a stored value has another type. init must run before any other call, because
 * every other method uses the static fields it sets.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {

    public static SharedPreferences prefs;
    /**
     * One editor is reused by every put, and each put applies at once, so writes are not batched.
     */
    public static SharedPreferences.Editor prefsEditor;

    public static void init(Context ctx) {
        prefs = ctx.getSharedPreferences(
                StringDecoder.decode("", ""),
                Context.MODE_PRIVATE
        );
        prefsEditor = prefs.edit();
    }

    /**
     * apply queues the disk write and returns without reporting failure.
     */
    public static void putInt(String key, int value) {
        prefsEditor.putInt(key, value);
        prefsEditor.apply();
    }

    /**
     * Also returns def when the key is absent.
     */
    public static int getInt(String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException e) {
            // the key holds a value of another type
            return def;
        }
    }

    public static void putString(String key, String value) {
        prefsEditor.putString(key, value);
        prefsEditor.apply();
    }

    public static String getString(String key, String def) {
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            // the key holds a value of another type
            return def;
        }
    }

    public static void putBoolean(String key, boolean value) {
        prefsEditor.putBoolean(key, value);
        prefsEditor.apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        try {
            return prefs.getBoolean(key, def);
        } catch (ClassCastException e) {
            // the key holds a value of another type
            return def;
        }
    }
}
