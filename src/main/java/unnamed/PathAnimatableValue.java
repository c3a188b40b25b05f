/*
 * Animates a point along each keyframe's path, mapping keyframe progress to a distance along that
 * path.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathAnimatableValue extends AnimatableValue2<PointF> {

    public final PointF point = new PointF();
    public final float[] pointBuffer = new float[2];
    public final PathMeasure pathMeasure = new PathMeasure();


    public PathKeyframe lastKeyframe;

    public PathAnimatableValue(List<? extends Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.getPath();
        // Keyframes without a path yield their start value.
        if (path == null) {
            return keyframe.startValue;
        }
        // A value callback that returns non-null overrides the path position.
        if (valueCallback != null) {
            PointF value =
                    valueCallback.getValue(pathKeyframe.startFrame, pathKeyframe.endFrame,
                            pathKeyframe.startValue, pathKeyframe.endValue, getLinearProgress(), keyframeProgress,
                            getOverallProgress());
            if (value != null) {
                return value;
            }
        }

        // PathMeasure is rebound only when the keyframe changes, so repeated frames within one
        // keyframe skip measuring the path again.
        if (lastKeyframe != pathKeyframe) {
            pathMeasure.setPath(path, false);
            lastKeyframe = pathKeyframe;
        }
        float length = pathMeasure.getLength();
        // Distance is length times progress: a 200-unit path at progress 0.25 samples the point 50
        // units in.
        pathMeasure.getPosTan(length * keyframeProgress, pointBuffer, null);
        point.set(pointBuffer[0], pointBuffer[1]);
        // The same PointF is returned on every call and is overwritten by the next one.
        return point;
    }
}
