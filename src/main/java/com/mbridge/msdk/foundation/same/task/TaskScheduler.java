/*
 * Runs Task2 runnables on a thread pool and keeps a map from a generated id to each task that is
 * still live. Each submission first registers the task, which wraps its listener so that finishing
 * or cancelling removes the map entry, and then hands the task to the executor. The context is
 * held only weakly: if a task reports RUNNING after the context has been collected, every tracked
 * task is cancelled. A configuration flag chooses between the shared pool from SharedExecutor and
 * a private pool.
 */
package com.mbridge.msdk.foundation.same.task;

import android.content.Context;

import com.mbridge.msdk.foundation.same.task.Task2.TaskListener;
import com.mbridge.msdk.foundation.same.task.Task2.TaskState;
import com.mbridge.msdk.foundation.tools.ConfigStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public final class TaskScheduler {

    /**
     * 线程池
     */
    public ThreadPoolExecutor executor;
    /**
     * Task列表
     */
    public HashMap<Long, Task2> tasks;
    public WeakReference<Context> contextRef;
    /**
     * Starts at 0 and advances only inside the synchronized registerTask, so concurrent
     * registrations get distinct ids.
     */
    private long nextTaskId;

    /**
     * poolSize only matters for a private pool. A value of 0 gives 1 core and 5 maximum threads.
     * Otherwise, for example, poolSize 3 gives 3 core and 7 maximum threads. Both keep idle
     * threads for 15 seconds.
     */
    public TaskScheduler(Context context,int poolSize) {
        if(ConfigStore.getInstance().getBoolean(StringDecoder.decode("",""),true)){
            executor = SharedExecutor.getPool();
        }else {
            if(poolSize==0){
                executor = new ThreadPoolExecutor(1, 5, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            }else {
                executor = new ThreadPoolExecutor(poolSize, 1 + 2 * poolSize, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            }
            // Only private pools need this here, because SharedExecutor.getPool already sets it on
            // the shared pool.
            executor.allowCoreThreadTimeOut(true);
        }
        tasks = new HashMap<Long, Task2>();
        contextRef = new WeakReference<Context>(context);
    }

    public TaskScheduler(Context context) {
        if(ConfigStore.getInstance().getBoolean(StringDecoder.decode("",""),true)){
            executor = SharedExecutor.getPool();
        }else {
            // A second flag chooses a fixed pool of 2×processors+1 threads (9 on 4 processors) or
            // a pool with no core threads.
            if(ConfigStore.getInstance().getBoolean(StringDecoder.decode("",""),true)){
                int cpuCount = Runtime.getRuntime().availableProcessors();
                executor = new ThreadPoolExecutor(1 + 2 * cpuCount, 1 + 2 * cpuCount, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            }else {
                executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
            }
            executor.allowCoreThreadTimeOut(true);
        }
        tasks = new HashMap<Long, Task2>();
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Must run before execute, so the wrapping listener is in place before the task can change
     * state. It overwrites task.listener, so a listener set on the task earlier is replaced. The
     * caller's listener is called from inside the wrapper instead.
     */
    private synchronized void registerTask(Task2 task, TaskListener listener) {
        final long taskId = nextTaskId++;
        tasks.put(taskId, task);

        // Drops the task once it ends and cancels everything when the context is gone
        task.listener = new TaskListener() {

            @Override
            public final void onStateChanged(TaskState state) {
                // Both end states release the map entry, so the map holds only tasks that have not
                // ended.
                if (state == TaskState.FINISHED) {
                    tasks.remove(taskId);
                } else if (state == TaskState.CANCELED) {
                    tasks.remove(taskId);
                } else if (state == TaskState.RUNNING) {
                    // The context has been collected, so every tracked task is cancelled,
                    // including this one.
                    if (null == contextRef.get()) {
                        cancelAll();
                    }
                }

                // Called for every state, after the scheduler's own bookkeeping. The caller's
                // listener may be null.
                if (null != listener) {
                    listener.onStateChanged(state);
                }
            }
        };
    }

    /**
     * Cancels each tracked task and then empties the map. If a task's cancel throws, the loop
     * stops, the exception is swallowed and clear is not reached.
     */
    public final synchronized void cancelAll() {
        try {
            Iterator<Map.Entry<Long, Task2>> iterator = tasks.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Task2> entry = iterator.next();
                entry.getValue().cancel();
            }
            tasks.clear();
        } catch (Exception e) {
        }
    }

    /**
     * Same as submitWithListener, but with no caller listener.
     */
    public final void submit(Task2 task) {
        registerTask(task, null);
        executor.execute(task);
    }

    public final void submitWithListener(Task2 task, TaskListener listener) {
        registerTask(task, listener);
        executor.execute(task);
    }

}
