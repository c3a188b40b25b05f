/*
 * Each refresh() sorts the tracked views from PlayerManager into groups. For each view it walks up
 * the parent chain and asks ViewIdResolver for an id. Sessions where an id is found are recorded
 * with it as their reason. Sessions with no id are mapped to their view, and their refs are
 * indexed. Results stay until reset(). Callers read them through takeViewId() and removeEntry(),
 * which also remove what they return. Window focus is tracked separately in a WeakHashMap.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

public class ObstructionTracker {

    // view -> session ID
    public final HashMap<View, String> viewIds = new HashMap<>();
    // view -> entry
    public final HashMap<View, ViewEntry> viewEntries = new HashMap<>();
    // session ID -> view (for views with a reason)
    public final HashMap<String, View> idToView = new HashMap<>();
    // views (and their ancestors) with no resolved id
    public final HashSet<View> obstructedViews = new HashSet<>();
    // session IDs whose view had no reason
    public final HashSet<String> unobstructedIds = new HashSet<>();
    // session IDs with a reason
    public final HashSet<String> obstructedIds = new HashSet<>();
    // session ID -> reason string
    public final HashMap<String, String> idReasons = new HashMap<>();
    // view -> focus flag
    public final Map<View, Boolean> pendingFocus = new WeakHashMap<>();

    /**
     * Set by markDirty() and cleared only by reset(); it only affects what getState() reports.
     */
    public boolean enabled;

    public View findView(String sessionId) {
        return idToView.get(sessionId);
    }

    public ObstructionState getState(View view) {
        // Views gathered on a walk that found no id take precedence over the enabled flag.
        if (obstructedViews.contains(view)) {
            return ObstructionState.OBSTRUCTED;
        }
        return enabled ? ObstructionState.TRACKED : ObstructionState.UNKNOWN;
    }

    public String getReason(String sessionId) {
        return idReasons.get(sessionId);
    }

    /**
     * Returns null when the map is empty or the view is absent. A found id is removed, so asking
     * again for the same view returns null.
     */
    public String takeViewId(View view) {
        if (viewIds.size() == 0) {
            return null;
        }
        String id = viewIds.get(view);
        if (id != null) {
            viewIds.remove(view);
        }
        return id;
    }

    // ── Mutation ───────────────────────────────────────────────────────────

    public void markDirty() {
        enabled = true;
    }

    // ── Refresh pass ──────────────────────────────────────────────────────

    public void refresh() {
        PlayerManager tracker = PlayerManager.getInstance();
        if (tracker == null) {
            return;
        }

        ArrayList<TrackedView> sessions = tracker.getTrackedViews();

        // Nothing is cleared here, so results add to those of earlier passes until reset().
        for (TrackedView session : sessions) {
            View view = session.getView();
            if (!session.isTracked()) {
                continue;
            }

            String sessionId = session.getSessionId();

            if (view != null) {
                String reason = getObstructionReason(view);

                // No id was found anywhere up the chain, so the session counts as unobstructed and
                // its view refs are indexed by view.
                if (reason == null) {
                    unobstructedIds.add(sessionId);
                    viewIds.put(view, sessionId);
                    registerEntries(session);
                } else if (reason != StringDecoder.decode("", "")) {
                    obstructedIds.add(sessionId);
                    idToView.put(sessionId, view);
                    idReasons.put(sessionId, reason);
                }
            } else {
                // A session whose view is missing is still recorded as obstructed, with a fixed
                // reason.
                obstructedIds.add(sessionId);
                idReasons.put(sessionId, StringDecoder.decode("", ""));
            }
        }
    }

    public final String getObstructionReason(View view) {
        // isAttachedToWindow exists only from API 19, so detached views are caught only on those
        // devices.
        if (Build.VERSION.SDK_INT >= 19 && !view.isAttachedToWindow()) {
            return StringDecoder.decode("", "");
        }

        // checkFocus is true only after isFocusPending has marked the view and the view still
        // lacks window focus.
        if (checkFocus(view)) {
            return StringDecoder.decode("", "");
        }

        HashSet<View> ancestors = new HashSet<>();

        // Walks from the view up to the root; the first id found, on the view or on any ancestor,
        // becomes the reason.
        while (view != null) {
            String id = ViewIdResolver.resolve(view);
            if (id != null) {
                return id;
            }
            ancestors.add(view);

            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }

        // Only a walk that found no id adds the view and all its ancestors here.
        obstructedViews.addAll(ancestors);
        return null;
    }

    /**
     * For a view checkFocus has already seen, this marks it so its next check without focus
     * returns a reason, and returns false. A view it has not seen returns true and is not stored.
     */
    public boolean isFocusPending(View view) {
        if (pendingFocus.containsKey(view)) {
            pendingFocus.put(view, Boolean.TRUE);
            return false;
        }
        return true;
    }

    public final void registerEntries(TrackedView session) {
        Iterator<TrackedViewRef> iter = session.getViewRefs().iterator();
        while (iter.hasNext()) {
            TrackedViewRef ref = iter.next();
            registerEntry(ref, session);
        }
    }

    /**
     * A view shared by several sessions gets one entry that lists each session id, and the first
     * ref seen stays as its source. A ref whose view is gone is skipped.
     */
    public final void registerEntry(TrackedViewRef ref, TrackedView session) {
        View view = ref.getViewWrapper().get();
        if (view == null) {
            return;
        }

        ViewEntry entry = viewEntries.get(view);
        if (entry != null) {
            String id = session.getSessionId();
            entry.addId(id);
        } else {
            viewEntries.put(view, new ViewEntry(ref, session.getSessionId()));
        }
    }

    public final Boolean checkFocus(View view) {
        // Gaining focus forgets the view, so a later loss of focus starts over at false.
        if (view.hasWindowFocus()) {
            pendingFocus.remove(view);
            return Boolean.FALSE;
        }

        if (pendingFocus.containsKey(view)) {
            return pendingFocus.get(view);
        }

        pendingFocus.put(view, Boolean.FALSE);
        return Boolean.FALSE;
    }

    public HashSet<String> getUnobstructedIds() {
        return unobstructedIds;
    }

    public ViewEntry removeEntry(View view) {
        ViewEntry entry = viewEntries.get(view);
        if (entry != null) {
            viewEntries.remove(view);
        }
        return entry;
    }

    public HashSet<String> getObstructedIds() {
        return obstructedIds;
    }

    /**
     * pendingFocus is not cleared, so focus marks survive a reset.
     */
    public void reset() {
        viewIds.clear();
        viewEntries.clear();
        idToView.clear();
        obstructedViews.clear();
        unobstructedIds.clear();
        obstructedIds.clear();
        idReasons.clear();
        enabled = false;
    }

    // ── Inner class ────────────────────────────────────────────────────────

    public static class ViewEntry {
        /**
         * Ids are kept in insertion order; the same session id appears twice if it is registered
         * twice.
         */
        public final ArrayList<String> ids = new ArrayList<>();
        public final TrackedViewRef source;

        public ViewEntry(TrackedViewRef ref, String id) {
            this.source = ref;
            addId(id);
        }

        public TrackedViewRef getSource() {
            return source;
        }

        public void addId(String id) {
            ids.add(id);
        }

        public ArrayList<String> getIds() {
            return ids;
        }
    }
}
