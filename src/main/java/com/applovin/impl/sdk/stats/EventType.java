/*
 * Defines a closed set of event kinds, each a non-empty key paired with a non-empty label, and
 * ensures at class initialization that no key is used twice. Instances come only from create,
 * which checks the key and label and records the key in a static set. Seven keys are registered in
 * a static block without a field, and twenty-nine more become public constants. Because all of
 * this runs during static initialization, an empty or duplicate key makes the class fail to
 * initialize rather than fail later.
 */
package com.applovin.impl.sdk.stats;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import unnamed.StringDecoder;

public class EventType {
  /**
   * Must stay above the static block and the constants, because Java runs static initializers in
   * textual order and create would otherwise meet a null set. It is touched only during class
   * initialization, which the JVM runs once while other threads wait.
   */
  private static final Set<String> registry = new HashSet<String>(32);

  /**
   * Unique across all instances, as enforced by create.
   */
  private final String key;

  private final String label;

  // Keys registered without a field of their own
  static {
    // These seven keys still claim their place in the registry, so no later constant may reuse
    // them.
    create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
    create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
  }

  /**
   * Each constant is checked against every key registered above it. A clash throws
   * IllegalArgumentException, which surfaces as ExceptionInInitializerError on first use of the
   * class.
   */
  public static final EventType EVENT_A =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_B =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_C =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_D =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_E =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_F =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_G =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_H =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_I =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_J =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_K =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_L =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_M =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_N =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_O =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_P =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_Q =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_R =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_S =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_T =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_U =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_V =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_W =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_X =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_Y =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_Z =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_AA =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_AB =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  public static final EventType EVENT_AC =
      create(StringDecoder.decode("", ""), StringDecoder.decode("", ""));

  /**
   * Private, so that every instance has passed the checks in create.
   */
  private EventType(String key, String label) {
    this.key = key;
    this.label = label;
  }

  /**
   * Checks run in the order empty key, duplicate key, empty label, and the key is added only after
   * all of them pass, so a rejected call leaves the registry unchanged. For example, a repeated
   * key with an empty label reports the duplicate. TextUtils.isEmpty treats null and "" alike.
   */
  private static EventType create(String key, String label) {
    if (TextUtils.isEmpty(key))
      throw new IllegalArgumentException(StringDecoder.decode("", ""));
    if (registry.contains(key))
      throw new IllegalArgumentException(StringDecoder.decode("", "") + key);
    if (TextUtils.isEmpty(label))
      throw new IllegalArgumentException(StringDecoder.decode("", ""));
    registry.add(key);
    return new EventType(key, label);
  }
}
