/*
 * Weak reference to a View, so holding it does not keep the View alive.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewReference extends WeakReference<View> {
    public ViewReference(View referent) {
        super(referent);
    }
}
