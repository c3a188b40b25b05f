/*
 * Reports views' on-screen bounds as JSON rectangles and walks the direct children of a ViewGroup,
 * passing each child to a ViewTrackerCallback with this walker as the tracker. Children are
 * visited in child-index order or, when depth ordering is requested on API 21 or later, grouped by
 * Z elevation in ascending order. Any deeper recursion is left to the callback.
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

public class ViewHierarchyWalker implements ViewTracker {
    /**
     * A single buffer reused by every getViewData call; getLocationOnScreen overwrites it with x
     * and y.
     */
    public final int[] screenLocation = new int[2];

    @Override
    public JSONObject getViewData(View view) {
        if (view == null) {
            // A null view yields a rectangle of all zeros instead of failing.
            return ViewHierarchyVisitor2.createRectJson(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        view.getLocationOnScreen(this.screenLocation);
        int[] iArr = this.screenLocation;
        return ViewHierarchyVisitor2.createRectJson(iArr[0], iArr[1], width, height);
    }

    @Override
    public void processView(View view, JSONObject info, ViewTrackerCallback callback, boolean depth, boolean low) {
        // Views that are not ViewGroups have no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        // The version check is needed because View.getZ exists only from API 21.
        if (depth && Build.VERSION.SDK_INT >= 21) {
            traverseSortedByZ(group, info, callback, low);
        } else {
            traverseChildren(group, info, callback, low);
        }
    }

    public final void traverseChildren(ViewGroup group, JSONObject info, ViewTrackerCallback publisher, boolean low) {
        for (int l = 0; l < group.getChildCount(); l++) {
            publisher.onViewProcessed(group.getChildAt(l), this, info, low);
        }
    }

    // Visits children grouped by elevation, lowest Z first.
    @TargetApi(21)
    public final void traverseSortedByZ(ViewGroup group, JSONObject info, ViewTrackerCallback publisher, boolean low) {
        // Children with equal Z share a bucket and keep their child-index order within it. For Z
        // values 4, 0, 4 the visit order is child 1, then child 0, then child 2.
        HashMap<Float, ArrayList<View>> buckets = new HashMap<>();
        for (int index = 0; index < group.getChildCount(); index++) {
            View child = group.getChildAt(index);
            ArrayList<View> bucket = buckets.get(Float.valueOf(child.getZ()));
            if (bucket == null) {
                bucket = new ArrayList<>();
                buckets.put(Float.valueOf(child.getZ()), bucket);
            }
            bucket.add(child);
        }
        ArrayList<Float> sortedKeys = new ArrayList<>(buckets.keySet());
        // Float's natural ordering sorts the buckets so the lowest elevation is visited first.
        Collections.sort(sortedKeys);
        Iterator<Float> it = sortedKeys.iterator();
        while (it.hasNext()) {
            Float key = it.next();
            ArrayList<View> bucket2 = buckets.get(key);
            for (View v : bucket2) {
                publisher.onViewProcessed(v, this, info, low);
            }
        }
    }
}
