/*
 * Wraps a Drawable as a resource whose memory size is estimated from the drawable's intrinsic
 * dimensions.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableResource extends BaseDrawableResource<Drawable> {
   public DrawableResource(Drawable drawable) {
      super(drawable);
   }

   @Nullable
   public static Resource<Drawable> wrap(@Nullable Drawable drawable) {
      // A null drawable yields null, not an empty wrapper.
      return drawable != null ? new DrawableResource(drawable) : null;
   }

   @Override
   @NonNull
   public Class<Drawable> getResourceClass() {
      return (Class<Drawable>) this.drawable.getClass();
   }

   @Override
   public int getSize() {
      // Assumes four bytes per pixel and never reports less than 1: 100 by 50 gives 20000, while
      // an intrinsic width of -1 with height 50 gives -200, reported as 1.
      return Math.max(1, this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * 4);
   }

   @Override
   public void recycle() {
   }
}
