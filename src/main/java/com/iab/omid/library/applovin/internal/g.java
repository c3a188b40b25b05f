/*
 * Builds JavaScript calls and runs them inside a WebView by loading a script URL. Most public
 * methods pack their arguments into an array and go through a(WebView, String, Object...). That
 * method wraps a function name and the serialized arguments between fixed strings, then a(WebView,
 * StringBuilder) loads the result on the WebView's handler thread. One shared instance is reached
 * through a(), and it keeps no per-call state. With a null WebView the call is only logged.
 */
package com.iab.omid.library.applovin.internal;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.iab.omid.library.applovin.adsession.ErrorType;

import org.json.JSONObject;

import unnamed.StringDecoder;

public class g {
    private static g a = new g();

    private g() {
    }

    public static final g a() {
        return a;
    }

    public void a(WebView webView) {
        Object[] objArr = new Object[0];
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    public void a(WebView webView, ErrorType errorType, String str) {
        Object[] objArr = {errorType.toString(), str};
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    public void b(WebView webView, @NonNull JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    public void c(WebView webView, @NonNull JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    public void b(WebView webView) {
        Object[] objArr = new Object[0];
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    public void c(WebView webView) {
        Object[] objArr = new Object[0];
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    public void b(WebView webView, String str) {
        Object[] objArr = {str};
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    /**
     * The JSON object becomes a second argument only when present. With null, the call carries
     * just the string, under the function name chosen for that branch.
     */
    public void a(WebView webView, String str, JSONObject jSONObject) {
        if (jSONObject != null) {
            Object[] objArr = {str, jSONObject};
            a(webView, StringDecoder.decode("", ""), objArr);
        } else {
            Object[] objArr2 = {str};
            a(webView, StringDecoder.decode("", ""), objArr2);
        }
    }

    public void a(WebView webView, JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    public void a(WebView webView, float f) {
        Object[] objArr = {Float.valueOf(f)};
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    public void a(WebView webView, String str, JSONObject jSONObject, JSONObject jSONObject2, JSONObject jSONObject3) {
        Object[] objArr = {str, jSONObject, jSONObject2, jSONObject3};
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    public void a(WebView webView, String str) {
        Object[] objArr = {str};
        a(webView, StringDecoder.decode("", ""), objArr);
    }

    /**
     * Loads the decoded prefix plus str directly, without the name-and-argument wrapping. Returns
     * false and loads nothing when the WebView is null or str is null or empty, and true
     * otherwise.
     */
    public boolean c(WebView webView, String str) {
        if (webView == null || TextUtils.isEmpty(str)) {
            return false;
        }
        webView.loadUrl(StringDecoder.decode("", "") + str);
        return true;
    }

    /**
     * Returns quietly when str is null or when str2 is null or empty; an empty str is still
     * accepted. The filled script goes through c(WebView, String), so a null WebView is dropped
     * there.
     */
    public void a(WebView webView, String str, String str2) {
        if (str == null || TextUtils.isEmpty(str2)) {
            return;
        }
        // Fills both placeholders of the script template before loading it
        c(webView, StringDecoder.decode("", "")
                .replace(StringDecoder.decode("", ""), str)
                .replace(StringDecoder.decode("", ""), str2));
    }

    @VisibleForTesting
    public void a(WebView webView, String str, Object... objArr) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder(128);
            sb.append(StringDecoder.decode("", ""));
            sb.append(str);
            sb.append(StringDecoder.decode("", ""));
            // Arguments sit between the opening and closing fixed strings, giving prefix, name,
            // opener, arguments, closing text.
            a(sb, objArr);
            sb.append(StringDecoder.decode("", ""));
            a(webView, sb);
            return;
        }
        // Without a WebView nothing runs; only the function name is logged, and the logger prints
        // it only when its debug flag is set.
        com.iab.omid.library.applovin.utils.d.a(StringDecoder.decode("", "") + str);
    }

    /**
     * Each argument is appended followed by the separator. A null becomes an empty quoted string,
     * a string is quoted unless it starts with the decoded prefix, and anything else uses its
     * toString, so a JSONObject becomes JSON text. For {null, "x", 2.5f} this gives "" sep "x" sep
     * 2.5 sep, and then the last character is cut. A null or empty array appends nothing.
     */
    @VisibleForTesting
    public void a(StringBuilder sb, Object[] objArr) {
        if (objArr != null) {
            if (objArr.length > 0) {
                for (Object obj : objArr) {
                    if (obj == null) {
                        sb.append('\"');
                        sb.append('\"');
                    } else if (obj instanceof String) {
                        String str = obj.toString();
                        // Strings carrying the prefix are appended raw, others are quoted
                        if (str.startsWith(StringDecoder.decode("", ""))) {
                            sb.append(str);
                        } else {
                            sb.append('\"');
                            sb.append(str);
                            sb.append('\"');
                        }
                    } else {
                        sb.append(obj);
                    }
                    sb.append(StringDecoder.decode("", ""));
                }
                // Drop the trailing separator
                sb.setLength(sb.length() - 1);
            }
        }
    }

    /**
     * Calls loadUrl directly when the WebView has no handler or the caller already runs on its
     * looper. Otherwise it posts the call, so this method returns before the script loads. The
     * string is taken from sb first, so later changes to sb do not affect the posted call.
     */
    @VisibleForTesting
    public void a(WebView webView, StringBuilder sb) {
        final String script = sb.toString();
        Handler handler = webView.getHandler();
        // Load on the WebView's own thread when called from elsewhere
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
}
