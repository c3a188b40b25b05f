/*
 * Holds a title, a URL and a label. They are built either through of, which checks all three, or
 * through ofUrl, which keeps only the URL. toJson serializes the three fields.
 */
package unnamed;

import java.net.URL;

import org.json.JSONObject;

public final class ServerEndpoint {

    public final String title;
    public final URL url;
    public final String label;

    /**
     * Does no argument checks, unlike the two factory methods.
     */
    public ServerEndpoint(String title, URL url, String label) {
        this.title = title;
        this.url = url;
        this.label = label;
    }

    public static ServerEndpoint of(String title, URL url, String label) {
        ArgumentChecks.checkNotEmpty(title, StringDecoder.decode("", ""));
        ArgumentChecks.checkNotNull(url, StringDecoder.decode("", ""));
        ArgumentChecks.checkNotEmpty(label, StringDecoder.decode("", ""));
        return new ServerEndpoint(title, url, label);
    }

    public static ServerEndpoint ofUrl(URL url) {
        ArgumentChecks.checkNotNull(url, StringDecoder.decode("", ""));
        // Title and label stay null, so toJson then puts null values for them.
        return new ServerEndpoint(null, url, null);
    }

    public URL getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        DeviceJsonUtils.putValue(json, StringDecoder.decode("", ""), title);
        // Requires a non-null url, which both factories guarantee but the constructor does not.
        DeviceJsonUtils.putValue(json, StringDecoder.decode("", ""), url.toString());
        DeviceJsonUtils.putValue(json, StringDecoder.decode("", ""), label);
        return json;
    }
}
