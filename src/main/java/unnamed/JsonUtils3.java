/*
 * Wraps JSONObject.put so that a JSONException, such as one for a non-finite number, is printed
 * instead of reaching the caller.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON helpers that don't throw.
 */
public final class JsonUtils3 {

    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
