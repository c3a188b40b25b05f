/*
 * Single callback that receives the ImageView in onOutsidePhotoTap.
 */
package unnamed;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);

}
