/*
 * Background task whose result is the payload JSON as text. On completion it sends that text, with
 * the task's timestamp, to every active SessionTracker2 request whose tag is in this task's tag
 * set. It then hands the text to the parent's onResult.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public class BroadcastingTask extends TimestampedTask {

    public BroadcastingTask(BaseTask.PayloadAccessor accessor, HashSet<String> tags, JSONObject payload, long sessionId) {
        super(accessor, tags, payload, sessionId);
    }

    @Override
    public void onResult(String resultString) {
        notifyListeners(resultString);
        super.onResult(resultString);
    }

    /**
     * Ignores its arguments, so the result is always the payload's JSON text.
     */
    public String getResultString(Object... objects) {
        return this.payload.toString();
    }

    @Override
    public Object doInBackground(Object[] args) {
        return getResultString(args);
    }

    public final void notifyListeners(String response) {
        final SessionTracker2 tracker = SessionTracker2.getInstance();
        // With no tracker instance there is nothing to publish to, so the method returns without
        // acting.
        if (tracker != null) {
            for (final Request3 request : tracker.getActive()) {
                if (tags.contains(request.getTag())) {
                    request.getPublisher().publish(response, this.timestamp);
                }
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast holds because doInBackground returns a String.
        onResult((String) result);
    }
}
