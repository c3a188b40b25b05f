/*
 * Single-method callback through which an Event2 result is delivered.
 */
package unnamed;

public interface Callback6 {
    void onResult(Event2 event);
}
