/*
 * Hands JSON work to a TaskQueue2 as task objects that each receive this poster, through which
 * they can read and replace the shared payload via the PayloadAccessor methods. flush, postUpdate
 * and postRemoval only submit a task; the work itself does not run here.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

public class EventPoster implements BaseTask.PayloadAccessor {

    /**
     * Shared between tasks through getPayload and setPayload. It is null until some caller sets
     * it.
     */
    public JSONObject payload;
    public final TaskQueue2 taskQueue;

    public EventPoster(TaskQueue2 taskQueue) {
        this.taskQueue = taskQueue;
    }

    public void flush() {
        this.taskQueue.submit(new BackgroundTask(this));
    }

    @Override
    @VisibleForTesting
    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    @Override
    @VisibleForTesting
    public JSONObject getPayload() {
        return this.payload;
    }

    public void postUpdate(JSONObject updateJson, HashSet<String> patchUrls, long poster) {
        this.taskQueue.submit(new UpdateTask(this, patchUrls, updateJson, poster));
    }

    public void postRemoval(JSONObject postJson, HashSet<String> focus, long removal) {
        this.taskQueue.submit(new BroadcastingTask(this, focus, postJson, removal));
    }
}
