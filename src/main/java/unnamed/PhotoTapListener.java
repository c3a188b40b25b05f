package unnamed;

import android.widget.ImageView;

public interface PhotoTapListener {

    /**
     * Called when the user taps on a photo.
     *
     * @param view
     *            - View the user tapped.
     * @param x
     *            - x position of the tap.
     * @param y
     *            - y position of the tap.
     */
    void onPhotoTap(ImageView view, float x, float y);

}
