/*
 * Script task that owns a JavaScript-enabled WebView for its lifetime: onStart builds it and
 * injects each named script, onInit answers with the bridge's handlers as JSON, and onStop hands
 * the WebView to a delayed destroy.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class ScriptWebView extends ScriptTask {
    
    public final Map<String, UrlSource> scripts;
    public final String baseUrl;
    public Long lastLoadTime = null;
    
    public ScriptWebView(Map<String, UrlSource> handlers, String baseUrl) {
        this.scripts = handlers;
        this.baseUrl = baseUrl;
    }
    
    public WebView webView;
    
    @Override
    public void onStart() {
        super.onStart();
        loadWebView();
    }
    
    @Override
    public void onInit(Request2 request2, WebBridge bridge) {
        JSONObject result = new JSONObject();
        Map<String, UrlSource> bridgeHandlers = bridge.getHandlers();
        for (String name : bridgeHandlers.keySet()) {
            // Each handler name becomes a JSON key mapped to its UrlSource.
            JsonUtils3.put(result, name, bridgeHandlers.get(name));
        }
        sendResult(request2, bridge, result);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // The old WebView is destroyed after a delay of at least 2000 ms
        long millis = lastLoadTime == null
                ? 4000
                : TimeUnit.MILLISECONDS.convert(Clock.now() - lastLoadTime, TimeUnit.NANOSECONDS);
        // The delay is 4000 ms minus the time since load, but at least 2000: loaded 500 ms ago
        // gives 3500, loaded 3 s ago gives 2000, and never loaded also gives 2000.
        long delay = Math.max(4000 - millis, 2000);
        // The no-argument Handler binds to the calling thread's Looper, so onStop must run on a
        // thread that has one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            // The WebView is captured here because the field is cleared just below.
            public final WebView webView = ScriptWebView.this.webView;
            
            @Override
            public void run() {
                webView.destroy();
            }
        }, delay);
        webView = null;
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    public void loadWebView() {
        webView = new WebView(AppContextHolder.getInstance().getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        configureWebView(webView);
        ScriptBridge.getInstance().setBaseUrl(webView, baseUrl);
        for (String name : scripts.keySet()) {
            String url = scripts.get(name).getUrl().toExternalForm();
            ScriptBridge.getInstance().addScript(webView, url, name);
        }
        // The conversion in onStop treats Clock.now as nanoseconds.
        lastLoadTime = Clock.now();
    }
    
}
