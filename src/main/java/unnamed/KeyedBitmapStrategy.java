/*
 * Stores bitmaps grouped by exact width, height and config. put and get each take a key from
 * keyPool, fill it with those three values and use it to index groups, so a lookup only matches
 * bitmaps of identical dimensions and config. removeLast leaves eviction order to the grouped map,
 * and size accounting goes through ObjectUtils.getBitmapByteSize. Keys are pooled objects that go
 * back to keyPool through their offer method.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

public class KeyedBitmapStrategy
implements BitmapPool {
    public final BitmapKeyPool keyPool = new BitmapKeyPool();
    public final GroupedLinkedMap<BitmapKey, Bitmap> groups = new GroupedLinkedMap<>();

    /**
     * Text form of a size and config, shared by keyOf, makeKey, BitmapKey.toString and logging, so
     * all of them describe the same bitmap the same way.
     */
    public static String buildKey(int width, int height, Bitmap.Config config) {
        return StringDecoder.decode("", "") + width + StringDecoder.decode("", "") + height + StringDecoder.decode("", "") + config;
    }

    public static String buildKeyFor(Bitmap bitmap) {
        return KeyedBitmapStrategy.buildKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public void put(Bitmap bitmap) {
        // The key's fields equal the bitmap's, so a later get with the same width, height and
        // config produces an equal key and finds this group.
        BitmapKey bitmapKey = this.keyPool.get(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        this.groups.put(bitmapKey, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        BitmapKey bitmapKey = this.keyPool.get(width, height, config);
        return this.groups.get(bitmapKey);
    }

    @Override
    public Bitmap removeLast() {
        return this.groups.removeLast();
    }

    @Override
    public String keyOf(Bitmap bitmap) {
        return KeyedBitmapStrategy.buildKeyFor(bitmap);
    }

    @Override
    public String makeKey(int width, int height, Bitmap.Config config) {
        return KeyedBitmapStrategy.buildKey(width, height, config);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        return ObjectUtils.getBitmapByteSize(bitmap);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + this.groups;
    }

    @VisibleForTesting
    public static class BitmapKeyPool
    extends ObjectPool<BitmapKey> {
        /**
         * Every acquired key has all three fields overwritten by init, so its equality depends
         * only on the arguments given here, whatever it held before.
         */
        public BitmapKey get(int width, int height, Bitmap.Config config) {
            BitmapKey bitmapKey = this.acquire();
            bitmapKey.init(width, height, config);
            return bitmapKey;
        }

        @Override
        public BitmapKey create() {
            return new BitmapKey(this);
        }
    }

    @VisibleForTesting
    public static class BitmapKey
    implements Poolable {
        /**
         * The pool this key hands itself back to in offer.
         */
        public final BitmapKeyPool keyPool;
        public int width;
        public int height;
        public Bitmap.Config config;

        public BitmapKey(BitmapKeyPool bitmapKeyPool) {
            this.keyPool = bitmapKeyPool;
        }

        public void init(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object object) {
            if (object instanceof BitmapKey) {
                BitmapKey bitmapKey = (BitmapKey)object;
                // config is compared by reference, which is enough because Bitmap.Config is an
                // enum.
                return this.width == bitmapKey.width && this.height == bitmapKey.height && this.config == bitmapKey.config;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Mixes the same three fields equals checks; e.g. width 100, height 50 and a null
            // config give (31*100+50)*31 = 97650, plus 0 for the config.
            int n = (31 * this.width + this.height) * 31;
            Bitmap.Config config = this.config;
            // A null config hashes as 0, consistent with equals, where two null configs compare
            // equal.
            int n2 = config != null ? config.hashCode() : 0;
            n2 += n;
            return n2;
        }

        @Override
        public String toString() {
            return KeyedBitmapStrategy.buildKey(this.width, this.height, this.config);
        }

        @Override
        public void offer() {
            this.keyPool.offer(this);
        }
    }
}
