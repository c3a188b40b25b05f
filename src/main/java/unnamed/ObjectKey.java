/*
 * Wraps a non-null object as a key whose equality and hash delegate to that object. Its digest
 * contribution is the toString text of the value, encoded in CHARSET. Equal values therefore give
 * equal digests only when they also print the same.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public final class ObjectKey implements CharsetConstants {

  public final Object value;

  public ObjectKey(@NonNull Object object) {
    this.value = Preconditions2.checkNotNull(object);
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    messageDigest.update(value.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return value.equals(other.value);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return StringDecoder.decode("", "") + value + '}';
  }
}
