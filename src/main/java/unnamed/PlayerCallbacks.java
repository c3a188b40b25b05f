/*
 * Attach and detach hooks for a listener with a flag; both methods have empty bodies and do
 * nothing.
 */
package unnamed;

public final class PlayerCallbacks {
  public static void attachListener(com.applovin.exoplayer2.q.a listener, boolean surfaceViewStateOnly) {}
  public static void detachListener(com.applovin.exoplayer2.q.a listener, boolean surfaceViewStateOnly) {}
}
