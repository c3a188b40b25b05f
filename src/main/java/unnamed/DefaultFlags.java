/*
 * Holds one shared boxed default, false, for the event flag.
 */
package unnamed;

public final class DefaultFlags
{

    public static final Boolean DEFAULT_FLAGS_EVENT = Boolean.valueOf(false);

}
