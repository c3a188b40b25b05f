/*
 * Holds nine optional transform properties (anchor point, position, rotation, scale, skew angle,
 * opacity, start and end opacity, skew), which are set once by the constructor and then read
 * through public fields or matching getters. It implements ContentFactory, but it produces no
 * drawable content. Its animated form comes from createAnimation, which wraps the instance in a
 * TransformAnimation.
 */
package unnamed;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class AnimatableTransform implements ContentFactory {

  @Nullable public final PointAnimatableValue anchorPoint;

  @Nullable
  public final KeyframeSource<PointF, PointF> position;

  @Nullable public final ColorKeyframeAnimation2 rotation;
  @Nullable public final AnimatableFloatValue scale;

  @Nullable public final GradientKeyframeList skewAngle;

  @Nullable public final AnimatableFloatValue opacity;

  @Nullable public final AnimatableFloatValue startOpacity;

  @Nullable public final AnimatableFloatValue skew;

  @Nullable public final AnimatableFloatValue endOpacity;

  public AnimatableTransform() {
    // Passes null for all nine properties, so every getter on an instance built this way returns
    // null.
    this(null, null, null, null, null, null, null, null, null);
  }

  public AnimatableTransform(
      @Nullable PointAnimatableValue anchorPoint,
      @Nullable KeyframeSource<PointF, PointF> position,
      @Nullable ColorKeyframeAnimation2 rotation,
      @Nullable AnimatableFloatValue scale,
      @Nullable GradientKeyframeList skewAngle,
      @Nullable AnimatableFloatValue opacity,
      @Nullable AnimatableFloatValue startOpacity,
      @Nullable AnimatableFloatValue skew,
      @Nullable AnimatableFloatValue endOpacity) {
    this.anchorPoint = anchorPoint;
    this.position = position;
    this.rotation = rotation;
    this.scale = scale;
    this.skewAngle = skewAngle;
    this.opacity = opacity;
    this.startOpacity = startOpacity;
    this.skew = skew;
    this.endOpacity = endOpacity;
  }

  @Override
  @Nullable
  public Content createContent(LottieDrawable drawable, BaseLayer layer) {
    // Returns null for any drawable and layer, so callers that go through ContentFactory must
    // handle a null result.
    return null;
  }

  @Nullable
  public PointAnimatableValue getAnchorPoint() {
    return anchorPoint;
  }

  @Nullable
  public KeyframeSource<PointF, PointF> getPosition() {
    return position;
  }

  @Nullable
  public ColorKeyframeAnimation2 getRotation() {
    return rotation;
  }

  @Nullable
  public AnimatableFloatValue getScale() {
    return scale;
  }

  @Nullable
  public GradientKeyframeList getSkewAngle() {
    return skewAngle;
  }

  @Nullable
  public AnimatableFloatValue getOpacity() {
    return opacity;
  }

  @Nullable
  public AnimatableFloatValue getStartOpacity() {
    return startOpacity;
  }

  @Nullable
  public AnimatableFloatValue getSkew() {
    return skew;
  }

  @Nullable
  public AnimatableFloatValue getEndOpacity() {
    return endOpacity;
  }

  /**
   * Each call builds a new TransformAnimation from this instance; results are not cached or shared
   * between calls.
   */
  public TransformAnimation createAnimation() {
    return new TransformAnimation(this);
  }
}
