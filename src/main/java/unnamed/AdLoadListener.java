/*
 * Callback that is told when an ad has finished loading.
 */
package unnamed;

public interface AdLoadListener {
    void onAdLoaded();
}
