/*
 * Builds a Transform from JSON by filling five animatable properties: anchor point, position,
 * scale, rotation and opacity. parse walks the names of an object the reader is already inside
 * and, for its one recognised name, expects an array whose elements are each handed to
 * parseProperty. Each array element is an object pairing a property name with its value, and
 * parseProperty stores the parsed value in the matching field. The fields are instance state
 * shared by both methods, so values from an earlier parse on the same instance carry into the
 * next.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public class TransformParser {

    /**
     * Holds the single name parse reacts to; selectName returns index 0 for it.
     */
    public static final JsonReader.JsonNames ROOT_NAMES = JsonReader.JsonNames.of(
            StringDecoder.decode("", "")
    );

    /**
     * Index 0 is the key holding the property name, index 1 the key holding its value.
     */
    public static final JsonReader.JsonNames PROPERTY_NAMES = JsonReader.JsonNames.of(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
    );

    public AnimatableValue anchorPoint;
    public AnimatableFloatValue opacity;
    public AnimatableFloatValue position;
    public AnimatableFloatValue rotation;
    public AnimatableFloatValue scale;

    @Nullable
    public Transform parse(JsonReader reader, AnimationComposition composition)
            throws IOException {
        // No beginObject here: the caller must already have opened the enclosing object and must
        // close it after parse returns.
        while (reader.hasNext()) {
            switch (reader.selectName(ROOT_NAMES)) {
                case 0:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        parseProperty(reader, composition);
                    }
                    reader.endArray();
                    break;
                default:
                    // Skipping the name together with its value keeps the reader aligned on the
                    // next name.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        // All five properties are required; if any one is missing, parse returns null instead of a
        // Transform.
        if (anchorPoint == null) {
            return null;
        }
        if (position == null) {
            return null;
        }
        if (scale == null) {
            return null;
        }
        if (rotation == null) {
            return null;
        }
        if (opacity == null) {
            return null;
        }
        return new Transform(anchorPoint, position, scale, rotation, opacity);
    }

    public final void parseProperty(JsonReader reader, AnimationComposition composition)
            throws IOException {
        reader.beginObject();
        // Reset for each object, so a name from one array element never applies to the next.
        String property = "";
        while (reader.hasNext()) {
            // Within each object the name key must come before the value key, because the value is
            // dispatched on whatever property holds when the value key is reached.
            switch (reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    property = reader.nextString();
                    break;
                case 1: {
                    // The property names are decoded at runtime, so they are matched by hash and value
                    int index = -1;
                    // The hash only narrows the candidates; equals confirms the match, so an
                    // unknown name that shares a hash still leaves index at -1.
                    switch (property.hashCode()) {
                        case 353103893:
                            if (property.equals(StringDecoder.decode("", ""))) {
                                index = 3;
                            }
                            break;
                        case 397447147:
                            if (property.equals(StringDecoder.decode("", ""))) {
                                index = 1;
                            }
                            break;
                        case 1041377119:
                            if (property.equals(StringDecoder.decode("", ""))) {
                                index = 2;
                            }
                            break;
                        case 1379387491:
                            if (property.equals(StringDecoder.decode("", ""))) {
                                index = 0;
                            }
                            break;
                        case 1383710113:
                            if (property.equals(StringDecoder.decode("", ""))) {
                                index = 4;
                            }
                            break;
                        default:
                            break;
                    }
                    // An index of -1 skips the value, so unknown properties are ignored without
                    // failing; a repeated property overwrites the earlier value.
                    switch (index) {
                        case 0:
                            anchorPoint = AnimatableValueParser.parseValue(reader, composition);
                            break;
                        case 1:
                            // Position and scale pass false as an extra argument, while rotation
                            // and opacity use the two-argument overload.
                            position = AnimatableValueParser.parseFloat(reader, composition, false);
                            break;
                        case 2:
                            scale = AnimatableValueParser.parseFloat(reader, composition, false);
                            break;
                        case 3:
                            rotation = AnimatableValueParser.parseFloat(reader, composition);
                            break;
                        case 4:
                            opacity = AnimatableValueParser.parseFloat(reader, composition);
                            break;
                        default:
                            reader.skipValue();
                    }
                    break;
                }
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        // Closes the object opened above; the loop in parse then moves to the next array element.
        reader.endObject();
    }
}
