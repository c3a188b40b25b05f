/*
 * Creates a LifecycleObserver for a context and connects it to the supplied listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ContextFactory {
    @NonNull
    LifecycleObserver create(@NonNull Context context, @NonNull LifecycleObserver.Listener listener);
}
