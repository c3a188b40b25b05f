/*
 * Reads one JSON object into a CharacterGlyph by matching each key to its position in NAMES.
 * Indexes 0 to 3 fill character, fontFamily, style and width, and any other key has its name and
 * value skipped. Missing keys leave the strings null and the width 0.
 */
package unnamed;

import java.io.IOException;

public class EntryParser {

  /**
   * The order of these names must match the switch cases below, because selectName returns the
   * index of the matched name.
   */
  public static final JsonReader.JsonNames NAMES = JsonReader.JsonNames.of(StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""),
          StringDecoder.decode("", ""));

  public static CharacterGlyph parse(JsonReader reader) throws IOException {
    String character = null;
    String fontFamily = null;
    String style = null;
    double width = 0;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          character = reader.nextString();
          break;
        case 1:
          fontFamily = reader.nextString();
          break;
        case 2:
          style = reader.nextString();
          break;
        case 3:
          width = reader.nextDouble();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    // The double width is narrowed to float here.
    return new CharacterGlyph(character, fontFamily, style, (float) width);
  }
}
