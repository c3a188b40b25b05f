/*
 * Holds one shared boxed false value, the same object as Boolean.FALSE.
 */
package unnamed;

public final class BooleanConstants {

  public static final Boolean FALSE_VALUE = Boolean.FALSE;
}
