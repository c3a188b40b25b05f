package unnamed;

import java.net.URL;

import org.json.JSONObject;

public final class ServerEndpoint {

    public final String title;
    public final URL url;
    public final String label;

    public ServerEndpoint(String title, URL url, String label) {
        this.title = title;
        this.url = url;
        this.label = label;
    }

    public static ServerEndpoint of(String title, URL url, String label) {
        ArgumentChecks.checkNotEmpty(title, ObfuscatedStrings.decode("", ""));
        ArgumentChecks.checkNotNull(url, ObfuscatedStrings.decode("", ""));
        ArgumentChecks.checkNotEmpty(label, ObfuscatedStrings.decode("", ""));
        return new ServerEndpoint(title, url, label);
    }

    public static ServerEndpoint ofUrl(URL url) {
        ArgumentChecks.checkNotNull(url, ObfuscatedStrings.decode("", ""));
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
        DeviceJsonUtils.putValue(json, ObfuscatedStrings.decode("", ""), title);
        DeviceJsonUtils.putValue(json, ObfuscatedStrings.decode("", ""), url.toString());
        DeviceJsonUtils.putValue(json, ObfuscatedStrings.decode("", ""), label);
        return json;
    }
}
