/*
 * Network task that writes its payload into a JSON provider only when it differs from what the
 * provider holds. It then publishes the payload text, with the task's timestamp, to active
 * AdSession2 sessions whose tag is in this task's tag set.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class TrackedTask extends BaseNetworkTask {
    public TrackedTask(JsonAsyncTask.JsonProvider source, HashSet<String> tags, JSONObject payload, long sessionId) {
        super(source, tags, payload, sessionId);
    }

    @Override
    public void onPostExecute(String response) {
        if (!TextUtils.isEmpty(response)) {
            notifyListeners(response);
        }
        super.onPostExecute(response);
    }

    @Override
    public String doInBackground(Object... objects) {

        final JSONObject current = source.get();

        // An unchanged payload yields null, which onPostExecute treats as empty, so nothing is
        // published.
        if (DeviceJsonUtils.sameJsonObjects(payload, current)) {
            return null;
        }

        source.put(payload);

        return payload.toString();

    }

    public final void notifyListeners(String response) {

        final PlayerManager player = PlayerManager.getInstance();

        // Without a PlayerManager instance there are no sessions to notify.
        if (player == null) {
            return;
        }

        for (final AdSession2 session : player.getActive()) {
            if (tags.contains(session.getTag())) {
                session.getPublisher().publish(response, timestamp);
            }
        }

    }
}
