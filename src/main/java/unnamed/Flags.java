/*
 * Holds one shared Boolean flag whose default value is false.
 */
package unnamed;

public final class Flags {
  public static final Boolean DEFAULT_FLAG = false;
}
