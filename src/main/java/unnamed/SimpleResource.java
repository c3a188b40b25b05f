package unnamed;

import androidx.annotation.NonNull;

/**
 * A simple resource wrapper that does nothing to the wrapped the object includes {@link
 * #recycle()}.
 *
 * @param <T> the type of resource wrapped.
 */
public class SimpleResource<T> implements Resource2<T> {
  public final T data;

  public SimpleResource(@NonNull T data) {
    this.data = Preconditions2.checkNotNull(data);
  }

  @Override
  @NonNull
  public final T get() {
    return data;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public Class<T> getResourceClass() {
    return (Class<T>) data.getClass();
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
    // Do nothing.
  }
}
