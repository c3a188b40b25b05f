/*
 * Walks the direct children of a ViewGroup and passes each one to a TraverseCallback along with
 * this traverser, which lets the callback recurse by calling traverse again. Children are visited
 * in child order, or in ascending z order on API 21 and later when sorting is requested.
 * getViewInfo turns a view into a screen rectangle through DeviceJsonUtils.createRect. It uses the
 * instance's location array, which is mutable state shared by every call on the same instance.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ViewTreeTraverser implements ViewTraverser {
    /**
     * 用于获取View在屏幕上的位置
     */
    public final int[] location;

    public ViewTreeTraverser() {
        location = new int[2];
    }

    /**
     * 将view的位置和宽高保存到json对象中
     *
     * @param view  指定的view
     * @return json对象
     */
    @Override
    public JSONObject getViewInfo(final View view) {
        if (view == null) {
            // A null view maps to a zero rectangle instead of an exception.
            return DeviceJsonUtils.createRect(0, 0, 0, 0);
        }

        final int width = view.getWidth();
        final int height = view.getHeight();

        // Left and top are absolute screen coordinates, while width and height come from the
        // view's layout size.
        view.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];

        return DeviceJsonUtils.createRect(x, y, width, height);
    }

    /**
     * 遍历ViewGroup的子View并交给回调处理
     *
     * @param root                   待遍历的根view
     * @param dataJson               json对象，传给回调
     * @param callback               对子View的处理
     * @param needSortZIndex 是否按z值排序
     */
    @Override
    public void traverse(final View root, final JSONObject dataJson,
                         final TraverseCallback callback, final boolean needSortZIndex, boolean hasCallback) {

        // A non-group view has no children, so nothing is visited.
        if (!(root instanceof ViewGroup)) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup) root;
        // getZ needs API 21, so older devices use child order even when sorting is requested.
        if (needSortZIndex && Build.VERSION.SDK_INT >= 21) {
            traverseSortedByZ(viewGroup, dataJson, callback, hasCallback);
        } else {
            traverseChildren(viewGroup, dataJson, callback, hasCallback);
        }
    }


    /**
     * 按子View的顺序遍历
     *
     * @param viewGroup              待遍历的viewgroup
     * @param dataJson               json对象，传给回调
     * @param callback               回调函数
     * @param enableTrackInteractive 传给回调的标志
     */
    public final void traverseChildren(final ViewGroup viewGroup, final JSONObject dataJson, final TraverseCallback callback, boolean enableTrackInteractive) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            // The hasCallback flag from traverse arrives here as enableTrackInteractive and is
            // passed unchanged to each visit.
            callback.visit(child, this, dataJson, enableTrackInteractive);
        }
    }

    /**
     * 按z值从小到大遍历子View
     *
     * @param viewGroup              待遍历的viewgroup
     * @param dataJson               json对象，传给回调
     * @param callback               回调函数
     * @param enableTrackInteractive 传给回调的标志
     */
    @TargetApi(21)
    public final void traverseSortedByZ(final ViewGroup viewGroup, final JSONObject dataJson, final TraverseCallback callback, boolean enableTrackInteractive) {
        // Children are grouped by their exact z value, so views sharing a z stay together in child
        // order.
        final Map<Float, ArrayList<View>> childMap = new HashMap<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            final View child = viewGroup.getChildAt(i);
            ArrayList<View> childList = childMap.get(child.getZ());
            if (childList == null) {
                childList = new ArrayList<>();
                childMap.put(child.getZ(), childList);
            }
            childList.add(child);
        }
        final ArrayList<Float> mapKeys=new ArrayList<>(childMap.keySet());
        // Example: children A (z 4), B (z 0), C (z 4) and D (z 1) give sorted keys [0, 1, 4] and
        // the visit order B, D, A, C.
        Collections.sort(mapKeys);

        for (final float mapKey: mapKeys) {
            final ArrayList<View> list=childMap.get(mapKey);
            for (final View item : list) {
                callback.visit(item, this, dataJson, enableTrackInteractive);
            }
        }
    }


}
