/*
 * The background step only turns payload into a string. On completion that string goes to every
 * listener in CallbackRegistry whose session id is in sessionIds, and then to the base class's
 * result handling. There is no empty check, so dispatch happens for any result string.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public class ImpressionReportTask extends ImpressionTaskBase {

    public ImpressionReportTask(AsyncTaskBase.TaskParams params,
                                HashSet<String> narrationIds,
                                JSONObject jsonObject,
                                long timestamp) {
        super(params, narrationIds, jsonObject, timestamp);
    }

    @Override
    public Object doInBackground(Object[] args) {
        // The arguments are passed on but buildPayload ignores them.
        return buildPayload(args);
    }

    public String buildPayload(Object... args) {
        return payload.toString();
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast relies on doInBackground having returned a String.
        handleResult((String) result);
    }

    @Override
    public void handleResult(String asyncResult) {
        // Listeners are notified before the base class handles the result.
        dispatchToMatchingSessions(asyncResult);
        super.handleResult(asyncResult);
    }

    public final void dispatchToMatchingSessions(String asyncResult) {
        CallbackRegistry callbackRegistry = CallbackRegistry.getInstance();
        if (callbackRegistry != null) {
            for (Request2 listener : callbackRegistry.getListeners()) {
                if (sessionIds.contains(listener.getSessionId())) {
                    listener.getEventHandler().onResult(asyncResult, timestamp);
                }
            }
        }
    }
}
