/*
 * Computes length/totalLength as a float clamped to 0..1. For example, 3 of 4 gives 0.75, 5 of 4
 * gives 1, and any non-positive input gives 0.
 */
package unnamed;

public class ScaleCalculator {

	public float computeRatio(int length, int totalLength) {
		if (totalLength <= 0 || length <= 0) {
			return 0f;
		}

		float ratio = (float) length / totalLength;

		if (ratio > 1f) {
			ratio = 1f;
		}

		return ratio;
	}

}
