package unnamed;

/**
 * Holds a shared {@link ImageLoader} instance.
 */
public final class SharedInstanceHolder {

    /**
     * May be null.
     */
    public static ImageLoader sharedInstance;

    public static void clearInstance() {
        sharedInstance = null;
    }
}
