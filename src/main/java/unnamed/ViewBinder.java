/*
 * Abstract binder for a native ad view with bind, unbind and release; create calls
 * ContextUtil.ensureInitialized and checks that both arguments are non-null before returning a
 * Mobi.
 */
package unnamed;

import android.view.View;

public abstract class ViewBinder {
    public static ViewBinder create(SubViewHierarchy subViewHierarchy, WebBridge playerEventBridge) {
        ContextUtil.ensureInitialized();
        ContextUtil.checkNotNull(subViewHierarchy, StringDecoder.a("", ""));
        ContextUtil.checkNotNull(playerEventBridge, StringDecoder.a("", ""));
        return new Mobi(subViewHierarchy, playerEventBridge);
    }

    public abstract void bind(View nativeAdView);

    public abstract void release();

    public abstract void unbind();
}
