/*
 * Provides two shared executors: one runs each command at once on the calling thread, the other
 * hands it to HashUtils.postToMainThread.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class ThreadExecutors {

  public static Executor directExecutor() {
    return directExecutor;
  }

  public static Executor mainThreadExecutor() {
    return mainThreadExecutor;
  }
    /**
     * Runs the command on the calling thread.
     */
    public static final Executor directExecutor =
      new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
          // Runs synchronously, so the command has finished before execute returns, and any
          // exception it throws reaches the caller.
          command.run();
        }
      };

    /**
     * Posts to the main thread.
     */
    public static final Executor mainThreadExecutor =
      new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
          HashUtils.postToMainThread(command);
        }
      };
}
