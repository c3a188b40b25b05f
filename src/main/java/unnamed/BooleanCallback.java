package unnamed;

/**
 * A simple callback interface to return a boolean value.
 */
public interface BooleanCallback {
    /**
     * Callback method with the boolean result.
     * @param result The boolean result.
     */
    void onResult(boolean result);
}
