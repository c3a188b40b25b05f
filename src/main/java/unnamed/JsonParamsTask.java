/*
 * Runs as a background task that ignores its arguments, reports null to the inherited params
 * listener, and returns null.
 */
package unnamed;

public class JsonParamsTask extends AsyncJsonTask {
    public JsonParamsTask(AsyncJsonTask.JsonParamsProvider listener) {
        super(listener);
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return this.runTask(objects);
    }

    public String runTask(Object... objects) {
        params.onResult(null);
        return null;
    }
}
