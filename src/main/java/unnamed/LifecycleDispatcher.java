/*
 * Static hooks, one per lifecycle event, each taking a DefaultLifecycleObserver and an owner.
 * Every method body is empty, so none of them forwards the event to the observer, and calling them
 * has no effect.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Holds no state, so calls from any thread and in any order give the same result.
 */
public final class LifecycleDispatcher {
    public static void dispatchOnCreate(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
        // Don't do anything
    }

    public static void dispatchOnStart(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
        // Don't do anything
    }

    public static void dispatchOnResume(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
        // Don't do anything
    }

    public static void dispatchOnPause(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
        // Don't do anything
    }

    public static void dispatchOnStop(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
        // Don't do anything
    }

    public static void dispatchOnDestroy(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner owner) {
        // Don't do anything
    }
}
