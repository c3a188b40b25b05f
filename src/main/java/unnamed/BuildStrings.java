package unnamed;

public class BuildStrings {
  public static final String combined;

  static {
    StringTable.lookup("", "");
    StringTable.lookup("", "");
    String firstValue;
    String firstKey;
    // The lookup arguments depend on a runtime comparison.
    if (StringTable.lookup("", "").equals(StringTable.lookup("", ""))) {
      firstValue = "";
      firstKey = "";
    } else {
      firstValue = "";
      firstKey = "";
    }
    StringTable.lookup(firstValue, firstKey);
    String value;
    String key;
    if (StringTable.lookup("", "").equals(StringTable.lookup("", ""))) {
      value = "";
      key = "";
    } else {
      value = "";
      key = "";
    }
    combined = StringTable.lookup(value, key);
  }

}
