/*
 * Builds JavaScript calls as strings and runs them in a WebView through loadUrl. Most public call
 * methods pass a decoded function name and their arguments to invokeScript. invokeScript assembles
 * a prefix, the name, opening text, the formatted arguments and closing text, then loads the
 * result on the WebView's handler thread. loadScript, and callReplacingTemplate through it, load a
 * finished script behind a decoded prefix on the calling thread, with no handler step.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

public class WebViewScriptInvoker {

    /**
     * Created eagerly when the class loads, so getInstance simply returns it without locking.
     */
    public static WebViewScriptInvoker instance = new WebViewScriptInvoker();


    public static final WebViewScriptInvoker getInstance() {
        return instance;
    }

    public void callNoArgs(WebView webView) {
        invokeScript(webView, StringDecoder.decode("",""));
    }

    public void callString(WebView webView, String status) {
        invokeScript(webView, StringDecoder.decode("",""),status);
    }

    public void callFloat(WebView webView, float status) {
        invokeScript(webView, StringDecoder.decode("",""),status);
    }

    public void callReplacingTemplate(WebView webView, String variable, String value) {
        // Nothing is loaded when variable is null or when value is null or empty; an empty
        // variable still goes through.
        if (null == variable || TextUtils.isEmpty(value)) {
            return;
        }

        StringBuilder builder = new StringBuilder(128);

        builder.append(StringDecoder.decode("",""));

        // Each placeholder is replaced everywhere it appears in the template, first with variable
        // and then with value.
        String script = builder.toString()
                .replace(StringDecoder.decode("",""),variable)
                .replace(StringDecoder.decode("",""),value);
        loadScript(webView, script);
    }

    public void callWithJsonArg(WebView webView, String functionName, JSONObject json) {
        // With a null json, the function name is passed alone rather than passing null, which
        // appendArguments would turn into an empty quoted string.
        if (json != null) {
            invokeScript(webView, StringDecoder.decode("",""),
                    functionName, json);
        } else {
            invokeScript(webView, StringDecoder.decode("",""), functionName);
        }
    }

    public void callJson(WebView webView, JSONObject json) {
        invokeScript(webView, StringDecoder.decode("",""),json);
    }


    public void callWithString(WebView webView, String str) {
        invokeScript(webView, StringDecoder.decode("",""), str);
    }

    /**
     * Builds a JavaScript call to the given function and loads it into the WebView.
     *
     * @param functionName the name of the JavaScript function
     * @param args         arguments appended to the call
     */
    @VisibleForTesting
    public void invokeScript(WebView webView, String functionName, Object... args) {
        // A null WebView only logs the function name and loads nothing.
        if (webView == null) {
            ReleaseLog.info(StringDecoder.decode("","") + functionName);
            return;
        }
        StringBuilder script = new StringBuilder(128);

        script.append(StringDecoder.decode("",""))
                .append(functionName)
                .append(StringDecoder.decode("",""));
        // The closing text is appended after appendArguments has trimmed the trailing delimiter,
        // so it sits directly after the last argument.
        appendArguments(script, args);
        StringBuilder url = script.append(StringDecoder.decode(
                "",""));

        loadUrlOnUiThread(webView, url);
    }

    @VisibleForTesting
    public void loadUrlOnUiThread(final WebView webView, StringBuilder url) {
        final String finalUrl = url.toString();
        // View.getHandler returns null while the view is not attached to a window.
        Handler handler = webView.getHandler();
        // When already on the handler's looper, the URL is loaded synchronously instead of being
        // posted back to the same thread; otherwise it is posted to the WebView's thread.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            // no handler, or we're already on the handler's thread
            webView.loadUrl(finalUrl);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(finalUrl);
                }
            });
        }
    }


    /**
     * Appends each argument followed by a delimiter, then drops the last delimiter.
     * Null becomes an empty quoted string, strings are quoted unless they start with
     * the marker prefix, and other objects are appended as they are.
     */
    @VisibleForTesting
    public void appendArguments(StringBuilder urlBuffer, Object[] args) {
        // Skipped for null or empty args, so the trim below never runs on text that has no
        // delimiter.
        if (null != args && args.length > 0) {
            for (Object o : args) {
                if (null == o) {
                    urlBuffer.append('"');
                    urlBuffer.append('"');
                } else if (o instanceof String) {
                    String str = o.toString();

                    // A string starting with the marker prefix is inserted raw, as script text,
                    // instead of as a quoted literal.
                    if (str.startsWith(StringDecoder.decode("",""))) {
                        urlBuffer.append(str);
                    } else {
                        urlBuffer.append('"');
                        urlBuffer.append(str);
                        urlBuffer.append('"');
                    }
                } else {
                    // Other objects are appended via their string form, so a JSONObject appears as
                    // a JSON literal and a float 1.5f appears as 1.5.
                    urlBuffer.append(o);
                }

                // append delimiter
                urlBuffer.append(StringDecoder.decode("",""));
            }

            // Remove the last delimiter
            urlBuffer.setLength(urlBuffer.length() - 1);
        }
    }


    public void callWithoutArgs(WebView webView) {
        invokeScript(webView, StringDecoder.decode("",""));
    }

    public void callWithJsonObject(WebView webView, @NonNull JSONObject json) {
        invokeScript(webView, StringDecoder.decode("",""), json);
    }


    public void callWithJsonNonNull(WebView webView, @NonNull JSONObject json) {
        invokeScript(webView, StringDecoder.decode("",""),json);
    }

    /**
     * Load JS script in the `webView`
     *
     * @return false if script is empty string or if webview is null
     */
    public boolean loadScript(WebView webView, String script) {
        // Unlike invokeScript, this loads on the calling thread without checking the WebView's
        // handler.
        if (webView != null && !TextUtils.isEmpty(script)) {
            webView.loadUrl(StringDecoder.decode("","")
                    + script);
            return true;
        }

        return false;
    }

    /**
     * A null JSON argument becomes an empty quoted string through appendArguments.
     */
    public void callWithThreeJsonArgs(WebView webView, String functionName, JSONObject arg1, JSONObject arg2, JSONObject arg3) {
        invokeScript(webView, StringDecoder.decode("",""), functionName, arg1, arg2, arg3);
    }
}
