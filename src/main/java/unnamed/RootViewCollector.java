/*
 * Collects the distinct root views of the visible views that ViewRegistry holds as pending, sorted
 * by ascending z. fillJson passes each root to the callback together with the wrapped delegate
 * traverser. fillJson builds its list from the registry through getRootViews and does not read its
 * rootView or needZIndex arguments. toJson returns a zero rectangle for any view.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class RootViewCollector implements RootViewTraverser {
    public final RootViewTraverser delegate;

    public RootViewCollector(RootViewTraverser delegate) {
        this.delegate = delegate;
    }

    @Override
    public JSONObject toJson(View view) {
        return DisplayJsonUtils.createBoundsJson(0,0,0,0);
    }

    @Override
    public void fillJson(View rootView, JSONObject dataJson, RootViewCallback callback, boolean needZIndex) {

        // Roots are visited in getRootViews order, lowest z first.
        ArrayList<View> rootViews = getRootViews();
        for (View item : rootViews){
            callback.onCollected(item,delegate,dataJson);
        }
    }

    /**
     * 收集所有会话view的根view（去重），按z值从小到大排序
     */
    @NonNull
    public ArrayList<View> getRootViews(){
        ArrayList<View> result=new ArrayList<>();

        final ViewRegistry registry = ViewRegistry.getInstance();
        // A null registry yields an empty list.
        if (registry != null) {
            final Collection<SessionItem> items = registry.getPending();

            // The identity map is keyed by reference, so a root shared by several session views is
            // added only once. Capacity 3 + 2n leaves room for n roots.
            IdentityHashMap<View,View> tmp = new IdentityHashMap<>(3+2*items.size());

            for (final SessionItem item : items) {
                    View view = item.getView();
                    if (view!=null&&ViewUtils.isVisible(view)) {
                        View root = view.getRootView();
                        if (root != null && !tmp.containsKey(root)) {
                            tmp.put(root,root);
                            float z = ViewUtils.getZ(root);
                            int index = result.size();
                            // Insertion sort that steps back past every root with a larger z, so
                            // roots with equal z keep their arrival order. Example: existing z
                            // values [0, 4] and a new z of 2 give index 1, producing [0, 2, 4].
                            while (index>0 &&ViewUtils.getZ(result.get(index-1))>z){
                                --index;
                            }
                            result.add(index,root);
                        }
                    }
            }
        }

        return result;
    }
}
