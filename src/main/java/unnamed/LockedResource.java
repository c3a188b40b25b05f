/*
 * Pooled wrapper that keeps a Resource from being recycled while it is locked. obtain takes a
 * wrapper from a synchronized pool sized 20 and locks it. A recycle call made while locked only
 * records the request, and unlock then carries it out. A recycle that runs while unlocked recycles
 * the wrapped resource and returns the wrapper to the pool.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class LockedResource<Z> implements Resource<Z>, PoolFactories.Poolable {
  public static final Pools.Pool<LockedResource<?>>
      POOL =
      PoolFactories.createSynchronizedPool(20, new PoolFactories.Factory<LockedResource<?>>() {
        @Override
        public LockedResource<?> create() {
          return new LockedResource<>();
        }
      });
  public final StateVerifier stateVerifier = StateVerifier.newInstance();

  public Resource<Z> resource;
  public boolean recycled;
  public boolean locked;

  @SuppressWarnings("unchecked")
  @NonNull
  public static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
    LockedResource<Z> result = Preconditions2.checkNotNull((LockedResource<Z>) POOL.acquire());
    result.init(resource);
    return result;
  }

  public final void init(Resource<Z> resource) {
    this.recycled = false;
    this.locked = true;
    this.resource = resource;
  }

  public final void resetForPool() {
    // Dropping the reference first stops the pooled wrapper from holding the old resource; the
    // recycled flag is reset later by init.
    this.resource = null;

    POOL.release(this);
  }

  @NonNull
  @Override
  public Class<Z> getResourceClass() {
    return resource.getResourceClass();
  }

  @NonNull
  @Override
  public Z get() {
    return resource.get();
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @NonNull
  @Override
  public StateVerifier getStateVerifier() {
    return stateVerifier;
  }

  public synchronized void unlock() {
    stateVerifier.verify();
    if (!locked) {
      throw new IllegalStateException(StringDecoder.decode("", ""));
    }
    locked = false;
    // Carries out a recycle requested while locked; e.g. obtain, then recycle, then unlock
    // recycles the resource on unlock.
    if (recycled) {
      recycle();
    }
  }

  @Override
  public synchronized void recycle() {
    stateVerifier.verify();
    recycled = true;
    if (!locked) {
      resource.recycle();
      resetForPool();
    }
  }
}
