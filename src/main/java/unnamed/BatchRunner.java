/*
 * Counts outstanding work through acquire and release, and runs the stored callback once the count
 * is zero or below, either after a release or when a callback is set.
 */
package unnamed;

public class BatchRunner {

    public Runnable callback;
    public int pendingCount = 0;

    public BatchRunner() {
        pendingCount = 0;
    }

    public synchronized void acquire() {
        ++pendingCount;
    }

    public synchronized void release() {
        --pendingCount;
        notifyIfIdle();
    }


    public void setCallback(Runnable callback) {
        this.callback = callback;
        notifyIfIdle();
    }

    public final void notifyIfIdle() {
        if (pendingCount <= 0) {
            // Reads the field once into a local, so the null check and the run use the same
            // reference.
            Runnable callback = this.callback;
            if (callback != null) {
                callback.run();
            }
        }
    }
}
