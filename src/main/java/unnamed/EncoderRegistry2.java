/*
 * Thread-safe list of encoders keyed by data class. add appends an entry. get returns the encoder
 * of the first entry whose class equals the requested class or is a supertype of it, so
 * registration order decides which encoder wins when several match.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry2 {
    public final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <T> void add(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public synchronized <T> Encoder<T> get(@NonNull Class<T> dataClass) {
        for (Entry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                return (Encoder<T>) entry.encoder;
            }
        }
        // null when no registered class is assignable from the requested one.
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public Entry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(@NonNull Class<?> targetClass) {
            // For example, an entry for Object handles String, but an entry for String does not
            // handle Object.
            return dataClass.isAssignableFrom(targetClass);
        }
    }
}
