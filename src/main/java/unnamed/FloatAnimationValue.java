/*
 * Produces float values for a keyframed animation. getCurrentValue and getValue both go through
 * interpolate, which lets a registered value callback override the result and otherwise
 * interpolates linearly between the keyframe's start and end values.
 */
package unnamed;

import java.util.List;

public class FloatAnimationValue extends AnimatableValue2<Float> {

	public FloatAnimationValue(List<Keyframe<Float>> keyframes) {
		super(keyframes);
	}

	public float getCurrentValue() {
		return interpolate(getCurrentKeyframe(), getInterpolatedProgress());
	}

	public float interpolate(Keyframe<Float> keyframe, float keyframeProgress) {
		// Both ends must be set; a keyframe that lacks either one throws IllegalStateException
		// instead of interpolating.
		if (keyframe.startValue == null || keyframe.endValue == null) {
			throw new IllegalStateException(StringDecoder.decode("", ""));
		}
		if (valueCallback != null) {
			Float value =
					valueCallback.getValueInternal(
							keyframe.startFrame,
							keyframe.endFrame,
							keyframe.startValue,
							keyframe.endValue,
							keyframeProgress,
							getLinearProgress(),
							getProgress());
			// A null from the callback means no override, so the default lerp is used.
			if (value != null) {
				return value;
			}
		}

		return MathUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
	}

	@Override
	public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
		return interpolate(keyframe, keyframeProgress);
	}
}
