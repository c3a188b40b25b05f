package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/** Utility class for constructing {@link Pools.Pool} instances that can supply poolable objects. */
public final class PoolFactories {
  static {
    StringDecoder.decode("", "");
  }

  /**
   * Wraps the given {@link Pools.Pool} and {@link Factory} to return a {@link Pools.Pool} for
   * {@link Poolable} objects whose {@link StateVerifier} is marked as recycled when they are
   * released and as not recycled when they are acquired.
   *
   * @param pool The underlying {@link Pools.Pool} to get and return objects from
   * @param factory The {@link Factory} to construct new objects if the {@link Pools.Pool} is empty
   */
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> wrapPool(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
    return wrapPoolWithResetter(pool, factory, PoolFactories.<T>emptyResetter());
  }

  @NonNull
  public static <T> Pools.Pool<T> wrapPoolWithResetter(
      @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static <T> Resetter<T> emptyResetter() {
    return (Resetter<T>) EMPTY_RESETTER;
  }

  public static final Resetter<Object> EMPTY_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {}
      };

  /**
   * A factory to construct a new object of type T when there are no cached object instances in
   * {@link Pools.Pool}.
   *
   * @param <T> The type of object this factory will construct
   */
  public interface Factory<T> {
    T create();
  }

  /**
   * A callback invoked when an object is returned to a {@link Pools.Pool}.
   *
   * @param <T> The type of object this callback handles
   */
  public interface Resetter<T> {
    /** Invoked when an object is returned to a {@link Pools.Pool}. */
    void reset(@NonNull T object);
  }

  /**
   * An object that exposes a {@link StateVerifier} which is updated when it is acquired from or
   * released to a pool.
   */
  public interface Poolable {

    @NonNull
    StateVerifier getVerifier();
  }

  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> pool;
    public final Factory<T> factory;
    public final Resetter<T> resetter;

    public FactoryPool(
        @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Nullable
    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        if (Log.isLoggable(StringDecoder.decode("", ""), Log.VERBOSE)) {
          Log.v(StringDecoder.decode("", ""), StringDecoder.decode("", "")
              + result.getClass());
        }
      }
      if (result instanceof Poolable) {
        ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      if (instance instanceof Poolable) {
        ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }

  @NonNull
  public static <T extends Poolable> Pools.Pool<T> createSynchronizedPool(
      int size, @NonNull Factory<T> factory) {
    return wrapPool(new Pools.SynchronizedPool<T>(size), factory);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> createDefaultListPool() {
    int defaultPoolSize = 20;

    return createListPool(defaultPoolSize);
  }

  @NonNull
  public static <T> Pools.Pool<List<T>> createListPool(int defaultPoolSize) {
    return wrapPoolWithResetter(
        new Pools.SynchronizedPool<List<T>>(defaultPoolSize),
        new Factory<List<T>>() {
          @Override
          @NonNull
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            object.clear();
          }
        });
  }
}
