/*
 * Task whose background step stores null into its JSON provider and returns null.
 */
package unnamed;

public class ReportingTask extends JsonAsyncTask {
    public ReportingTask(JsonAsyncTask.JsonProvider provider) {
        super(provider);
    }

    @Override
    public String doInBackground(Object... objects) {
        source.put(null);
        return null;
    }
}
