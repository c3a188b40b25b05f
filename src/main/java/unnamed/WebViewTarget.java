/*
 * Turns on JavaScript for the given WebView if it is off, then hands the view to attachWebView; a
 * null view skips the settings step.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.webkit.WebView;

public class WebViewTarget extends ActionBase {
    @SuppressLint(value={"SetJavaScriptEnabled"})
    public WebViewTarget(WebView webView) {
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        this.attachWebView(webView);
    }
}
