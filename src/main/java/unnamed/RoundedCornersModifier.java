package unnamed;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class RoundedCornersModifier
        implements ValueConverter, BaseKeyframeAnimation.AnimationListener {

    public final LottieDrawable drawable;
    public final BaseKeyframeAnimation<Float, Float> progressAnimation;

    @Nullable public ShapePath cachedPath;

    public RoundedCornersModifier(LottieDrawable drawable, BaseLayer layer, NamedValue roundedCorners) {
        this.drawable = drawable;
        roundedCorners.prepare();
        progressAnimation = roundedCorners.getRadius().createAnimation();
        layer.addAnimation(progressAnimation);
        progressAnimation.addListener(this);
    }

    @Override
    public void onValueChanged() {
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // no-op
    }

    @Override
    public ShapePath convert(ShapePath shapePath) {
        List<CubicCurveData> shapePathCurves = shapePath.getCurves();

        if (shapePathCurves.size() <= 2) {
            // Ovals and rects cannot have their corners rounded.
            return shapePath;
        }

        float radius = progressAnimation.getValue();

        if (radius == 0f) {
            // Corners aren't rounded.
            return shapePath;
        }

        ShapePath roundedPath = prepareCachedPath(shapePath);
        roundedPath.setInitialPoint(
                shapePath.getInitialPoint().x, shapePath.getInitialPoint().y);
        List<CubicCurveData> curves = roundedPath.getCurves();
        boolean isClosed = shapePath.isClosed();
        // Temp variables to keep track of the previous and current curve as we
        // iterate.
        CubicCurveData previousCurve;
        CubicCurveData curve;
        // Index in the new curves array that is being worked on.
        int roundedPathCurveIndex = 0;
        for (int i = 0; i < shapePathCurves.size(); i++) {
            curve = shapePathCurves.get(i);

            previousCurve = shapePathCurves.get(floorMod(i - 1, shapePathCurves.size()));
            CubicCurveData twoCurvesAgo =
                    shapePathCurves.get(floorMod(i - 2, shapePathCurves.size()));

            // Use either the vertex or the previous curve's out tangent as the starting point.
            // When dealing with a closed shape, we can use the last curve's tangent. However, for
            // an unclosed shape, this is just the last vertex point.
            PointF start = i == 0 && !isClosed ? shapePath.getInitialPoint() : previousCurve.getVertex();
            PointF previousCurveTangent =
                    (i == 0) && (!isClosed) ? start : previousCurve.getOutTangent();
            PointF curveInTangent = curve.getInTangent();
            PointF twoCurvesAgoVertex = twoCurvesAgo.getVertex();
            PointF curveVertex = curve.getVertex();
            boolean isLastEmptyPoint = !shapePath.isClosed() && i == 0 && i == shapePathCurves.size() - 1;

            // If both tangents are the same point, we use that as an indicator that we don't need to
            // modify the corner. We may slightly modify this to also take into account nearly
            // identical values.
            // or if the last index was set to the first curve since this is the closing vertex.
            if (previousCurveTangent.equals(start) && curveInTangent.equals(start) && !isLastEmptyPoint) {
                float dxPrev = start.x - twoCurvesAgoVertex.x;
                float dyPrev = start.y - twoCurvesAgoVertex.y;
                float dxNext = curveVertex.x - start.x;
                float dyNext = curveVertex.y - start.y;
                float distPrev = (float) Math.hypot(dxPrev, dyPrev);
                float distNext = (float) Math.hypot(dxNext, dyNext);
                float ratioPrev = Math.min(radius / distPrev, 0.5f);
                float startPrevDeltaX = (twoCurvesAgoVertex.x - start.x) * ratioPrev;
                float startPrevDeltaY = (twoCurvesAgoVertex.y - start.y) * ratioPrev;
                float ratioNext = Math.min(radius / distNext, 0.5f);
                float startNextDeltaX = (curveVertex.x - start.x) * ratioNext;
                float startNextDeltaY = (curveVertex.y - start.y) * ratioNext;

                // Draw "kappa" circle formula; 0.5519 approximates a quarter circle.
                float a = start.x + startPrevDeltaX;
                float b = start.y + startPrevDeltaY;
                float e = start.x + startNextDeltaX;
                float f = start.y + startNextDeltaY;

                float c = a - (a - start.x) * 0.5519f;
                float d = b - (b - start.y) * 0.5519f;
                float g = e - (e - start.x) * 0.5519f;
                float h = f - (f - start.y) * 0.5519f;

                // Assign point into Path.
                // out tangent of previous
                CubicCurveData roundedCorner1 =
                        curves.get(floorMod(roundedPathCurveIndex - 1, curves.size()));
                CubicCurveData roundedCorner2 = curves.get(roundedPathCurveIndex);

                roundedCorner1.setOutTangent(a, b);
                roundedCorner1.setVertex(a, b);
                if (i == 0) {
                    roundedPath.setInitialPoint(a, b);
                }

                // inTangent of Point C
                roundedCorner2.setInTangent(c, d);
                roundedPathCurveIndex++;

                CubicCurveData roundedCornerNext = curves.get(roundedPathCurveIndex);

                roundedCorner2.setOutTangent(g, h);
                roundedCorner2.setVertex(e, f);

                roundedCornerNext.setInTangent(e, f);
                roundedPathCurveIndex++;
            } else {

                CubicCurveData roundedCorner1 =
                        curves.get(floorMod(roundedPathCurveIndex - 1, curves.size()));
                CubicCurveData roundedCorner2 = curves.get(roundedPathCurveIndex);

                roundedCorner1.setOutTangent(previousCurve.getVertex().x, previousCurve.getVertex().y);
                roundedCorner1.setVertex(previousCurve.getVertex().x, previousCurve.getVertex().y);
                roundedCorner2.setInTangent(curve.getVertex().x, curve.getVertex().y);
                roundedPathCurveIndex++;
            }
        }
        return roundedPath;
    }

    /**
     * Integer division rounded toward negative infinity.
     */
    public static int floorDiv(int x, int y) {
        int r = x / y;
        // if the signs are different and modulo not zero, round down
        if ((x ^ y) < 0 && (r * y != x)) {
            r--;
        }
        return r;
    }

    /**
     * Modulo whose result has the sign of the divisor.
     */
    public static int floorMod(int x, int y) {
        return x - (floorDiv(x, y) * y);
    }

    public BaseKeyframeAnimation<Float, Float> getProgressAnimation() {
        return progressAnimation;
    }

    @NonNull
    public final ShapePath prepareCachedPath(ShapePath shapePath) {
        List<CubicCurveData> shapePathCurves = shapePath.getCurves();
        boolean isClosed = shapePath.isClosed();
        int numCurves = 0;
        for (int i = shapePathCurves.size() - 1; i >= 0; i--) {
            CubicCurveData curve = shapePathCurves.get(i);
            CubicCurveData previousCurve = shapePathCurves.get(floorMod(i - 1, shapePathCurves.size()));

            // Use either the vertex or the previous curve's out tangent as the starting point.

            // When dealing with a closed shape, we can use the last curve's tangent. However, for
            // an unclosed shape, this is just the last vertex point.
            PointF start = i == 0 && !isClosed ? shapePath.getInitialPoint() : previousCurve.getVertex();
            PointF previousCurveTangent =
                    (i == 0) && (!isClosed) ? start : previousCurve.getOutTangent();
            PointF curveInTangent = curve.getInTangent();
            boolean isLastEmptyPoint = !shapePath.isClosed() && i == 0 && i == shapePathCurves.size() - 1;

            // If both tangents are the same point, we use that as an indicator that we don't need to
            // modify the corner. We may slightly modify this to also take into account nearly
            // identical values.
            // or if the last index was set to the first curve since this is the closing vertex.
            if (previousCurveTangent.equals(start) && curveInTangent.equals(start) && !isLastEmptyPoint) {
                // This curve segment has two points that need to be rounded.
                numCurves += 2;
            } else {
                // Just one.
                numCurves += 1;
            }
        }
        if (cachedPath == null || cachedPath.getCurves().size() != numCurves) {
            List<CubicCurveData> newCurves = new ArrayList<>(numCurves);
            for (int i = 0; i < numCurves; i++) {
                newCurves.add(new CubicCurveData());
            }
            cachedPath = new ShapePath(new PointF(0, 0), false, newCurves);
        }
        cachedPath.setClosed(isClosed);
        return cachedPath;
    }
}
