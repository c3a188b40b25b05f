/*
 * Reads a transform object from a JSON stream into a ShapeTransform. parseTransform walks the
 * member names, matching each against PROPERTY_NAMES by index and handing each value to
 * PointParser or AnimatableValueParser; the anchor sits one object deeper and is matched with
 * KEYFRAME_NAMES. After reading, the static helpers test several properties for a resting value
 * such as (0,0), (1,1) or 0 and parseTransform replaces those with null, so callers receive null
 * both for absent and for resting properties.
 */
package unnamed;

import android.graphics.PointF;

import java.io.IOException;

/**
 * 变换属性解析器
 * 解析完成后，取默认值的属性置为 null
 */
public class ShapeTransformParser {

    // 主属性名
    public static final JsonReader.Options PROPERTY_NAMES = JsonReader.Options.of(
            StringDecoder.a("", ""),
            StringDecoder.a("", ""),
            StringDecoder.a("", ""),
            StringDecoder.a("", ""),
            StringDecoder.a("", ""),
            StringDecoder.a("", ""),
            StringDecoder.a("", ""),
            StringDecoder.a("", ""),
            StringDecoder.a("", ""),
            StringDecoder.a("", "")
    );

    // 关键帧属性名
    public static final JsonReader.Options KEYFRAME_NAMES = JsonReader.Options.of(StringDecoder.a("", ""));

    /* ---------- 默认值判断 ---------- */

    // 判断点坐标关键帧是否为默认值 (0,0)
    public static boolean isEmptyShapeKeyframes(PointKeyframeList keyframes) {
        // Null counts as default. Otherwise true only when isEmpty() reports true and the first
        // keyframe's value is the point (0,0); parseTransform uses this to drop the anchor.
        if (keyframes == null) return true;
        return keyframes.isEmpty() &&
                ((PointF) ((Keyframe) keyframes.getKeyframes().get(0)).value).equals(0f, 0f);
    }

    // 判断点坐标属性是否为默认值 (0,0)
    public static boolean isEmptyPointKeyframes(KeyframesSource<PointF, PointF> keyframes) {
        if (keyframes == null) return true;
        // Same (0,0) test as for the anchor, except that a PointStaticValue instance is never
        // treated as default, so it is kept even at (0,0).
        return !(keyframes instanceof PointStaticValue) &&
                keyframes.isEmpty() &&
                ((PointF) ((Keyframe) keyframes.getKeyframes().get(0)).value).equals(0f, 0f);
    }

    // 判断数值属性是否为 0
    public static boolean isZeroFloatKeyframes(AnimatableValue keyframes) {
        if (keyframes == null) return true;
        // Unboxes the first keyframe's Float and compares it with 0f exactly; -0f also compares
        // equal, while 0.0001f does not.
        return keyframes.isEmpty() &&
                ((Float) ((Keyframe) keyframes.getKeyframes().get(0)).value) == 0f;
    }

    // 判断缩放属性是否为默认值 (1,1)
    public static boolean isDefaultScaleKeyframes(AnimatableScale keyframes) {
        if (keyframes == null) return true;
        // Scale rests at (1,1) rather than (0,0); a first keyframe of (1,1) with isEmpty() true
        // makes parseTransform drop the scale.
        return keyframes.isEmpty() &&
                ((ScaleValue) ((Keyframe) keyframes.getKeyframes().get(0)).value).equals(1f, 1f);
    }

    // 判断数值属性是否为 0
    public static boolean isDefaultRotationKeyframes(AnimatableValue keyframes) {
        if (keyframes == null) return true;
        // Same exact 0f test as isZeroFloatKeyframes; parseTransform applies it to endOpacity.
        return keyframes.isEmpty() && ((Float) ((Keyframe) keyframes.getKeyframes().get(0)).value) == 0f;
    }

    // 判断数值属性是否为 0
    public static boolean isDefaultOpacityKeyframes(AnimatableValue keyframes) {
        if (keyframes == null) return true;
        // Same exact 0f test; parseTransform applies it to startOpacity.
        return keyframes.isEmpty() && ((Float) ((Keyframe) keyframes.getKeyframes().get(0)).value) == 0f;
    }

    /* ---------- 主解析入口 ---------- */

    public static ShapeTransform parseTransform(JsonReader reader, ParseContext context) throws IOException {
        // When the next token opens an object, the method consumes that brace itself and must
        // close it at the end; otherwise the reader is expected to sit at the members already, and
        // the loop stops at the enclosing object's end.
        boolean animated = reader.peek() == JsonReader.JsonToken.BEGIN_OBJECT;

        if (animated) {
            reader.beginObject();
        }

        // Every property starts null, so a name missing from the JSON reaches the ShapeTransform
        // as null.
        PointKeyframeList anchor = null;
        KeyframesSource<PointF, PointF> position = null;
        AnimatableScale scale = null;
        AnimatableValue skewAngle = null;
        AnimatableValue opacity = null;
        AnimatableValue startOpacity = null;
        AnimatableValue endOpacity = null;
        AnimatableVariable shapePath = null;
        AnimatableValue rotation2D = null;

        while (reader.hasNext()) {
            // selectName gives the index of the matching entry in PROPERTY_NAMES, so the case
            // numbers are tied to the order of those strings; reordering either side mislabels
            // properties. Any other result skips both the name and its value.
            switch (reader.selectName(PROPERTY_NAMES)) {
                case 0:
                    // The anchor is wrapped in its own object; only the member matching
                    // KEYFRAME_NAMES is parsed, and that object must be closed before the outer
                    // loop resumes.
                    reader.beginObject();
                    while (reader.hasNext()) {
                        switch (reader.selectName(KEYFRAME_NAMES)) {
                            case 0:
                                anchor = PointParser.parsePointList(reader, context);
                                break;
                            default:
                                reader.skipName();
                                reader.skipValue();
                                break;
                        }
                    }
                    reader.endObject();
                    break;
                case 1:
                    position = PointParser.parsePointValues(reader, context);
                    break;
                case 2:
                    scale = AnimatableValueParser.parseScale(reader, context);
                    break;
                case 3:
                    context.addWarning(StringDecoder.a("", ""));
                    // 记录警告后按 case 4 解析
                case 4:
                    // Rotation keeps at least one keyframe: an empty list gets a keyframe built
                    // from zero values and the context frame rate, and a null first value is
                    // replaced the same way, so the later zero test never unboxes a null first
                    // value.
                    rotation2D = AnimatableValueParser.parseValue(reader, context, false);
                    if (rotation2D.getKeyframes().isEmpty()) {
                        rotation2D.getKeyframes().add(new Keyframe(context, 0f, 0f, null,
                                0f, context.getFrameRate()));
                    } else if (((Keyframe) rotation2D.getKeyframes().get(0)).value == null) {
                        rotation2D.getKeyframes().set(0, new Keyframe(context, 0f, 0f, null,
                                0f, context.getFrameRate()));
                    }
                    break;
                case 5:
                    shapePath = AnimatableValueParser.parseVariable(reader, context);
                    break;
                case 6:
                    skewAngle = AnimatableValueParser.parseValue(reader, context, false);
                    break;
                case 7:
                    opacity = AnimatableValueParser.parseValue(reader, context, false);
                    break;
                case 8:
                    startOpacity = AnimatableValueParser.parseValue(reader, context, false);
                    break;
                case 9:
                    endOpacity = AnimatableValueParser.parseValue(reader, context, false);
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }

        // Closes the object opened at the start; done only when that opening brace was consumed
        // here.
        if (animated) {
            reader.endObject();
        }

        // Normalization runs only after the object is closed; anchor, position, scale, rotation2D,
        // startOpacity and endOpacity may become null, while skewAngle, opacity and shapePath pass
        // through as parsed.
        if (isEmptyShapeKeyframes(anchor)) {
            anchor = null;
        }

        if (isEmptyPointKeyframes(position)) {
            position = null;
        }

        if (isDefaultScaleKeyframes(scale)) {
            scale = null;       // 默认缩放 (1,1)
        }

        if (isZeroFloatKeyframes(rotation2D)) {
            rotation2D = null;
        }

        if (isDefaultOpacityKeyframes(startOpacity)) {
            startOpacity = null;
        }

        if (isDefaultRotationKeyframes(endOpacity)) {
            endOpacity = null;
        }

        // The argument order differs from the case order: rotation2D comes before shapePath and
        // skewAngle here, so adding a property means checking the constructor's parameter order.
        return new ShapeTransform(anchor, position, scale, rotation2D, shapePath, skewAngle, opacity, startOpacity,
                endOpacity);

    }
}
