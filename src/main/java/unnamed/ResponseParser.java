/*
 * Parses a rectangle shape from the fields of the current JSON object into a RectangleShape. Keys
 * are matched against five property names: name, position, size, transform and the hidden flag.
 * Unknown keys are skipped, and absent keys leave null or false. No beginObject or endObject is
 * called here, so the caller opens and closes the object.
 */
package unnamed;

import java.io.IOException;

public class ResponseParser {
   public static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of(
           StringDecoder.decode("", ""), StringDecoder.decode("", ""),
           StringDecoder.decode("", ""), StringDecoder.decode("", ""),
           StringDecoder.decode("", "")
   );

   public static RectangleShape parse(JsonReader reader, ParseContext context) throws IOException {
      String name = null;
      AnimatableValue position = null;
      AnimatableValue size = null;
      TransformValue transform = null;
      boolean hidden = false;

      while(reader.hasNext()) {
         // Index 0 is the name, 1 position, 2 size, 3 transform and 4 hidden; any other index is
         // skipped. A repeated key overwrites the earlier value.
         int index = reader.selectName(PROPERTY_NAMES);
         if (index != 0) {
            if (index != 1) {
               if (index != 2) {
                  if (index != 3) {
                     if (index != 4) {
                        reader.skipValue();
                     } else {
                        hidden = reader.nextBoolean();
                     }
                  } else {
                     transform = ShapeTransformParser.parseTransform(reader, context);
                  }
               } else {
                  // Size and position use the same value parser with the same flag.
                  size = AnimatableValueParser.parseValue(reader, context, false);
               }
            } else {
               position = AnimatableValueParser.parseValue(reader, context, false);
            }
         } else {
            name = reader.nextString();
         }
      }

      return new RectangleShape(name, position, size, transform, hidden);
   }
}
