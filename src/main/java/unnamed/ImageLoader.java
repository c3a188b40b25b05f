/*
 * Declares image loading: a Uri into a Bitmap at a given size via callback, or a named variant
 * into an ImageView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {   
   interface ResourceCallback<T> {
   }

   void loadBitmap(Context context, Uri uri, int width, int height, ResourceCallback<Bitmap> callback);
   
   void loadImage(Context context, String variant, ImageView imageView);

}
