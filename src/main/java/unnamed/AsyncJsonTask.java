/*
 * Base class for AsyncTask jobs that carry a JsonParamsProvider and report completion to an
 * optional callback once the task finishes on the main thread.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class AsyncJsonTask extends AsyncTask {
    public ResultCallback callback;
    public final JsonParamsProvider params;

    public interface JsonParamsProvider {
        JSONObject getJson();

        void onResult(JSONObject result);
    }

    public interface ResultCallback {
        void onComplete(AsyncJsonTask task);
    }

    public AsyncJsonTask(JsonParamsProvider paramsProvider) {
        this.params = paramsProvider;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * The callback receives the task object itself. With no callback set, completion goes
     * unreported.
     */
    public void deliverResult(String result) {
        if (this.callback != null) {
            this.callback.onComplete(this);
        }
    }

    /**
     * Runs on the given executor instead of AsyncTask's default serial one, with no parameters.
     */
    public void executeAsync(ThreadPoolExecutor executor) {
        executeOnExecutor(executor);
    }

    @Override
    public void onPostExecute(Object result) {
        // The background result must be a String, or this cast throws ClassCastException.
        deliverResult((String) result);
    }
}
