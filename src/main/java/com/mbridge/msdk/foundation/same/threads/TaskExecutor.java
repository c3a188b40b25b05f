/*
 * Runs Task2 jobs on a thread pool chosen from stored preference flags. Each submitted task is
 * kept in an id-keyed map until it reports DONE or CANCELLED, so all live tasks can be cancelled
 * at once. The Context is held only weakly. When a task reports DETACHED after that Context has
 * been collected, every tracked task is cancelled.
 */
package com.mbridge.msdk.foundation.same.threads;

import android.content.Context;

import com.mbridge.msdk.foundation.tools.PreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.StringDecoder;

public final class TaskExecutor {
    public ThreadPoolExecutor executor;
    public HashMap<Long, Task2> listeners;

    public WeakReference<Context> contextRef;
    private long nextId;

    public TaskExecutor(Context context) {
        // Flags are checked in order, each defaulting to true. If the first is set, the shared
        // PoolFactory pool is used. Otherwise, if the second is set, a fixed pool of twice the
        // processors plus one is built. If neither is set, a zero-core pool is built.
        if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
            executor = PoolFactory.getExecutor();
        } else if (PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("", ""), true)) {
            int size = Runtime.getRuntime().availableProcessors() * 2 + 1;
            executor = new ThreadPoolExecutor(size, size, 15, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(),
                    new ThreadPoolExecutor.DiscardPolicy());
        } else {
            // With zero core threads and an unbounded queue, ThreadPoolExecutor keeps a single
            // worker, so tasks run one after another despite the large maximum.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 15, TimeUnit.SECONDS,
                    new LinkedBlockingDeque<Runnable>(),
                    new ThreadPoolExecutor.DiscardPolicy());
        }
        executor.allowCoreThreadTimeOut(true);
        listeners = new HashMap<>();
        contextRef = new WeakReference<>(context);
    }

    public TaskExecutor(Context context, int outMaxThreadCount) {


        boolean mbridgeTurnSwith = PreferenceHelper.getInstance().getBoolean(StringDecoder.decode("", ""), true);
        if (mbridgeTurnSwith) {
            executor = PoolFactory.getExecutor();
        } else {
            if (outMaxThreadCount == 0) {
                executor = new ThreadPoolExecutor(1, 5, 15, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<Runnable>(),
                        new ThreadPoolExecutor.DiscardPolicy());
            } else {
                // For example, 3 gives 3 core and 7 max threads, but with the unbounded deque only
                // the 3 core threads start. A negative count makes the constructor throw.
                executor = new ThreadPoolExecutor(outMaxThreadCount, outMaxThreadCount * 2 + 1, 15, TimeUnit.SECONDS,
                        new LinkedBlockingDeque<Runnable>(),
                        new ThreadPoolExecutor.DiscardPolicy());
            }
            executor.allowCoreThreadTimeOut(true);
        }
        listeners = new HashMap<>();
        contextRef = new WeakReference<>(context);
    }

    /**
     * 将任务加入内存池对象之中
     *
     * @param task     任务
     * @param listener 任务状态监听
     */
    private synchronized void attachListener(Task2 task, Task2.StatusListener listener) {
        // Ids come from a per-instance counter under this object's lock, so no two tasks share a
        // map key.
        final long id = nextId++;
        listeners.put(id, task);
        // Replaces any listener already on the task. The caller's listener, which may be null,
        // runs after the map is updated.
        task.listener = new Task2.StatusListener() {
            @Override
            public void onStatusChanged(Task2.Status status) {
                if (status == Task2.Status.DONE) {
                    listeners.remove(id);
                } else if (status == Task2.Status.CANCELLED) {
                    listeners.remove(id);
                } else if (status == Task2.Status.DETACHED) {
                    if (contextRef.get() == null) {
                        cancelAll();
                    }
                }
                if (listener != null) {
                    listener.onStatusChanged(status);
                }
            }
        };
    }

    /**
     * 取消所有任务
     */
    public final synchronized void cancelAll() {
        try {
            // An exception from any cancel ends the loop and is ignored, which also skips the
            // clear.
            for (Map.Entry<Long, Task2> entry : listeners.entrySet()) {
                Task2 task = entry.getValue();
                task.cancel();
            }
            listeners.clear();
        } catch (Exception e) {
        }
    }

    /**
     * 执行任务
     */
    public final void execute(Task2 task) {
        // Registering before execute means a status change reported while the task runs finds its
        // map entry already present.
        attachListener(task, null);
        executor.execute(task);
    }

    public final void executeWithListener(Task2 task, Task2.StatusListener listener) {
        attachListener(task, listener);
        executor.execute(task);
    }
}
