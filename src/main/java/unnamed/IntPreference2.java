/*
 * Integer preference bound to a fixed key; it reads with defaultValue as the fallback and writes
 * back through SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class IntPreference2 extends DataStore<Integer> {

    public final int defaultValue;

    public IntPreference2(Future<SharedPreferences> preferencesFuture, int defaultValue) {
        super(preferencesFuture, StringDecoder.a("", ""));
        this.defaultValue = defaultValue;
    }

    @Override
    public void readValue(SharedPreferences preferences) {
        value = preferences.getInt(key, defaultValue);
    }

    @Override
    public void writeValue(SharedPreferences.Editor editor, Integer value) {
        editor.putInt(key, value);
        // apply updates the in-memory preferences at once and writes to disk asynchronously,
        // without reporting failure.
        editor.apply();
    }
}
