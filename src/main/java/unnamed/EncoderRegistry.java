/*
 * Keeps an ordered list of data class and encoder pairs. getEncoder returns the encoder of the
 * first entry whose class is the requested class or a supertype of it, or null when none match.
 * Both methods synchronize on the registry.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {
   public final List<EncoderRegistry.Entry<?>> entries = new ArrayList<>();

   @Nullable
   public synchronized <Z> TypedEncoder<Z> getEncoder(@NonNull Class<Z> dataClass) {
      int size = this.entries.size();
      for (int i = 0; i < size; i++) {
         EncoderRegistry.Entry entry = this.entries.get(i);
         if (entry.handles(dataClass)) {
            return entry.encoder;
         }
      }
      return null;
   }

   public synchronized <Z> void register(@NonNull Class<Z> dataClass, @NonNull TypedEncoder<Z> encoder) {
      // Duplicates are appended rather than replaced, so the earliest matching registration wins.
      this.entries.add(new EncoderRegistry.Entry<>(dataClass, encoder));
   }

   public static final class Entry<T> {
      public final Class<T> dataClass;
      public final TypedEncoder<T> encoder;

      public Entry(@NonNull Class<T> dataClass, @NonNull TypedEncoder<T> encoder) {
         this.dataClass = dataClass;
         this.encoder = encoder;
      }

      public boolean handles(@NonNull Class<?> type) {
         return this.dataClass.isAssignableFrom(type);
      }
   }
}
