/*
 * Interpolates PointF values between a keyframe's start and end points. A value callback, when
 * set, is asked first, and its result replaces the interpolation whenever it is non-null.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeAnimation extends SameTypeKeyframeAnimation<PointF> {
  // Reused result instance
  public final PointF pointF = new PointF();

  public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
    super(keyframes);
  }

  @Override
  public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    // Passing the same progress for both axes moves the point along a straight line between the
    // two keyframe points.
    return interpolateValue(keyframe, keyframeProgress, keyframeProgress, keyframeProgress);
  }

  @Override
  public PointF interpolateValue(
      Keyframe<PointF> keyframe, float keyframeProgress, float xKeyframeProgress,
      float yKeyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException(StringDecoder.decode("", ""));
    }
    PointF startPoint = keyframe.startValue;
    PointF endPoint = keyframe.endValue;

    if (valueCallback != null) {
      //noinspection ConstantConditions
      PointF value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
          startPoint, endPoint, keyframeProgress, getLinearCurrentKeyframeProgress(),
          getProgress());
      if (value != null) {
        return value;
      }
    }

    // Each axis is linear: start (0,0), end (10,20), x progress 0.5 and y progress 0.25 give
    // (5,5). The shared pointF is overwritten by the next call, so a caller that needs to keep the
    // value must copy it.
    pointF.set(
        startPoint.x + (xKeyframeProgress * (endPoint.x - startPoint.x)),
        startPoint.y + (yKeyframeProgress * (endPoint.y - startPoint.y)));
    return pointF;
  }
}
