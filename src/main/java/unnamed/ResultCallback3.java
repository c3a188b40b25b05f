/*
 * Single-method callback that hands a CallbackResult to its implementer.
 */
package unnamed;

public interface ResultCallback3 {
    public void onResult(CallbackResult tracking);
}
