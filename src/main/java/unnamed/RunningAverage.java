package unnamed;

/**
 * Keeps track of a running average, stored as a total count and total sum.
 */
public class RunningAverage {
    public float sum;
    public int count;

    public void add(float value) {
        sum += value;
        count++;

        if (count == Integer.MAX_VALUE) {
            // Halve the sum and count to avoid overflowing the count while
            // keeping the average roughly the same.
            sum /= 2F;
            count /= 2;
        }
    }
}
