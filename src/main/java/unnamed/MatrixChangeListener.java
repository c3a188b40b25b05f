package unnamed;

import android.graphics.RectF;

public interface MatrixChangeListener {
  /**
   * Notifies that the matrix is changed.
   *
   * @param rect the updated rectangle
   */
  void onMatrixChanged(RectF rect);
}
