/*
 * Bitmap pool strategy that groups bitmaps by exact width, height and Bitmap.Config in a
 * GroupedLinkedMap. put and get both take their lookup SizeKey from a KeyPool, so keys are reused
 * rather than allocated on each call. A stored bitmap is returned only for a request that matches
 * all three values. String keys from buildKey serve the BitmapPool methods that describe a bitmap
 * or a size.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.VisibleForTesting;

public class SizeConfigStrategy implements BitmapPool {

    /**
     * Supplies recycled SizeKey objects for both put and get; a key goes back to it through
     * SizeKey.offer.
     */
    public final KeyPool keyPool = new KeyPool();
    public final GroupedLinkedMap<SizeKey, Bitmap> groupedMap =
            new GroupedLinkedMap<>();

    public static String buildKey(int width, int height, Bitmap.Config config) {
        return StringDecoder.decode("", "") + width + StringDecoder.decode("", "") + height + StringDecoder.decode("", "") + config;
    }

    public static String buildKeyFor(Bitmap bitmap) {
        return buildKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    @Override
    public String getBitmapKey(Bitmap bitmap) {
        return buildKeyFor(bitmap);
    }

    @Override
    public Bitmap removeLast() {
        // Which bitmap is removed is decided by GroupedLinkedMap.removeLast.
        return groupedMap.removeLast();
    }

    @Override
    public void put(Bitmap bitmap) {
        SizeKey key =
                keyPool.obtain(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        groupedMap.put(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // A temporary key with equal fields matches the stored key, because equality and hashing
        // use only width, height and config.
        SizeKey key = keyPool.obtain(width, height, config);
        Bitmap result = groupedMap.get(key);

        return result;
    }

    @Override
    public String getKeyForSize(int width, int height, Bitmap.Config config) {
        return buildKey(width, height, config);
    }

    @Override
    public int getBitmapSize(Bitmap bitmap) {
        return HashUtils.getBitmapByteSize(bitmap);
    }

    @Override
    public String toString() {
        return StringDecoder.decode("", "") + groupedMap;
    }

    @VisibleForTesting
    public static class KeyPool extends BaseKeyPool<SizeKey> {
        /**
         * BaseKeyPool.get yields a pooled key or a new one from create. obtain overwrites its
         * fields, so a key must not be kept and used after it has been offered back.
         */
        public SizeKey obtain(int width, int height, Bitmap.Config config) {
            SizeKey result = get();
            result.init(width, height, config);
            return result;
        }

        @Override
        public SizeKey create() {
            return new SizeKey(this);
        }
    }

    @VisibleForTesting
    public static class SizeKey implements Poolable {
        public final KeyPool pool;
        public int width;
        public int height;
        public Bitmap.Config config;

        public SizeKey(KeyPool pool) {
            this.pool = pool;
        }

        /**
         * Mutable so a pooled key can be reused for a new lookup. Its hash changes with these
         * fields, so a key must not be re-initialised while it is stored in the map.
         */
        public void init(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public void offer() {
            pool.offer(this);
        }

        @Override
        public boolean equals(Object o) {
            // config is compared by reference, which is exact because Bitmap.Config is an enum;
            // the pool field plays no part.
            if (o instanceof SizeKey) {
                SizeKey other = (SizeKey) o;
                return width == other.width
                        && height == other.height
                        && config == other.config;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: width 100, height 50 and a null config give 31*100+50 = 3150, then 31*3150
            // = 97650.
            int result = width;
            result = 31 * result + height;
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return SizeConfigStrategy.buildKey(width, height, config);
        }
    }
}
