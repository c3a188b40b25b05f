/*
 * Sorts the active sessions in SessionRegistry by whether a name can be found for each session's
 * view, walking up the view hierarchy with ViewNameResolver. A session whose view and its
 * ancestors give no name goes into nameSet and viewNames, and its ViewInfo views go into
 * viewTrackers. A session with no view, or whose view gives a name, is recorded in missingNames
 * and resolvedNames. takeViewName and removeTracker consume the maps entry by entry, and reset
 * empties all collections except focusCache. focusCache is shared by findTransitionName,
 * isWindowFocused and shouldCheckFocus.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SharedElementTracker {
    public boolean initialized;

    /**
     * Maps a view to its session name when no name was found for that view; takeViewName consumes
     * these entries.
     */
    public final HashMap<View, String> viewNames = new HashMap<>();
    /**
     * For each tracked view, holds its ViewInfo and every session name that referenced it.
     */
    public final HashMap<View, ElementState> viewTrackers = new HashMap<>();
    public final HashMap<String, View> viewsByName = new HashMap<>();
    public final HashSet<String> nameSet = new HashSet<>();
    /**
     * Holds every view visited in a walk that found no name, including ancestors; this set drives
     * WITHOUT_NAME.
     */
    public final HashSet<View> viewsWithoutName = new HashSet<>();
    public final HashSet<String> missingNames = new HashSet<>();
    public final HashMap<String, String> resolvedNames = new HashMap<>();
    /**
     * Weak keys let views be collected while cached. Values start false and are flipped to true by
     * shouldCheckFocus.
     */
    public final Map<View, Boolean> focusCache = new WeakHashMap<>();

    public void scanSharedElements() {
        SessionRegistry registry = SessionRegistry.getInstance();
        if (registry != null) {
            Iterator<SessionEntry> iterator = registry.getEntries().iterator();
            while (iterator.hasNext()) {
                SessionEntry session = iterator.next();
                View view = session.getView();
                if (session.isActive()) {
                    String name = session.getName();
                    if (view != null) {
                        String transitionName = findTransitionName(view);
                        // The walk found no name, so this session's ViewInfo views are tracked as
                        // well.
                        if (transitionName == null) {
                            nameSet.add(name);
                            viewNames.put(view, name);
                            trackSharedElements(session);
                        } else if (transitionName != StringDecoder.a("", "")) {
                            // The view produced a name, so the session name is linked to both the
                            // view and the resolved name.
                            missingNames.add(name);
                            viewsByName.put(name, view);
                            resolvedNames.put(name, transitionName);
                        }
                    } else {
                        missingNames.add(name);
                        // A session without a view still gets an entry, under the decoded string
                        // instead of a resolved name.
                        resolvedNames.put(name, StringDecoder.a("", ""));
                    }
                }
            }
        }
    }

    // Walks up the view hierarchy looking for a name; returns null when none is found.
    public final String findTransitionName(View view) {
        // Below API 19 the attachment check is skipped. Detached views, and views for which
        // isWindowFocused returns true, return the decoded string without walking.
        if (Build.VERSION.SDK_INT >= 19 && !view.isAttachedToWindow()) {
            return StringDecoder.a("", "");
        }
        if (isWindowFocused(view)) {
            return StringDecoder.a("", "");
        }

        // The chain is collected only so it can be added to viewsWithoutName when no ancestor has
        // a name; if any ancestor resolves, nothing is recorded.
        Set<View> visitedViews = new HashSet<>();
        while (view != null) {

            String transitionName = ViewNameResolver.resolve(view);

            if (transitionName != null) {
                return transitionName;
            }

            visitedViews.add(view);

            ViewParent parent = view.getParent();

            // The walk stops at the first parent that is not a View, such as the root's
            // ViewParent.
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }

        viewsWithoutName.addAll(visitedViews);
        return null;
    }

    /**
     * Returns true only for a view without window focus that shouldCheckFocus has already marked
     * true. A focused view is dropped from the cache, and an unfocused view seen for the first
     * time is cached as false.
     */
    public final Boolean isWindowFocused(View view) {
        if (view.hasWindowFocus()) {
            focusCache.remove(view);
            return false;
        }

        if (focusCache.containsKey(view)) {
            return focusCache.get(view);
        }

        focusCache.put(view, false);
        return false;
    }

    public final void trackSharedElements(SessionEntry entry) {

        Iterator<ViewInfo> iterator = entry.getViewInfos().iterator();

        while (iterator.hasNext()) {
            ViewInfo updateViewTracker = iterator.next();

            trackView(updateViewTracker, entry);
        }
    }

    public final void trackView(ViewInfo viewInfo, SessionEntry entry) {
        WeakReference<View> viewRef = viewInfo.getViewHolder();

        View view = viewRef.get();
        if (view == null) {
            return;
        }

        ElementState state = viewTrackers.get(view);

        // A view shared by several sessions keeps one ElementState. Its target stays the first
        // ViewInfo, and each later session name is appended.
        if (state != null) {
            state.addValue(entry.getName());
        } else {
            viewTrackers.put(view, new ElementState(viewInfo, entry.getName()));
        }
    }

    public String getResolvedName(String name) {
        return resolvedNames.get(name);
    }

    /**
     * focusCache is not cleared, so focus marks persist across scans.
     */
    public void reset() {
        viewNames.clear();
        viewTrackers.clear();
        viewsByName.clear();
        viewsWithoutName.clear();
        nameSet.clear();
        missingNames.clear();
        resolvedNames.clear();
        initialized = false;
    }

    public void markInitialized() {
        initialized = true;
    }

    public String takeViewName(View view) {
        // An empty map gives null at once, the same result as a miss.
        if (viewNames.size() == 0) {
            return null;
        }

        String name = viewNames.get(view);

        if (name != null) {
            viewNames.remove(view);
        }

        return name;
    }

    public ElementState removeTracker(View view) {
        ElementState state = viewTrackers.get(view);

        if (state != null) {
            viewTrackers.remove(view);
        }

        return state;
    }

    public View getViewByName(String name) {
        return viewsByName.get(name);
    }

    public HashSet<String> getNames() {
        return nameSet;
    }

    public HashSet<String> getMissingNames() {
        return missingNames;
    }

    public ElementStatus getSharedElementStatus(View view) {
        // WITHOUT_NAME takes priority over the initialized flag.
        if (viewsWithoutName.contains(view)) {
            return ElementStatus.WITHOUT_NAME;
        } else if (initialized) {
            return ElementStatus.INITIALIZED;
        } else {
            return ElementStatus.NOT_INITIALIZED;
        }
    }

    public static class ElementState {
        public final ViewInfo target;
        public final ArrayList<String> values = new ArrayList<>();

        public ElementState(ViewInfo target, String initialValue) {
            this.target = target;
            addValue(initialValue);
        }

        public ViewInfo getTarget() {
            return target;
        }

        public void addValue(String value) {
            values.add(value);
        }

        public ArrayList<String> getValues() {
            return values;
        }
    }

    /**
     * Only views already in focusCache are flipped to true, and they return false; unknown views
     * return true and are not added.
     */
    public boolean shouldCheckFocus(View view) {
        if (focusCache.containsKey(view)) {
            focusCache.put(view, true);
            return false;
        }

        return true;
    }
}
