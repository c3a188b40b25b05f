/*
 * Holds one JSONObject for tasks and schedules those tasks on a TaskRunner. Each send method wraps
 * its arguments in a task that receives this reporter as its JsonProvider, so tasks can read and
 * replace json through get and put.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

public class EventReporter implements JsonTask.JsonProvider {

  public final TaskRunner handler;
  /**
   * Shared with tasks through get and put, without any lock.
   */
  public JSONObject json;

  public EventReporter(TaskRunner handler) {
    this.handler = handler;
  }

  @Override
  @VisibleForTesting
  public JSONObject get() {
    return json;
  }

  @Override
  @VisibleForTesting
  public void put(JSONObject json) {
    this.json = json;
  }

  public void sendAsync(JSONObject data, HashSet<String> urls, long offset) {
    handler.execute(
        new JsonPostTask(
            EventReporter.this,
            urls,
            data,
            offset
        ));
  }

  public void sendRequest() {
    handler.execute(new ReportingTask(EventReporter.this));
  }

  public void sendDataAsync(JSONObject data, HashSet<String> urls, long id) {
    handler.execute(new TrackedTask(EventReporter.this, urls, data, id));
  }

}
