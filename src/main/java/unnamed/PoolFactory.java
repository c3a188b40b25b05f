package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory methods to produce pools that track when instances are acquired/released and call the
 * appropriate methods on {@link Poolable} implementations.
 */
public final class PoolFactory {

	static {
		// 返回值未使用
		StringDecoder.decode("", "");
	}

	public static final Resetter<Object> NO_OP_RESETTER =
			new Resetter<Object>() {
				@Override
				public void reset(@NonNull Object object) {
					// do nothing
				}
			};

	/**
	 * Returns a new pool wrapping the provided pool and adding logging and tracking functionality.
	 *
	 * @param pool
	 * 		The pool to wrap.
	 * @param factory
	 * 		A factory that can produce instances of the Poolable type when the wrapped pool is empty.
	 * @param <T>
	 * 		The type of object contained in the provided pool.
	 */
	@NonNull
	public static <T extends Poolable> Pool<T> createPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory) {
		return createPool(pool, factory, PoolFactory.<T>getNoOpResetter());
	}

	@NonNull
	public static <T> Pool<T> createPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
		return new ManagedPool<T>(pool, factory, resetter);
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static <T> Resetter<T> getNoOpResetter() {
		return (Resetter<T>) NO_OP_RESETTER;
	}

	/**
	 * Returns a synchronized pool holding at most the given number of instances, filled by the given
	 * factory when empty.
	 * <p>
	 * See {@link #createPool(Pool, Factory)} for more information
	 * </p>
	 *
	 * @param maxSize
	 * 		The maximum number of instances to hold in the pool.
	 * @param factory
	 * 		A factory that can produce instances of the Poolable type when the wrapped pool is empty.
	 * @param <T>
	 * 		The type of object contained in the provided pool.
	 */
	@NonNull
	public static <T extends Poolable> Pool<T> createSizedPool(int maxSize, @NonNull Factory<T> factory) {
		Pool<T> pool = new Pools.SynchronizedPool<T>(maxSize);
		return createPool(pool, factory);
	}

	/**
	 * Returns a list pool holding at most 20 lists.
	 * <p>
	 * See {@link #createSizedListPool(int)} for details.
	 * </p>
	 */
	@NonNull
	public static <T> Pool<List<T>> createListPool() {

		return createSizedListPool(20);
	}

	/**
	 * Returns a synchronized pool of lists holding at most the given number of lists. Lists are cleared
	 * when released.
	 *
	 * @param size
	 * 		The maximum number of lists held by the pool.
	 * @param <T>
	 * 		The type of object contained by the lists in the pool.
	 */
	@NonNull
	public static <T> Pool<List<T>> createSizedListPool(int size) {
		Pool<List<T>> pool = new Pools.SynchronizedPool<List<T>>(size);
		Factory<List<T>> f = new Factory<List<T>>() {
			@Override
			@NonNull
			public List<T> create() {
				return new ArrayList<T>();
			}
		};
		Resetter<List<T>> r = new Resetter<List<T>>() {
			@Override
			public void reset(@NonNull List<T> object) {
				object.clear();
			}
		};
		return createPool(pool, f, r);
	}

	/**
	 * A factory for creating pooled objects.
	 *
	 * @param <T>
	 * 		The type of object to create.
	 */
	public interface Factory<T> {
		/**
		 * Returns a new instance of T.
		 */
		T create();
	}

	/**
	 * An object whose state flag is updated when it is taken from or returned to a pool.
	 */
	public interface Poolable {
		@NonNull
		GuardFlag getHolder();
	}

	/**
	 * Resets an object T before releasing it.
	 *
	 * @param <T>
	 * 		The type of object to reset.
	 */
	public interface Resetter<T> {
		/**
		 * Resets state in the object.
		 */
		void reset(@NonNull T object);
	}

	/**
	 * A pool wrapping another pool that creates instances when empty, updates the state flag of
	 * {@link Poolable} instances and resets instances on release.
	 *
	 * @param <T>
	 * 		The type of the objects being tracked and pooled.
	 */
	public static final class ManagedPool<T> implements Pool<T> {
		public final Factory<T> factory;
		public final Pool<T> pool;
		public final Resetter<T> resetter;

		// 对象池的构造
		public ManagedPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
			this.pool = pool;
			this.factory = factory;
			this.resetter = resetter;
		}

		// 从对象池获得释放后的对象
		@Override
		public T acquire() {

			T result = pool.acquire();
			if (result == null) {
				result = factory.create();
				if (Log.isLoggable(StringDecoder.decode("", ""), Log.VERBOSE)) {
					Log.v(StringDecoder.decode("", ""), StringDecoder.decode("", "") + result.getClass());
				}
			}
			if (result instanceof Poolable) {
				((Poolable) result).getHolder().setActive(false);
			}
			return result;
		}

		// 释放对象到对象池
		@Override
		public boolean release(@NonNull T instance) {

			if (instance instanceof Poolable) {
				((Poolable) instance).getHolder().setActive(true);
			}
			resetter.reset(instance);
			return pool.release(instance);
		}
	}

}
