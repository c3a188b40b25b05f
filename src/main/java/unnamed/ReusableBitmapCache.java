/*
 * Keeps released bitmaps for reuse under a byte budget. put admits a bitmap only if it is mutable,
 * no larger than maxSize and of an allowed config, adds its size to currentSize and then trims;
 * tryGet asks the strategy for a match and subtracts the size on a hit. Trimming evicts through
 * strategy.removeLast and recycles each evicted bitmap until currentSize fits, and onTrimMemory
 * maps system memory levels onto halving or emptying the pool. put, tryGet and trimToSize
 * synchronize on the instance, so currentSize and the counters change under one lock.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ReusableBitmapCache
implements BitmapPool2 {
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    public static final String TAG = StringDecoder.decode("", "");
    public final BitmapPool strategy;
    public final Set<Bitmap.Config> allowedConfigs;
    /**
     * Both constructors install the no-op listener, so add and remove notifications have no effect
     * as shown.
     */
    public final BitmapEvictionListener listener;
    /**
     * Byte budget; put also refuses any single bitmap larger than this.
     */
    public long maxSize;
    /**
     * Sum of strategy.getSize over the bitmaps held, raised in put and lowered on hits and
     * evictions.
     */
    public long currentSize;
    public int hits;
    public int misses;
    public int puts;
    public int evictions;

    public ReusableBitmapCache(long l) {
        this(l, ReusableBitmapCache.createDefaultStrategy(), ReusableBitmapCache.getDefaultAllowedConfigs());
    }

    public ReusableBitmapCache(long maxSize, BitmapPool creator, Set<Bitmap.Config> set) {
        this.maxSize = maxSize;
        this.strategy = creator;
        this.allowedConfigs = set;
        this.listener = new NoOpEvictionListener();
    }

    @TargetApi(value=26)
    public static void assertNotHardware(Bitmap.Config config) {
        // Bitmap.Config.HARDWARE exists only from API 26, so older releases skip the check.
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        // Hardware bitmaps are immutable and put only keeps mutable ones, so a hardware request is
        // refused with IllegalArgumentException instead of searched for.
        if (config == Bitmap.Config.HARDWARE) {
            throw new IllegalArgumentException(StringDecoder.decode("", "") + config + StringDecoder.decode("", ""));
        }
    }

    @NonNull
    public static Bitmap createBitmap(int width, int height, @Nullable Bitmap.Config config) {
        // A null config falls back to ARGB_8888, the same default tryGet uses for lookups.
        return Bitmap.createBitmap(width, height, config != null ? config : DEFAULT_CONFIG);
    }

    @TargetApi(value=26)
    public static Set<Bitmap.Config> getDefaultAllowedConfigs() {
        HashSet<Bitmap.Config> configs = new HashSet<Bitmap.Config>(Arrays.asList(Bitmap.Config.values()));
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 a null config is admitted too, so put accepts bitmaps whose getConfig
            // returns null.
            configs.add(null);
        }
        if (Build.VERSION.SDK_INT >= 26) {
            // Hardware bitmaps are left out, so put recycles them instead of pooling them.
            configs.remove(Bitmap.Config.HARDWARE);
        }
        return Collections.unmodifiableSet(configs);
    }

    public static BitmapPool createDefaultStrategy() {
        // Api19BitmapStrategy is used on API 19 and up; older releases get KeyedBitmapStrategy,
        // which only matches exact width, height and config.
        return Build.VERSION.SDK_INT >= 19 ? new Api19BitmapStrategy() : new KeyedBitmapStrategy();
    }

    @TargetApi(value=19)
    public static void setPremultipliedIfSupported(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= 19) {
            bitmap.setPremultiplied(true);
        }
    }

    public static void prepareBitmap(Bitmap bitmap) {
        // A reused bitmap may have had these flags changed by its last user, so each hit resets it
        // to have alpha and, from API 19, premultiplied pixels.
        bitmap.setHasAlpha(true);
        ReusableBitmapCache.setPremultipliedIfSupported(bitmap);
    }

    @Override
    @SuppressLint(value={"InlinedApi"})
    public void onTrimMemory(int level) {
        if (Log.isLoggable(TAG, 3)) {
            Log.d(TAG, StringDecoder.decode("", "") + level);
        }
        // 40 = background, 20 = UI hidden, 15 = running critical
        if (!(level >= 40 || Build.VERSION.SDK_INT >= 23 && level >= 20)) {
            if (level >= 20 || level == 15) {
                // Halving works from maxSize, so a maxSize of 1000 trims down to 500, and a pool
                // holding only 300 loses nothing.
                this.trimToSize(this.getMaxSize() / 2L);
            }
        } else {
            this.clearMemory();
        }
    }

    @Override
    public void clearMemory() {
        if (Log.isLoggable(TAG, 3)) {
            Log.d(TAG, StringDecoder.decode("", ""));
        }
        // A target of 0 evicts and recycles every held bitmap.
        this.trimToSize(0L);
    }

    public long getMaxSize() {
        return this.maxSize;
    }

    @Override
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null) {
            throw new NullPointerException(StringDecoder.decode("", ""));
        }
        if (bitmap.isRecycled()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
        // Only mutable bitmaps no larger than the whole budget and of an allowed config are kept;
        // everything else falls through to be recycled.
        if (bitmap.isMutable() && this.strategy.getSize(bitmap) <= this.maxSize && this.allowedConfigs.contains(bitmap.getConfig())) {
            int size = this.strategy.getSize(bitmap);
            this.strategy.put(bitmap);
            this.listener.onBitmapAdded(bitmap);
            ++this.puts;
            // currentSize may now exceed maxSize; trimToMaxSize right after evicts until it fits,
            // e.g. 90 held plus a put of 20 with maxSize 100 evicts until at most 100 remain.
            this.currentSize += (long)size;
            if (Log.isLoggable(TAG, 2)) {
                Log.v(TAG, StringDecoder.decode("", "") + this.strategy.keyOf(bitmap));
            }
            this.logStatsIfLoggable();
            this.trimToMaxSize();
            return;
        }
        if (Log.isLoggable(TAG, 2)) {
            Log.v(TAG, StringDecoder.decode("", "") + this.strategy.keyOf(bitmap) + StringDecoder.decode("", "") + bitmap.isMutable() + StringDecoder.decode("", "") + this.allowedConfigs.contains(bitmap.getConfig()));
        }
        // Ownership passes to the pool on every put: a rejected bitmap is recycled here, so
        // callers must not use it afterwards.
        bitmap.recycle();
    }

    @Override
    @NonNull
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // Same lookup as get; the difference is that a reused bitmap is erased to transparent zero
        // pixels here, while a newly created one is returned as created.
        Bitmap bitmap = this.tryGet(width, height, config);
        if (bitmap == null) {
            bitmap = ReusableBitmapCache.createBitmap(width, height, config);
        } else {
            bitmap.eraseColor(0);
        }
        return bitmap;
    }

    @Override
    @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config) {
        // Unlike getDirty, a reused bitmap keeps whatever pixels it held; only a miss allocates.
        Bitmap bitmap = this.tryGet(width, height, config);
        if (bitmap == null) {
            bitmap = ReusableBitmapCache.createBitmap(width, height, config);
        }
        return bitmap;
    }

    public final void logStatsIfLoggable() {
        if (Log.isLoggable(TAG, 2)) {
            this.logStats();
        }
    }

    public final void logStats() {
        Log.v(TAG, StringDecoder.decode("", "") + this.hits + StringDecoder.decode("", "") + this.misses + StringDecoder.decode("", ""
              ) + this.puts + StringDecoder.decode("", "") + this.evictions + StringDecoder.decode("", "") + this.currentSize + StringDecoder.decode("", ""
              ) + this.maxSize + StringDecoder.decode("", "") + this.strategy);
    }

    public final void trimToMaxSize() {
        this.trimToSize(this.maxSize);
    }

    @Nullable
    public final synchronized Bitmap tryGet(int width, int height, @Nullable Bitmap.Config bitmap) {
        Bitmap bitmap2;
        ReusableBitmapCache.assertNotHardware(bitmap);
        // The lookup uses ARGB_8888 for a null config, while the log lines pass makeKey the config
        // as given.
        bitmap2 = this.strategy.get(width, height, bitmap != null ? bitmap : DEFAULT_CONFIG);
        if (bitmap2 == null) {
            if (Log.isLoggable(TAG, 3)) {
                Log.d(TAG, StringDecoder.decode("", "") + this.strategy.makeKey(width, height, bitmap));
            }
            ++this.misses;
        } else {
            ++this.hits;
            // The bitmap leaves the pool, so its size comes off currentSize before it goes to the
            // caller.
            this.currentSize -= (long)this.strategy.getSize(bitmap2);
            this.listener.onBitmapRemoved(bitmap2);
            ReusableBitmapCache.prepareBitmap(bitmap2);
        }
        if (Log.isLoggable(TAG, 2)) {
            Log.v(TAG, StringDecoder.decode("", "") + this.strategy.makeKey(width, height, bitmap));
        }
        this.logStatsIfLoggable();
        return bitmap2;
    }

    public final synchronized void trimToSize(long l) {
        // Each pass evicts the bitmap the strategy returns from removeLast and subtracts its size,
        // until currentSize is at most the target.
        while (this.currentSize > l) {
            Bitmap bitmap = this.strategy.removeLast();
            if (bitmap == null) {
                if (Log.isLoggable(TAG, 5)) {
                    Log.w(TAG, StringDecoder.decode("", ""));
                    this.logStats();
                }
                // When the strategy has nothing left, currentSize is reset to 0 so the loop ends
                // instead of repeating on an empty pool.
                this.currentSize = 0L;
                return;
            }
            this.listener.onBitmapRemoved(bitmap);
            this.currentSize -= (long)this.strategy.getSize(bitmap);
            ++this.evictions;
            if (Log.isLoggable(TAG, 3)) {
                Log.d(TAG, StringDecoder.decode("", "") + this.strategy.keyOf(bitmap));
            }
            this.logStatsIfLoggable();
            // Recycled only after the listener, size and key calls, since getSize and keyOf read
            // the bitmap.
            bitmap.recycle();
        }
    }

    /**
     * Told about bitmaps entering the pool and leaving it, on hits and on evictions.
     */
    public static interface BitmapEvictionListener {
        public void onBitmapRemoved(Bitmap bitmap);

        public void onBitmapAdded(Bitmap bitmap);
    }

    public static final class NoOpEvictionListener
    implements BitmapEvictionListener {
        @Override
        public void onBitmapRemoved(Bitmap bitmap) {
        }

        @Override
        public void onBitmapAdded(Bitmap bitmap) {
        }
    }
}
