/*
 * Mutable single-value box; toString prints the element, or "null" while it is unset.
 */
package unnamed;

import java.io.Serializable;

public final class Holder<T> implements Serializable {
   public T element;

   @Override
   public String toString() {
      return String.valueOf(element);
   }
}
