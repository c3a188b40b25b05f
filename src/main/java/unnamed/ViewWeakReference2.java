/*
 * Holds a View through a weak reference, so this reference alone does not keep the view from being
 * collected.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewWeakReference2 extends WeakReference<View> {
    public ViewWeakReference2(View view) {
        super(view);
    }
}
