/*
 * An immutable frame with an optional float, an enabled flag and a mode. forFlag checks the mode
 * and builds a frame with no value, and toJson writes the fields into a new JSONObject.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValueFrame {

  public final Float floatValue;
  public final boolean hasValue;
  public final boolean enabled;
  public final ValueMode mode;

  public ValueFrame(boolean hasValue, Float value, boolean enabled, ValueMode mode) {
    this.hasValue = hasValue;
    floatValue = value;
    this.enabled = enabled;
    this.mode = mode;
  }

  public static ValueFrame forFlag(boolean enabled, ValueMode mode) {
    ValidationUtils.checkNotNull(mode, StringDecoder.decode("", ""));
    return new ValueFrame(false, null, enabled, mode);
  }

  public JSONObject toJson() {
    final JSONObject json = new JSONObject();
    try {
      json.put(StringDecoder.decode("", ""), hasValue);
      // The float is written only when hasValue is true, so frames made by forFlag leave it out.
      if (hasValue) {
        json.put(StringDecoder.decode("", ""), floatValue);
      }
      json.put(StringDecoder.decode("", ""), enabled);
      json.put(StringDecoder.decode("", ""), mode);
    } catch (JSONException e) {
      ReleaseLog.error(StringDecoder.decode("", ""), e);
    }
    return json;
  }

}
