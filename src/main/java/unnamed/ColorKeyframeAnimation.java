/*
 * Produces a two-component value for each frame by blending a keyframe's start and end points,
 * letting a value callback override the result.
 */
package unnamed;

import java.util.List;

public class ColorKeyframeAnimation extends KeyframeAnimation<PointPool> {
  public final PointPool colorValue = new PointPool();

  public ColorKeyframeAnimation(List<Keyframe<PointPool>> keyframes) {
    super(keyframes);
  }

  @Override
  public PointPool computeValue(Keyframe<PointPool> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException(StringDecoder.decode("", ""));
    }


    PointPool startColor = keyframe.startValue;
    PointPool endColor = keyframe.endValue;

    if (valueCallback != null) {

      PointPool value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, startColor, endColor,
              keyframeProgress, getEndProgress2(),
              getProgress());
      if (value != null) {

        return value;
      }
    }


    // Blends x and y separately by keyframeProgress and writes into the shared colorValue, so each
    // call returns the same mutated instance.
    colorValue.setXY(GeometryUtils.lerp(startColor.getX(), endColor.getX(), keyframeProgress),
                      GeometryUtils.lerp(startColor.getY(), endColor.getY(), keyframeProgress));

    return colorValue;
  }
}
