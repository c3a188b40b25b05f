/*
 * Runs as a background task that only clears the inherited payload accessor's payload and returns
 * null, ignoring its arguments.
 */
package unnamed;

public class BackgroundTask extends BaseTask {

    public BackgroundTask(PayloadAccessor payloadCallback) {
        super(payloadCallback);
    }

    public String runTask(Object... args) {
        payloadAccessor.setPayload(null);
        return null;
    }

    @Override
    public Object doInBackground(Object[] args) {
        return runTask(args);
    }
}
