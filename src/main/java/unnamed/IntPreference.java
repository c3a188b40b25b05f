/*
 * PreferenceValue for int values. readValue loads the int stored under the key given to the
 * superclass into value, using defaultValue when none is stored. writeValue stores it and commits
 * asynchronously with apply.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * Deals with saving and getting int values in {@link SharedPreferences}.
 */
public class IntPreference extends PreferenceValue<Integer> {

	public final int defaultValue;

	public IntPreference(Future<SharedPreferences> preferences, int defaultValue) {
		super(preferences, StringDecoder.decode("",""));
		this.defaultValue = defaultValue;
	}

	@Override
	public void readValue(SharedPreferences prefs) {
		 value = prefs.getInt(key, defaultValue);
	}

	@Override
	public void writeValue(SharedPreferences.Editor editor, Integer value) {
	    // putInt unboxes value, so a null Integer throws NullPointerException.
	    editor.putInt(key, value);
	    editor.apply();
	}
}
