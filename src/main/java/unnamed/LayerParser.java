/*
 * Parses one layer object from a JSON stream into a ShapeLayer, matching keys by their position in
 * NAMES and skipping unknown keys and values. Each entry in the array under key index 8 is read
 * with INNER_NAMES. The entry's mode string decides whether its animatable value becomes the clip
 * or is appended to the masks, and appending also flags the ParseContext as having masks. Keys
 * that are missing keep their initial values.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerParser {

  public static final JsonReader.Options NAMES = JsonReader.Options.of(
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""));

  public static final JsonReader.Options INNER_NAMES = JsonReader.Options.of(
          StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static ShapeLayer parse(JsonReader reader, ParseContext context) throws IOException {

    List<AnimatableValue> masks = new ArrayList<>();
    String layerName = null;
    AnimatableValue clip = null;
    AnimatableTransform transform = null;
    AnimatableValue timeRemap = null;
    ShapeLayer.BlendMode blendMode = null;
    ShapeLayer.MatteType intersectMode = null;

    float startFrame = 0f;

    boolean opacityValue = false;
    AnimatableVariable scale = null;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          layerName = reader.nextString();
          break;
        case 1:
          transform = AnimatableValueParser.parseAnimatableTransform(reader, context);
          break;
        case 2:
          timeRemap = AnimatableValueParser.parseAnimatableValue(reader, context);
          break;
        case 3:
          scale = AnimatableValueParser.parseAnimatableVariable(reader, context);
          break;
        case 4:
          // The JSON values are 1-based, so 1 selects the first enum constant. A value of 0, or
          // one past the enum's size, throws ArrayIndexOutOfBoundsException.
          blendMode = ShapeLayer.BlendMode.values()[reader.nextInt() - 1];
          break;
        case 5:
          intersectMode = ShapeLayer.MatteType.values()[reader.nextInt() - 1];
          break;
        case 6:
          startFrame = (float) reader.nextDouble();
          break;
        case 7:
          opacityValue = reader.nextBoolean();
          break;
        case 8:
          reader.beginArray();
          while (reader.hasNext()) {
            AnimatableValue opacity = null;
            String filterMode = null;
            reader.beginObject();
            while (reader.hasNext()) {
              switch (reader.selectName(INNER_NAMES)) {
                case 0:
                  filterMode = reader.nextString();
                  break;
                case 1:
                  opacity = AnimatableValueParser.parseAnimatableValue(reader, context);
                  break;
                default:
                  reader.skipName();
                  reader.skipValue();
              }
            }
            reader.endObject();

            // Each entry needs a mode string; without one, filterMode is still null here and this
            // call throws NullPointerException. Entries that match none of the three strings are
            // dropped.
            if (filterMode.equals(StringDecoder.decode("", ""))) {
              clip = opacity;
            } else if (filterMode.equals(StringDecoder.decode("", ""))
                    || filterMode.equals(StringDecoder.decode("", ""))) {
              context.setHasMasks(true);
              masks.add(opacity);
            }
          }
          reader.endArray();
          // A single mask is duplicated, so [m] becomes [m, m] with both slots holding the same
          // object. Lists with zero or two or more masks are left unchanged.
          if (masks.size() == 1) {
            masks.add(masks.get(0));
          }
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // When key index 3 is absent, ShapeLayer still receives a non-null variable holding one
    // constant keyframe of 100.
    if (scale == null) {
      scale = new AnimatableVariable(Collections.singletonList(new Keyframe<>(100)));
    }

    return new ShapeLayer(layerName, clip, masks, transform, scale, timeRemap, blendMode, intersectMode, startFrame, opacityValue);
  }
}
