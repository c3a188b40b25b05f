/*
 * Callback given a boolean new state and an int old state.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(boolean newState, int oldState);
}
