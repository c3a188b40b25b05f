/*
 * Float keyframe animation that computes its value for a keyframe from a registered value callback
 * or, when that gives nothing, from GeometryUtils.lerp between the keyframe's start and end
 * values.
 */
package unnamed;

import java.util.List;

public class FloatKeyframeAnimation extends SameTypeKeyframeAnimation<Float> {

    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    /**
     * Same as {@link #getValue(Keyframe, float)} but returns a primitive float.
     */
    public float getCurrentValue() {
        // Uses getStartProgress() as the progress passed to computeValue.
        return computeValue(getCurrentKeyframe(), getStartProgress());
    }

    /**
     * Throws if either end value is missing. A non-null valueCallback gets the frame range, both
     * values, the given progress, getEndProgress() and getProgress(). Its non-null answer wins,
     * while a null answer falls through to interpolation by startProgress.
     */
    public float computeValue(Keyframe<Float> keyframe, float startProgress) {
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }

        if (valueCallback != null) {
            Float value =
                    valueCallback.getValueInternal(
                            keyframe.startFrame,
                            keyframe.endFrame,
                            keyframe.startValue,
                            keyframe.endValue,
                            startProgress,
                            getEndProgress(),
                            getProgress());
            if (value != null) {
                return value;
            }
        }

        return GeometryUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), startProgress);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return computeValue(keyframe, keyframeProgress);
    }
}
