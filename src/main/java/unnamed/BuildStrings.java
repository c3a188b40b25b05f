/*
 * Computes the constant combined once, when the class loads, by decoding a value and key pair that
 * a runtime string comparison picks.
 */
package unnamed;

public class BuildStrings {
  public static final String combined;

  static {
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    String firstValue;
    String firstKey;
    // The lookup arguments depend on a runtime comparison.
    if (StringDecoder.decode("", "").equals(StringDecoder.decode("", ""))) {
      firstValue = "";
      firstKey = "";
    } else {
      firstValue = "";
      firstKey = "";
    }
    StringDecoder.decode(firstValue, firstKey);
    String value;
    String key;
    if (StringDecoder.decode("", "").equals(StringDecoder.decode("", ""))) {
      value = "";
      key = "";
    } else {
      value = "";
      key = "";
    }
    // Only this final decode result is kept; the results of the earlier decode calls are
    // discarded.
    combined = StringDecoder.decode(value, key);
  }

}
