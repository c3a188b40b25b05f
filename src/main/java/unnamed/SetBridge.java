/*
 * Returns the result of b() on an at object, typed once as Set and once as SortedSet.
 */
package unnamed;

import java.util.Set;
import java.util.SortedSet;

/**
 * Set 工具类
 */
public final class SetBridge {
  /**
   * 转换为 Set
   */
  public static Set toSet(com.applovin.exoplayer2.common.a.at set) {
    return set.b();
  }

  /**
   * 转换为 SortedSet
   */
  public static SortedSet toSortedSet(com.applovin.exoplayer2.common.a.at set) {
    return set.b();
  }
}
