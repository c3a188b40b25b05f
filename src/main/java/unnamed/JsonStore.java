/*
 * Holds a JSON object that queued tasks read and replace through the DataHolder methods. flush,
 * enqueueMerge and enqueueRemove each give the queue a task built around this store, so none of
 * them changes data directly.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * Holds the latest JSON state and queues tasks that work on it.
 */
public class JsonStore implements JsonTask.DataHolder {

    public JSONObject data;
    public final JsonTaskQueue queue;

    public JsonStore(JsonTaskQueue taskQueue) {
        this.queue = taskQueue;
    }

    public void flush() {
        queue.enqueue(new CacheWriteTask(this));
    }

    @Override
    @VisibleForTesting
    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    @VisibleForTesting
    public JSONObject getData() {
        return data;
    }

    /**
     * The task receives this store, the key set, the JSON object and the timeout.
     */
    public void enqueueMerge(JSONObject keepAlive, HashSet<String> removedKeys, long timeoutMs) {
        queue.enqueue(new DispatchStringTask(this, removedKeys, keepAlive, timeoutMs));
    }

    public void enqueueRemove(JSONObject delta, HashSet<String> lengthBytes, long timeout) {
        queue.enqueue(new RemoveTask(this, lengthBytes, delta, timeout));
    }
}
