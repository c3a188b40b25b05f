/*
 * Runs queued tasks strictly one after another. execute attaches this queue as the task's listener
 * and starts the task when the queue is idle, and each finished task starts the next one from the
 * pending deque on a single-thread executor.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue implements QueuedTask.TaskListener {
    public final ArrayDeque<QueuedTask> pending = new ArrayDeque<>();
    public QueuedTask current = null;
    public final ThreadPoolExecutor executor;

    public TaskQueue() {
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);
    }

    @Override
    public void onTaskFinished(QueuedTask finished) {
        current = null;
        scheduleNext();
    }

    public final void scheduleNext() {
        // poll returns null on an empty deque, which leaves current null so the next execute
        // starts work again.
        current = pending.poll();
        if (current != null) {
            current.start(executor);
        }
    }

    public void execute(QueuedTask value) {
        value.setListener(this);
        pending.add(value);
        if (current == null) {
            scheduleNext();
        }
    }
}
