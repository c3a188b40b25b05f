/*
 * A long-valued preference kept in a SharedPreferences future. It reads with a default of zero and
 * writes through putLong followed by apply.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class LongPreferenceValue extends PreferenceValue<Long> {
    public LongPreferenceValue(Future<SharedPreferences> preferences) {
        super(preferences, StringDecoder.decode("", ""));
    }

    @Override
    public void readValue(SharedPreferences preferences) {
        // A missing key reads as 0, so absence and a stored zero look alike. Unlike the string
        // base, this never falls back to setValue.
        this.value = Long.valueOf(preferences.getLong(this.key, 0L));
    }

    @Override
    public Long getDefaultValue() {
        return 0L;
    }

    @Override
    public void writeValue(SharedPreferences.Editor editor, Long value) {
        // value must be non-null, because unboxing a null Long here throws NullPointerException.
        editor.putLong(this.key, value);
        // apply commits to memory at once and writes to disk in the background.
        editor.apply();
    }
}
