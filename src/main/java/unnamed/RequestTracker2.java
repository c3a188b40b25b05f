package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks Request3 objects and starts, clears, pauses or queues them according to a paused flag.
 * allRequests lists every tracked request, while pendingRequests keeps those held back during a
 * pause. Each bulk operation loops over HashUtils.copyOf(allRequests), whereas removeRequest
 * removes from allRequests itself. resumeRequests and clearRequests empty the pending set.
 */
public class RequestTracker2 {
    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Keys are weakly held, so a request referenced nowhere else can drop out. pendingRequests
     * holds strong references until it is cleared.
     */
    public final Set<Request3> allRequests = Collections.newSetFromMap(new WeakHashMap<Request3, Boolean>());
    public final Set<Request3> pendingRequests = new HashSet<>();
    /**
     * While true, newly added or restarted requests are queued instead of begun.
     */
    public boolean paused;

    /**
     * A null request counts as removed and returns true. A request is cleared only if it was found
     * in at least one set.
     */
    public boolean removeRequest(@Nullable Request3 request) {
        if (request == null) {
            return true;
        }

        boolean removed = allRequests.remove(request);
        // The pending removal is written first so it always runs. Putting removed first would
        // short-circuit and leave the request in pendingRequests.
        removed = pendingRequests.remove(request) || removed;

        if (removed) {
            request.clear();
        }
        return removed;
    }

    public void clearRequests() {
        for (Request3 request : HashUtils.copyOf(allRequests)) {
            removeRequest(request);
        }
        pendingRequests.clear();
    }

    /**
     * Clears any request that is running or canNotifyStatusChanged and queues it.
     * pauseRunningRequests instead pauses only the running ones without clearing them.
     */
    public void pauseAllRequests() {
        paused = true;
        for (Request3 request : HashUtils.copyOf(allRequests)) {
            if (request.isRunning() || request.canNotifyStatusChanged()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /** Stops any in progress requests. */
    public void pauseRunningRequests() {
        paused = true;
        for (Request3 request : HashUtils.copyOf(allRequests)) {
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    /** Clears and restarts eligible requests, or queues them while paused. */
    public void restartRequests() {
        for (Request3 request : HashUtils.copyOf(allRequests)) {
            // Only requests that cannot notify a status change and have no resource set are
            // cleared and restarted; all others are left alone.
            if (!request.canNotifyStatusChanged() && !request.isResourceSet()) {
                request.clear();
                if (!paused) {
                    request.begin();
                } else {
                    pendingRequests.add(request);
                }
            }
        }
    }

    /** Unpauses and begins eligible requests that are not running. */
    public void resumeRequests() {
        paused = false;
        for (Request3 request : HashUtils.copyOf(allRequests)) {
            // Begins requests that neither can notify a status change nor are running. Afterwards
            // the pending set is emptied, including entries that did not meet this test.
            if (!request.canNotifyStatusChanged() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    /** Starts tracking the given request. */
    public void addRequest(@NonNull Request3 request) {
        allRequests.add(request);
        // When paused, the request is cleared and queued, and it begins later in resumeRequests.
        if (!paused) {
            request.begin();
        } else {
            request.clear();
            // The guard keeps the message from being built unless verbose logging is enabled for
            // TAG.
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, StringDecoder.decode("", ""));
            }
            pendingRequests.add(request);
        }
    }

    @Override
    public String toString() {
        // Reports the tracked count and the paused flag.
        return super.toString() + StringDecoder.decode("", "") + allRequests.size()
                + StringDecoder.decode("", "") + paused + StringDecoder.decode("", "");
    }
}
