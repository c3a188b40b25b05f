/*
 * Holds one string constant, set once in a static initializer that picks between two decoded
 * strings by comparing two other decoded strings.
 */
package unnamed;

public class Defaults {

  public static final String VALUE;

  static {
    StringDecoder.decode("", "");
    StringDecoder.decode("", "");
    if (StringDecoder.decode("", "").equals(StringDecoder.decode("", ""))) {
      StringDecoder.decode("", "");
    } else {
      StringDecoder.decode("", "");
    }
    VALUE = StringDecoder.decode("", "").equals(StringDecoder.decode("", "")) ?
          StringDecoder.decode("", "") :
          StringDecoder.decode("", "");
  }
}
