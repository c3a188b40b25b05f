/*
 * Runs as a two-step task. The background step hands payload to the params callback and returns
 * its string, unless sameObject matches it against the params payload. On completion a non-empty
 * result goes to each registered session whose id is in sessionIds, together with the task's
 * timestamp.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Passes the payload to the callback unless it is unchanged, then dispatches the result
 * only to the sessions whose ids were registered with this task.
 */
public class EventReportTask extends EventTaskBase {

    public EventReportTask(Task2.Params params,
                           HashSet<String> narrationIds,
                           JSONObject jsonObject,
                           long timestamp) {
        super(params, narrationIds, jsonObject, timestamp);
    }

    @Override
    public String doInBackground(Object... args) {
        // Returning null here makes onPostExecute skip dispatch, because TextUtils.isEmpty treats
        // null as empty.
        if (ScreenUtils2.sameObject(payload, params.getPayload())) {
            return null;
        }
        params.callback(payload);
        return payload.toString();
    }

    @Override
    public void onPostExecute(String result) {
        if (!TextUtils.isEmpty(result)) {
            dispatchToMatchingSessions(result);
        }
        // The base completion step runs after dispatch, whether or not anything was dispatched.
        super.onPostExecute(result);
    }

    public final void dispatchToMatchingSessions(String result) {
        SessionRegistry sessionRegistry = SessionRegistry.getInstance();
        // With no registry instance, nothing is dispatched and no error is raised.
        if (sessionRegistry != null) {
            for (Session session : sessionRegistry.getSessions()) {
                if (sessionIds.contains(session.getId())) {
                    Media media = session.getMedia();

                    media.dispatch(result, timestamp);
                }
            }
        }
    }
}
