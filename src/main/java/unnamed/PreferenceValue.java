/*
 * Lazily cached preference value stored under a fixed key. getValue loads it on first use by
 * blocking on the SharedPreferences future, and setValue updates the cache and then writes it
 * through an editor. Subclasses override readValue, writeValue and getDefaultValue for non-string
 * types. Reads and writes lock on the future object, so they are serialized per preferences
 * instance.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class PreferenceValue<T> {
    public final Future<SharedPreferences> preferencesFuture;
    public final String key;
    /**
     * A null value means not loaded yet, so getValue reloads whenever it is null.
     */
    public T value;

    public PreferenceValue(Future<SharedPreferences> sharedPreferencesFuture, String key) {
        this.preferencesFuture = sharedPreferencesFuture;
        this.key = key;
    }

    public T getDefaultValue() {
        return null;
    }

    public void writeValue(SharedPreferences.Editor editor, T t) {
        // The base class casts to String, so a subclass with any other T must override this or get
        // a ClassCastException.
        editor.putString(this.key, (String) t);
        editor.apply();
    }

    public void readValue(SharedPreferences prefs) {
        String stringValue = prefs.getString(this.key, null);
        // A missing key writes the default back through setValue. The base default is null, so
        // value stays null and every later getValue reads from storage again.
        if (stringValue == null) {
            setValue(getDefaultValue());
        } else {
            this.value = (T) stringValue;
        }
    }

    public void setValue(T t) {
        this.value = t;
        // readValue can call setValue while getValue already holds this lock; Java monitors are
        // reentrant, so this does not deadlock.
        synchronized (this.preferencesFuture) {
            SharedPreferences.Editor editor = openEditor();
            // If the preferences could not be obtained, the cache still changes but nothing is
            // written.
            if (editor != null) {
                writeValue(editor, this.value);
            }
        }
    }

    public T getValue() {
        SharedPreferences preferences;
        if (this.value == null) {
            synchronized (this.preferencesFuture) {
                preferences = null;
                try {
                    // Blocks until the preferences are available. On interruption or failure it
                    // prints the trace and returns the current cached value, possibly null.
                    preferences = this.preferencesFuture.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
                if (preferences != null) {
                    readValue(preferences);
                }
            }
        }
        return this.value;
    }

    /**
     * Returns null when the future fails, which makes setValue skip the write.
     */
    public final SharedPreferences.Editor openEditor() {
        SharedPreferences preferencesInstance = null;
        try {
            preferencesInstance = this.preferencesFuture.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        if (preferencesInstance != null) {
            return preferencesInstance.edit();
        }
        return null;
    }
}
