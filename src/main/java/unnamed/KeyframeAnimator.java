/*
 * Animates a pair of floats between keyframes. A value callback may supply the value; otherwise
 * each component is interpolated separately into one reused FloatPair.
 */
package unnamed;

import java.util.List;

public class KeyframeAnimator extends KeyframeAnimation<FloatPair> {
   /**
    * The same instance is returned on every interpolated call, so a value kept across frames
    * changes under the caller.
    */
   public final FloatPair result = new FloatPair();

   public KeyframeAnimator(List<Keyframe<FloatPair>> keyframes) {
      super(keyframes);
   }

   @Override
   public FloatPair interpolateValue(Keyframe<FloatPair> keyframe, float progress) {
      // A keyframe missing its start or end value throws IllegalStateException, even when a
      // callback is set.
      if (keyframe.startValue != null && keyframe.endValue != null) {
         FloatPair startValue = (FloatPair)keyframe.startValue;
         FloatPair endValue = (FloatPair)keyframe.endValue;
         LottieValueCallback<FloatPair> callback = valueCallback;
         if (callback != null) {
            FloatPair callbackValue = (FloatPair)callback.resolveValue(keyframe.startFrame, keyframe.endFrame, startValue, endValue, progress, getInterpolatedProgress(), getProgress());
            // A null callback result falls back to the default interpolation.
            if (callbackValue != null) {
               return callbackValue;
            }
         }

         result.set(
                 MiscUtils.lerp(startValue.getFirst(), endValue.getFirst(), progress),
                 MiscUtils.lerp(startValue.getSecond(), endValue.getSecond(), progress)
         );
         return result;
      } else {
         throw new IllegalStateException(StringDecoder.decode("", ""));
      }
   }
}
