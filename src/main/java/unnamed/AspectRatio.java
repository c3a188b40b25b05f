/*
 * Divides left by right as a float and caps the result at 1; for example, 3 and 4 give 0.75, and 8
 * and 4 give 1.
 */
package unnamed;

public class AspectRatio {
    public float fitRatio(int left, int right) {
        // Invalid sizes give no ratio
        if (left <= 0 || right <= 0) {
            return 0;
        }
        float ratio = left / (float)right;
        return ratio > 1 ? 1 : ratio;
    }
}
