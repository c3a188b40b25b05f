/*
 * Describes one view: a ViewWeakReference holding the view, the view's canonical class name, a
 * listener and an optional tag. All of these are fixed when the object is built.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

public class ViewDescriptor {
    public final ViewWeakReference viewHolder; 
    public final String className; 
    public final ViewListener listener; 
    public final String tag; 

    public ViewDescriptor(View view, ViewListener listener, @Nullable String tag) {
        viewHolder = new ViewWeakReference(view);
        // The class name is captured once, here, so it does not depend on the holder later. The
        // view must be non-null, and getCanonicalName gives null for anonymous or local classes.
        this.className = view.getClass().getCanonicalName();
        this.listener = listener;
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public ViewListener getListener() {
        return listener;
    }

    public ViewWeakReference getViewHolder() {
        return viewHolder;
    }

    public String getClassName() {
        return className;
    }
}
