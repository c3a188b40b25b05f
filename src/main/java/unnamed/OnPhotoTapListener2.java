package unnamed;

import android.widget.ImageView;

public interface OnPhotoTapListener2 {
    public void onPhotoTap(ImageView imageView, float x, float y);
}
