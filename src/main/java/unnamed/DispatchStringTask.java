/*
 * Turns the task's JSON params into a string in the background, then publishes that string to each
 * registered session whose id is in keys. A string is produced only when params differ from the
 * last JSON kept on the shared state holder, so repeating identical params dispatches nothing.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class DispatchStringTask extends BaseStateTask {

    public DispatchStringTask(DataStore.DataHolder builder, HashSet<String> keys, JSONObject params, long timeout) {
        super(builder, keys, params, timeout);
    }

    @Override
    public void handleResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            dispatchToListeners(result);
        }
        super.handleResult(result);
    }

    public String buildResult(Object... objects) {
        // Returning null makes handleResult skip dispatch, because TextUtils.isEmpty treats null
        // as empty.
        if (DisplayJsonUtils.sameJson(params, stateHolder.getLastJson())) {
            return null;
        }

        // Stored before returning so that a later call with the same JSON is suppressed.
        stateHolder.setLastJson(params);
        return params.toString();
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return buildResult(objects);
    }

    @Override
    public void onPostExecute(Object result) {
        handleResult((String) result);
    }


    public final void dispatchToListeners(String view) {
        SessionRegistry sessionRegistry = SessionRegistry.getInstance();
        if (null != sessionRegistry) {
            for (SessionEntry t : sessionRegistry.getSessions()) {
                if (keys.contains(t.getSessionId())) {
                    t.getStatePublisher().publishState(view, timeout);
                }
            }
        }
    }
}
