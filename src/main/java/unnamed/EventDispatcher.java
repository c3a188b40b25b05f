/*
 * Turns each public call into a task object and hands it to the TaskQueue given at construction,
 * so dispatch, report and null-callback work runs wherever that queue runs it. Every task gets
 * this dispatcher. The dispatcher also implements Task2.JsonHolder, carrying one JSONObject
 * through getJson and setJson.
 */
package unnamed;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * 事件任务分发类，将各类事件任务提交到任务队列中执行
 */

public class EventDispatcher implements Task2.JsonHolder {


    /**
     * Starts null, and only setJson assigns it.
     */
    public JSONObject json;

    @Override
    @VisibleForTesting
    public JSONObject getJson() {
        return this.json;
    }
    @Override
    @VisibleForTesting
    public void setJson(JSONObject json) {
        this.json = json;
    }

    /**
     * 事件任务的执行器
     */
    public final TaskQueue executor;

    public EventDispatcher(TaskQueue taskQueue){
        this.executor = taskQueue;

    }



    /**
     * 提交事件分发任务
     *
     * @param snapshot            事件数据
     * @param hashSet       事件队列的key
     * @param rightNow 时间
     */
    public void dispatchEvents(JSONObject snapshot, HashSet<String> hashSet, long rightNow) {
        // The task takes the key set before the snapshot, which is the reverse of this method's
        // parameter order.
        executor.execute(new DispatchTask(this,hashSet,snapshot,rightNow));
    }

    /**
     * 提交空回调任务
     */
    public void postNullCallback() {
        // Only the dispatcher is passed, with no event data.
        executor.execute(new NullCallbackTask(this));
    }

    /**
     * 提交事件上报任务
     *
     * @param snapshot            事件数据
     * @param hashSet       事件队列的key
     * @param rightNow 时间
     */
    public void reportEvents(JSONObject snapshot, HashSet<String> hashSet, long rightNow) {
        // Takes the same arguments, in the same order, as dispatchEvents, but builds an
        // EventReportTask.
        executor.execute(new EventReportTask(this,hashSet,snapshot,rightNow));
    }

}
