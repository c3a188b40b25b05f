/*
 * Holds a WebView together with its configuration, identity fields and a set of UrlSource
 * handlers. The constructor copies the given handlers into both a list and a map under random
 * keys, and the getters expose both only as read-only views. create validates its inputs and
 * builds a bridge of type HTML.
 */
package unnamed;

import android.webkit.WebView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class WebBridge {
  public final StringPair2 config;
  public final WebView webView;
  public final String id;
  public final ContentType type;
  public final List<UrlSource> handlerList = new ArrayList<>();
  public final Map<String, UrlSource> handlerMap = new HashMap<>();

  @Nullable
  public final String tag;
  public final String label;


  public ContentType getType() {
    return type;
  }
  @Nullable
  public String getTag() {
    return tag;
  }
  public String getLabel() {
    return label;
  }

  public Map<String, UrlSource> getHandlers() {
    return Collections.unmodifiableMap(handlerMap);
  }

  public String getId() {
    return id;
  }

  public StringPair2 getConfig() {
    return config;
  }

  public List<UrlSource> getHandlerList() {
    return Collections.unmodifiableList(handlerList);
  }

  public WebView getWebView() {
    return webView;
  }

  public WebBridge(
          StringPair2 config,
          WebView webView,
          String id,
          List<UrlSource> handlerList, @Nullable String tag, String label, ContentType type) {
    this.config = config;
    this.webView = webView;
    this.id = id;
    this.type = type;
    if (handlerList != null) {
      this.handlerList.addAll(handlerList);

      // Each handler gets a fresh random UUID key, so a handler listed twice gets two entries, and
      // keys differ between instances.
      for (UrlSource handler : handlerList) {
          handlerMap.put(UUID.randomUUID().toString(), handler);
      }
    }

    this.tag = tag;
    this.label = label;
  }

  public static WebBridge create(StringPair2 config, WebView webView, @Nullable String tag, String label) {
    ContextUtil.checkNotNull(config, StringDecoder.decode("", ""));
    ContextUtil.checkNotNull(webView, StringDecoder.decode("", ""));
    // The label may be null; only a non-null label is checked against the 256-character limit.
    if (label != null) {
      ContextUtil.checkMaxLength(label, 256, StringDecoder.decode("", ""));
    }
    // Bridges built here have a null id and no handlers, since a null list leaves both collections
    // empty.
    WebBridge ret = new WebBridge(config, webView, null, null, tag, label, ContentType.HTML);
    return ret;
  }
}
