/*
 * Reads one stroke object from a JSON stream into a ShapeStroke. Each key is matched by index
 * against the six NAMES options. Three keys hold animatable values (color, width, offset), one
 * holds a name string, one a line cap id and one a hidden flag; any other key is skipped. Fields
 * absent from the JSON stay null, and hidden stays false.
 */
package unnamed;

import java.io.IOException;

public class ShapeStrokeParser {
    /**
     * The order of these entries fixes the case numbers in parse, so reordering one requires
     * reordering the other.
     */
    public static final JsonReader.Options NAMES
            = JsonReader.Options.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""),
            StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    public static ShapeStroke parse(JsonReader reader, ParseContext context)
            throws IOException {
        String name = null;
        ShapeStroke.LineCapType capType = null;
        AnimatableValue width = null;
        AnimatableValue offset = null;
        AnimatableValue color = null;
        boolean hidden = false;

        // Reads name and value pairs until hasNext is false. It does not open or close the object,
        // so the caller must position the reader inside it.
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    color = AnimatableValueParser.parseValue(reader, context, false);
                    break;
                case 1:
                    width = AnimatableValueParser.parseValue(reader, context, false);
                    break;
                case 2:
                    offset = AnimatableValueParser.parseValue(reader, context, false);
                    break;
                case 3:
                    name = reader.nextString();
                    break;
                case 4:
                    // The integer read from the JSON is turned into a cap type through
                    // LineCapType.forId.
                    capType = ShapeStroke.LineCapType.forId(reader.nextInt());
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    // An unmatched key must have its value skipped, or the next selectName would
                    // read that value as a name.
                    reader.skipValue();
            }
        }

        return new ShapeStroke(name, capType, color, width, offset, hidden);
    }
}
