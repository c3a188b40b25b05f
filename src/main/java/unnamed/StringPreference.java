/*
 * String preference stored under a fixed key and read from a SharedPreferences future. The default
 * value comes from StringGenerator.generate(16), and saves use apply, which writes asynchronously.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

public class StringPreference extends PreferenceValue<String> {
   public StringPreference(Future<SharedPreferences> preferences) {
      super(preferences, StringDecoder.decode("", ""));
   }

   @Override
   public void readValue(SharedPreferences preferences) {
      // A missing key reads as the empty string here, not as getDefaultValue().
      value = preferences.getString(key, "");
   }

   @Override
   public String getDefaultValue() {
      return StringGenerator.generate(16);
   }

   @Override
   public void save(SharedPreferences.Editor editor, String newValue) {
      editor.putString(key, newValue);
      editor.apply();
   }
}
