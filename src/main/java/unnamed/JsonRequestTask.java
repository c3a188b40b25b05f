/*
 * Background task that publishes its JSON object only when it differs from what the provider
 * currently holds. doInBackground compares the two, hands the new object to provider.onResult and
 * returns its text. onPostExecute passes that text on, and a non-empty result goes, with the
 * timestamp, to each TaskRegistry task whose id is in tags.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashSet;

import org.json.JSONObject;

public class JsonRequestTask extends BaseAsyncTask {

    public JsonRequestTask(AsyncJsonTask.JsonParamsProvider provider, HashSet<String> tags, JSONObject json, long timestamp) {
        super(provider, tags, json, timestamp);
    }

    @Override
    public void onPostExecuteText(@Nullable String text) {
        if (!TextUtils.isEmpty(text)) {
            reportResult(text);
        }
        super.onPostExecuteText(text);
    }

    @Nullable
    public String buildResult(Object... params) {
        JSONObject currentJson = provider.getJson();
        // When the data is unchanged, null is returned: the provider is not updated and
        // onPostExecuteText skips reportResult.
        if (DeviceJsonUtils2.isSameData(json, currentJson)) {
            return null;
        }
        provider.onResult(json);
        return json.toString();
    }

    @Override
    public Object doInBackground(Object[] params) {
        return buildResult(params);
    }

    public final void reportResult(String json) {
        TaskRegistry taskRegistry = TaskRegistry.getInstance();
        if (taskRegistry != null) {
            for (AdSession3 registeredTask : taskRegistry.getRegisteredTasks()) {
                if (tags.contains(registeredTask.getSessionId())) {
                    registeredTask.getAdapter().sendResult(json, timestamp);
                }
            }
        }
    }

    @Override
    public void onPostExecute(Object ar) {
        // doInBackground returns either a String or null, so this cast holds for both.
        onPostExecuteText((String)ar);
    }
}
