/*
 * Produces the integer for a keyframe at a given progress. A registered value callback may supply
 * it; otherwise it is interpolated between the keyframe's start and end values.
 */
package unnamed;

import java.util.List;

public class IntKeyframeEvaluator extends AnimatableValue2<Integer> {

    public IntKeyframeEvaluator(List<Keyframe<Integer>> list) {
        super(list);
    }

    public int evaluateCurrent() {
        return evaluate(getCurrentKeyframe(), getProgress());
    }

    public int evaluate(Keyframe<Integer> keyframe, float progress) {
        Integer startValue;
        Integer endValue;

        startValue = keyframe.startValue;
        endValue = keyframe.endValue;

        // Both ends must be present; a missing one is an error rather than a default.
        if (startValue == null || endValue == null) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }

        if (valueCallback != null) {
            Integer value = valueCallback.getValue(keyframe.startFrame, keyframe.endFrame, startValue, endValue, progress, getLinearCurrentKeyframeProgress(), getInterpolatedCurrentKeyframeProgress());

            // A null from the callback means no override, so control falls through to
            // interpolation.
            if (value != null) {
                return value;
            }
        }

        return MathUtils.lerp(startValue, endValue, progress);
    }

    /**
     * The generic entry point boxes the primitive result of evaluate.
     */
    @Override
    public Integer getValue(Keyframe<Integer> keyframe, float progress) {
        return evaluate(keyframe, progress);
    }
}
