/*
 * Holds a WebView weakly, so it does not keep the view from being collected.
 */
package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewReference2 extends WeakReference<WebView> {

  public WebViewReference2(WebView webView) {
    super(webView);
  }
}
