/*
 * Holds a WebView weakly, so it can still be garbage collected.
 */
package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewReference3 extends WeakReference<WebView> {
  public WebViewReference3(WebView webView) {
    super(webView);
  }
}
