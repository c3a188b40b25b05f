/*
 * Single-method callback that receives a boolean popup flag and a com.gyf.immersionbar.g object.
 */
package unnamed;

public interface BarChangeListener {
    void onBarChanged(boolean isPopup, com.gyf.immersionbar.g barConfig);
}
