/*
 * Weak reference wrapper, so holding it does not keep its WebView reachable.
 */
package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef2 extends WeakReference<WebView> {
    public WebViewRef2(WebView webView) {
        super(webView);
    }
}
