/*
 * Immutable record of a name, a URL and a label that can be written out as JSON. of checks all
 * three fields through ValidationUtils, while ofUrl checks only the URL and leaves the name and
 * label null.
 */
package unnamed;

import java.net.URL;

import org.json.JSONObject;

public final class ResourceInfo {
  public final String name;
  public final URL url;
  public final String label;

  public ResourceInfo(String name, URL url, String label) {
    this.name = name;
    this.url = url;
    this.label = label;
  }

  public static ResourceInfo of(String name, URL url, String label) {
    ValidationUtils.checkNotEmpty(name, StringDecoder.decode("", ""));
    ValidationUtils.checkNotNull(url, StringDecoder.decode("", ""));
    ValidationUtils.checkNotEmpty(label, StringDecoder.decode("", ""));
    return new ResourceInfo(name, url, label);
  }

  public static ResourceInfo ofUrl(URL url) {
    ValidationUtils.checkNotNull(url, StringDecoder.decode("", ""));
    // The name and label stay null, so toJson passes null values for those two entries.
    return new ResourceInfo(null, url, null);
  }

  public URL getUrl() {
    return this.url;
  }

  public String getName() {
    return this.name;
  }

  public String getLabel() {
    return this.label;
  }

  public JSONObject toJson() {
    JSONObject ret = new JSONObject();
    String name = this.name;
    ScreenUtils2.putValue(ret, StringDecoder.decode("", ""), name);
    // Requires a non-null url; the public constructor does not check it, unlike of and ofUrl.
    String url = this.url.toString();
    ScreenUtils2.putValue(ret, StringDecoder.decode("", ""), url);
    String label = this.label;
    ScreenUtils2.putValue(ret, StringDecoder.decode("", ""), label);
    return ret;
  }
}
