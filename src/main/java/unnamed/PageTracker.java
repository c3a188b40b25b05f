/*
 * Turns a pager's scroll and selection callbacks into per-page showing, hiding, activation and
 * deactivation events for a PageListener. It records, per position, whether a page is activated
 * and the last visibility offset stored for it. It uses the current and previous selected
 * positions plus the scroll state to decide which pages receive events. setCount must be called
 * with the page total before scrolling, because every loop runs to count and setCount clears both
 * per-page maps.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageTracker {
    /**
     * When true, showPage and setPageOffset skip their filters, so every call reaches the
     * listener.
     */
    public boolean smoothScroll;

    public PageListener listener;
    public int currentPosition = 0;
    public int previousPosition = 0;
    public float lastOffset = 0.0f;
    public SparseBooleanArray activated = new SparseBooleanArray();
    /**
     * A value of 1.0 marks a fully hidden page. showPage stores 1 - offset, so a page shown at
     * offset 1.0 is recorded as 0.0. Missing positions read as 0.
     */
    public SparseArray<Float> offsets = new SparseArray<>();
    /**
     * State 0 triggers the idle reset in onPageScrolled. State 1 lets showPage and setPageOffset
     * bypass their filters.
     */
    public int scrollState = 0;
    public int count = 0;

    public interface PageListener {
        void onPageActivated(int position, int count);

        void onPageDeactivated(int position, int count);

        void onPageHiding(int position, int count, float offset, boolean increase);

        void onPageShowing(int position, int count, float offset, boolean increase);
    }

    public final void activatePage(int position) {
        PageListener pageListener = this.listener;
        if (pageListener != null) {
            pageListener.onPageActivated(position, this.count);
        }
        this.activated.put(position, true);
    }

    public final void showPage(int position, float offset, boolean increase, boolean force) {
        // Only the current page, a page during state 1 or smooth scrolling, or a forced call gets
        // a showing event.
        if (this.smoothScroll || position == this.currentPosition || this.scrollState == 1 || force) {
            PageListener pageListener = this.listener;
            if (pageListener != null) {
                pageListener.onPageShowing(position, this.count, offset, increase);
            }
            this.offsets.put(position, Float.valueOf(1.0f - offset));
        }
    }

    // Only neighbours of the current page that are not fully hidden yet are updated, unless forced.
    public final void setPageOffset(int position, float offset, boolean increase, boolean instant) {
        int currentPosition;
        // Also passes the previously selected page, or a direct neighbour of the current page
        // whose stored offset is not yet 1.0. Example: with current 3, page 4 at 0.6 passes, while
        // page 4 already at 1.0 or page 6 does not.
        if (this.smoothScroll || position == this.previousPosition || this.scrollState == 1 || (((position == (currentPosition = this.currentPosition) - 1 || position == currentPosition + 1) && this.offsets.get(position, Float.valueOf(0.0f)).floatValue() != 1.0f) || instant)) {
            PageListener pageListener = this.listener;
            if (pageListener != null) {
                pageListener.onPageHiding(position, this.count, offset, increase);
            }
            this.offsets.put(position, Float.valueOf(offset));
        }
    }

    public final void deactivatePage(int position) {
        PageListener pageListener = this.listener;
        if (pageListener != null) {
            pageListener.onPageDeactivated(position, this.count);
        }
        this.activated.put(position, false);
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public int getScrollState() {
        return this.scrollState;
    }

    public int getCount() {
        return this.count;
    }

    public void setScrollState(int scrollState) {
        this.scrollState = scrollState;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Folds page index and fraction into one number. Position 2 with fraction 0.25 gives 2.25.
        // A value not smaller than the last one counts as moving forward.
        float offset = position + positionOffset;
        boolean movingNext = this.lastOffset <= offset;
        // When idle, every other page is activated if needed and forced to fully hidden. The
        // current page is then shown fully and deactivated.
        if (this.scrollState == 0) {
            for (int i = 0; i < this.count; i++) {
                if (i != this.currentPosition) {
                    if (!this.activated.get(i)) {
                        activatePage(i);
                    }
                    if (this.offsets.get(i, Float.valueOf(0.0f)).floatValue() != 1.0f) {
                        setPageOffset(i, 1.0f, false, true);
                    }
                }
            }
            showPage(this.currentPosition, 1.0f, false, true);
            deactivatePage(this.currentPosition);
        } else if (offset == this.lastOffset) {
            return;
        } else {
            boolean betweenClicks = true;
            int secondaryPosition = position + 1;
            // Normally the other page in view is position + 1. A zero fraction while moving
            // forward means the pager has landed on position, so the page being left is position -
            // 1. Example: last 1.8, now position 2 at 0.0, giving 2.0, so the secondary page is 1.
            if (positionOffset == 0.0f && movingNext) {
                secondaryPosition = position - 1;
                betweenClicks = false;
            }
            // Any page outside the two in view that is not yet hidden is forced to 1.0 so stale
            // pages do not stay partly visible.
            for (int i2 = 0; i2 < this.count; i2++) {
                if (i2 != position && i2 != secondaryPosition && this.offsets.get(i2, Float.valueOf(0.0f)).floatValue() != 1.0f) {
                    setPageOffset(i2, 1.0f, movingNext, true);
                }
            }
            if (betweenClicks) {
                if (movingNext) {
                    // Forward drag with fraction 0.3 from page 2: page 2 hides by 0.3 and page 3
                    // shows by 0.3, which is stored as 0.7.
                    setPageOffset(position, positionOffset, true, false);
                    showPage(secondaryPosition, positionOffset, true, false);
                } else {
                    // Backward drag with fraction 0.3 at page 2: the slice is 0.7, so page 3 hides
                    // by 0.7 and page 2 shows by 0.7, stored as 0.3.
                    float sliceOffset = 1.0f - positionOffset;
                    setPageOffset(secondaryPosition, sliceOffset, false, false);
                    showPage(position, sliceOffset, false, false);
                }
            } else {
                float sliceOffset2 = 1.0f - positionOffset;
                setPageOffset(secondaryPosition, sliceOffset2, true, false);
                showPage(position, sliceOffset2, true, false);
            }
        }
        this.lastOffset = offset;
    }

    public void selectPage(int position) {
        // The old selection is kept so setPageOffset can still send hiding events to it after the
        // switch.
        this.previousPosition = this.currentPosition;
        this.currentPosition = position;
        deactivatePage(this.currentPosition);
        for (int i = 0; i < this.count; i++) {
            if (i != this.currentPosition) {
                if (!this.activated.get(i)) {
                    activatePage(i);
                }
            }
        }
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    /**
     * Changing the count drops all per-page state, so stale positions beyond the new count are
     * forgotten.
     */
    public void setCount(int count) {
        this.count = count;
        this.activated.clear();
        this.offsets.clear();
    }
}
