/*
 * Runs a WebView for an action. load creates it with JavaScript enabled, loads the base URL and
 * hands each resource to the script invoker, and handle turns a payload's resources into JSON for
 * publishing. destroy drops the field at once but destroys the WebView later on a Handler, timed
 * from lastLoadTime.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WebViewAction extends ActionBase {

    public WebView webView;
    public Long lastLoadTime = null;

    public final Map<String, Resource> resources;
    public final String baseUrl;

    public WebViewAction(
            Map<String, Resource> resources,
            String baseUrl) {
        this.resources = resources;
        this.baseUrl = baseUrl;
    }

    public static WebView getWebView(WebViewAction action) {
        return action.webView;
    }

    @Override
    public void load() {
        super.load();
        loadWebView();
    }

    @Override
    public void handle(Request3 reason, Payload2 payload) {
        final JSONObject data = new JSONObject();

        final Map<String, Resource> resources = payload.getResourceMap();
        for (String key : resources.keySet()) {
            DisplayJsonUtils.putValue(data, key, resources.get(key));
        }

        publish(reason, payload, data);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Keep the WebView until 4 s after it was loaded, but at least 2 s from now.
        long timeSinceLoaded =
                (null == lastLoadTime)
                        ? 4000L
                        : TimeUnit.MILLISECONDS.convert(
                                Clock.nanoTime() - lastLoadTime, TimeUnit.NANOSECONDS);
        // Loaded 500 ms ago gives max(3500, 2000) = 3500 ms; loaded 3 s ago gives max(1000, 2000)
        // = 2000 ms; never loaded counts as 4000 ms elapsed and waits 2000 ms.
        long millisecondsToWait =
                Math.max(4000L - timeSinceLoaded, 2000L);
        // The no-argument Handler binds to the calling thread's Looper, so destroy must run on a
        // thread that has one.
        new Handler()
            .postDelayed(
                new Runnable() {
                    // Captured when the Runnable is built, before webView is cleared below, so the
                    // delayed destroy still reaches the old WebView.
                    public final WebView webViewToDestroy = getWebView(WebViewAction.this);

                    @Override
                    public void run() {
                        webViewToDestroy.destroy();
                    }
                },
                millisecondsToWait);
        webView = null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void loadWebView() {
        webView = new WebView(AppContextHolder3.getInstance().getContext());
        webView.getSettings().setJavaScriptEnabled(true);

        setWebView(webView);
        WebViewScriptInvoker.getInstance().loadUrlIfValid(webView, baseUrl);
        for (final String key : resources.keySet()) {
            String html = resources.get(key).getUrl().toExternalForm();
            WebViewScriptInvoker.getInstance().invokeWithTemplate(webView, html, key);
        }

        lastLoadTime = Clock.nanoTime();
    }
}
