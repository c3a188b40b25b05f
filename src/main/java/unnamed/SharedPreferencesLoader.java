/*
 * Opens SharedPreferences off the calling thread. Each request is wrapped in a FutureTask, run on
 * one shared single-thread executor, and handed back to the caller as a Future. The executor has a
 * single thread, so requests run one at a time in submission order.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class SharedPreferencesLoader {
    public final Executor executor = Executors.newSingleThreadExecutor();

    public Future<SharedPreferences> loadPreferences(Context context, String name) {
        SharedPreferencesCallable callable = new SharedPreferencesCallable(context, name);
        FutureTask<SharedPreferences> futureTask = new FutureTask<>(callable);
        executor.execute(futureTask);
        return futureTask;
    }

    public static class SharedPreferencesCallable implements Callable<SharedPreferences> {
        public final Context context;
        public final String name;

        public SharedPreferencesCallable(Context context, String name) {
            this.context = context;
            this.name = name;
        }

        @Override
        public SharedPreferences call() {
            // Runs on the executor thread in private mode. Calling get() on the returned Future
            // blocks until this returns.
            return context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
    }
}
