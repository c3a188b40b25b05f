/*
 * Base for ad loaders that hold a context, bid info and request factory; load turns the bid
 * response into an AdRequest and passes it to the subclass's doLoad.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public abstract class BaseAdLoader<T> implements ActionHandler {
    public Context context;
    public BidInfo config;
    public AdLoaderFactory adRequestFactory;
    public T data;
    public AdLoadListenerHolder loader;
    public AdConfig listener;

    public BaseAdLoader(Context context, BidInfo bidInfo, AdLoaderFactory factory, AdConfig adLoaderListener) {
        this.context = context;
        this.config = bidInfo;
        this.adRequestFactory = factory;
        this.listener = adLoaderListener;
    }

    @Override // unnamed.ActionHandler
    public void load(AdLoadListener adLoadCallback) {
        AdRequest adRequest = this.adRequestFactory.createAdRequest(this.config.getBidResponse());
        // loader is not assigned in this class, so it must be set before load runs; the callback
        // is registered on it before doLoad starts.
        this.loader.setListener(adLoadCallback);
        doLoad(adRequest, adLoadCallback);
    }

    public void setData(T t) {
        this.data = t;
    }

    public abstract void doLoad(AdRequest adRequest, AdLoadListener adLoadCallback);
}
