/*
 * Callback contract with two outcomes for an operation: it completes or it is cancelled.
 */
package unnamed;

public interface Cancelable {
    void complete();
    void cancel();
}
