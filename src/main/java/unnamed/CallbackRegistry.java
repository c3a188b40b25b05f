/*
 * Keeps one process-wide pair of Request lists, all registered listeners and the active ones, and
 * tells SdkBootstrap when the active list goes from empty to non-empty and back. Readers get
 * unmodifiable views of the live lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class CallbackRegistry {

  public static CallbackRegistry INSTANCE = new CallbackRegistry();
  public final ArrayList<Request> listeners = new ArrayList<>();
  public final ArrayList<Request> activeListeners = new ArrayList<>();

  public static CallbackRegistry getInstance() {
    return INSTANCE;
  }

  public void addListener(Request listener) {
    listeners.add(listener);
  }

  public Collection<Request> getListeners() {
    return Collections.unmodifiableCollection(listeners);
  }

  public void addActiveListener(Request listener) {
    // Emptiness is read before the add, so the first-listener callback fires only on an empty to
    // non-empty change, never for later additions.
    boolean hadListeners = hasActiveListeners();
    activeListeners.add(listener);
    if (!hadListeners) {
      SdkBootstrap.getInstance().onFirstActiveListener();
    }
  }

  public Collection<Request> getActiveListeners() {
    return Collections.unmodifiableCollection(activeListeners);
  }

  /**
   * ArrayList.remove drops one occurrence, so a listener added twice stays active after one
   * removal; the callback fires only when this call empties the active list.
   */
  public void removeListener(Request listener) {
    boolean hadListeners = hasActiveListeners();
    listeners.remove(listener);
    activeListeners.remove(listener);
    if (hadListeners && !hasActiveListeners()) {
      SdkBootstrap.getInstance().onLastActiveListenerRemoved();
    }
  }

  public boolean hasActiveListeners() {
    return activeListeners.size() > 0;
  }
}
