/*
 * Abstract source of banner items: subclasses supply the item count, per-position item views and
 * the banner view, while the shared DataSetObservable lets registered observers hear about changes
 * through notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class BannerAdapter {

    public final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract ItemView createItemView(Context context, int position);

    public abstract BannerView createBannerView(Context context);


    /**
     * Each position has width 1 unless a subclass overrides this.
     */
    public float getItemWidth(Context context, int position) {
        return 1;
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
