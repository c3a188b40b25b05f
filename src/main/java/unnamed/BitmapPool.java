/*
 * Declares a pool of reusable bitmaps: put adds one, get finds one by width, height and config,
 * removeLast drains one.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

public interface BitmapPool {
   int getBitmapSize(Bitmap bitmap);

   void put(Bitmap bitmap);
   
   @Nullable
   Bitmap get(int width, int height, Bitmap.Config config);
   
   String getKeyForSize(int width, int height, Bitmap.Config config);

   String getBitmapKey(Bitmap bitmap);

   @Nullable
   Bitmap removeLast();
}
