/*
 * Keeps a map from key to a weak reference for each resource in use, so a resource can be found
 * while something still holds it and recovered after the collector reclaims it. activate and
 * deactivate add and drop map entries under the instance lock. A loop started on the executor at
 * construction blocks on the reference queue. For each reference it dequeues, cleanupReference
 * removes the map entry and, if that reference kept its underlying resource, wraps the resource in
 * a new EngineResource and passes it to resourceListener. setResourceListener must run before any
 * such hand-off, since cleanupReference calls the listener without a null check.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Tracks active resources through weak references. A background thread
 * waits for tracked resources to be garbage collected and, if they were
 * cacheable, hands their underlying resource to the resource listener.
 */
public final class ActiveResourceTracker {

    /**
     * Guarded by the instance lock: every read and write happens in a synchronized method or
     * block. Each key maps to at most one reference, and replacing an entry releases the old
     * reference.
     */
    @VisibleForTesting
    public final Map<CharsetConstants, ActiveResourceRef> activeResources = new HashMap<>();
    /**
     * Passed to every ActiveResourceRef. When false, no reference keeps its underlying resource,
     * so cleanupReference returns early and nothing reaches the listener.
     */
    public final boolean trackingEnabled;
    /**
     * Each ActiveResourceRef registers here, so the collector enqueues it once its EngineResource
     * is only weakly reachable. The monitor loop drains this queue.
     */
    public final ReferenceQueue<EngineResource<?>> referenceQueue = new ReferenceQueue<>();
    /**
     * Read once into a local on each loop pass, so a concurrent change cannot null it between the
     * check and the call. It is volatile so the monitor thread sees updates.
     */
    @Nullable
    public volatile ResourceCleanupListener cleanupListener;
    /**
     * Tested by the monitor loop before each blocking wait. The loop exits only when this is true
     * at that check.
     */
    public volatile boolean isShutdown;
    public final Executor executor;
    public EngineResource.ResourceListener resourceListener;

    /**
     * Uses a single-thread executor, so exactly one monitor loop runs. The thread factory lowers
     * each new thread to priority 10, Android's background level, before running the task.
     */
    public ActiveResourceTracker(boolean isActiveResourceRetentionAllowed) {
        this(isActiveResourceRetentionAllowed, Executors.newSingleThreadExecutor(
                new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull final Runnable r) {
                        return new Thread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        android.os.Process.setThreadPriority(
                                                10);
                                        r.run();
                                    }
                                }, StringDecoder.a("", ""));
                    }
                }));
    }

    /**
     * Registers a fresh weak reference for the key. If the key already had one, the old reference
     * is released, which drops its retained resource and clears it so the collector never enqueues
     * it.
     */
    public synchronized void activate(CharsetConstants key, EngineResource<?> resource) {
        ActiveResourceRef toPut =
                new ActiveResourceRef(key, resource, referenceQueue, trackingEnabled);
        ActiveResourceRef removed = activeResources.put(key, toPut);

        if (removed != null) {
            removed.release();
        }
    }

    /**
     * Runs on the executor thread for the life of the tracker. remove() blocks until a reference
     * is enqueued, so the loop waits while nothing is collected. On interrupt it restores the
     * thread's interrupt status and goes back to the isShutdown check.
     */
    public void cleanReferenceQueue() {
        while (!isShutdown) {
            try {
                ActiveResourceRef ref = (ActiveResourceRef) referenceQueue.remove();

                // Cleanup runs before the listener call, so by the time onCleanup fires the map
                // entry is already gone.
                cleanupReference(ref);

                ResourceCleanupListener local = cleanupListener;

                if (local != null) {
                    local.onCleanup();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Removes the map entry and copies the retained resource under the lock, then builds and
     * reports the new EngineResource outside the lock, so the listener call does not hold the
     * tracker's lock. It returns early for references that were not cacheable or whose resource
     * was dropped by release().
     */
    public void cleanupReference(@NonNull ActiveResourceRef ref) {
        Resource2<?> resource;
        synchronized (this) {
            activeResources.remove(ref.key);

            if (!ref.cacheable || ref.resource == null) {
                return;
            }

            resource = ref.resource;
        }

        EngineResource<?> recycled =
                new EngineResource<>(resource, true, false, ref.key, resourceListener);

        resourceListener.onResourceReleased(ref.key, recycled);
    }

    public synchronized void deactivate(CharsetConstants key) {
        ActiveResourceRef removed = activeResources.remove(key);

        if (removed != null) {
            removed.release();
        }
    }

    /**
     * Returns null both for unknown keys and for references whose resource was already collected.
     * In the second case it cleans the entry up at once instead of waiting for the queue. Java
     * monitors are reentrant, so the lock that cleanupReference takes on this does not deadlock
     * here.
     */
    @Nullable
    public synchronized EngineResource<?> getActive(CharsetConstants key) {
        ActiveResourceRef activeRef = activeResources.get(key);

        if (activeRef == null) {
            return null;
        }

        EngineResource<?> active = activeRef.get();

        if (active == null) {
            cleanupReference(activeRef);
        }

        return active;
    }

    /**
     * Sets the listener that receives resources released after collection.
     */
    public void setResourceListener(EngineResource.ResourceListener listener) {
        // Locks the listener first, then the tracker, before storing the reference.
        synchronized (listener) {
            synchronized (this) {
                this.resourceListener = listener;
            }
        }
    }

    /**
     * Starts the monitor loop at once, so the executor must be free to run it. With a
     * single-thread executor, that thread is then fully occupied by the loop.
     */
    @VisibleForTesting
    public ActiveResourceTracker(boolean isActiveResourceRetentionAllowed, Executor monitorExecutor) {
        this.trackingEnabled = isActiveResourceRetentionAllowed;
        this.executor = monitorExecutor;

        monitorExecutor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        cleanReferenceQueue();
                    }
                });
    }

    /**
     * Weak reference to an EngineResource that also keeps its key. When retention is allowed and
     * the resource is cacheable, it also holds a strong reference to the underlying Resource2, so
     * that resource outlives collection of the wrapper.
     */
    @VisibleForTesting
    public static final class ActiveResourceRef extends WeakReference<EngineResource<?>> {

        public final CharsetConstants key;
        @Nullable
        public Resource2<?> resource;
        public final boolean cacheable;

        public ActiveResourceRef(
                @NonNull CharsetConstants key,
                @NonNull EngineResource<?> referent,
                @NonNull ReferenceQueue<? super EngineResource<?>> queue,
                boolean isActiveResourceRetentionAllowed) {
            super(referent, queue);
            this.key = Preconditions2.requireNonNull(key);
            // Kept only when the referent is cacheable and retention is on. Otherwise it is null,
            // and cleanupReference then reports nothing.
            this.resource =
                    referent.isCacheable() && isActiveResourceRetentionAllowed
                            ? Preconditions2.requireNonNull(referent.getResource())
                            : null;
            // Recorded whether or not retention is on, so cacheable can be true while resource is
            // null.
            this.cacheable = referent.isCacheable();
        }

        /**
         * Drops the retained resource and clears the referent. A cleared reference is never
         * enqueued by the collector, so it cannot reach cleanupReference through the queue.
         */
        public void release() {
            this.resource = null;
            clear();
        }
    }

    /**
     * Called on the monitor thread after each dequeued reference is handled, whether or not
     * anything was passed to the resource listener.
     */
    @VisibleForTesting
    public interface ResourceCleanupListener {

        void onCleanup();
    }
}
