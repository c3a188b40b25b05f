package unnamed;

public interface OnScaleChangeListener {

    /**
     * Callback for when the scale changes
     */
    void onScaleChange(float currentScale, float focusX, float focusY);
}
