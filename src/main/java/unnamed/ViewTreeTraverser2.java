/*
 * Describes views for a tree walk: toJson turns one view into a bounds object from its screen
 * position and size, and fillJson passes each direct child of a ViewGroup, together with this
 * traverser and the same json, to the callback, which decides what to record and whether to go
 * deeper. Children are taken in index order, or by ascending z when asked for on API 21 and up.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ViewTreeTraverser2
implements RootViewTraverser {
    /**
     * Scratch array reused by every toJson call on this instance, so concurrent calls on one
     * traverser would share it.
     */
    public final int[] location = new int[2];

    @Override
    public JSONObject toJson(View view) {
        if (view == null) {
            // A null view is described with zero position and size instead of being dereferenced.
            return DisplayJsonUtils.createBoundsJson(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Fills location with the view's x and y on screen, at indices 0 and 1.
        view.getLocationOnScreen(this.location);
        int[] loc = this.location;
        return DisplayJsonUtils.createBoundsJson(loc[0], loc[1], width, height);
    }

    @Override
    public void fillJson(View view, JSONObject json, RootViewTraverser.RootViewCallback rootViewCallback, boolean sortByZ) {
        // Views that are not ViewGroups have no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup)view;
        // View.getZ exists only from API 21, so older releases use index order even when sortByZ
        // is set.
        if (sortByZ && Build.VERSION.SDK_INT >= 21) {
            this.visitChildrenByZ(viewGroup, json, rootViewCallback);
        } else {
            this.visitChildren(viewGroup, json, rootViewCallback);
        }
    }

    public final void visitChildren(ViewGroup viewGroup, JSONObject json, RootViewTraverser.RootViewCallback rootViewCallback) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            rootViewCallback.onCollected(viewGroup.getChildAt(i), this, json);
        }
    }

    // Visits children grouped by their z value, lowest first
    @TargetApi(value=21)
    public final void visitChildrenByZ(ViewGroup viewGroup, JSONObject json, RootViewTraverser.RootViewCallback rootViewCallback) {
        HashMap<Float, ArrayList<View>> hashMap = new HashMap<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Children with equal z share one list, in which they keep their index order.
            ArrayList<View> views = hashMap.get(child.getZ());
            if (views == null) {
                views = new ArrayList<>();
                hashMap.put(child.getZ(), views);
            }
            views.add(child);
        }
        ArrayList<Float> zValues = new ArrayList<>(hashMap.keySet());
        // Example: children at index 0, 1, 2 with z 2, 0, 2 are visited as 1, then 0, then 2.
        Collections.sort(zValues);
        Iterator<Float> iterator = zValues.iterator();
        while (iterator.hasNext()) {
            for (View child : hashMap.get(iterator.next())) {
                rootViewCallback.onCollected(child, this, json);
            }
        }
    }
}
