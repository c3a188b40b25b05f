/*
 * Reads a JSON object into ItemProperties. The outer object has one recognised name, and
 * parseSubItems parses its value. The inner object maps four names, in SUB_FIELDS order, to two
 * AnimatableValue and two AnimatableFloatValue fields. Names not in the options fall to the
 * default branch, so unknown fields are passed over.
 */
package unnamed;

import java.io.IOException;

public class ItemParser {
  public static final JsonReader.Options ITEM_FIELDS = JsonReader.Options.a(StringDecoder.decode("", ""));
  public static final JsonReader.Options SUB_FIELDS = JsonReader.Options.a(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static ItemProperties parseItems(JsonReader reader, AnimationComposition composition)
      throws IOException {
    ItemProperties data = null;

    reader.c();
    while (reader.h()) {
      switch (reader.r(ITEM_FIELDS)) {
        case 0:
          data = parseSubItems(reader, composition);
          break;
        default:
          reader.s();
          reader.t();
      }
    }
    reader.g();

    // If the recognised outer name never appears, the result has all four fields null instead of
    // being null itself.
    if (data == null) {
      // nothing was read: return an empty instance
      return new ItemProperties(null, null, null, null);
    }
    return data;
  }

  public static ItemProperties parseSubItems(JsonReader reader,
      AnimationComposition composition) throws IOException {
    AnimatableValue firstValue = null;
    AnimatableValue secondValue = null;
    AnimatableFloatValue firstFloatValue = null;
    AnimatableFloatValue secondFloatValue = null;

    reader.c();
    while (reader.h()) {
      // The returned index follows SUB_FIELDS order: 0 and 1 are read with c(), 2 and 3 with e().
      // A repeated name overwrites the earlier value, so the last one wins.
      switch (reader.r(SUB_FIELDS)) {
        case 0:
          firstValue = AnimatableValueParser.c(reader, composition);
          break;
        case 1:
          secondValue = AnimatableValueParser.c(reader, composition);
          break;
        case 2:
          firstFloatValue = AnimatableValueParser.e(reader, composition);
          break;
        case 3:
          secondFloatValue = AnimatableValueParser.e(reader, composition);
          break;
        default:
          reader.s();
          reader.t();
      }
    }
    reader.g();
    return new ItemProperties(firstValue, secondValue, firstFloatValue, secondFloatValue);
  }
}
