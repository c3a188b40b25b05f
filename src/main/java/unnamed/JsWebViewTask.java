/*
 * Runs a WebView with JavaScript enabled that loads given HTML and a set of named script URLs,
 * then destroys it on a delay after stopping. start creates and loads the view and records the
 * load time. prepare turns the session's obstruction map into JSON and hands it to sendPayload.
 * stop uses the recorded load time to schedule destruction. The webView field is shared by these
 * methods and is null again after stop.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.webkit.WebView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class JsWebViewTask extends WebTask {

  public final String htmlContent;
  public final Map<String, ServerEndpoint> jsFunctions;
  public WebView webView;
  /**
   * Nanosecond timestamp from Clock2, set at the end of createWebView; it stays null if the view
   * was never created, and stop then treats the load as 4000 ms old.
   */
  public Long lastLoadTime = null;

  public JsWebViewTask(Map<String, ServerEndpoint> jsFunctions, String htmlContent) {
    this.jsFunctions = jsFunctions;
    this.htmlContent = htmlContent;
  }

  @Override
  public void prepare(AdSession2 adSession, final WebSession webSession) {
    JSONObject obstructions = new JSONObject();
    Map<String, ServerEndpoint> obstructionMap = webSession.getObstructionMap();
    // Each map key becomes a JSON key whose value is that endpoint's toJson output; an empty map
    // sends an empty object.
    for (String key : obstructionMap.keySet()) {
      ServerEndpoint obstruction = obstructionMap.get(key);
      DeviceJsonUtils.putValue(obstructions, key, obstruction.toJson());
    }
    sendPayload(adSession, webSession, obstructions);
  }

  @Override
  public void stop() {
    super.stop();
    long elapsed;
    if (lastLoadTime == null) {
      elapsed = 4000;
    } else {
      long now = Clock2.nanoTime();
      elapsed = TimeUnit.MILLISECONDS.convert(now - lastLoadTime, TimeUnit.NANOSECONDS);
    }
    // Destroy the WebView 4 seconds after it was loaded, but no sooner than 2 seconds from now.
    long delay = Math.max(4000 - elapsed, 2000);

    // Worked values: a load 1000 ms ago gives max(3000, 2000) = 3000 ms, while a load 3500 ms ago,
    // or no load at all, gives 2000 ms. The no-argument Handler posts to the calling thread's
    // Looper, so stop must run on a thread that has one.
    new Handler().postDelayed(new Runnable() {
          // Copies the current view into the Runnable before the field is cleared, so the delayed
          // destroy still reaches it.
          public final WebView webView = JsWebViewTask.this.webView;
          @Override
          public void run() {
            webView.destroy();
          }
        },
        delay);
    // From here on, the pending Runnable holds the only reference this class keeps to the old
    // view.
    webView = null;
  }

  @Override
  public void start() {
    super.start();
    createWebView();
  }

  @SuppressLint("SetJavaScriptEnabled")
  public void createWebView() {
    // Built on the application context from AppContextHolder2, with JavaScript on and content
    // provider access off.
    webView = new WebView(AppContextHolder2.getInstance().getAppContext());
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setAllowContentAccess(false);
    attachWebView(webView);

    // The HTML content loads first, then each named script URL in the map's iteration order, and
    // only after that is the load time stamped.
    WebViewScripts.getInstance().loadScriptUrl(webView, htmlContent);

    for (String name : jsFunctions.keySet()) {
      ServerEndpoint script = jsFunctions.get(name);
      String url = script.getUrl().toExternalForm();
      WebViewScripts.getInstance().replaceAndLoad(webView, url, name);
    }
    lastLoadTime = Clock2.nanoTime();
  }
}
