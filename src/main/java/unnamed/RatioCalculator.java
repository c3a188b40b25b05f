/*
 * Returns width / height capped at 1, or 0 when either side is not positive. 200x100 gives 1, and
 * 100x200 gives 0.5.
 */
package unnamed;

public class RatioCalculator {
    public float computeRatio(int width, int height) {
        float ratio;
        if (height > 0 && width > 0) {
            ratio = (float) width / height;
        } else {
            ratio = 0.0f;
        }
        return ratio > 1.0f ? 1.0f : ratio;
    }
}
