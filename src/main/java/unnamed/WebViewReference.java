package unnamed;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * A weak reference to a WebView.
 */
public class WebViewReference extends WeakReference<WebView> {
  public WebViewReference(WebView r) {
    super(r);
  }

}
