/*
 * Mutable holder of layout and scroll settings for a view: sizes, offsets, spacing, damping,
 * padding and state flags, behind plain getters and setters. Scroll position, target, bounds,
 * amount, direction and fling velocity are not stored here. They are forwarded to the
 * IndicatorConfig in scroller, and resetScroll returns it to position 0 and offset 0. Fields are
 * public, so the setters are not the only way in, and none of them checks ranges.
 */
package unnamed;

public class ViewConfig {

    public int maxSize;
    public int minSize;

    /**
     * Has no setter; getSampleValues returns this same array, so changes made through it show up
     * here.
     */
    public float[] sampleValues;

    public boolean clipEnabled;

    public boolean selected;
    /**
     * Starts at -1; the class has no setter for it, so it changes only through the public field.
     */
    public int activeIndex = -1;
    public boolean hovered = false;

    public int position = 0;

    /**
     * Stored exactly as passed to setDamping, with no range check.
     */
    public float damping = 0.85f;

    public boolean enabled = true;
    public boolean focusable = true;

    public int startOffset = 0;
    public int endOffset = 0;
    public int offset;

    /**
     * Created with the config and never replaced, so a caller holding getScroller() sees every
     * forwarded setting.
     */
    public final IndicatorConfig scroller = new IndicatorConfig();

    /**
     * 20 dp converted to pixels through DisplayUtils once, when the object is built.
     */
    public int spacing = DisplayUtils.dpToPx(20.0f);
    /**
     * maxOffset and minOffset both start at -1000 until their setters run.
     */
    public int maxOffset = -1000;
    public int minOffset = -1000;
    public int scrollRange;
    /**
     * Null until setPadding runs, so getPadding can return null.
     */
    public Insets padding;

    public static class Insets {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        /**
         * Argument order is left, right, top, bottom, matching setPadding, not the left, top,
         * right, bottom order of the fields.
         */
        public Insets(int left, int right, int top, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int getBottom() {
            return this.bottom;
        }

        public int getLeft() {
            return this.left;
        }

        public int getTop() {
            return this.top;
        }

        public int getRight() {
            return this.right;
        }
    }



    /**
     * Like the other scroll setters, this only forwards to the scroller and keeps no copy here.
     */
    public void setStartPosition(int startPosition) {
        scroller.setStartPosition(startPosition);
    }

    public void setPadding(int left, int right, int top, int bottom) {
        // Builds a new Insets on each call; callers pass left, right, top, bottom in that order.
        this.padding = new Insets(left, right, top, bottom);
    }

    public void setTargetPosition(int targetPosition) {
        scroller.setTargetPosition(targetPosition);
    }

    public void setTouchEnabled(boolean touchEnabled) {
    }

    public void setScrollBounds(int first, int second) {
        scroller.setScrollBounds(first, second);
    }

    public void setScrollAmount(int first, int second) {
        scroller.setScrollAmount(first, second);
    }

    public void setScrollDirection(int direction) {
        scroller.setScrollDirection(direction);
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setScrollRange(int scrollRange) {
        this.scrollRange = scrollRange;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public void setMinSize(int minSize) {
        this.minSize = minSize;
    }

    public int getOffset() {
        return this.offset;
    }

    public Insets getPadding() {
        return this.padding;
    }

    public IndicatorConfig getScroller() {
        return this.scroller;
    }

    public int getStartOffset() {
        return this.startOffset;
    }

    public int getScrollRange() {
        return this.scrollRange;
    }

    public int getMinOffset() {
        return this.minOffset;
    }

    public int getActiveIndex() {
        return this.activeIndex;
    }

    public int getEndOffset() {
        return this.endOffset;
    }

    public int getSpacing() {
        return this.spacing;
    }

    public float getDamping() {
        return this.damping;
    }

    public int getPosition() {
        return this.position;
    }

    public int getMaxOffset() {
        return this.maxOffset;
    }

    public int getMaxSize() {
        return this.maxSize;
    }

    public float[] getSampleValues() {
        return this.sampleValues;
    }

    public int getMinSize() {
        return this.minSize;
    }

    public boolean isHovered() {
        return this.hovered;
    }

    public boolean isFocusable() {
        return this.focusable;
    }

    public boolean isClipEnabled() {
        return this.clipEnabled;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Resets only the scroller's current position and offset; its target and bounds, and the
     * offsets held in this class, keep their values.
     */
    public void resetScroll() {
        scroller.setCurrentPosition(0);
        scroller.setCurrentOffset(0.0f);
    }

    public void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void setClipEnabled(boolean clipEnabled) {
        this.clipEnabled = clipEnabled;
    }

    public void setFlingVelocity(float velocity) {
        scroller.setFlingVelocity(velocity);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
