/*
 * Converts between flat point arrays laid out as x0, y0, x1, y1, … and RectF bounds, and measures
 * the two sides that meet at the second point.
 */
package unnamed;

import android.graphics.RectF;

public class RectUtils {
    /**
     * Each coordinate is rounded to one decimal before the min/max: 2.345 gives Math.round(23.45)
     * = 23, so 2.3. With fewer than two floats the loop never runs, and sort() flips the infinite
     * start into bounds from -∞ to +∞.
     */
    public static RectF pointsToRect(float[] points) {
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < points.length; i += 2) {
            float x = Math.round(points[i - 1] * 10) / 10.0f;
            float y = Math.round(points[i] * 10) / 10.0f;
            rect.left = Math.min(x, rect.left);
            rect.top = Math.min(y, rect.top);
            rect.right = Math.max(x, rect.right);
            rect.bottom = Math.max(y, rect.bottom);
        }
        rect.sort();
        return rect;
    }

    /**
     * Corners in order top-left, top-right, bottom-right, bottom-left.
     */
    public static float[] rectToPoints(RectF r) {
        return new float[]{
                r.left, r.top,
                r.right, r.top,
                r.right, r.bottom,
                r.left, r.bottom
        };
    }

    public static float[] centerPoint(RectF r) {
        return new float[]{r.centerX(), r.centerY()};
    }

    /**
     * Needs at least six floats and returns the lengths p0–p1 and p1–p2; for output of
     * rectToPoints these are the width and the height.
     */
    public static float[] segmentLengths(float[] p) {
        float l1 = (float) Math.sqrt(Math.pow(p[0] - p[2], 2) + Math.pow(p[1] - p[3], 2));
        float l2 = (float) Math.sqrt(Math.pow(p[2] - p[4], 2) + Math.pow(p[3] - p[5], 2));
        return new float[]{l1, l2};
    }
}
