/*
 * Keyframe animation over GradientColor values; createAnimation builds a GradientColorAnimation
 * from the inherited field a.
 */
package unnamed;

import java.util.List;

public class GradientColorKeyframeAnimation extends KeyframeAnimation<GradientColor, GradientColor> {
   public GradientColorKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
      super(keyframes);
   }

   @Override
   public BaseKeyframeAnimation<GradientColor, GradientColor> createAnimation() {
      return new GradientColorAnimation(this.a);
   }
}
