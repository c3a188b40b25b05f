package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.c;

/**
 * Encoder for resources.
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceKeyProvider<T> extends Encoder<Resource2<T>> {

  @NonNull
  c getCacheKey(@NonNull Options options);
}
