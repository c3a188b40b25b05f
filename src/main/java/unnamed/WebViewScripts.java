/*
 * Runs script calls in a WebView by loading URLs built from decoded string constants. Each call
 * method picks a fixed script name and passes it, with its arguments, to callScript. callScript
 * joins a prefix, the name, the arguments formatted by appendArguments and a closing text.
 * loadOnUiThread then runs loadUrl on the WebView's handler thread. loadScriptUrl and
 * replaceAndLoad load a script address directly instead.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import org.json.JSONObject;

public class WebViewScripts {

    /**
     * The field is public and non-final, so getInstance returns whatever it holds when called.
     */
    public static WebViewScripts instance = new WebViewScripts();
    public static final WebViewScripts getInstance() {
        return instance;
    }

    public boolean loadScriptUrl(@Nullable final WebView webView, String scriptName) {
        // A null WebView or a null or empty name loads nothing and returns false. Otherwise the
        // name is appended to a fixed prefix.
        if (webView != null && !TextUtils.isEmpty(scriptName)) {
            webView.loadUrl(StringDecoder.decode("", "") + scriptName);
            return true;
        } else {
            return false;
        }
    }

    public void callNoArgs(final WebView webView) {
        callScript(webView, StringDecoder.decode("", ""));
    }

    public void callEmpty(final WebView webView) {
        callScript(webView, StringDecoder.decode("", ""));
    }

    public void callWithSingleJson(final WebView webView, final JSONObject json) {
        callScript(webView, StringDecoder.decode("", ""), json);
    }

    public void callWithEvent(final WebView webView, @NonNull final JSONObject json) {
        callScript(webView, StringDecoder.decode("", ""), json);
    }

    public void callWithFloat(final WebView webView, final float value) {
        callScript(webView, StringDecoder.decode("", ""), value);
    }

    public void callWithString(final WebView webView, final String scriptName) {
        callScript(webView, StringDecoder.decode("", ""), scriptName);
    }

    public void replaceAndLoad(final WebView webView, final String publicName, final String privateUrl) {
        // publicName only has to be non-null, so empty is allowed, while privateUrl must be
        // non-empty. The two values fill placeholders in a template, and loadScriptUrl then
        // prepends its own prefix.
        if (null == publicName || TextUtils.isEmpty(privateUrl)) {
            return;
        }

        String rawUrl = StringDecoder.decode("", "");
        String actionParams =
                rawUrl.replace(StringDecoder.decode("", ""), publicName)
                        .replace(StringDecoder.decode("", ""), privateUrl);
        loadScriptUrl(webView, actionParams);
    }

    public void callWithName(final WebView webView, final String scriptName) {
        callScript(webView, StringDecoder.decode("", ""), scriptName);
    }

    public void callWithJson(final WebView webView, final String scriptName, @Nullable final JSONObject json) {
        // A null json drops the argument entirely, rather than sending the empty quoted string
        // that appendArguments writes for null.
        if (json != null) {
            callScript(webView, StringDecoder.decode("", ""), scriptName, json);
        } else {
            callScript(webView, StringDecoder.decode("", ""), scriptName);
        }
    }

    public void callWithJsonList(final WebView webView, final String scriptName, @Nullable final JSONObject firstJson, @Nullable final JSONObject secondJson, @Nullable final JSONObject thirdJson) {
        // Any null object here becomes an empty quoted string in the argument list.
        callScript(webView, StringDecoder.decode("", ""), scriptName, firstJson, secondJson, thirdJson);
    }

    public void callWithPayload(final WebView webView, @NonNull final JSONObject data) {
        callScript(webView, StringDecoder.decode("", ""), data);
    }

    @VisibleForTesting
    public void callScript(@Nullable final WebView webView, final String scriptName, Object... args) {
        if (webView != null) {
            // 128 is only the initial capacity; the builder grows for longer commands.
            StringBuilder cmd = new StringBuilder(128);
            cmd.append(StringDecoder.decode("", ""));
            // Script name.
            cmd.append(scriptName);
            cmd.append(StringDecoder.decode("", ""));
            // Parameters.
            appendArguments(cmd, args);
            cmd.append(StringDecoder.decode("", ""));

            loadOnUiThread(webView, cmd);
        } else {
            // No WebView to run the script in.
            DebugLogHelper.info(StringDecoder.decode("", "") + scriptName);
        }
    }

    @VisibleForTesting
    public void appendArguments(StringBuilder cmd, Object[] args) {
        if (args != null && args.length > 0) {
            for (Object o : args) {
                if (o == null) {
                    // A null argument becomes an empty quoted string.
                    cmd.append('"');
                    cmd.append('"');
                } else if (o instanceof String) {
                    String s = o.toString();
                    if (s.startsWith(StringDecoder.decode("", ""))) {
                        // Strings with this prefix are passed as they are.
                        cmd.append(s);
                    } else {
                        // Other strings are wrapped in quotes.
                        cmd.append('"');
                        cmd.append(s);
                        cmd.append('"');
                    }
                } else {
                    // Non-strings are written with their toString, so a Float 1.5f becomes 1.5 and
                    // a JSONObject becomes its JSON text.
                    cmd.append(o);
                }

                // Separator after each argument.
                cmd.append(StringDecoder.decode("", ""));
            }
            // Drop the trailing separator.
            cmd.setLength(cmd.length() - 1);
        }
    }

    @VisibleForTesting
    public void loadOnUiThread(final WebView webView, StringBuilder cmd) {
        // The command is turned into a String before posting, so later changes to cmd do not reach
        // the posted call.
        final String cmdString = cmd.toString();

        // Ensure the command is being run on the WebView's thread.
        Handler handler = webView.getHandler();
        // With no handler, or when already on the handler's looper, loadUrl runs at once.
        // Otherwise the call is posted, and this method returns before the script loads.
        if (handler != null && Looper.myLooper() != handler.getLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(cmdString);
                }
            });
        } else {
            webView.loadUrl(cmdString);
        }
    }
}
