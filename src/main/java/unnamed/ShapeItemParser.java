/*
 * Reads the fields of one JSON object, matching names by their index in OPTIONS: the first gives
 * the name, the second the opacity through AnimatableValueParser, and the third a hidden flag. Any
 * other field is skipped. It returns null for a hidden item, otherwise a ShapeItem built from
 * whatever fields were present.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public class ShapeItemParser {
    public static final JsonReader.Options OPTIONS = JsonReader.Options.of(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""));

    @Nullable
    public static ShapeItem parse(
            JsonReader reader,
            ParseContext context
    )
            throws IOException {
        String name = null;
        AnimatableIntegerValue opacity = null;
        boolean hidden = false;

        // The caller must already be inside the object, since no beginObject or endObject call is
        // made here.
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    opacity = AnimatableValueParser.parseValue(reader, context, true);
                    break;
                case 2:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipValue();
            }
        }
        // Fields that never appear stay null, or false in the case of hidden.
        return hidden ? null : new ShapeItem(name, opacity);
    }
}
