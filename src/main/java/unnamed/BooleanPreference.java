/*
 * Boolean preference stored under a decoded key, read into the inherited value field and written
 * through an editor.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class BooleanPreference extends PreferenceValue<Boolean> {

    public BooleanPreference(Future<SharedPreferences> preferences) {
        super(preferences, StringDecoder.decode("", ""));
    }

    @Override
    public void readValue(SharedPreferences preferences) {
        // A missing key reads as false.
        value = preferences.getBoolean(key, false);
    }

    @Override
    public void write(SharedPreferences.Editor editor, Boolean value) {
        editor.putBoolean(key, value);
        // apply queues the write asynchronously instead of blocking as commit would.
        editor.apply();
    }
}
