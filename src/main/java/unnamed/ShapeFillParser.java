/*
 * Parses one shape object into a ShapeModel. It reads a name, keyframed start points, an end-point
 * animation, a hidden flag and a direction code by their positions in NAMES, and skips all other
 * keys.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

public class ShapeFillParser {
  public static final JsonReader.Options NAMES = JsonReader.Options.of(
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""),
      StringDecoder.decode("", ""));

  public static ShapeModel parse(
      JsonReader reader, ParseContext context, int keyframeCount) throws IOException {
    // keyframeCount sets the initial direction: 3 means reversed and any other value means not. A
    // key at index 4 overrides this the same way, so a value of 3 sets reversed to true and a
    // value of 2 sets it to false.
    boolean reversed = keyframeCount == 3;
    String name = null;
    KeyframesSource<PointF, PointF> start = null;
    PointFKeyframeAnimation end = null;

    boolean isHidden = false;

    while (reader.hasNext()) {
      switch (reader.selectName(NAMES)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          start = PointParser.parseKeyframes(reader, context);
          break;
        case 2:
          end = AnimatableValueParser.parsePointFKeyframeAnimation(reader, context);
          break;
        case 3:
          isHidden = reader.nextBoolean();
          break;
        case 4:
          reversed = reader.nextInt() == 3;
          break;
        default:
          reader.skipName();
          reader.skipValue();
      }
    }
    return new ShapeModel(name, start, end, reversed, isHidden);
  }
}
