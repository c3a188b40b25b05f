/*
 * Wraps a list of point keyframes and picks its animation: PointKeyframeAnimation when the first
 * keyframe has a path, otherwise SplitPointAnimation.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointAnimatableValue implements KeyframeSource<PointF, PointF> {
    public final List<Keyframe<PointF>> keyframes;

    public PointAnimatableValue(List<Keyframe<PointF>> animatableAnchorPoint) {
        this.keyframes = animatableAnchorPoint;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> getValueCallback() {
        // Only the first keyframe is checked, and an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        if (this.keyframes.get(0).hasPath()) {
            return new PointKeyframeAnimation(this.keyframes);
        }
        return new SplitPointAnimation(this.keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes() {
        return this.keyframes;
    }

    @Override
    public boolean isStatic() {
        // Static only for exactly one keyframe that has a path; a single keyframe without a path
        // is not static.
        return this.keyframes.size() == 1 && this.keyframes.get(0).hasPath();
    }
}
