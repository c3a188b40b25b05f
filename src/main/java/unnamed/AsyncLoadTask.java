/*
 * Runs as a background task that only passes null to the task parameters' deliver method and
 * returns null.
 */
package unnamed;

public class AsyncLoadTask extends AsyncTaskBase {
    public AsyncLoadTask(AsyncTaskBase.TaskParams params) {
        super(params);
    }

    public String runTask(Object... params) {
        taskParams.deliver(null);

        return null;
    }

    @Override
    public Object doInBackground(Object[] p1) {
        return this.runTask(p1);
    }
}
