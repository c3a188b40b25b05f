/*
 * Abstract AsyncTask around a JsonProvider that leaves the background work to subclasses. When it
 * finishes, the callback, if one is set, is told which task completed. executeOn runs the task on
 * a caller-supplied pool.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class JsonAsyncTask extends AsyncTask<Object, Void, String> {

    public TaskCallback callback;

    public final JsonProvider source;

    public JsonAsyncTask(JsonProvider source) {
        this.source = source;
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPostExecute(String json) {
        // The result string is not passed on; with no callback, completion has no effect.
        if (callback != null) {
            callback.onTaskDone(this);
        }
    }

    public void executeOn(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    public interface JsonProvider {
        JSONObject get();

        void put(JSONObject obj);
    }

    public interface TaskCallback {
        void onTaskDone(JsonAsyncTask task);
    }
}
