/*
 * Static helper that returns the ak result of calling b() on a given q object.
 */
package unnamed;

public final class AdUnitAccessor {
  public static com.applovin.exoplayer2.ak getAdPayload(com.applovin.exoplayer2.q adUnit) {
    return adUnit.b();
  }
}
