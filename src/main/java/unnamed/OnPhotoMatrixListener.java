package unnamed;

import android.graphics.RectF;

public interface OnPhotoMatrixListener {
    public void onDrag(float dx, float dy);

    public void onRectChanged(RectF rect);
}
