/*
 * Reads one JSON object into a NamedValue that holds a name and a dp-scaled animatable float. It
 * returns null when the object's hidden flag is true.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public class ValueParser2 {
  /**
   * The order of these keys fixes the switch cases: index 0 is the name, 1 the float value and 2
   * the hidden flag.
   */
  public static final JsonReader.Options NAMES = JsonReader.Options.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  @Nullable
  public static NamedValue parse(
      JsonReader reader, AnimationComposition composition) throws IOException {
    String name = null;
    AnimatableFloatValue value = null;

    boolean hidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          value = AnimatableValueParser.parseFloat(reader, composition, /* isDp= */ true);
          break;
        case 2:
          hidden = reader.nextBoolean();
          break;
        default:
          // Unknown keys are skipped; a missing key leaves name or value null.
          reader.skipValue();
      }
    }
    if (hidden) {
      return null;
    }
    return new NamedValue(name, value);
  }
}
