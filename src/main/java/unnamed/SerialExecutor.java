/*
 * Runs AsyncTaskBase tasks one at a time in submission order. execute makes this object each
 * task's listener and queues the task. runNext starts the head of the queue on a one-thread pool.
 * onComplete clears the active task and starts the next one.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SerialExecutor implements AsyncTaskBase.Listener {
   public final ThreadPoolExecutor executor;
   public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue();
   public final ArrayDeque<AsyncTaskBase> pendingTasks = new ArrayDeque<>();
   public AsyncTaskBase activeTask = null;

   public SerialExecutor() {
      // One core and one maximum thread, so work handed to this pool runs one piece after another.
      this.executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, this.workQueue);
   }

   @Override
   public void onComplete(AsyncTaskBase task) {
      this.activeTask = null;
      this.runNext();
   }

   public void execute(AsyncTaskBase task) {
      task.setListener(this);
      this.pendingTasks.add(task);
      // Starts immediately only when nothing is active; otherwise the next onComplete picks the
      // task up.
      if (this.activeTask == null) {
         this.runNext();
      }

   }

   public final void runNext() {
      AsyncTaskBase next = (AsyncTaskBase)this.pendingTasks.poll();
      // Assigned even when poll returns null, so an empty queue leaves activeTask null and the
      // next execute starts at once.
      this.activeTask = next;
      if (next != null) {
         next.executeOn(this.executor);
      }

   }
}
