/*
 * Callback contract for receiving an error of a chosen AdError subtype.
 */
package unnamed;

public interface AdErrorListener<T extends AdError> {
    void handleError(T error);
}
