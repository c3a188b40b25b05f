/*
 * Value holder for two required classes and one optional class, compared and hashed on all three
 * so it can act as a map or set key. The fields are public and setClasses can replace them after
 * construction, so changing an instance while it sits in a hash-based collection moves its hash
 * away from its slot.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ClassTriple {
  public Class<?> firstClass;
  public Class<?> secondClass;
  public Class<?> thirdClass;

  /**
   * Leaves all three fields null, so setClasses must be called before equals or hashCode, which
   * dereference firstClass and secondClass.
   */
  public ClassTriple() {
  }

  public ClassTriple(
      @NonNull Class<?> firstClass,
      @NonNull Class<?> secondClass,
      @Nullable Class<?> thirdClass) {
    setClasses(firstClass, secondClass, thirdClass);
  }

  public void setClasses(
      @NonNull Class<?> firstClass,
      @NonNull Class<?> secondClass,
      @Nullable Class<?> thirdClass) {
    this.firstClass = firstClass;
    this.secondClass = secondClass;
    this.thirdClass = thirdClass;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Uses an exact class comparison rather than instanceof, so a subclass instance is never equal
    // to a ClassTriple.
    if (other == null || ClassTriple.class != other.getClass()) {
      return false;
    }
    ClassTriple otherWrapper = (ClassTriple) other;
    // The first two classes are compared with equals directly, while the third, which may be null,
    // is compared through ClassTripleUtil.equals.
    if (!firstClass.equals(otherWrapper.firstClass)
        || !secondClass.equals(otherWrapper.secondClass)
        || !ClassTripleUtil.equals(thirdClass, otherWrapper.thirdClass)
    ) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = firstClass.hashCode();
    result = 31 * result + secondClass.hashCode();
    // For hashes h1 and h2 and a null third class the result is 31*(31*h1 + h2); a non-null third
    // class adds its own hash in place of 0.
    result = 31 * result + (thirdClass != null ? thirdClass.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return StringDecoder.decode("", "")
        + firstClass
        + StringDecoder.decode("", "")
        + secondClass
        + "}";
  }
}
