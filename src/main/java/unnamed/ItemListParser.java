/*
 * Reads a JSON array of item objects and returns the ItemGroup built from the last qualifying
 * item, or null when none qualifies.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public class ItemListParser {
  public static final JsonReader.JsonName NAME_KEYS = JsonReader.JsonName.of(StringDecoder.decode("", ""));
  public static final JsonReader.JsonName ITEM_KEYS = JsonReader.JsonName.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  @Nullable
  public static ItemGroup parseItem(JsonReader reader, AnimationComposition composition) throws IOException {
    ItemGroup t = null;
    boolean parsedLh = false;

    reader.beginObject();
    while (reader.hasNext()) {
      // An item qualifies only if the first ITEM_KEYS name holds 0 before the second name appears;
      // with the order reversed the value is skipped and null is returned.
      switch (reader.selectName(ITEM_KEYS)) {
        case 0:
          int lhVal = reader.nextInt();
          if (lhVal == 0) {
            parsedLh = true;
          } else {
            parsedLh = false;
          }
          continue;
        case 1:
          if (parsedLh) {
            t = new ItemGroup(AnimatableValueParser.parseValues(reader, composition));
          } else {
            reader.skipValue();
          }
          continue;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();

    return t;
  }

  /**
   * Expects the reader to be inside an object already, since it neither begins nor ends one; only
   * the NAME_KEYS name is read, as an array, and later non-null items replace earlier ones.
   */
  @Nullable
  public static ItemGroup parseItems(JsonReader reader, AnimationComposition composition) throws IOException {
    ItemGroup t = null;

    while (reader.hasNext()) {
      switch (reader.selectName(NAME_KEYS)) {
        case 0:
          reader.beginArray();
          while (reader.hasNext()) {
            ItemGroup item = parseItem(reader, composition);
            if (item != null) {
              t = item;
            }
          }
          reader.endArray();
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    return t;
  }
}
