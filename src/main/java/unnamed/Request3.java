/*
 * Declares the lifecycle a request object exposes: starting, pausing and clearing it, checking its
 * state, and comparing it with another request.
 */
package unnamed;

public interface Request3 {

  void begin();

  void clear();

  void pause();

  boolean isRunning();

  boolean isComplete();

  boolean isResourceSet();

  boolean canNotifyStatusChanged();

  boolean isEquivalentTo(Request3 other);
}
