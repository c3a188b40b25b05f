/*
 * Receives progress updates as a single float value.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(float f);
}
