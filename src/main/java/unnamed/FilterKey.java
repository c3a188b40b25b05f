/*
 * Holds a list of shape items with a kind character, a weight, a name and a tag. Its hash code
 * comes from the kind, tag and name only, so the items and weight never affect it.
 */
package unnamed;

import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class FilterKey {
   public final List<ShapeItem> items;
   public final char kind;
   public final double weight;
   public final String name;
   public final String tag;

   public FilterKey(
           List<ShapeItem> items,
           char kind,
           double size,
           double weight,
           String name,
           String tag
   ) {
      this.items = items;
      this.kind = kind;
      this.weight = weight;
      this.name = name;
      this.tag = tag;
   }

   public static int hashOf(char kind, String tag, String name) {
      // Uses the usual multiply-by-31 mixing: for kind 'A' (65) the value is (65 * 31 +
      // tag.hashCode()) * 31 + name.hashCode(). A null tag or name throws NullPointerException.
      return (((0 + kind) * 31) + tag.hashCode()) * 31 + name.hashCode();
   }

   public List<ShapeItem> getItems() {
      return this.items;
   }

   public double getWeight() {
      return this.weight;
   }

   @Override
   public int hashCode() {
      return hashOf(this.kind, this.tag, this.name);
   }
}
