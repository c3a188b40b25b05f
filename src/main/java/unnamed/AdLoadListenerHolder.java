/*
 * Keeps one replaceable AdLoadListener in a public field, which is null until set.
 */
package unnamed;

public class AdLoadListenerHolder {
    
    public AdLoadListener listener;

    public void setListener(AdLoadListener adListener) {
        this.listener = adListener;
    }
}
