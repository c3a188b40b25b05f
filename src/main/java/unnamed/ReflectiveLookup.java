/*
 * Gets a string for a key by calling, through reflection, a static method taking one String on a
 * class named by a decoded string. The result is then checked for equality with, or containment
 * of, decoded strings.
 */
package unnamed;

import android.text.TextUtils;

public class ReflectiveLookup {

  /**
   * 通过反射读取指定键对应的值，失败时返回 null
   */
  public static String lookup(final String key) {
    try {
      Class<?> cls = Class.forName(StringDecoder.decode("", ""));
      var method = cls.getMethod(StringDecoder.decode("", ""), new Class[]{String.class});
      // Any failure in the lookup, from class loading to the call, ends in the catch and gives
      // null.
      String ret = (String) method.invoke(cls, new Object[]{key});
      return ret;
    } catch (Exception ex) {
      // 反射失败时返回 null
    }
    return null;
  }

  /**
   * 两项检查任一成立即返回 true
   */
  public static boolean isAnyMatched(){
    // Short-circuits, so the containment check runs only when the equality check fails.
    return isEqualsMatched()||isContainsMatched();
  }

  /**
   * 读取的值是否包含指定文本
   */
  public static boolean isContainsMatched() {
    var propValue = lookup(StringDecoder.decode("", ""));
    if (null == propValue) {
      return false;
    }
    // A null or empty value counts as no match.
    return !TextUtils.isEmpty(propValue) && propValue.contains(StringDecoder.decode("", ""));
  }

  /**
   * 读取的值是否等于指定文本
   */
  public static boolean isEqualsMatched(){
    var propValue = lookup(StringDecoder.decode("", ""));
    return StringDecoder.decode("", "").equals(propValue);
  }

}
