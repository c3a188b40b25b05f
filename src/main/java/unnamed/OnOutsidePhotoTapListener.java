/*
 * Single-method callback that receives an ImageView on a tap.
 */
package unnamed;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
