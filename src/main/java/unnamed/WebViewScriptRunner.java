/*
 * Builds JavaScript calls as text and runs them in a WebView through loadUrl, from a singleton
 * created when the class loads. Each invoke method passes a fixed function name and its arguments
 * to invokeFunction. invokeFunction wraps the call, formats the arguments with appendArguments and
 * hands the script to evaluateScript, which runs it on the WebView's thread. invokeTemplate
 * instead fills placeholders in a fixed script and sends it through loadScript.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

/**
 * This is the class responsible to dispatch the events using the webView Reference and invoke
 * javasript operations on the webView.
 */
public class WebViewScriptRunner {

    public static WebViewScriptRunner instance;

    static {
        instance = new WebViewScriptRunner();
    }

    public static final WebViewScriptRunner getInstance() {
        return instance;
    }

    public void invokeNoArgs(WebView webView) {
        invokeFunction(webView,  StringDecoder.decode("", ""));
    }

    public void invokeFloat(WebView webView, float k) {
        invokeFunction(webView,  StringDecoder.decode("", ""), k);
    }

    /**
     * Both arguments go in as Strings, so each is quoted unless it starts with the raw-value
     * prefix that appendArguments checks.
     */
    public void invokeWithEventData(WebView webView, AdEvent event, String jsonText) {
        invokeFunction(webView,  StringDecoder.decode("", ""), event.toString(), jsonText);
    }

    public void invokeTemplate(WebView webView, String placement, String adType) {
        // Runs only with a non-null placement and a non-empty adType; an empty placement still
        // passes.
        if (placement != null && !TextUtils.isEmpty(adType)) {
            String code =  StringDecoder.decode("",
                    "")
                    .replace( StringDecoder.decode("", ""), placement)
                    .replace( StringDecoder.decode("", ""), adType);
            loadScript(webView, code);
        }
    }

    public void invokeWithNameAndJson(WebView webView, String offsetValue, JSONObject sizeObj) {
        // Without sizeObj only offsetValue is sent, so the script receives one argument instead of
        // two.
        if (sizeObj != null) {
            invokeFunction(webView,  StringDecoder.decode("", ""), offsetValue, sizeObj);
        } else {
            invokeFunction(webView,  StringDecoder.decode("", ""), offsetValue);
        }
    }

    public void invokeWithThreeJson(WebView webView, String baseOffset, JSONObject offsetObj, JSONObject sizeObj, JSONObject positionObj) {
        invokeFunction(webView,  StringDecoder.decode("", ""), baseOffset, offsetObj, sizeObj, positionObj);
    }

    @VisibleForTesting
    public void invokeFunction(WebView webView, String functionName, Object... arguments) {
        // A null WebView only logs the function name, and no script runs.
        if (webView != null) {
            StringBuilder stringBuilder = new StringBuilder(128);
            stringBuilder.append( StringDecoder.decode("", ""));
            stringBuilder.append(functionName);
            stringBuilder.append( StringDecoder.decode("", ""));
            appendArguments(stringBuilder, arguments);
            stringBuilder.append( StringDecoder.decode("", ""));
            evaluateScript(webView, stringBuilder);
        } else {
            SdkLog.log( StringDecoder.decode("", "") + functionName);
        }
    }

    public void invokeWithJsonObject(WebView webView, JSONObject jSONObject) {
        invokeFunction(webView,  StringDecoder.decode("", ""), jSONObject);
    }

    @VisibleForTesting
    public void appendArguments(StringBuilder jsFunctionCode, Object[] arguments) {
        // Null and empty argument arrays add nothing. A null argument becomes an empty string
        // literal, and non-String values such as a float or JSONObject are written via toString.
        // Strings are quoted unless they start with the prefix checked below. For (null, 2.5f,
        // "abc") the output is "", then 2.5, then "abc", each followed by the separator.
        if (arguments != null && arguments.length > 0) {
            for (Object obj : arguments) {
                if (obj == null) {
                    jsFunctionCode.append('\"');
                    jsFunctionCode.append('\"');
                } else if (!(obj instanceof String)) {
                    jsFunctionCode.append(obj);
                } else {
                    String objString = obj.toString();
                    if (objString.startsWith( StringDecoder.decode("", ""))) {
                        jsFunctionCode.append(objString);
                    } else {
                        jsFunctionCode.append('\"');
                        jsFunctionCode.append(objString);
                        jsFunctionCode.append('\"');
                    }
                }
                jsFunctionCode.append( StringDecoder.decode("", ""));
            }
            // Cuts the last character, removing what was appended after the final argument.
            jsFunctionCode.setLength(jsFunctionCode.length() - 1);
        }
    }

    @VisibleForTesting
    public void evaluateScript(final WebView webView, StringBuilder jsFunctionCode) {
        final String script = jsFunctionCode.toString();
        Handler handler = webView.getHandler();
        // A WebView without a handler, or a call already on its looper, runs the script directly.
        // Calls from other threads are posted to the WebView's handler, since a WebView must be
        // used from its own thread.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            webView.loadUrl(script);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(script);
                }
            });
        }
    }

    public boolean loadScript(WebView webView, String code) {
        // TextUtils.isEmpty covers both null and empty code. A true result only means loadUrl was
        // called, and unlike evaluateScript this runs on the calling thread.
        if (webView == null || TextUtils.isEmpty(code)) {
            return false;
        }
        webView.loadUrl( StringDecoder.decode("", "") + code);
        return true;
    }

    public void invokeEventNoArgs(WebView webView) {
        invokeFunction(webView,  StringDecoder.decode("", ""));
    }

    public void invokeWithStringArg(WebView webView, String param) {
        invokeFunction(webView,  StringDecoder.decode("", ""), param);
    }

    public void invokeWithJsonBody(WebView webView, @NonNull JSONObject payload) {
        invokeFunction(webView,  StringDecoder.decode("", ""), payload);
    }

    public void invokeResetNoArgs(WebView webView) {
        invokeFunction(webView,  StringDecoder.decode("", ""));
    }

    public void invokeWithString(WebView webView, String param) {
        invokeFunction(webView,  StringDecoder.decode("", ""), param);
    }
}
