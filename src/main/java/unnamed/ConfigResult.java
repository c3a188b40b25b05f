/*
 * Its constructor accepts three values but stores none of them.
 */
package unnamed;

public final class ConfigResult {

  public ConfigResult(
      boolean fetchedFromNetwork,
      boolean hasErrors,
      ConfigValues configValues) {}

}
