/*
 * Reads one shape object from JSON into a ShapeData, matching each property name by its position
 * in PROPERTY_KEYS and filling a local variable per key. Entries of the dash array are sorted by
 * their type string into either the dash pattern or the miter value. The caller must already have
 * opened the object and must close it afterwards, since this method only loops while names remain.
 * The composition is passed to the value parsers and is flagged when a dash entry is found.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser {
    /**
     * Each name's index is the case number selectName returns below, so the order of this list
     * decides which variable a key fills.
     */
    public static final JsonReader.JsonNames PROPERTY_KEYS = JsonReader.JsonNames.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    public static final JsonReader.JsonNames SHAPE_TYPE_KEYS = JsonReader.JsonNames.of(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

    /**
     * A key seen more than once overwrites its earlier value, except the dash array, whose entries
     * keep appending to the same list.
     */
    public static ShapeData parseShapeData(JsonReader reader, AnimationComposition composition) throws IOException {
        String name = null;
        AnimatableFloatValue miterLimit = null;

        AnimatableValue centerSize = null;
        AnimatableFloatValue rotateDeg = null;
        ShapeData.LineCapType lineCap = null;
        ShapeData.LineJoinType lineJoin = null;
        float fontscale = 0.0f;

        GradientKeyframeList keyframes = null;
        boolean isHidden = false;

        List<AnimatableFloatValue> dashPattern = new ArrayList<>();
        while (reader.hasNext()) {
            switch (reader.selectName(PROPERTY_KEYS)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    centerSize = AnimatableValueParser.parseAnimatableValue(reader, composition);
                    break;
                case 2:
                    rotateDeg = AnimatableValueParser.parseFloatValue(reader, composition);
                    break;
                case 3:
                    keyframes = AnimatableValueParser.parseKeyframeList(reader, composition);
                    break;
                case 4:
                    // The JSON value is 1-based: 1 picks the first constant and 2 the second; 0 or
                    // anything past the enum size throws ArrayIndexOutOfBoundsException.
                    lineCap = ShapeData.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    lineJoin = ShapeData.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    fontscale = (float) reader.nextDouble();
                    break;
                case 7:
                    isHidden = reader.nextBoolean();
                    break;
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        reader.beginObject();

                        String entryType = null;
                        AnimatableFloatValue animatableFloatValue = null;
                        while (reader.hasNext()) {
                            int x = reader.selectName(SHAPE_TYPE_KEYS);
                            switch (x) {
                                case 0:
                                    entryType = reader.nextString();
                                    break;
                                case 1:
                                    animatableFloatValue = AnimatableValueParser.parseFloatValue(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                                    break;
                            }
                        }
                        reader.endObject();

                        // An entry without the type key leaves entryType null and throws
                        // NullPointerException here; an entry without the value key puts null into
                        // the list or the miter value.
                        if (entryType.equals(StringDecoder.decode("", ""))
                                || entryType.equals(StringDecoder.decode("", ""))) {
                            composition.setHasDashPattern(true);
                            dashPattern.add(animatableFloatValue);
                        } else if (entryType.equals(StringDecoder.decode("", ""))) {
                            miterLimit = animatableFloatValue;
                        }
                    }
                    reader.endArray();
                    // a single entry is repeated so the pattern always holds a pair
                    if (dashPattern.size() == 1) {

                        // Both slots then hold the same object, so [a] becomes [a, a]; empty lists
                        // and lists of two or more entries are left as they are.
                        dashPattern.add(dashPattern.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }

        // Without key 3, keyframes falls back to a single Keyframe built from 100, so ShapeData
        // never receives null there.
        if (keyframes == null){

            keyframes = new GradientKeyframeList(Collections.singletonList(new Keyframe<>(100)));
        }

        return new ShapeData(name, miterLimit, dashPattern, centerSize, keyframes, rotateDeg, lineCap, lineJoin, fontscale,
                isHidden);
    }
}
