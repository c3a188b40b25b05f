/*
 * Background task that turns its JSON object into text in doInBackground. After execution it sends
 * that text, with the task's timestamp, to each PlayerManager session whose id is among the task's
 * tags, and then runs the base class post-processing.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public class JsonPostTask extends BaseNetworkTask {

    public JsonPostTask(JsonAsyncTask.JsonProvider provider, HashSet<String> tags, JSONObject json, long timestamp) {
        super(provider, tags, json, timestamp);
    }

    @Override
    public void onPostExecute(String text) {
        reportResult(text);
        super.onPostExecute(text);
    }

    @Override
    public String doInBackground(Object... params) {
        return json.toString();
    }

    public final void reportResult(String json) {
        PlayerManager playerManager = PlayerManager.getInstance();
        if (playerManager != null) {
            // Sessions whose id is not in tags get nothing; with no PlayerManager instance,
            // nothing is delivered.
            for (AdSession2 adSession : playerManager.getSessions()) {
                if (tags.contains(adSession.getSessionId())) {
                    adSession.getListener().sendResult(json, timestamp);
                }
            }
        }
    }
}
