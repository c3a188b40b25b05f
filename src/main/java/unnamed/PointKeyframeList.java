/*
 * Wraps a list of point keyframes and picks a static or a path-based animation according to its
 * first keyframe.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

public class PointKeyframeList
    implements KeyframesSource<PointF, PointF>
{

    public final List<Keyframe<PointF>> keyframes;

    public PointKeyframeList(List<Keyframe<PointF>> list)
    {
        keyframes = list;
    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> getCurrentKeyframe()
    {
        // An empty list makes get(0) throw.
        if (keyframes.get(0).isStatic())
            return new PointKeyframeAnimation(keyframes);
        else
            return new PathAnimatableValue(keyframes);
    }

    @Override
    public List<Keyframe<PointF>> getKeyframes()
    {
        return keyframes;
    }

    @Override
    public boolean isEmpty()
    {
        // True only for exactly one static keyframe.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
