/*
 * Keyframe value whose input and output types are both ShapeData; createAnimation wraps the
 * inherited keyframes list in a new ShapeKeyframeAnimation on each call.
 */
package unnamed;

import java.util.List;

public class KeyframeAnimation
    extends KeyframeAnimation2<ShapeData, ShapeData> {

  public KeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);
  }

  @Override
  public BaseKeyframeAnimation<ShapeData, ShapeData> createAnimation() {
    return new ShapeKeyframeAnimation(keyframes);
  }
}
