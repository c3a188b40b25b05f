/*
 * Abstract base task that keeps tags, a JSON payload and a timestamp alongside the callback handed
 * to BaseTask.
 */
package unnamed;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class TimestampedTask extends BaseTask {
    public final HashSet<String> tags;
    public final JSONObject payload;
    public final long timestamp;

    public TimestampedTask(PayloadAccessor taskCallback, HashSet<String> tags, JSONObject payload, long timestamp) {
        super(taskCallback);
        // The tags are copied, so later changes to the caller's set do not reach this task; the
        // payload object is shared as passed.
        this.tags = new HashSet<>(tags);
        this.payload = payload;
        this.timestamp = timestamp;
    }
}
