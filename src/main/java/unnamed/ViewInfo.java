/*
 * Record of a view's holder, class name, listener and optional tag, all fixed at construction.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

public class ViewInfo {

    public final ViewHolder viewHolder;
    public final String className;
    public final ViewListener listener;
    public final String tag;


    public ViewInfo(View view, ViewListener listener, @Nullable String tag) {
        this.viewHolder = new ViewHolder(view);
        // Taken once here; getCanonicalName returns null for anonymous and local classes, so
        // className can be null.
        this.className = view.getClass().getCanonicalName();
        this.listener = listener;
        this.tag = tag;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }

    public String getClassName() {
        return className;
    }

    public ViewListener getListener() {
        return listener;
    }

    public String getTag() {
        return tag;
    }
}
