/*
 * Record exposing one value both as a string and as a boxed Double, which may be null.
 */
package unnamed;

public interface NumericRecord {

  public String getStringValue();

  public Double getNumericValue();
}
