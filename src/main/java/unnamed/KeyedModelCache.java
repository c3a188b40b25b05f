/*
 * Caches one value per model, width and height in a size-bounded LRU cache, using pooled CacheKey
 * objects so a lookup need not allocate a key. get borrows a key, looks up and at once returns it
 * to the shared pool; put's key stays with the cache until eviction, when onItemEvicted gives it
 * back to the pool.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Queue;

public class KeyedModelCache<A, B> {
    public final BoundedLruCache<CacheKey<A>, B> cache;

    public KeyedModelCache(long l) {
        this.cache = new BoundedLruCache<CacheKey<A>, B>(l) {
            @Override
            public void onItemEvicted(@NonNull CacheKey<A> cacheKey, @Nullable B b) {
                // Recycling here rather than in put keeps a stored key out of the pool while the
                // cache still holds it.
                cacheKey.recycle();
            }
        };
    }

    @Nullable
    public B get(A model, int width, int height) {
        CacheKey<A> cacheKey = CacheKey.obtain(model, width, height);
        B b = this.cache.get(cacheKey);
        // This lookup key is never passed to put, so it can go back to the pool as soon as get has
        // its answer.
        cacheKey.recycle();
        return b;
    }

    public void put(A model, int width, int height, B b) {
        CacheKey<A> cacheKey = CacheKey.obtain(model, width, height);
        this.cache.put(cacheKey, b);
    }

    @VisibleForTesting
    public static final class CacheKey<A> {
        /**
         * Static, so shared by every cache instance and thread; both polls and offers lock on the
         * queue for that reason.
         */
        public static final Queue<CacheKey<?>> KEY_POOL = ObjectUtils.createQueue(0);
        public int width;
        public int height;
        public A model;

        @SuppressWarnings("unchecked")
        public static <A> CacheKey<A> obtain(A model, int width, int height) {
            CacheKey<A> cacheKey;
            Queue<CacheKey<?>> queue = KEY_POOL;
            synchronized (queue) {
                cacheKey = (CacheKey<A>) queue.poll();
            }
            // poll yields null when the pool is empty, and a fresh key is made then.
            if (cacheKey == null) {
                cacheKey = new CacheKey<A>();
            }
            cacheKey.set(model, width, height);
            return cacheKey;
        }

        public final void set(A model, int width, int height) {
            this.model = model;
            this.width = width;
            this.height = height;
        }

        public void recycle() {
            Queue<CacheKey<?>> queue = KEY_POOL;
            synchronized (queue) {
                queue.offer(this);
            }
        }

        @Override
        public boolean equals(Object object) {
            if (object instanceof CacheKey) {
                CacheKey<?> cacheKey = (CacheKey<?>)object;
                return this.width == cacheKey.width && this.height == cacheKey.height && this.model.equals(cacheKey.model);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Height is mixed before width, e.g. height 2, width 3 give (31*2+3)*31 = 2015 plus
            // the model's hash; equal keys still hash equally since equals checks the same fields.
            return (31 * this.height + this.width) * 31 + this.model.hashCode();
        }
    }

}
