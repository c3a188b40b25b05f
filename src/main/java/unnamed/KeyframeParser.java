/*
 * Parses a JSON value into a list of keyframes, then links neighbours so each keyframe ends where
 * the next one begins. A string token is not parsed: it only adds a warning to the composition and
 * yields an empty list. In an object, one selected field is read and every other field is skipped.
 * Its value may be a numeric array, an array of keyframe objects or a single value, and each case
 * goes to ValueParser.parseValue.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeParser {
    /**
     * Built once in the static block from a single decoded name. selectName returns 0 only for
     * that name.
     */
    public static JsonReader.JsonNames nameSelector;

    static {
        String decode = StringDecoder.decode("", "");
        nameSelector = JsonReader.JsonNames.of(decode);
    }

    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, AnimationComposition composition, float scale, ValueCallback<T> valueCallback, boolean isMultiDimensional) throws IOException {
        String decode;
        List<Keyframe<T>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.JsonToken.STRING) {
            decode = StringDecoder.decode("", "");
            composition.addWarning(decode);
        } else {
            reader.beginObject();
            while (reader.hasNext()) {
                // Any other field is skipped whole, so unknown keys do not stop the parse.
                if (reader.selectName(nameSelector) != 0) {
                    reader.skipValue();
                } else if (reader.peek() == JsonReader.JsonToken.BEGIN_ARRAY) {
                    reader.beginArray();
                    // An array that starts with a number is one value and becomes a single
                    // keyframe, with false as the fifth argument. Otherwise each element becomes
                    // its own keyframe, with true as that argument.
                    if (reader.peek() == JsonReader.JsonToken.NUMBER) {
                        keyframes.add(ValueParser.parseValue(reader, composition, scale, valueCallback, false, isMultiDimensional));
                    } else {
                        while (reader.hasNext()) {
                            keyframes.add(ValueParser.parseValue(reader, composition, scale, valueCallback, true, isMultiDimensional));
                        }
                    }
                    reader.endArray();
                } else {
                    keyframes.add(ValueParser.parseValue(reader, composition, scale, valueCallback, false, isMultiDimensional));
                }
            }
            reader.endObject();
            // Linking runs only on the object branch, after every keyframe has been read.
            linkKeyframes(keyframes);
        }
        return keyframes;
    }

    /**
     * Sets each keyframe's endFrame to the next keyframe's startFrame and fills a missing endValue
     * from the next startValue, rebuilding the path for a PathKeyframe. With start frames 0, 10
     * and 20, the first two get endFrame 10 and 20.
     */
    public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
        int size = keyframes.size();
        int i = 0;
        for (int i2 = size - 1; i < i2; i2 = size - 1) {
            Keyframe<T> keyframe = keyframes.get(i);
            int i3 = i + 1;
            Keyframe<T> keyframe2 = keyframes.get(i3);
            keyframe.endFrame = keyframe2.startFrame;
            if (keyframe.endValue == null && keyframe2.startValue != null) {
                keyframe.endValue = keyframe2.startValue;
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).createPath();
                }
            }
            i = i3;
        }
        Keyframe<T> lastKeyframe = keyframes.get(i);
        // The last keyframe is dropped when it lacks a start or end value, but only if more than
        // one keyframe exists, so this step never empties the list.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
