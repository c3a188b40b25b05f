/*
 * Callbacks for selecting and unselecting an index range. Each comes in a plain range form and an
 * offset form that also carries a float value and a left/right flag.
 */
package unnamed;

public interface RangeListener {
    void onSelected(int startIndex, int endIndex);
    void onSelectedWithOffset(int startIndex, int offset, float valueFloat, boolean isLeft);
    void onUnselected(int startIndex, int endIndex);
    void onUnselectedWithOffset(int startIndex, int offset, float valueFloat, boolean isLeft);
}
