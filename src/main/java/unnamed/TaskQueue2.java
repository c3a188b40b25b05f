/*
 * Runs DataStore tasks one at a time in enqueue order on a single-thread executor; each finished
 * task triggers the next.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue2 implements DataStore.Listener {

    public final ArrayDeque<DataStore> pending = new ArrayDeque<DataStore>();

    public final ThreadPoolExecutor executor;
    public DataStore current = null;

    public TaskQueue2() {
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(1, 1,
                1, TimeUnit.SECONDS, workQueue);
    }

    @Override
    public void onTaskFinished(DataStore task) {
        // Clearing current before polling lets runNext start the next task, or leave the queue
        // idle when none is pending.
        current = null;
        runNext();
    }

    public final void runNext() {
        current = pending.poll();
        if (current != null) {
            current.execute(executor);
        }
    }

    public void enqueue(DataStore task) {
        task.setListener(this);
        pending.add(task);
        // A task enqueued while another runs waits until onTaskFinished pulls it, so B queued
        // behind A starts only after A reports finished.
        if (current == null) {
            runNext();
        }
    }

}
