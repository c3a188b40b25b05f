/*
 * Sends params.toString() to matching sessions on every run, with no comparison against earlier
 * JSON. doInBackground builds the string, and onPostExecute publishes it to each session whose id
 * is in keys before passing control to the base class.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public class DispatchTask extends BaseSessionTask {

    public DispatchTask(Task2.Holder builder, HashSet<String> keys, JSONObject params, long timeout) {
        super(builder, keys, params, timeout);
    }

    @Override
    public void onPostExecute(String result) {
        dispatchToListeners(result);
        super.onPostExecute(result);
    }

    /**
     * Does nothing when SessionStore.getInstance returns null, and skips sessions whose id is not
     * in keys.
     */
    public final void dispatchToListeners(String view) {
        SessionStore sessionRegistry = SessionStore.getInstance();
        if (null != sessionRegistry) {
            for (SessionRecord t : sessionRegistry.getSessions()) {
                if (keys.contains(t.getSessionId())) {
                    t.getStatePublisher().publishState(view, timeout);
                }
            }
        }
    }

    @Override
    public String doInBackground(Object... objects) {
        return params.toString();
    }
}
