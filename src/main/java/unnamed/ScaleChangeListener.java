/*
 * Single-method callback for a scale change, giving the factor and the focus point.
 */
package unnamed;

/**
 * 组件缩放回调
 */
public interface ScaleChangeListener {
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
