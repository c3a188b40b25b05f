/*
 * Collects a route path, an optional tag and named parameters, then hands itself to the
 * RouteDispatcher singleton, whose result execute returns. The put methods and setTag return this
 * for chaining; params is a HashMap, so a repeated key keeps the last value.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class RouteRequest extends ConfigEntry {
    public Map<String, Object> params = new HashMap<String, Object>();
    public String path;
    public String tag;

    public RouteRequest(String path) {
        this.path = path;
    }

    public RouteRequest putInt(String key, int value) {
        this.params.put(key, value);
        return this;
    }

    public RouteRequest putObject(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public RouteRequest putString(String key, String value) {
        this.params.put(key, value);
        return this;
    }

    public Object execute() {
        // Dispatches with a null Context; executeWithContext passes a given one through.
        return this.executeWithContext(null);
    }

    public Object executeWithContext(Context context) {
        return RouteDispatcher.getInstance().dispatch(context, this);
    }

    public RouteRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return this.tag;
    }

    public String getPath() {
        return this.path;
    }
}
